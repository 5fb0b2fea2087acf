package fr.pcsoft.wdjava.ui.champs.bouton;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ci.lenovateur.chapcash.R;
import fr.pcsoft.wdjava.ui.cadre.BorderFrame;
import fr.pcsoft.wdjava.ui.image.drawable.WDAnimationDrawable;

@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class WDBoutonTest {

   private Activity fenetre;
   private WDBouton bouton;
   private int clics;

   @Before
   public void setUp() {
      fenetre = Robolectric.buildActivity( Activity.class ).setup().get();
      bouton = new WDBouton( fenetre,"BTN_Test","Test",() -> clics++ );
      LinearLayout l_layout = new LinearLayout( fenetre );
      l_layout.addView( bouton.getView(),new LinearLayout.LayoutParams( 200,100 ) );
      fenetre.setContentView( l_layout );
      shadowOf( Looper.getMainLooper() ).idle();
   }

   private void toucher( int p_x , int p_y ) {
      long l_t = SystemClock.uptimeMillis();
      View l_vue = bouton.getView();
      l_vue.dispatchTouchEvent( MotionEvent.obtain( l_t,l_t,MotionEvent.ACTION_DOWN,p_x,p_y,0 ) );
      l_vue.dispatchTouchEvent( MotionEvent.obtain( l_t,l_t + 10,MotionEvent.ACTION_UP,p_x,p_y,0 ) );
      shadowOf( Looper.getMainLooper() ).idle();
   }

   private boolean entree() {
      View l_vue = bouton.getView();
      boolean l_traite = l_vue.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_ENTER ) );
      return l_vue.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_UP,KeyEvent.KEYCODE_ENTER ) ) || l_traite;
   }

   private int pixel( int p_x , int p_y ) {
      View l_vue = bouton.getView();
      Bitmap l_bmp = Bitmap.createBitmap( l_vue.getWidth(),l_vue.getHeight(),Bitmap.Config.ARGB_8888 );
      l_vue.draw( new Canvas( l_bmp ) );
      return l_bmp.getPixel( p_x,p_y );
   }

   @Test
   public void etat1IgnoreToucherEtTouches() {
      bouton.setEtat( 1 );
      toucher( 100,50 );
      assertFalse( entree() );
      shadowOf( Looper.getMainLooper() ).idle();
      assertEquals( 0,clics );
   }

   @Test
   public void interrupteurBasculeEtResteEnfonce() {
      bouton.setToggleMode( true );
      toucher( 100,50 );
      assertTrue( bouton.toggled );
      assertTrue( contient( bouton.getView().getDrawableState(),android.R.attr.state_pressed ) );
      toucher( 100,50 );
      assertFalse( contient( bouton.getView().getDrawableState(),android.R.attr.state_pressed ) );
      assertEquals( 2,clics );
   }

   @Test
   public void boutonRondIgnoreLesCoins() {
      bouton.setRoundShape( true );
      toucher( 3,3 );
      assertEquals( 0,clics );
      toucher( 100,50 );
      assertEquals( 1,clics );
   }

   @Test
   public void bandeMontreLEmplacementDeLEtat() {
      Bitmap l_bande = BitmapFactory.decodeResource( fenetre.getResources(),R.drawable.bouton_etats );
      bouton.setImage( l_bande,(4L << 32) | (3L << 16) );
      View l_vue = bouton.getView();
      // Image à gauche : 24 px de large, centrée verticalement
      int l_x = l_vue.getPaddingLeft() + 12;
      assertEquals( l_bande.getPixel( 12,12 ),pixel( l_x,50 ) );
      l_vue.setPressed( true );
      assertEquals( l_bande.getPixel( 36,12 ),pixel( l_x,50 ) );
      l_vue.setPressed( false );
      l_vue.requestFocusFromTouch();
      assertEquals( l_bande.getPixel( 84,12 ),pixel( l_x,50 ) );
      l_vue.setEnabled( false );
      assertEquals( l_bande.getPixel( 60,12 ),pixel( l_x,50 ) );
   }

   @Test
   public void cadresNormalEnfonceEtArrondi() {
      bouton.setValeur( "" );
      bouton.setCadres( new BorderFrame( Color.RED,Color.BLACK,2,0 ),null,new BorderFrame( Color.BLUE,Color.BLACK,2,30 ) );
      assertEquals( Color.RED,pixel( 100,50 ) );
      assertEquals( Color.BLACK,pixel( 0,50 ) );
      bouton.getView().setPressed( true );
      assertEquals( Color.BLUE,pixel( 100,50 ) );
      assertEquals( 0,Color.alpha( pixel( 1,1 ) ) ); // coin découpé
   }

   @Test
   public void animationUniqueChangeApresSaFin() {
      WDAnimationDrawable l_anim = new WDAnimationDrawable();
      l_anim.addFrame( new ColorDrawable( Color.RED ),100 );
      l_anim.addFrame( new ColorDrawable( Color.GREEN ),100 );
      l_anim.setOneShot( true );
      bouton.setImage( l_anim,0 );
      shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 250 ) ); // 1er cycle fini, relancée
      bouton.getView().setPressed( true ); // one-shot en cours : changement à sa fin
      assertTrue( l_anim.getAnimationListener() instanceof AnimationEndListener );
      shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 200 ) );
      assertTrue( l_anim.getAnimationListener() instanceof AnimationRestartListener );
      bouton.getView().setPressed( false ); // relance auto : changement immédiat
      assertNull( l_anim.getAnimationListener() );
      bouton.getView().requestFocusFromTouch(); // état 3 : changement immédiat
      assertNull( l_anim.getAnimationListener() );
      assertEquals( 3,bouton.lastEtatInterne );
      assertTrue( l_anim.isRunning() );
   }

   @Test
   public void etatBooleenGardeEnMemoire() {
      BooleanStateChamp l_etat = new BooleanStateChamp();
      assertFalse( l_etat.isOn() );
      l_etat.setOn( true );
      assertTrue( l_etat.isOn() );
   }

   private static boolean contient( int[] p_etats , int p_etat ) {
      for( int l_e : p_etats ) {
         if( l_e == p_etat ) {
            return true;
         }
      }
      return false;
   }
}
