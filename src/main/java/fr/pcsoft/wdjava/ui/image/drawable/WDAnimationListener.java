/*
 * Callbacks for the start and end of a WDAnimationDrawable.
 */
package fr.pcsoft.wdjava.ui.image.drawable;

public interface WDAnimationListener {

   void onAnimationStart( WDAnimationDrawable p_animation );

   void onAnimationEnd( WDAnimationDrawable p_animation );
}
