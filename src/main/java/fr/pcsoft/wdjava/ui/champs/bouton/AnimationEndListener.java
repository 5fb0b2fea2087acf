/*
 * Defers a button image change until the running animation ends: on end it calls
 * ButtonView.startAnimation, which installs a restart listener, sets auto-restart and starts the
 * animation again.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import fr.pcsoft.wdjava.ui.image.drawable.WDAnimationDrawable;
import fr.pcsoft.wdjava.ui.image.drawable.WDAnimationListener;

class AnimationEndListener
      implements
         WDAnimationListener {

   private final ButtonView buttonView;

   AnimationEndListener( ButtonView p_buttonView ) {
      buttonView = p_buttonView;
   }

   @Override
   public void onAnimationEnd( WDAnimationDrawable p_animation ) {
      buttonView.startAnimation( p_animation );
   }

   @Override
   public void onAnimationStart( WDAnimationDrawable p_animation ) {
   }

}
