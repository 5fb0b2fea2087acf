/*
 * Runtime helpers: pausing or yielding the calling thread, and reporting that the app is not in a
 * simulator.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;

public final class WDAPIVM {

   private WDAPIVM() {
   }

   /**
    * p_attente > 0 : attend p_attente centièmes de seconde ; sinon laisse s'exécuter les traitements en attente.
    */
   public static void multitache( WDObjet p_attente ) {
      try {
         if( p_attente.getInt() > 0 ) {
            // 10L forces long arithmetic; 50 hundredths waits 500 milliseconds.
            Thread.sleep( p_attente.getInt() * 10L );
         } else {
            Thread.yield();
         }
      } catch( InterruptedException l_ex ) {
         // The interrupt flag is set again so code further up can still see the interruption.
         Thread.currentThread().interrupt();
      }
   }

   /**
    * @return faux : l'application s'exécute sur un appareil.
    */
   public static WDObjet enModeSimulateur() {
      return new WDBooleen( false );
   }
}
