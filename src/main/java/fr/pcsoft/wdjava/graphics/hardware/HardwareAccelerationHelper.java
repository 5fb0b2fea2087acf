/*
 * One shared helper that switches a view to a software drawing layer, for views whose drawing
 * needs it, such as clipping to a path.
 */
package fr.pcsoft.wdjava.graphics.hardware;

import android.view.View;

/**
 * Dessine en logiciel les vues qui en ont besoin (découpage selon un chemin).
 */
public final class HardwareAccelerationHelper {

   private static final HardwareAccelerationHelper ms_instance = new HardwareAccelerationHelper();

   public static HardwareAccelerationHelper getInstance() {
      return ms_instance;
   }

   public void register( View p_vue ) {
      // Software rendering is forced for this view only; the null paint keeps the default layer
      // paint.
      p_vue.setLayerType( View.LAYER_TYPE_SOFTWARE,null );
   }

   private HardwareAccelerationHelper() {
   }
}
