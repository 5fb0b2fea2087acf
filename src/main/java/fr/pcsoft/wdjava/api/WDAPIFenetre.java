/*
 * Holds a one-shot title: titreSuivant stores it and prendreTitreSuivant hands it over once,
 * resetting it to "" so a later window opened without a new call gets an empty title.
 */
package fr.pcsoft.wdjava.api;

public final class WDAPIFenetre {

   private static String ms_titreSuivant = ""; //$NON-NLS-1$

   private WDAPIFenetre() {
   }

   /**
    * Définit le titre de la prochaine fenêtre ouverte.
    */
   public static void titreSuivant( String p_titre ) {
      ms_titreSuivant = p_titre;
   }

   /**
    * @return le titre donné par titreSuivant, que la fenêtre qui s'ouvre prend (il n'en reste plus).
    */
   static String prendreTitreSuivant() {
      String l_titre = ms_titreSuivant;
      ms_titreSuivant = ""; //$NON-NLS-1$
      return l_titre;
   }
}
