/*
 * Field of a window, identified by its name.
 */
package fr.pcsoft.wdjava.ui.champs;

/**
 * Champ d'une fenêtre, désigné par son nom.
 */
public interface IChamp {

   String getNom();
}
