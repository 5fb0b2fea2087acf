/*
 * Runs the button's click code later; ClickHandler posts it when the click comes during key-up.
 */
package fr.pcsoft.wdjava.ui.champs.bouton;

class PCodeClickTask
      implements
         Runnable {

   final ClickHandler clickHandler;

   PCodeClickTask( ClickHandler p_clickHandler ) {
      clickHandler = p_clickHandler;
   }

   @Override
   public void run() {
      clickHandler.button.appelPCode_TLM( 18,1 );
   }
}
