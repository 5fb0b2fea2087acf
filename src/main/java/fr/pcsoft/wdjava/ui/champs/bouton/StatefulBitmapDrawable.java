/*
 * Draws a button image that holds several state pictures side by side in one horizontal strip. The
 * button's image options give the number of pictures; with more than one, each state change picks
 * one slice of width bitmapWidth / count: slice 0 is normal, 1 pressed, 2 disabled and 3 focused.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import android.graphics.Bitmap;
import android.graphics.Rect;

import fr.pcsoft.wdjava.ui.image.ImageOptionUtils;
import fr.pcsoft.wdjava.ui.image.drawable.ClippedBitmapDrawable;

final class StatefulBitmapDrawable
      extends ClippedBitmapDrawable {

   private final WDBouton button;

   @Override
   public boolean isStateful() {
      return ImageOptionUtils.extract( button.imageOptions,32 ) > 1;
   }

   @Override
   protected boolean onStateChange( int[] p_states ) {
      byte l_imagesParEtat = ImageOptionUtils.extract( button.imageOptions,32 );
      if( l_imagesParEtat <= 1 )
         return false;

      // Example: a 400-pixel strip with 4 pictures gives 100-pixel slices, so the pressed state
      // shows x 100 to 200.
      int l_largeurEtat = getBitmapWidth() / l_imagesParEtat;
      int l_hauteurEtat = getBitmapHeight();

      Rect l_imageARepresenter = new Rect( 0,0,l_largeurEtat,l_hauteurEtat );

      // Disabled wins only when a third slice exists; otherwise the pressed and focused states are
      // still checked.
      if( !button.buttonView.isEnabled() && l_imagesParEtat >= 3 ) {
         l_imageARepresenter.set( 2 * l_largeurEtat,0,3 * l_largeurEtat,l_hauteurEtat );
      } else {
         // Sinon on va regarder dans la liste des ètats
         for( int i = 0; i < p_states.length; i++ ) {
            final int l_stateCourant = p_states[ i ];

            if( l_stateCourant == android.R.attr.state_pressed ) {
               if( l_imagesParEtat >= 2 ) {
                  l_imageARepresenter.set( l_largeurEtat,0,2 * l_largeurEtat,l_hauteurEtat );
               }
               break; // L'état "appuyé" l'emporte toujours sur l'état "focus"
            } else if( l_stateCourant == android.R.attr.state_focused ) {
               if( l_imagesParEtat >= 4 )
                  l_imageARepresenter.set( 3 * l_largeurEtat,0,4 * l_largeurEtat,l_hauteurEtat );
            }
         }
      }

      // Returns true and redraws only when the chosen slice differs from the current one.
      if( !this.sourceRect.equals( l_imageARepresenter ) ) {
         setSourceRect( l_imageARepresenter.left,l_imageARepresenter.top,
                 l_imageARepresenter.right,l_imageARepresenter.bottom );
         invalidateSelf();
         return true;
      } else {
         return false;
      }
   }

   public StatefulBitmapDrawable( WDBouton p_button , Bitmap p_bitmap ) {
      super( p_bitmap );
      button = p_button;
   }
}
