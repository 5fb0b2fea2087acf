/*
 * Button field built around a ButtonView created in the constructor. Clicks pass through a
 * ClickHandler to appelPCode_TLM, which runs the click code for event 18. The package-private
 * fields hold state for ButtonView, ClickHandler and the image drawables, which all receive this
 * button: label, image and options, the three frames, the clip path, toggle and focus flags, and
 * the last image state. Setting frames or the round shape decides whether clipPath exists. Setting
 * an image resets lastEtatInterne and refreshes the drawable state, so the image's state is worked
 * out again.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.cadre.BorderFrame;
import fr.pcsoft.wdjava.ui.champs.IChamp;
import fr.pcsoft.wdjava.ui.champs.fenetre.IWDFenetre;
import fr.pcsoft.wdjava.ui.image.ImageOptionUtils;

/**
 * Champ bouton : son libellé, son code de clic, son image, ses cadres et son mode interrupteur.
 */
public class WDBouton
      extends WDObjet
      implements
         IChamp {

   // Espaces entre le texte et l'image
   static int textImageGap = 4;
   static int imageTextGap = 4;

   private final String nom;
   private final Activity fenetre;
   private final Runnable codeClic;
   /**
    * 0 by default, meaning active.
    */
   private int etat = 0;
   private boolean roundShape = false;

   final ButtonView buttonView;
   final IWDFenetre parent;
   Drawable image;
   long imageOptions;
   boolean imageBesideText = false;
   boolean showLibelle = true;
   String libelle;
   BorderFrame cadre, hoverCadre, pressedCadre;
   Path clipPath;
   boolean toggleMode, toggled;
   boolean focusOnClick = false, keepFocus = false;
   boolean inKeyUp = false;
   /**
    * -1 means no image state is recorded; installerImage sets it back to this.
    */
   int lastEtatInterne = -1;
   boolean materialDesign = false, bloqueTouchEvent = false;

   /**
    * @param p_fenetre
    *           Fenêtre du bouton (son parent si elle implémente IWDFenetre).
    * @param p_codeClic
    *           Code de clic, exécuté par l'événement 18.
    */
   public WDBouton( Activity p_fenetre , String p_nom , String p_libelle , Runnable p_codeClic ) {
      fenetre = p_fenetre;
      // Null when the activity does not implement IWDFenetre.
      parent = p_fenetre instanceof IWDFenetre ? (IWDFenetre)p_fenetre : null;
      nom = p_nom;
      codeClic = p_codeClic;
      // The view is built before the initial label is set, because setting the label writes into
      // it.
      buttonView = new ButtonView( this,p_fenetre );
      buttonView.setOnClickListener( new ClickHandler( this ) );
      setValeur( p_libelle );
   }

   public View getView() {
      return buttonView;
   }

   @Override
   public String getNom() {
      return nom;
   }

   @Override
   public boolean isChamp() {
      return true;
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      libelle = p_valeur.getString();
      // The label is stored here and also shown by the view.
      buttonView.setText( libelle );
   }

   @Override
   public String getString() {
      return libelle;
   }

   /**
    * Image en bande d'images par état côte à côte (option 32 : leur nombre, option 16 : l'alignement).
    */
   public void setImage( Bitmap p_bande , long p_options ) {
      imageOptions = p_options;
      StatefulBitmapDrawable l_image = new StatefulBitmapDrawable( this,p_bande );
      // The number of states is the byte at bit 32, with a minimum of 1, and the strip is split
      // into that many equal frames. A 400x100 strip with 4 states gets 100x100 bounds; 0 or a
      // negative byte counts as 1.
      int l_nbEtats = Math.max( 1,(int)ImageOptionUtils.extract( p_options,32 ) );
      l_image.setBounds( 0,0,p_bande.getWidth() / l_nbEtats,p_bande.getHeight() );
      installerImage( l_image );
   }

   /**
    * Image quelconque, par exemple une WDAnimationDrawable ou une liste d'états d'animations.
    */
   public void setImage( Drawable p_image , long p_options ) {
      imageOptions = p_options;
      // Bounds come from the drawable's intrinsic size.
      p_image.setBounds( 0,0,p_image.getIntrinsicWidth(),p_image.getIntrinsicHeight() );
      installerImage( p_image );
   }

   private void installerImage( Drawable p_image ) {
      image = p_image;
      // Reset so the new image's state is not taken for the old image's.
      lastEtatInterne = -1;
      // The drawable sends its redraw and scheduling requests through this callback, e.g. for an
      // animation.
      p_image.setCallback( new DrawableCallbackBridge( this ) );
      // The view's drawable state is refreshed so the image picks its state, then the view is
      // redrawn.
      buttonView.refreshDrawableState();
      buttonView.invalidate();
   }

   /**
    * Cadres normal, survolé et enfoncé (null : le cadre normal). Ils remplacent le fond du bouton.
    */
   public void setCadres( BorderFrame p_cadre , BorderFrame p_survol , BorderFrame p_enfonce ) {
      cadre = p_cadre;
      hoverCadre = p_survol;
      pressedCadre = p_enfonce;
      // The frames are painted instead of the view's background, so the standard background is
      // removed.
      buttonView.setBackground( null );
      // A path is kept only when the button is round or a frame has rounded corners; otherwise it
      // is null.
      clipPath = roundShape || isArrondi( p_cadre ) || isArrondi( p_survol ) || isArrondi( p_enfonce ) ? new Path() : null;
      buttonView.invalidate();
   }

   private static boolean isArrondi( BorderFrame p_cadre ) {
      return p_cadre != null && p_cadre.isRounded();
   }

   public void setToggleMode( boolean p_toggleMode ) {
      toggleMode = p_toggleMode;
      // Refreshed so the pressed look follows toggle mode at once.
      buttonView.refreshDrawableState();
   }

   /**
    * @param p_etat
    *           0 : actif, 1 : le bouton ignore le toucher et les touches.
    */
   public void setEtat( int p_etat ) {
      etat = p_etat;
   }

   int _getEtat() {
      return etat;
   }

   public void setRoundShape( boolean p_rond ) {
      roundShape = p_rond;
      // Turning the round shape on builds the oval now. Turning it off keeps a path only if a
      // frame is rounded, following the same rule as setCadres.
      if( p_rond ) {
         updateShape();
      } else {
         clipPath = isArrondi( cadre ) || isArrondi( hoverCadre ) || isArrondi( pressedCadre ) ? new Path() : null;
      }
      buttonView.invalidate();
   }

   boolean isRoundShape() {
      return roundShape;
   }

   /**
    * Reconstruit l'ovale du bouton rond pour sa taille courante.
    */
   void updateShape() {
      if( clipPath == null ) {
         // Created when needed, since setCadres may have left it null.
         clipPath = new Path();
      }
      // rewind empties the path but keeps its internal storage for reuse.
      clipPath.rewind();
      // Oval inscribed in the view at its current size; a view not yet laid out has size 0 and
      // gives an empty oval.
      clipPath.addOval( 0,0,buttonView.getWidth(),buttonView.getHeight(),Path.Direction.CW );
   }

   /**
    * @return vrai si la fenêtre du bouton est détruite.
    */
   boolean isReleased() {
      return fenetre.isDestroyed();
   }

   /**
    * @return l'état de l'image : 0 normal, 1 enfoncé, 2 grisé, 3 focus.
    */
   int calculerEtatInterne( int p_etat ) {
      // Order of priority: disabled before pressed or toggled on, which comes before focused. A
      // toggle button that is on and focused gives 1.
      if( !buttonView.isEnabled() ) {
         return 2;
      }
      if( buttonView.isPressed() || (toggleMode && toggled) ) {
         return 1;
      }
      return buttonView.isFocused() ? 3 : 0;
   }

   boolean isMaterialDesign() {
      return materialDesign;
   }

   boolean isBloqueTouchEvent() {
      return bloqueTouchEvent;
   }

   /**
    * Exécute le code de l'événement (18 : le clic).
    */
   void appelPCode_TLM( int p_evenement , int p_option ) {
      // Other events, or a null click code, do nothing.
      if( p_evenement == 18 && codeClic != null ) {
         codeClic.run();
      }
   }
}
