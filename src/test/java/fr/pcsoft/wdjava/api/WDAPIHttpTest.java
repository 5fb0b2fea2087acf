package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.net.http.WDHTTPRequete;

public class WDAPIHttpTest {

   private static WDObjet envoyer( String p_url ) {
      WDObjet l_requete = new WDInstance( new WDHTTPRequete() );
      l_requete.setProp( EWDPropriete.PROP_URL,new WDChaineU( p_url ) );
      l_requete.setProp( EWDPropriete.PROP_METHODE,2 );
      l_requete.setProp( EWDPropriete.PROP_CONTENU,new WDChaineU( "a=1" ) );
      WDObjet.ErreurDetectee.setValeur( false );
      return WDAPIHttp.HTTPEnvoie( l_requete );
   }

   @Test
   public void statutErreurSignaleUneErreur() throws Exception {
      HttpServer l_serveur = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(),0 ),0 );
      l_serveur.createContext( "/",p_echange -> {
         p_echange.sendResponseHeaders( 500,2 );
         p_echange.getResponseBody().write( "KO".getBytes() );
         p_echange.close();
      } );
      l_serveur.start();
      try {
         WDObjet l_reponse = envoyer( "http://localhost:" + l_serveur.getAddress().getPort() + "/" );
         assertTrue( WDObjet.ErreurDetectee.getBoolean() );
         assertEquals( "KO",l_reponse.getProp( EWDPropriete.PROP_CONTENU ).getString() );
      } finally {
         l_serveur.stop( 0 );
      }
   }
}
