/*
 * Builds FOR EACH loops. pourTout gathers the elements of a simple array or of a JSON array into a
 * list, and parcourir turns any list into an IWDParcours that copies one element per step into the
 * caller's variable.
 */
package fr.pcsoft.wdjava.core.parcours;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;

public final class WDParcoursFactory {

   private WDParcoursFactory() {
   }

   /**
    * POUR TOUT élément d'un tableau JSON contenu dans un variant, ou d'un tableau simple.
    */
   public static IWDParcours pourTout( WDObjet p_collection , WDObjet p_variable , Object p_indice , Object p_compteur , Object p_condition , int p_sens , int p_options ) {
      List<WDObjet> l_elements = new ArrayList<>();
      if( p_collection instanceof WDTableauSimple ) {
         // The elements are copied into a new list before the loop starts, so adding or removing
         // items in the array while looping does not change which items are visited.
         l_elements.addAll( ((WDTableauSimple)p_collection).getElements() );
      } else if( p_collection.getValeur() instanceof JSONArray ) {
         JSONArray l_tableau = (JSONArray)p_collection.getValeur();
         for( int i = 0; i < l_tableau.length(); i++ ) {
            // Each JSON item is wrapped in its own WDVariant.
            l_elements.add( new WDVariant( l_tableau.opt( i ) ) );
         }
      }
      // Any other collection gives an empty list, so the loop body never runs.
      return parcourir( p_variable,l_elements );
   }

   public static WDObjet creerVariableParcours( WDObjet p_collection ) {
      // Always a new empty variant, whatever the collection.
      return new WDVariant();
   }

   /**
    * @return un parcours qui place tour à tour chaque élément dans p_variable.
    */
   public static IWDParcours parcourir( final WDObjet p_variable , final List<? extends WDObjet> p_elements ) {
      return new IWDParcours() {
         private final Iterator<? extends WDObjet> m_suivant = p_elements.iterator();

         @Override
         public boolean testParcours() {
            if( !m_suivant.hasNext() ) {
               return false;
            }
            // The same variable is reassigned through setValeur at each step, so its type must
            // accept assignment, and it holds only the current element.
            p_variable.setValeur( m_suivant.next() );
            return true;
         }

         @Override
         public WDObjet getVariableParcours() {
            return p_variable;
         }

         @Override
         public void finParcours() {
         }
      };
   }
}
