/*
 * Callers loop while testParcours is true, read getVariableParcours after each true, then call
 * finParcours.
 */
package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Boucle POUR TOUT : chaque appel à testParcours place l'élément suivant dans la variable de parcours.
 */
public interface IWDParcours {

   boolean testParcours();

   WDObjet getVariableParcours();

   void finParcours();
}
