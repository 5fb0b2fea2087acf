/*
 * Byte string: the bytes are kept as they are, and converting to or from text uses UTF-8.
 */
package fr.pcsoft.wdjava.core.types;

import java.nio.charset.StandardCharsets;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Chaîne d'octets, telle qu'elle est envoyée ou reçue par le réseau (texte en UTF-8).
 */
public class WDChaineA
      extends WDObjet {

   /**
    * Empty by default, so a new instance reads as the empty string.
    */
   private byte[] octets = new byte[ 0 ];

   public WDChaineA() {
   }

   public WDChaineA( byte[] p_octets ) {
      octets = p_octets;
   }

   /**
    * Returns the internal array itself, not a copy.
    */
   public byte[] getOctets() {
      return octets;
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      // Another WDChaineA shares its array instead of copying it. Any other value is encoded from
      // its text, e.g. "é" becomes two bytes.
      octets = p_valeur instanceof WDChaineA ? ((WDChaineA)p_valeur).octets : p_valeur.getString().getBytes( StandardCharsets.UTF_8 );
   }

   @Override
   public String getString() {
      return new String( octets,StandardCharsets.UTF_8 );
   }
}
