/*
 * Boolean value that counts as numeric and reads as "1" or "0".
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

public class WDBooleen
      extends WDObjet {

   private boolean valeur;

   public WDBooleen( boolean p_valeur ) {
      valeur = p_valeur;
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      // Takes the boolean reading of the assigned object, whatever its type.
      valeur = p_valeur.getBoolean();
   }

   @Override
   public void setValeur( boolean p_valeur ) {
      valeur = p_valeur;
   }

   @Override
   public String getString() {
      return valeur ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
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
   public boolean getBoolean() {
      return valeur;
   }
}
