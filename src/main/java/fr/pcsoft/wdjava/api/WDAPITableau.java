/*
 * Bridges text and JSON to arrays: chaineVersTableau fills a WDTableauSimple by running the
 * substring loop, and tableauOccurrence counts the items of a JSON array held in a value.
 */
package fr.pcsoft.wdjava.api;

import org.json.JSONArray;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

public final class WDAPITableau {

   private WDAPITableau() {
   }

   /**
    * Remplace le contenu du tableau par les morceaux du texte coupé au séparateur.
    */
   public static void chaineVersTableau( WDObjet p_texte , WDTableauSimple p_tableau , String p_separateur ) {
      // The array is emptied first, so an empty text leaves it empty.
      p_tableau.getElements().clear();
      // Empty pieces are kept: "a;;b" split at ";" gives "a", "" and "b". The fresh WDChaineU is
      // the loop variable each piece is placed in before its text is copied into the array.
      IWDParcours l_parcours = WDParcoursSousChaine.pourTout( new WDChaineU(),null,null,p_texte,p_separateur,0 );
      while( l_parcours.testParcours() ) {
         p_tableau.ajoute( l_parcours.getVariableParcours().getString() );
      }
   }

   /**
    * @return le nombre d'éléments du tableau JSON contenu dans le variant, 0 s'il ne contient pas de tableau.
    */
   public static WDObjet tableauOccurrence( WDObjet p_tableau ) {
      Object l_valeur = p_tableau.getValeur();
      // A JSON object or any non-array value counts as 0.
      return new WDEntier4( l_valeur instanceof JSONArray ? ((JSONArray)l_valeur).length() : 0 );
   }
}
