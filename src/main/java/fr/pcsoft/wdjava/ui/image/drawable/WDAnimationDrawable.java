/*
 * Frame animation that tells a listener when it starts and ends, and can replay itself. start
 * reports only when the animation was not already running. run, called for each frame, schedules
 * the end task for a one-shot animation once its last frame is shown, delayed by that frame's
 * duration. The end task stops the animation, which cancels any pending end. It then tells the
 * listener and starts again if auto-restart is on.
 */
package fr.pcsoft.wdjava.ui.image.drawable;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

/**
 * Animation qui prévient son écouteur de son début et de sa fin (animation jouée une fois), et qui
 * se relance tant que la relance automatique est active.
 */
public class WDAnimationDrawable
      extends AnimationDrawable {

   private WDAnimationListener listener;
   private boolean autoRestart;

   // Fin de l'animation : après la durée de la dernière image
   private final Runnable fin = new Runnable() {
      @Override
      public void run() {
         stop();
         if( listener != null ) {
            listener.onAnimationEnd( WDAnimationDrawable.this );
         }
         // The listener may have restarted it already in onAnimationEnd; checking isRunning avoids
         // starting it twice.
         if( autoRestart && !isRunning() ) {
            start();
         }
      }
   };

   public void setAnimationListener( WDAnimationListener p_listener ) {
      listener = p_listener;
   }

   public WDAnimationListener getAnimationListener() {
      return listener;
   }

   public void setAutoRestart( boolean p_autoRestart ) {
      autoRestart = p_autoRestart;
   }

   public boolean isAutoRestart() {
      return autoRestart;
   }

   /**
    * @return vrai si l'animation n'a qu'une image.
    */
   public boolean isStaticImage() {
      return getNumberOfFrames() <= 1;
   }

   @Override
   public void start() {
      // Read before super.start, which sets the animation running, so only a real start is
      // reported.
      boolean l_demarrage = !isRunning();
      super.start();
      if( l_demarrage && listener != null ) {
         listener.onAnimationStart( this );
      }
   }

   @Override
   public void stop() {
      super.stop();
      // Cancels a pending end, so a stopped animation does not report an end later.
      unscheduleSelf( fin );
   }

   @Override
   public void run() {
      super.run();
      // With 5 frames, the end is scheduled when frame 4 is current, at the current time plus
      // frame 4's duration.
      int l_derniere = getNumberOfFrames() - 1;
      if( isOneShot() && getCurrent() == getFrame( l_derniere ) ) {
         scheduleSelf( fin,SystemClock.uptimeMillis() + getDuration( l_derniere ) );
      }
   }
}
