/*
 * Keeps a field's on/off state as a plain boolean, which is off until setOn is called.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

import fr.pcsoft.wdjava.ui.champs.ChampState;

public class BooleanStateChamp
      extends ChampState {

   private boolean state = false;
   
   @Override
   public void setOn( boolean p_on ) {
      state = p_on;
   }
   
   @Override
   public boolean isOn() {
      return state;
   }
}
