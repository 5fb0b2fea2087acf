/*
 * Sends one HTTP request described by a WDHTTPRequete (URL, method code, content) through
 * HttpURLConnection. It returns a WDHTTPReponse whose content property holds the raw body bytes as
 * a WDChaineA. Failure does not throw: it is reported through the shared WDObjet.ErreurDetectee
 * flag, which the caller reads after the call.
 */
package fr.pcsoft.wdjava.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.net.http.WDHTTPReponse;
import fr.pcsoft.wdjava.net.http.WDHTTPRequete;

public class WDAPIHttp {

   /**
    * Envoie la requête et renvoie la réponse. ErreurDetectee passe à vrai si la connexion échoue
    * ou si le serveur répond par un statut d'erreur.
    */
   public static WDObjet HTTPEnvoie( WDObjet p_requete ) {
      WDHTTPRequete l_requete = p_requete.checkType( WDHTTPRequete.class );
      WDHTTPReponse l_reponse = new WDHTTPReponse();
      try {
         HttpURLConnection l_cnx = (HttpURLConnection)new URL( l_requete.getProp( EWDPropriete.PROP_URL ).getString() ).openConnection();
         // Connecting and each read wait at most 10 seconds; a timeout is an IOException and ends
         // in the catch below.
         l_cnx.setConnectTimeout( 10000 );
         l_cnx.setReadTimeout( 10000 );
         try {
            // Method code 2 sends a POST with the content as a form body; any other code leaves
            // the connection's default method, GET.
            if( l_requete.getProp( EWDPropriete.PROP_METHODE ).getInt() == 2 ) {
               WDObjet l_contenu = l_requete.getProp( EWDPropriete.PROP_CONTENU );
               // A WDChaineA's bytes are sent unchanged; any other value is encoded as UTF-8.
               byte[] l_octets = l_contenu instanceof WDChaineA ? ((WDChaineA)l_contenu).getOctets() : l_contenu.getString().getBytes( StandardCharsets.UTF_8 );
               l_cnx.setRequestMethod( "POST" ); //$NON-NLS-1$
               l_cnx.setRequestProperty( "Content-Type","application/x-www-form-urlencoded" ); //$NON-NLS-1$ //$NON-NLS-2$
               l_cnx.setDoOutput( true );
               // The length is known in advance, so the body is streamed with a Content-Length
               // header instead of being buffered.
               l_cnx.setFixedLengthStreamingMode( l_octets.length );
               try( OutputStream l_sortie = l_cnx.getOutputStream() ) {
                  l_sortie.write( l_octets );
               }
            }
            boolean l_erreur = l_cnx.getResponseCode() >= 400;
            // A status of 400 or more reads the error body instead. When the server sends none the
            // stream is null and the content property stays unset.
            InputStream l_flux = l_erreur ? l_cnx.getErrorStream() : l_cnx.getInputStream();
            if( l_flux != null ) {
               l_reponse.setProp( EWDPropriete.PROP_CONTENU,new WDChaineA( lireTout( l_flux ) ) );
            }
            WDObjet.ErreurDetectee.setValeur( l_erreur );
         } finally {
            l_cnx.disconnect();
         }
      } catch( IOException l_ex ) {
         // Bad URLs, connection failures and read errors all land here, and the response is
         // returned with no content.
         WDObjet.ErreurDetectee.setValeur( true );
      }
      return l_reponse;
   }

   private static byte[] lireTout( InputStream p_flux ) throws IOException {
      // Closes the stream it receives and copies it in 8 KB blocks until read returns -1.
      try( InputStream l_flux = p_flux ) {
         ByteArrayOutputStream l_octets = new ByteArrayOutputStream();
         byte[] l_tampon = new byte[ 8192 ];
         for( int l_lu; (l_lu = l_flux.read( l_tampon )) != -1; ) {
            l_octets.write( l_tampon,0,l_lu );
         }
         return l_octets.toByteArray();
      }
   }
}
