/*
 * Compares the running device's API level with a named Android version.
 */
package fr.pcsoft.wdjava.core.utils;

import android.os.Build;

import fr.pcsoft.wdjava.core.version.AndroidVersion;

public final class VersionUtils {

   /**
    * @return vrai si le système est au moins de la version donnée.
    */
   public static boolean isAtLeast( AndroidVersion p_version ) {
      // On API 19, for example, JELLY_BEAN_MR2 gives true (19 >= 18) and LOLLIPOP gives false.
      return Build.VERSION.SDK_INT >= p_version.getApi();
   }

   private VersionUtils() {
   }
}
