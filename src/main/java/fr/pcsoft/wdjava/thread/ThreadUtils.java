/*
 * Queues work onto the main thread through one Handler bound to the main Looper.
 */
package fr.pcsoft.wdjava.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

   private static final Handler ms_handler = new Handler( Looper.getMainLooper() );

   /**
    * Exécute le traitement plus tard dans le thread principal.
    */
   public static void post( Runnable p_traitement ) {
      // The task is always queued, even when called from the main thread, so it runs after the
      // current work returns.
      ms_handler.post( p_traitement );
   }

   private ThreadUtils() {
   }
}
