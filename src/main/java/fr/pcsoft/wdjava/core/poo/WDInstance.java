/*
 * Variable that points at another WDObjet and forwards property reads, writes and type checks to
 * it, so assigning rebinds the variable to another object. A wrapper never holds a wrapper:
 * assigning instance B to A makes A point at B's target, not at B.
 */
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Variable qui désigne un objet : instance de classe, requête ou réponse HTTP.
 */
public class WDInstance
      extends WDObjet {

   private WDObjet objet;

   public WDInstance( WDObjet p_objet ) {
      objet = p_objet;
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      objet = p_valeur instanceof WDInstance ? ((WDInstance)p_valeur).objet : p_valeur;
   }

   @Override
   public String getString() {
      // String.valueOf gives "null" when no object is held.
      return String.valueOf( objet );
   }

   @Override
   public void setProp( EWDPropriete p_prop , WDObjet p_valeur ) {
      objet.setProp( p_prop,p_valeur );
   }

   @Override
   public WDObjet getProp( EWDPropriete p_prop ) {
      return objet.getProp( p_prop );
   }

   @Override
   public <T> T checkType( Class<T> p_classe ) {
      // Throws ClassCastException when the target is not a p_classe; a null target casts to null.
      return p_classe.cast( objet );
   }
}
