/*
 * Shows a toast on the current window; the three int codes pick the duration and, from the two
 * gravity tables, the position on screen.
 */
package fr.pcsoft.wdjava.api;

import android.view.Gravity;
import android.widget.Toast;

import fr.pcsoft.wdjava.core.application.WDProjet;

public final class WDAPIToast {

   private static final int[] VERTICAL = { Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM };
   private static final int[] HORIZONTAL = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };

   private WDAPIToast() {
   }

   /**
    * @param p_duree 0 : court, 1 : long
    * @param p_vertical 0 : haut, 1 : centre, 2 : bas
    * @param p_horizontal 0 : gauche, 1 : centre, 2 : droite
    */
   public static void toastAffiche( String p_message , int p_duree , int p_vertical , int p_horizontal ) {
      // Any duration other than 0 gives a long toast.
      Toast l_toast = Toast.makeText( WDProjet.getFenetreCourante(),p_message,p_duree == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG );
      // Codes outside 0..2 throw ArrayIndexOutOfBoundsException. The two gravities are OR'ed, so
      // vertical 2 and horizontal 1 give bottom centre.
      l_toast.setGravity( VERTICAL[ p_vertical ] | HORIZONTAL[ p_horizontal ],0,0 );
      l_toast.show();
   }
}
