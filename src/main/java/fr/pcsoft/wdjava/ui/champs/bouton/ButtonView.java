package fr.pcsoft.wdjava.ui.champs.bouton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Layout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import fr.pcsoft.wdjava.core.utils.VersionUtils;
import fr.pcsoft.wdjava.core.version.AndroidVersion;
import fr.pcsoft.wdjava.graphics.hardware.HardwareAccelerationHelper;
import fr.pcsoft.wdjava.ui.cadre.BorderFrame;
import fr.pcsoft.wdjava.ui.image.ImageOptionUtils;
import fr.pcsoft.wdjava.ui.image.drawable.WDAnimationDrawable;
import fr.pcsoft.wdjava.ui.utils.ViewUtils;

/**
 * Classe encapsulant l'élément graphique Android du bouton sur lequel les dessins d'Windev seront effectués.
 */
class ButtonView
      extends Button {

   /**
    * Référence à l'objet Windev Bouton associé à cette instance de vue Android.
    */
   private final WDBouton button;

   /**
    * @param p_bouton
    *           Référence à l'objet Windev Bouton associé à cette instance de vue Android.
    * @param p_context
    *           Le contexte d'exécution de la vue Android de ce bouton
    */
   ButtonView( WDBouton p_bouton , Context p_context ) {
      super( p_context );
      button = p_bouton;
   }

   /**
    * Draws the image inside the compound-padded area, offset by the scroll position. The canvas is
    * restored even if the translation or drawing throws.
    */
   private void drawIconAt( Canvas p_canvas , Drawable p_image , int p_alignementImage ) {

      final int l_gauche = getCompoundPaddingLeft();
      final int l_haut = getCompoundPaddingTop();
      final int l_droite = getCompoundPaddingRight();
      final int l_bas = getCompoundPaddingBottom();

      final int l_dx = getScrollX();
      final int l_dy = getScrollY();

      final int l_right = getRight();
      final int l_left = getLeft();
      final int l_bottom = getBottom();
      final int l_top = getTop();

      // Content area is the view size minus the compound paddings. For example, height 100 with
      // top 10 and bottom 10 gives 80.
      int l_hauteur = l_bottom - l_top;
      int l_zoneGridiseeHeight = l_hauteur - l_bas - l_haut;
      int l_zoneGridiseeWidth = l_right - l_left - l_droite - l_gauche;

      // With no label shown, every alignment falls back to the centred default branch.
      boolean l_niTexteNiLibelle = !button.showLibelle || button.libelle.equals( "" ); //$NON-NLS-1$

      // Si ni texte ni libelle, il faut centrer forcement l'image dans la cellule
      if( l_niTexteNiLibelle ) {
         p_alignementImage = 4;
      }

      p_canvas.save();
      try {
         switch( p_alignementImage ) {
            case 7:
               // The image goes below the last text line, centred in the space left there. It is
               // never placed lower than this limit above the bottom padding.
               int l_bordBasDerniereLigneOccupee = l_hauteur - getPaddingBottom() - p_image.getBounds().height();

               int l_y = l_bordBasDerniereLigneOccupee;
               Layout l = getLayout();
               // A null layout or a layout with no lines keeps the image at that lowest position.
               int lineCount = l != null ? l.getLineCount() : 0;
               if( lineCount > 0 ) {
                  l_y = l.getLineBottom( lineCount - 1 ) + getPaddingTop() + WDBouton.textImageGap;
                  // Example: line bottom 20, padding top 10 and gap 4 give 34. With compound top
                  // 10, area 80 and image 16, the result is 34+10+(80-34-16)/2 = 59.
                  l_y = l_y + getCompoundPaddingTop() + (l_zoneGridiseeHeight - l_y - p_image.getBounds().height() ) / 2;

                  if( l_y >= l_bordBasDerniereLigneOccupee ) {
                     l_y = l_bordBasDerniereLigneOccupee;
                  }
               }
               p_canvas.translate( l_dx + l_gauche + (l_zoneGridiseeWidth - p_image.getBounds().width()) / 2 , l_dy + l_y );
               break;
            case 5:
               // The image's right edge sits at the right padding, centred vertically.
               p_canvas.translate( l_dx + l_right - l_left - getPaddingRight() - p_image.getBounds().width() , //
                                   l_dy + l_haut + (l_zoneGridiseeHeight - p_image.getBounds().height()) / 2 );
               break;
            case 3:
               // The image's left edge sits at the left padding, centred vertically.
               p_canvas.translate( l_dx + getPaddingLeft() , //
                                   l_dy + l_haut + (l_zoneGridiseeHeight - p_image.getBounds().height()) / 2 );
               break;
            case 1:
               // The image's top sits at the top padding, centred horizontally.
               p_canvas.translate( l_dx + l_gauche + (l_zoneGridiseeWidth - p_image.getBounds().width()) / 2 , //
                                   l_dy + getPaddingTop() );
               break;

            default:
               if( button.imageBesideText ) {
                  // L'image et le texte sont centrés ensemble pour éviter que l'image soit derrière le libellé
                  int l_tailleImage = l_niTexteNiLibelle ? p_image.getBounds().width() : //
                        (int)Math.ceil( getPaint().measureText( getText().toString() ) ) + WDBouton.imageTextGap + p_image.getBounds().width();
                  p_canvas.translate( l_dx + l_gauche + (l_zoneGridiseeWidth - l_tailleImage) / 2 , //
                                      l_dy + l_haut + (l_zoneGridiseeHeight - p_image.getBounds().height()) / 2 );
               } else {
                  p_canvas.translate( l_dx + l_gauche + (l_zoneGridiseeWidth - p_image.getBounds().width()) / 2 , //
                                      l_dy + l_haut + (l_zoneGridiseeHeight - p_image.getBounds().height()) / 2 );
               }
               break;
         }

         p_image.draw( p_canvas );
      } finally {
         p_canvas.restore();
      }
   }

   @Override
   protected void onDraw( Canvas p_canvas ) {
      // The image is drawn first so the text painted by super.onDraw lies on top of it.
      if( button.image != null ) {
         // Il faut déplacer le dessin de l'image avant que super.onDraw déssine
         // le texte
         byte l_alignementImage = ImageOptionUtils.extract( button.imageOptions,16 );
         drawIconAt( p_canvas,button.image,l_alignementImage );
         int l_decalage = 0;
         // Side alignments shift the text away from the image. With centred text, the shift is
         // half the image width, to the left for 5 and to the right for 3 (20 px gives ±10). With
         // left or right gravity, it is the full width plus 3.
         if( l_alignementImage == 3 || l_alignementImage == 5 ) {
            int l_gravity = button.buttonView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            if( l_gravity == Gravity.CENTER_HORIZONTAL ) {
               // Si le texte est centré, le décalage est d'un demi bloc
               l_decalage = button.image.getBounds().width() / 2 * (l_alignementImage == 5 ? -1 : 1);
            } else {
               if( l_gravity == Gravity.LEFT && l_alignementImage == 3 ) {
                  // Image à gauche du texte si le texte est justifié
                  // à gauche
                  l_decalage = button.image.getBounds().width() + 3;
               } else if( l_gravity == Gravity.RIGHT && l_alignementImage == 5 ) {
                  // Image à droite du texte si le texte est justifié à
                  // droite
                  l_decalage = -(button.image.getBounds().width() + 3);
               }
            }
         } else if( button.imageBesideText ) {
            // Moves the centred text right by half the image and the gap that drawIconAt puts before
            // it, so the text starts one gap after the image and the block is centred.
            l_decalage = (button.image.getBounds().width() + WDBouton.imageTextGap) / 2;
         }

         // The shift is undone in finally so nothing drawn afterwards stays offset.
         if( l_decalage != 0 ) {
            p_canvas.save();
            try {
               p_canvas.translate( l_decalage,0 );
               super.onDraw( p_canvas );
            } finally {
               p_canvas.restore();
            }
         } else {
            super.onDraw( p_canvas );
         }
      } else {
         super.onDraw( p_canvas );
      }
   }

   @Override
   public boolean dispatchTouchEvent( MotionEvent p_event ) {
      // Dans l'état 1, le bouton ne traite pas les événements
      if( this.button._getEtat() == 1 ) {
         return false;
      }

      return super.dispatchTouchEvent( p_event );
   }

   @Override
   public boolean onTouchEvent( MotionEvent p_event ) {
      // Rejecting the touch before super prevents the view from entering the pressed state for
      // points outside the round shape.
      if( this.button.isRoundShape() ) {
         // Si la position du clique n'est pas à l'intérieur du bouton, on arrête la propagation de l'évènement
         if( !ViewUtils.containsPoint( (int)p_event.getX(),(int)p_event.getY(),this ) )
            return false;
      }
      return super.onTouchEvent( p_event );
   }

   /**
    * <p>
    * {@inheritDoc}
    * </p> Gestion de la prise en charge du changement de taille du composant
    * 
    * @see android.widget.TextView#onSizeChanged(int, int, int, int)
    */
   @Override
   protected void onSizeChanged( int w , int h , int oldw , int oldh ) {
      // The parent call runs first so the new size is in place before the shape is rebuilt.
      super.onSizeChanged( w,h,oldw,oldh );
      // Mise à jour de la forme du bouton arrondi
      if( button.isRoundShape() )
         button.updateShape();
   }

   /**
    * <p>
    * {@inheritDoc}
    * </p>Gère l'état des différents états du bouton
    */
   @Override
   protected void drawableStateChanged() {
      if( button.isReleased() ) {
         // Si le bouton est en cours de suppression, il ne faut pas faire de modification
         return;
      }

      if( VersionUtils.isAtLeast( AndroidVersion.LOLLIPOP ) ) {
         // Si le fond est une liste d'états et que la nouvelle image est un AnimationDrawable,
         // il faut relancer l'animation après la prise en compte du changement d'image.
         Drawable before = null;
         // The current item of a state-list background is captured before super updates it, so a
         // change can be detected by identity.
         Drawable drawable = button.buttonView.getBackground();

         if( drawable instanceof StateListDrawable ) {
            before = ((StateListDrawable)drawable).getCurrent();
         }
         super.drawableStateChanged();

         if( before != null ) {
            Drawable newDrawable = drawable.getCurrent();

            if( before != newDrawable // Dans le cas où l'image a changé
                  && newDrawable instanceof AnimationDrawable // Si l'image est
                                                              // un
                                                              // animationDrawable
            ) {
               ((AnimationDrawable)newDrawable).start();

            }
         }
      } else {
         super.drawableStateChanged();
      }

      if( button.image != null ) {
         StateListDrawable stateDrawable = null;
         Drawable imageCourante = button.image;
         if( button.image instanceof StateListDrawable ) {
            stateDrawable = (StateListDrawable)button.image;
            imageCourante = stateDrawable.getCurrent();
         }
         // The animation is only touched when the computed internal state differs from the last
         // one recorded.
         if( imageCourante instanceof WDAnimationDrawable ) {
            int l_etat = button.calculerEtatInterne( button._getEtat() );
            // Si l'état n'a pas changé, on ne le sauvegarde pas, ni ne lance l'animation
            if( l_etat != button.lastEtatInterne ) {
               button.lastEtatInterne = l_etat;
               WDAnimationDrawable animationDrawable = (WDAnimationDrawable)imageCourante;
               // Looping, auto-restarting or state-3 animations are stopped and switched at once.
               // A one-shot that is still running is left to finish, and the switch happens in
               // AnimationEndListener.
               if( animationDrawable.isAutoRestart() || !animationDrawable.isOneShot() //
                     || l_etat == 3 ) {
                  animationDrawable.setAnimationListener( null );
                  animationDrawable.stop();
                  updateImageState();
               }
               // Pas d'animation en cours, on peut changer immédiatement
               else if( !animationDrawable.isRunning() ) {
                  if( !animationDrawable.isStaticImage() ) {
                     startAnimation( animationDrawable );
                  } else {
                     // Idem si image ne changera pas
                     updateImageState();
                  }
               }
               // Animation en cours, on enregistre qu'on devra appliquer le changement d'image après
               else {
                  // Adds the end listener only once, even if the state changes several times
                  // during one run.
                  if( !animationDrawable.isStaticImage() && animationDrawable.getAnimationListener() == null ) {
                     animationDrawable.setAnimationListener( new AnimationEndListener( this ) );
                  }
               }
            }
         } else {
            updateImageState();
         }
      } else
         updateImageState();
   }

   /**
    * Met à jour l'état de l'image du bouton et rafraichit le fond du bouton si nécessaire
    */
   void updateImageState() {
      // Any AnimationDrawable used as the image must be a WDAnimationDrawable, or the cast below
      // throws. Recording lastEtatInterne here keeps drawableStateChanged from handling the same
      // state again.
      boolean l_needInvalidate = false;
      if( button.image != null ) {
         l_needInvalidate = button.image.setState( getDrawableState() );
         Drawable imageCourante = button.image;
         if( button.image instanceof StateListDrawable ) {
            imageCourante = button.image.getCurrent();
         }

         if( imageCourante instanceof AnimationDrawable ) {
            button.lastEtatInterne = button.calculerEtatInterne( button._getEtat() );
            WDAnimationDrawable animationDrawable = (WDAnimationDrawable)imageCourante;
            animationDrawable.setAutoRestart( false );
            animationDrawable.setAnimationListener( null );
            animationDrawable.start();
            // A started animation redraws through its own frame scheduling, so no extra invalidate
            // is requested.
            l_needInvalidate = false;
         }
      }

      // On a changé d'état, il faut forcer le rafraichissement du fond du bouton
      if( (getBackground() == null && (button.pressedCadre != null || button.hoverCadre != null) || l_needInvalidate)
            && button.buttonView != null ) {
         button.buttonView.invalidate();
      }
   }

   /**
    * Lance l'animation spécifiée.
    * 
    * @param p_animation
    *           L'animation à lancer.
    */
   void startAnimation( WDAnimationDrawable p_animation ) {
      // On enregistre le listener qui gére la fin de l'animation et le lancement de la prochaine (qui devra donc mettre à
      // jour l'animation)
      p_animation.setAnimationListener( new AnimationRestartListener( this ) );
      // On lance l'animation
      p_animation.setAutoRestart( true );
      p_animation.start();
   }

   @Override
   public void draw( Canvas p_canvas ) {
      BorderFrame l_cadre = button.cadre;
      // A toggled button uses the pressed frame. The hover frame is used only when the button is
      // neither pressed nor toggled. A missing specific frame falls back to cadre.
      if( !isPressed() && !button.toggled ) {
         // Cadre survolé
         if( isHovered() && button.hoverCadre != null ) {
            l_cadre = button.hoverCadre;
         }
      } else if( button.pressedCadre != null ) {
         // Cadre touché
         l_cadre = button.pressedCadre;
      }
      // Si le bouton a déjà un fond, seul un cadre arrondi est dessiné
      if( getBackground() != null && l_cadre != null && !l_cadre.isRounded() ) {
         l_cadre = null;
      }
      if( l_cadre != null ) {
         // The path is rewound so drawBackground rebuilds it from scratch each frame. It then
         // clips the content drawn by super.draw.
         if( button.clipPath != null ) {
            button.clipPath.rewind();
         }
         l_cadre.drawBackground( p_canvas,this,button.clipPath );
      }
      if( button.clipPath != null ) {
         p_canvas.save();
         p_canvas.clipPath( button.clipPath );
         super.draw( p_canvas );
         p_canvas.restore();
      } else {
         super.draw( p_canvas );
      }
      // The border is drawn after the content so it stays on top.
      if( l_cadre != null ) {
         l_cadre.drawBorder( p_canvas,this );
      }
   }

   @Override
   protected int[] onCreateDrawableState( int p_extraSpace ) {
      // A toggled-on, enabled button reports the pressed state set so its background and image
      // keep the pressed look. p_extraSpace is ignored in that case. The Button constructor calls this
      // before button is set.
      if( button != null && button.toggleMode && button.toggled && isEnabled() ) {
         return Button.PRESSED_ENABLED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET;
      }
      return super.onCreateDrawableState( p_extraSpace );
   }

   @Override
   public boolean onKeyUp( int p_keyCode , KeyEvent p_event ) {
      // inKeyUp is true only while super.onKeyUp runs, which is where a keyboard click fires. The
      // finally block resets it even on exception.
      button.inKeyUp = true;
      try {
         return super.onKeyUp( p_keyCode,p_event );
      } finally {
         button.inKeyUp = false;
      }
   }

   @Override
   public boolean dispatchKeyEvent( KeyEvent p_event ) {
      // Dans l'état 1, le bouton ne traite pas les événements
      if( this.button._getEtat() == 1 ) {
         return false;
      }
      return super.dispatchKeyEvent( p_event );
   }

   @Override
   protected boolean verifyDrawable( Drawable p_who ) {
      // The image is not a compound drawable, so it must be accepted here for its invalidations
      // and frame scheduling to reach this view.
      return super.verifyDrawable( p_who ) || p_who == button.image;
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      if( (button.cadre != null && button.cadre.isRounded())     // Cadre possédant des
                                                                   // bordures arrondies
            || (button.pressedCadre != null && button.pressedCadre.isRounded()) // Touché
            || (button.hoverCadre != null && button.hoverCadre.isRounded()) // Survolé
      ) {
         // Path clipping is not supported under hardware acceleration before JELLY_BEAN_MR2, so
         // rounded frames are registered with the helper there.
         if( !VersionUtils.isAtLeast( AndroidVersion.JELLY_BEAN_MR2 ) && isHardwareAccelerated() ) {
            HardwareAccelerationHelper.getInstance().register( this );
         }
      }

      // Android 5.0 : suppression de l'animateur d'états du bouton en Material Design
      if( VersionUtils.isAtLeast( AndroidVersion.LOLLIPOP ) && button.isMaterialDesign() )
         button.buttonView.setStateListAnimator( null );
   }

}
