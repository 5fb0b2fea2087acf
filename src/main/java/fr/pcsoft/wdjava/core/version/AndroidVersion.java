/*
 * Android releases paired with their API level, for VersionUtils.isAtLeast.
 */
package fr.pcsoft.wdjava.core.version;

public enum AndroidVersion {
   JELLY_BEAN_MR2( 18 ),
   LOLLIPOP( 21 );

   final int api;

   AndroidVersion( int p_api ) {
      api = p_api;
   }

   public int getApi() {
      return api;
   }
}
