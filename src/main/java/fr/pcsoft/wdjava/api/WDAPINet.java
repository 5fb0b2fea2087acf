/*
 * Network helpers: a connectivity check through the current window's ConnectivityManager, and
 * percent-encoding of text for URLs and form bodies.
 */
package fr.pcsoft.wdjava.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public final class WDAPINet {

   private WDAPINet() {
   }

   /**
    * @return vrai si l'appareil a une connexion réseau active.
    */
   public static WDObjet internetConnecte() {
      ConnectivityManager l_connectivite = (ConnectivityManager)WDProjet.getFenetreCourante().getSystemService( Context.CONNECTIVITY_SERVICE );
      NetworkInfo l_reseau = l_connectivite.getActiveNetworkInfo();
      // No active network gives null and thus false.
      return new WDBooleen( l_reseau != null && l_reseau.isConnected() );
   }

   /**
    * @return le texte encodé pour une URL ou un formulaire : hors lettres, chiffres et - _ . ! ~ * ' ( ),
    *         chaque octet UTF-8 devient %XX (comme encodeURIComponent).
    */
   public static WDObjet URLEncode( WDObjet p_texte ) {
      StringBuilder l_code = new StringBuilder();
      for( byte l_octet : p_texte.getString().getBytes( StandardCharsets.UTF_8 ) ) {
         // Masking with 0xFF turns the signed byte into 0..255. The < 0x80 test keeps bytes of
         // multi-byte UTF-8 characters from being taken as Latin-1 letters by isLetterOrDigit.
         char l_car = (char)(l_octet & 0xFF);
         if( l_car < 0x80 && (Character.isLetterOrDigit( l_car ) || "-_.!~*'()".indexOf( l_car ) >= 0) ) { //$NON-NLS-1$
            l_code.append( l_car );
         } else {
            // "é" is two UTF-8 bytes and becomes "%C3%A9"; a space becomes "%20", not "+".
            l_code.append( String.format( "%%%02X",(int)l_car ) ); //$NON-NLS-1$
         }
      }
      return new WDChaineU( l_code.toString() );
   }
}
