/*
 * Converts a date text written in a pattern of AAAA, MM and JJ into the AAAAMMJJ form, returning
 * an empty string when the text does not match.
 */
package fr.pcsoft.wdjava.api;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public final class WDAPIDate {

   private WDAPIDate() {
   }

   /**
    * @return la date (AAAAMMJJ) du texte écrit au format p_format (AAAA, MM, JJ), une chaîne vide si le
    *         texte n'est pas une date de ce format.
    */
   public static WDObjet chaineVersDate( String p_texte , String p_format ) {
      // AAAA and JJ become yyyy and dd, while MM already means month in both notations.
      // Locale.ROOT makes parsing and output independent of the device locale.
      SimpleDateFormat l_format = new SimpleDateFormat( p_format.replace( "AAAA","yyyy" ).replace( "JJ","dd" ),Locale.ROOT ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      l_format.setLenient( false );
      ParsePosition l_position = new ParsePosition( 0 );
      Date l_date = l_format.parse( p_texte,l_position );
      // Non-lenient parsing rejects impossible days such as a 31st in a 30-day month. The index
      // check rejects trailing text: a ten-character "JJ/MM/AAAA" date followed by "x" stops at
      // index 10 of 11.
      if( l_date == null || l_position.getIndex() != p_texte.length() ) {
         return new WDChaineU();
      }
      return new WDChaineU( new SimpleDateFormat( "yyyyMMdd",Locale.ROOT ).format( l_date ) ); //$NON-NLS-1$
   }
}
