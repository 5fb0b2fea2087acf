/*
 * Implements FOR EACH SUBSTRING by splitting the text into a list of WDChaineU pieces and handing
 * that list to WDParcoursFactory.parcourir.
 */
package fr.pcsoft.wdjava.core.parcours.chaine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public final class WDParcoursSousChaine {

   private WDParcoursSousChaine() {
   }

   /**
    * POUR TOUTE CHAINE : chaque morceau du texte coupé au séparateur est placé dans p_variable. Un texte
    * vide ne donne aucun morceau.
    */
   public static IWDParcours pourTout( WDObjet p_variable , Object p_indice , Object p_compteur , WDObjet p_texte , String p_separateur , int p_options ) {
      List<WDObjet> l_morceaux = new ArrayList<>();
      String l_texte = p_texte.getString();
      // Without this test, split would return one empty piece for "" and the loop would run once.
      if( !l_texte.isEmpty() ) {
         // Pattern.quote makes the separator literal, so "." splits at dots, not at every
         // character. Limit -1 keeps trailing empty pieces, so "a;" gives "a" and "".
         for( String l_morceau : l_texte.split( Pattern.quote( p_separateur ),-1 ) ) {
            l_morceaux.add( new WDChaineU( l_morceau ) );
         }
      }
      return WDParcoursFactory.parcourir( p_variable,l_morceaux );
   }
}
