/*
 * Drawable that scales one rectangle of its bitmap into its bounds. sourceRect starts as the whole
 * bitmap and can be moved with setSourceRect, for instance to show one frame of an image strip.
 * The intrinsic size follows sourceRect, so bounds set from getIntrinsicWidth and
 * getIntrinsicHeight get the frame's size. Alpha and colour filter are applied to the shared paint
 * and trigger a redraw.
 */
package fr.pcsoft.wdjava.ui.image.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Dessine la partie sourceRect de son bitmap dans ses limites.
 */
public class ClippedBitmapDrawable
      extends Drawable {

   private final Bitmap bitmap;
   /**
    * FILTER_BITMAP_FLAG smooths the image when the source and the bounds differ in size.
    */
   private final Paint paint = new Paint( Paint.FILTER_BITMAP_FLAG );
   protected final Rect sourceRect;

   public ClippedBitmapDrawable( Bitmap p_bitmap ) {
      bitmap = p_bitmap;
      sourceRect = new Rect( 0,0,p_bitmap.getWidth(),p_bitmap.getHeight() );
   }

   public int getBitmapWidth() {
      return bitmap.getWidth();
   }

   public int getBitmapHeight() {
      return bitmap.getHeight();
   }

   public void setSourceRect( int p_gauche , int p_haut , int p_droite , int p_bas ) {
      // No redraw is requested here; the new rectangle shows at the next draw.
      sourceRect.set( p_gauche,p_haut,p_droite,p_bas );
   }

   @Override
   public void draw( Canvas p_canvas ) {
      // The source rectangle is stretched to fill the bounds, whatever their aspect ratio.
      p_canvas.drawBitmap( bitmap,sourceRect,getBounds(),paint );
   }

   @Override
   public int getIntrinsicWidth() {
      return sourceRect.width();
   }

   @Override
   public int getIntrinsicHeight() {
      return sourceRect.height();
   }

   @Override
   public void setAlpha( int p_alpha ) {
      paint.setAlpha( p_alpha );
      invalidateSelf();
   }

   @Override
   public void setColorFilter( ColorFilter p_filtre ) {
      paint.setColorFilter( p_filtre );
      invalidateSelf();
   }

   @Override
   public int getOpacity() {
      // Always reported as translucent, whatever the bitmap holds.
      return PixelFormat.TRANSLUCENT;
   }
}
