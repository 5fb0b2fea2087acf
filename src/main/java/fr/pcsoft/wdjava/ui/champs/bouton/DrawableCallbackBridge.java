/*
 * Forwards a drawable's redraw and scheduling callbacks to the button's Android view, so an image
 * held by the button can animate and refresh.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.graphics.drawable.Drawable;

class DrawableCallbackBridge implements Drawable.Callback {

   final WDBouton button;

   DrawableCallbackBridge( WDBouton p_button ) {
      button = p_button;
   }

   @Override
   public void unscheduleDrawable( Drawable p_drawable , Runnable p_what ) {
      // Each callback checks buttonView for null and does nothing while the view is absent.
      if( button.buttonView != null )
         button.buttonView.unscheduleDrawable( p_drawable,p_what );
   }

   @Override
   public void invalidateDrawable( Drawable p_drawable ) {
      // Invalidates the whole view, not only the drawable's bounds.
      if( button.buttonView != null )
         button.buttonView.invalidate();
   }

   @Override
   public void scheduleDrawable( Drawable p_drawable , Runnable p_what , long p_when ) {
      if( button.buttonView != null )
         button.buttonView.scheduleDrawable( p_drawable,p_what,p_when );
   }

}
