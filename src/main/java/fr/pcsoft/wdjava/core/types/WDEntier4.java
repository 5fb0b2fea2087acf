/*
 * 4-byte integer that reuses WDEntier8's storage and conversions and only changes how an assigned
 * value is read.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Entier sur 4 octets.
 */
public class WDEntier4
      extends WDEntier8 {

   public WDEntier4() {
   }

   public WDEntier4( int p_valeur ) {
      super( p_valeur );
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      // Read through getInt, so the stored long always stays within int range.
      valeur = p_valeur.getInt();
   }
}
