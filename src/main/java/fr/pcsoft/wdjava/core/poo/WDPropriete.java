package fr.pcsoft.wdjava.core.poo;

/**
 * Propriété déclarée par une classe (les classes du projet n'en déclarent aucune).
 */
public class WDPropriete {
}
