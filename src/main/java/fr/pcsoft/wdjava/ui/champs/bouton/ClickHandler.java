package fr.pcsoft.wdjava.ui.champs.bouton;

import android.view.View;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.thread.ThreadUtils;
import fr.pcsoft.wdjava.ui.champs.fenetre.IWDFenetre;
import fr.pcsoft.wdjava.ui.champs.IChampFocusable;
import fr.pcsoft.wdjava.ui.utils.ViewUtils;

class ClickHandler
      implements
         View.OnClickListener {
   final WDBouton button;

   @Override
   public void onClick( View p_view ) {
      // Si le bouton est bloqué, on ne lance pas les traitements liés au clique
      if( button.isBloqueTouchEvent() )
         return;

      // Focus is requested before the toggle and the click call run.
      if( button.focusOnClick && !button.buttonView.hasFocus() )
         ViewUtils.requestFocus( button.buttonView );

      // The flag flips before the click call, so that code sees the new toggle state.
      if( button.toggleMode ) {
         button.toggled = !button.toggled;
         button.buttonView.invalidate();
      }

      // Inside onKeyUp, the call is posted so it runs after the key dispatch returns and inKeyUp
      // is reset.
      if( button.inKeyUp ) {
         ThreadUtils.post( new PCodeClickTask( this ) );
      } else {
         button.appelPCode_TLM( 18,1 );
      }

      // Unless keepFocus is set, focus goes back to the previous field. The cast requires the
      // parent to be an IWDFenetre.
      if( !button.isReleased() && button.buttonView.isFocused() && !button.keepFocus ) {
         // On redonne le focus au champ précédent
         String l_nomChampPrecedent = ((IWDFenetre)button.parent).getChampPrecedent();
         if( l_nomChampPrecedent != null && !l_nomChampPrecedent.equals( "" ) ) { //$NON-NLS-1$
            WDObjet l_objet = button.parent.getFils( l_nomChampPrecedent );
            if( l_objet != null && l_objet.isChamp() ) {
               ((IChampFocusable)l_objet).prendreFocus();
            }
         }
      }
   }

   /**
    * Constructeur du gestionnaire des événements sur le clique du bouton
    * 
    * @param p_button
    *           Bouton associé
    */
   ClickHandler( WDBouton p_button ) {
      button = p_button;
   }

}
