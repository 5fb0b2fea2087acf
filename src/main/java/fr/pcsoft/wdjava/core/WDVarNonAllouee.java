package fr.pcsoft.wdjava.core;

/**
 * Variable non allouée : une référence qui ne désigne encore aucun objet.
 */
public final class WDVarNonAllouee
      extends WDObjet {

   public static final WDVarNonAllouee ref = new WDVarNonAllouee();

   private WDVarNonAllouee() {
   }
}
