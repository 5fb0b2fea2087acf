package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;

public final class WDAPINet {

   private WDAPINet() {
   }

   /**
    * @return vrai si l'appareil a une connexion réseau active.
    */
   public static WDObjet internetConnecte() {
      ConnectivityManager l_connectivite = (ConnectivityManager)WDProjet.getFenetreCourante().getSystemService( Context.CONNECTIVITY_SERVICE );
      NetworkInfo l_reseau = l_connectivite.getActiveNetworkInfo();
      return new WDBooleen( l_reseau != null && l_reseau.isConnected() );
   }
}
