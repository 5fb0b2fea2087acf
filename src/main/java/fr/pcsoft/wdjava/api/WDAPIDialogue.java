/*
 * Shows a one-button information box on the window WDProjet holds as current, so a window must be
 * current when info is called.
 */
package fr.pcsoft.wdjava.api;

import android.app.AlertDialog;

import fr.pcsoft.wdjava.core.application.WDProjet;

public final class WDAPIDialogue {

   private WDAPIDialogue() {
   }

   /**
    * Affiche le message dans une boîte d'information avec un bouton OK, sur la fenêtre courante.
    */
   public static void info( String p_message ) {
      new AlertDialog.Builder( WDProjet.getFenetreCourante() ).setMessage( p_message ).setPositiveButton( android.R.string.ok,null ).show();
   }
}
