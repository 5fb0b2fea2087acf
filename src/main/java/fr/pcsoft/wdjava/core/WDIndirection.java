/*
 * Splits the name at its first dot, finds the table through WDAPIHF and asks it for the field.
 */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.api.WDAPIHF;

/**
 * Accès par son nom ("fichier.rubrique") à une rubrique de l'enregistrement courant d'un fichier.
 */
public final class WDIndirection {

   private WDIndirection() {
   }

   public static WDObjet get( String p_nom ) {
      // "Clients.Nom" gives file "Clients" and field "Nom". A name without a dot gives -1, and
      // substring then throws StringIndexOutOfBoundsException.
      int l_point = p_nom.indexOf( '.' );
      return WDAPIHF.getFichierSansCasseNiAccent( p_nom.substring( 0,l_point ) ).getRubriqueSansCasseNiAccent( p_nom.substring( l_point + 1 ) );
   }
}
