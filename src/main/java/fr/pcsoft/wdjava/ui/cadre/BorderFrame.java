/*
 * Paints a field's background and border with one reused Paint and RectF, in the view's scrolled
 * coordinates. drawBackground fills the whole view and can add the same rounded rectangle to a
 * clip path; drawBorder strokes just inside the edges. Call drawBackground first, since the border
 * is painted over the fill.
 */
package fr.pcsoft.wdjava.ui.cadre;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Cadre d'un champ : un fond, une bordure et des coins arrondis ou non.
 */
public class BorderFrame {

   private final int couleurFond;
   private final int couleurBord;
   private final float epaisseur;
   private final float rayon;
   private final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
   private final RectF rect = new RectF();

   /**
    * @param p_rayon
    *           Rayon des coins, 0 pour un cadre droit.
    */
   public BorderFrame( int p_couleurFond , int p_couleurBord , float p_epaisseur , float p_rayon ) {
      couleurFond = p_couleurFond;
      couleurBord = p_couleurBord;
      epaisseur = p_epaisseur;
      rayon = p_rayon;
   }

   public boolean isRounded() {
      return rayon > 0;
   }

   /**
    * Peint le fond et ajoute son contour au chemin (s'il y en a un).
    */
   public void drawBackground( Canvas p_canvas , View p_vue , Path p_chemin ) {
      rect.set( 0,0,p_vue.getWidth(),p_vue.getHeight() );
      // Offset by the scroll position so the frame stays put on screen when the view's content
      // scrolls.
      rect.offset( p_vue.getScrollX(),p_vue.getScrollY() );
      paint.setStyle( Paint.Style.FILL );
      paint.setColor( couleurFond );
      p_canvas.drawRoundRect( rect,rayon,rayon,paint );
      if( p_chemin != null ) {
         // Clockwise rounded rectangle matching the fill, so clipping with it follows the same
         // corners.
         p_chemin.addRoundRect( rect,rayon,rayon,Path.Direction.CW );
      }
   }

   public void drawBorder( Canvas p_canvas , View p_vue ) {
      // A thickness of zero or less draws no border.
      if( epaisseur <= 0 ) {
         return;
      }
      // A stroke is centred on its path, so insetting by half the thickness keeps the whole line
      // inside the view: thickness 4 on a 100x40 view gives the rectangle 2,2 to 98,38.
      float l_demi = epaisseur / 2;
      rect.set( l_demi,l_demi,p_vue.getWidth() - l_demi,p_vue.getHeight() - l_demi );
      rect.offset( p_vue.getScrollX(),p_vue.getScrollY() );
      paint.setStyle( Paint.Style.STROKE );
      paint.setStrokeWidth( epaisseur );
      paint.setColor( couleurBord );
      p_canvas.drawRoundRect( rect,rayon,rayon,paint );
   }
}
