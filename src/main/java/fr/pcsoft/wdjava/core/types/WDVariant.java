/*
 * Holds any value produced by org.json parsing and converts it on demand. JSONObject.NULL and null
 * both read as an empty value, and whole numbers print without decimals. A JSON object can be
 * walked member by member with get, and each step wraps its result in a new variant.
 */
package fr.pcsoft.wdjava.core.types;

import org.json.JSONObject;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Valeur de tout type : texte, nombre, booléen, objet ou tableau JSON.
 */
public class WDVariant
      extends WDObjet {

   private Object valeur;

   public WDVariant() {
   }

   public WDVariant( Object p_valeur ) {
      // JSONObject.NULL is turned into null, so getString and get treat a JSON null like a missing
      // value.
      valeur = p_valeur == JSONObject.NULL ? null : p_valeur;
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      valeur = p_valeur.getValeur();
   }

   @Override
   public Object getValeur() {
      return valeur;
   }

   @Override
   public String getString() {
      if( valeur == null ) {
         return ""; //$NON-NLS-1$
      }
      // A number whose double and long readings agree prints as a long: 3.0 gives "3", while 3.5
      // keeps its toString form "3.5".
      if( valeur instanceof Number && ((Number)valeur).doubleValue() == ((Number)valeur).longValue() ) {
         return String.valueOf( ((Number)valeur).longValue() );
      }
      return valeur.toString();
   }

   @Override
   public boolean isNumerique() {
      // Booleans count as numeric, in line with getDouble, which maps them to 1 or 0.
      return valeur instanceof Number || valeur instanceof Boolean;
   }

   @Override
   public double getDouble() {
      if( valeur instanceof Boolean ) {
         return (Boolean)valeur ? 1 : 0;
      }
      return valeur instanceof Number ? ((Number)valeur).doubleValue() : super.getDouble();
   }

   /**
    * @return le membre p_nom d'un objet JSON, une valeur vide si le variant ne contient pas d'objet.
    */
   @Override
   public WDObjet get( String p_nom ) {
      // opt returns null for a missing member, so reading down a path that does not exist gives
      // empty variants instead of throwing.
      return new WDVariant( valeur instanceof JSONObject ? ((JSONObject)valeur).opt( p_nom ) : null );
   }
}
