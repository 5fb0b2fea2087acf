/*
 * Reads one byte out of packed image options.
 */
package fr.pcsoft.wdjava.ui.image;

/**
 * Options d'une image : l'octet à la position de bit n (16 : alignement, 32 : nombre d'images par état).
 */
public final class ImageOptionUtils {

   public static byte extract( long p_options , int p_n ) {
      // The unsigned shift and the cast keep the 8 bits that start at bit p_n: options
      // 0x300000000L with n 32 give 3. A byte above 127 comes back negative.
      return (byte)(p_options >>> p_n);
   }

   private ImageOptionUtils() {
   }
}
