/*
 * Text entry field built around an EditText created with the given context. Its text is both the
 * field's value and its string form, and taking the focus asks that EditText for focus; getView
 * returns this same EditText.
 */
package fr.pcsoft.wdjava.ui.champs.saisie;

import android.content.Context;
import android.widget.EditText;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.ui.champs.IChampFocusable;

/**
 * Champ de saisie : un EditText dont le texte est la valeur.
 */
public class WDChampSaisie
      extends WDObjet
      implements
         IChampFocusable {

   private final String nom;
   private final EditText editText;

   public WDChampSaisie( Context p_contexte , String p_nom ) {
      nom = p_nom;
      editText = new EditText( p_contexte );
   }

   public EditText getView() {
      return editText;
   }

   @Override
   public String getNom() {
      return nom;
   }

   @Override
   public boolean isChamp() {
      return true;
   }

   @Override
   public void prendreFocus() {
      editText.requestFocus();
   }

   @Override
   public void setValeur( WDObjet p_valeur ) {
      // Assigning replaces the whole text with the value's string form.
      editText.setText( p_valeur.getString() );
   }

   @Override
   public String getString() {
      // Reads the live text, so the user's edits show at once.
      return editText.getText().toString();
   }
}
