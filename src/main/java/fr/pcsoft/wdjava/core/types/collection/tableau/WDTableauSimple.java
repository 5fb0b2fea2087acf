/*
 * One-dimensional array of strings. It starts with the requested number of empty strings and grows
 * by one with each ajoute.
 */
package fr.pcsoft.wdjava.core.types.collection.tableau;

import java.util.ArrayList;
import java.util.List;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

/**
 * Tableau à une dimension de chaînes, qui s'agrandit à chaque ajout.
 */
public class WDTableauSimple
      extends WDObjet {

   private final List<WDObjet> elements = new ArrayList<>();

   /**
    * @param p_nDimensions nombre de dimensions (1)
    * @param p_tailles taille initiale de chaque dimension
    * @param p_type type des éléments (0 : chaîne)
    * @param p_options options du tableau
    */
   public WDTableauSimple( int p_nDimensions , int[] p_tailles , int p_type , int p_options ) {
      // Only p_tailles[0] sets the starting content: {3} gives three empty strings and {0} an
      // empty list. An empty p_tailles array throws.
      for( int i = 0; i < p_tailles[ 0 ]; i++ ) {
         elements.add( new WDChaineU() );
      }
   }

   /**
    * Returns the live list, so changes made through it change the array.
    */
   public List<WDObjet> getElements() {
      return elements;
   }

   public void ajoute( String p_valeur ) {
      elements.add( new WDChaineU( p_valeur ) );
   }
}
