/*
 * Keeps at most one indeterminate progress dialog, held statically, on the current window. Each
 * call first dismisses the one shown, then shows a new one if asked.
 */
package fr.pcsoft.wdjava.api;

import android.app.ProgressDialog;

import fr.pcsoft.wdjava.core.application.WDProjet;

public final class WDAPIDivers {

   private static ProgressDialog ms_sablier;

   private WDAPIDivers() {
   }

   public static void sablier() {
      // The no-argument form turns the dialog on.
      sablier( 1 );
   }

   /**
    * Affiche (p_actif non nul) ou retire (0) la fenêtre d'attente de la fenêtre courante ; elle prend le
    * titre donné par WDAPIFenetre.titreSuivant.
    */
   public static void sablier( int p_actif ) {
      // Dismissing first means that calling sablier(1) twice replaces the dialog rather than
      // stacking two.
      if( ms_sablier != null ) {
         ms_sablier.dismiss();
         ms_sablier = null;
      }
      if( p_actif != 0 ) {
         ms_sablier = new ProgressDialog( WDProjet.getFenetreCourante() );
         ms_sablier.setTitle( WDAPIFenetre.prendreTitreSuivant() );
         ms_sablier.setIndeterminate( true );
         ms_sablier.show();
      }
   }
}
