package fr.pcsoft.wdjava.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

@RunWith( RobolectricTestRunner.class )
public class WDAPIHFTest {

   /**
    * Clé automatique, parcours qui garde sa place quand hModifie change la clé, liste des rubriques typées.
    */
   @Test
   public void fichierMembre() {
      WDAPIHF.ouvrirBase( RuntimeEnvironment.getApplication() );
      WDChaineU l_membre = new WDChaineU( "Membré" );
      for( String l_pseudo : new String[] { "a","b","c" } ) {
         WDAPIHF.hRaz( l_membre );
         WDIndirection.get( "membre.pseudo" ).setValeur( l_pseudo );
         WDAPIHF.hAjoute( WDAPIHF.getFichierSansCasseNiAccent( "MEMBRE" ) );
      }
      assertEquals( 3,WDIndirection.get( "membre.idmembre" ).getLong() );

      String l_lus = "";
      WDAPIHF.hLitPremier( l_membre );
      while( WDAPIHF.hEnDehors( l_membre ).opEgal( false,0 ) ) {
         l_lus += WDIndirection.get( "membre.pseudo" ).getString();
         WDIndirection.get( "membre.IDmembre" ).setValeur( 100 + l_lus.length() );
         WDAPIHF.hModifie( l_membre );
         WDAPIHF.hLitSuivant( l_membre );
      }
      assertEquals( "abc",l_lus );
      WDAPIHF.hLitPremier( l_membre );
      assertEquals( 101,WDIndirection.get( "membre.IDmembre" ).getLong() );

      assertEquals( "membre",WDAPIHF.hListeFichier().getString() );
      assertEquals( "IDmembre\tN\r\ncontact\tA\r\ndate\tA\r\netat\tN",
            WDAPIHF.hListeRubrique( l_membre,new WDEntier4( 128 ) ).getString().substring( 0,37 ) );
   }
}
