/*
 * String functions over WDObjet values. Each reads its arguments with getString, works on a Java
 * String and wraps the result in a new WDChaineU, WDBooleen or WDEntier4; the arguments are never
 * changed.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;

/**
 * Fonctions de chaînes.
 */
public final class WDAPIChaine {

   private WDAPIChaine() {
   }

   /**
    * @return le texte des octets lus en UTF-8.
    */
   public static WDObjet ansiVersUnicode( WDObjet p_chaine ) {
      // Une WDChaineA lit déjà ses octets en UTF-8
      return new WDChaineU( p_chaine.getString() );
   }

   public static WDObjet contient( WDObjet p_chaine , WDObjet p_recherche ) {
      return new WDBooleen( p_chaine.getString().contains( p_recherche.getString() ) );
   }

   public static WDObjet remplace( WDObjet p_chaine , WDObjet p_ancienne , WDObjet p_nouvelle ) {
      // Every occurrence is replaced; with an empty p_ancienne, String.replace inserts p_nouvelle
      // before each character and at the end.
      return new WDChaineU( p_chaine.getString().replace( p_ancienne.getString(),p_nouvelle.getString() ) );
   }

   /**
    * @return le nombre d'occurrences (sans chevauchement) de p_recherche dans p_chaine.
    */
   public static WDObjet chaineOccurrence( WDObjet p_chaine , WDObjet p_recherche ) {
      String l_chaine = p_chaine.getString();
      String l_recherche = p_recherche.getString();
      int l_nombre = 0;
      // An empty search string matches at every index, so without this guard indexOf would keep
      // returning 0 and the loop would never end; the result is 0 instead.
      if( !l_recherche.isEmpty() ) {
         // Each search restarts after the whole match, so "aaaa" searched for "aa" matches at 0
         // and 2 and gives 2, not 3.
         for( int i = l_chaine.indexOf( l_recherche ); i >= 0; i = l_chaine.indexOf( l_recherche,i + l_recherche.length() ) ) {
            l_nombre++;
         }
      }
      return new WDEntier4( l_nombre );
   }

   /**
    * @return la fin de la chaîne à partir de la position p_debut (la première est 1).
    */
   public static WDObjet milieu( WDObjet p_chaine , int p_debut ) {
      String l_chaine = p_chaine.getString();
      // The position is 1-based and clamped: "abcdef" with 3 gives "cdef", 0 or less gives the
      // whole text, and past the end gives "".
      return new WDChaineU( l_chaine.substring( Math.min( Math.max( p_debut - 1,0 ),l_chaine.length() ) ) );
   }

   public static WDObjet gauche( WDObjet p_chaine , int p_taille ) {
      String l_chaine = p_chaine.getString();
      // The size is clamped to 0 .. length: "abc" with 5 gives "abc" and with -1 gives "".
      return new WDChaineU( l_chaine.substring( 0,Math.min( Math.max( p_taille,0 ),l_chaine.length() ) ) );
   }

   public static WDObjet taille( WDObjet p_chaine ) {
      return new WDEntier4( p_chaine.getString().length() );
   }

   public static WDObjet chaineSupprime( WDObjet p_chaine , WDObjet p_aSupprimer ) {
      return new WDChaineU( p_chaine.getString().replace( p_aSupprimer.getString(),"" ) ); //$NON-NLS-1$
   }
}
