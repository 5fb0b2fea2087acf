/*
 * Small view helpers: a hit test against the oval inscribed in a view, and a focus request.
 */
package fr.pcsoft.wdjava.ui.utils;

import android.view.View;

public final class ViewUtils {

   /**
    * @return vrai si le point (relatif à la vue) est dans l'ovale inscrit dans la vue.
    */
   public static boolean containsPoint( int p_x , int p_y , View p_vue ) {
      float l_rx = p_vue.getWidth() / 2f;
      float l_ry = p_vue.getHeight() / 2f;
      // A view with no size contains no point.
      if( l_rx <= 0 || l_ry <= 0 ) {
         return false;
      }
      // Maps the view onto the unit circle. On a 100x50 view, (50,25) gives 0 and (100,25) gives
      // 1, on the edge. (90,45) gives 0.64+0.64=1.28, which is outside.
      float l_dx = (p_x - l_rx) / l_rx;
      float l_dy = (p_y - l_ry) / l_ry;
      return l_dx * l_dx + l_dy * l_dy <= 1;
   }

   public static boolean requestFocus( View p_vue ) {
      return p_vue.requestFocus();
   }

   private ViewUtils() {
   }
}
