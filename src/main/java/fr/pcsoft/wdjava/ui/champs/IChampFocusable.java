/*
 * Field that can also be asked to take the focus.
 */
package fr.pcsoft.wdjava.ui.champs;

/**
 * Champ pouvant recevoir le focus.
 */
public interface IChampFocusable
      extends
         IChamp {

   void prendreFocus();
}
