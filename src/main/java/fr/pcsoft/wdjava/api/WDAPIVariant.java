/*
 * Parses JSON text into a WDVariant that holds the parsed value, or an empty variant when parsing
 * fails.
 */
package fr.pcsoft.wdjava.api;

import org.json.JSONException;
import org.json.JSONTokener;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDVariant;

public final class WDAPIVariant {

   private WDAPIVariant() {
   }

   /**
    * @return un variant contenant la valeur JSON du texte, vide si le texte n'est pas du JSON.
    */
   public static WDObjet jsonVersVariant( WDObjet p_json ) {
      try {
         // Only the first JSON value in the text is read; an empty text throws JSONException and
         // gives an empty variant.
         return new WDVariant( new JSONTokener( p_json.getString() ).nextValue() );
      } catch( JSONException l_ex ) {
         return new WDVariant();
      }
   }
}
