package fr.pcsoft.wdjava.ui.champs.bouton;

import fr.pcsoft.wdjava.ui.champs.IChamp;

/**
 * Button field that takes a delay through setDelai and reports isOnOff.
 */
public interface DelayedToggleButton
      extends IChamp {

   /**
    * Définit le délai du bouton.
    * 
    * @param p_delai
    *           Délai.
    */
   void setDelai( int p_delai );

   boolean isOnOff();
}
