/*
 * Abstract on/off state of a field, read with isOn and set with setOn.
 */
package fr.pcsoft.wdjava.ui.champs;

/**
 * Etat actif/inactif d'un champ.
 */
public abstract class ChampState {

   public abstract void setOn( boolean p_on );

   public abstract boolean isOn();
}
