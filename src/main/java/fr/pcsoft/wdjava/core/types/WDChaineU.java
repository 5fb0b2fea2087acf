/*
 * Unicode text whose value is the string form of whatever is assigned.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Chaîne Unicode.
 */
public class WDChaineU
      extends WDObjet {

   private String valeur;

   public WDChaineU() {
      // Starts as the empty string rather than null.
      this( "" ); //$NON-NLS-1$
   }

   public WDChaineU( String p_valeur ) {
      valeur = p_valeur;
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      valeur = p_valeur.getString();
   }

   @Override
   public String getString() {
      return valeur;
   }
}
