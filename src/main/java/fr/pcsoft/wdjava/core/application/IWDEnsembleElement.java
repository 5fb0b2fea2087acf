package fr.pcsoft.wdjava.core.application;

/**
 * Ensemble auquel appartiennent les éléments (collections, classes) d'un projet.
 */
public interface IWDEnsembleElement {
}
