/*
 * Result of a procedure that returns nothing: it reads as the empty string and refuses any
 * assignment.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Valeur d'une procédure qui ne renvoie rien.
 */
public class WDVoid
      extends WDObjet {

   private final String procedure;

   public WDVoid( String p_procedure ) {
      procedure = p_procedure;
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      // Every assignment throws, with the procedure's name as the message.
      throw new UnsupportedOperationException( procedure );
   }

   @Override
   public String getString() {
      return ""; //$NON-NLS-1$
   }
}
