package fr.pcsoft.wdjava.ui.champs.bouton;

import fr.pcsoft.wdjava.ui.image.drawable.WDAnimationDrawable;
import fr.pcsoft.wdjava.ui.image.drawable.WDAnimationListener;

/**
 * Set by startAnimation. At the end of the current cycle, it stops looping, removes itself, and
 * reapplies the image state, which starts the animation for the new state.
 */
class AnimationRestartListener
      implements
         WDAnimationListener {
   @Override
   public void onAnimationEnd( WDAnimationDrawable p_animation ) {
      // On indique à l'animation qu'il ne faut plus la reprendre après chaque fin
      // d'animation normale
      p_animation.setAutoRestart( false );
      // On retire tout listener restant
      p_animation.setAnimationListener( null );
      // On relance le traitement pour mettre à jour l'animation
      buttonView.updateImageState();
   }

   AnimationRestartListener( ButtonView p_buttonView ) {
      buttonView = p_buttonView;
   }

   @Override
   public void onAnimationStart( WDAnimationDrawable p_animation ) {
   }

   private final ButtonView buttonView;
}
