/*
 * Static state shared by the whole process: a stack of names of running treatments, and the
 * activity that api calls use as the context for dialogs, toasts and connectivity.
 */
package fr.pcsoft.wdjava.core.application;

import java.util.ArrayDeque;
import java.util.Deque;

import android.app.Activity;

/**
 * Projet : connaît la fenêtre courante et la pile des traitements en cours d'exécution.
 */
public abstract class WDProjet
      implements
         IWDEnsembleElement {

   private static final Deque<String> ms_contextes = new ArrayDeque<>();

   private static Activity ms_fenetreCourante;

   public static void empilerContexte( String p_nom ) {
      // ArrayDeque refuses null, so a null name throws NullPointerException.
      ms_contextes.push( p_nom );
   }

   public static void depilerContexte() {
      ms_contextes.pop();
   }

   /**
    * Null before the first window opens and after the current one is destroyed; api calls that
    * need a context fail then.
    */
   public static Activity getFenetreCourante() {
      return ms_fenetreCourante;
   }

   /**
    * Appelée par une fenêtre qui s'ouvre (elle devient la fenêtre courante) ou qui se ferme (null).
    */
   public static void setFenetreCourante( Activity p_fenetre ) {
      ms_fenetreCourante = p_fenetre;
   }
}
