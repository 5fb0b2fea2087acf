/*
 * 8-byte integer held as a long; it counts as numeric and reads as its decimal text.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 8 octets.
 */
public class WDEntier8
      extends WDObjet {

   /**
    * Protected so that WDEntier4 can store into it directly; 0 by default.
    */
   protected long valeur;

   public WDEntier8() {
   }

   public WDEntier8( long p_valeur ) {
      valeur = p_valeur;
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      valeur = p_valeur.getLong();
   }

   @Override
   public String getString() {
      return String.valueOf( valeur );
   }

   @Override
   public Object getValeur() {
      return valeur;
   }

   @Override
   public boolean isNumerique() {
      return true;
   }

   @Override
   public double getDouble() {
      // Widened to double; values above 2^53 may lose precision.
      return valeur;
   }

   @Override
   public long getLong() {
      return valeur;
   }
}
