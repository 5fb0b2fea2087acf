/*
 * HTTP response that keeps its content as bytes and passes every other property to WDObjet.
 */
package fr.pcsoft.wdjava.net.http;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;

/**
 * Réponse HTTP : le contenu reçu, en octets.
 */
public class WDHTTPReponse
      extends WDObjet {

   private WDChaineA contenu = new WDChaineA();


   @Override
   public void setProp( EWDPropriete p_prop , WDObjet p_valeur ) {
      if( p_prop != EWDPropriete.PROP_CONTENU ) {
         super.setProp( p_prop,p_valeur );
      } else {
         // A new WDChaineA on each assignment, so a content object handed out earlier does not
         // change. Text is encoded as UTF-8, and bytes are shared, as WDChaineA.setValeur does.
         contenu = new WDChaineA();
         contenu.setValeur( p_valeur );
      }
   }

   @Override
   public WDObjet getProp( EWDPropriete p_prop ) {
      return p_prop == EWDPropriete.PROP_CONTENU ? contenu : super.getProp( p_prop );
   }
}
