/*
 * HTTP request that holds its URL, method and content as separate WDObjet values. setProp stores
 * the given object itself, so the request and the caller share it. The method starts at 0 and the
 * URL and content start empty.
 */
package fr.pcsoft.wdjava.net.http;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Requête HTTP : adresse, méthode (2 = POST) et contenu envoyé.
 */
public class WDHTTPRequete
      extends WDObjet {

   private WDObjet url = new WDChaineU();
   private WDObjet methode = new WDEntier8();
   private WDObjet contenu = new WDChaineA();


   @Override
   public void setProp( EWDPropriete p_prop , WDObjet p_valeur ) {
      // A null p_prop throws NullPointerException from the switch.
      switch( p_prop ) {
         case PROP_URL:
            url = p_valeur;
            break;
         case PROP_METHODE:
            methode = p_valeur;
            break;
         // Every property other than URL and method writes the content.
         default:
            contenu = p_valeur;
      }
   }

   @Override
   public WDObjet getProp( EWDPropriete p_prop ) {
      switch( p_prop ) {
         case PROP_URL:
            return url;
         case PROP_METHODE:
            return methode;
         // Every property other than URL and method reads the content.
         default:
            return contenu;
      }
   }
}
