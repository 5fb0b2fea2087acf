/*
 * Wraps one static SQLite base opened by ouvrirBase and a cache of WDFichierHF objects, one per
 * table, keyed by the name passed through WDFichierHF.sansCasseNiAccent. The h functions accept
 * either a WDFichierHF or a name, resolve it through getFichier, and delegate reading, writing and
 * field listing to that object. hLitPremier, hLitSuivant and hEnDehors share the file's position.
 * ouvrirBase must run before any other call, since every lookup queries ms_base.
 */
package fr.pcsoft.wdjava.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ci.lenovateur.chapcash.R;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.database.hf.WDFichierHF;

/**
 * Fonctions HF sur la base SQLite de l'application. Un fichier se désigne par son objet ou par son nom.
 */
public final class WDAPIHF {

   private static SQLiteDatabase ms_base;
   private static final Map<String,WDFichierHF> ms_fichiers = new HashMap<>();

   private WDAPIHF() {
   }

   /**
    * Ouvre la base de l'application ; à sa création, exécute le schéma res/raw/analyse.sql.
    */
   public static void ouvrirBase( Context p_contexte ) {
      // A second call closes the previous base; the cache is cleared because its WDFichierHF
      // objects were built on that base.
      if( ms_base != null && ms_base.isOpen() ) {
         ms_base.close();
      }
      ms_fichiers.clear();
      ms_base = p_contexte.openOrCreateDatabase( "chapcash.db",Context.MODE_PRIVATE,null ); //$NON-NLS-1$
      // Version 0 marks a base just created: the schema runs once, and setVersion(1) keeps it from
      // running on later opens.
      if( ms_base.getVersion() == 0 ) {
         ms_base.beginTransaction();
         try( Scanner l_script = new Scanner( p_contexte.getResources().openRawResource( R.raw.analyse ),"UTF-8" ) ) { //$NON-NLS-1$
            // Statements are cut at every semicolon, so the schema script cannot hold one inside a
            // statement, for example in a string literal. Blank pieces, such as the one after the
            // last semicolon, are skipped.
            l_script.useDelimiter( ";" ); //$NON-NLS-1$
            while( l_script.hasNext() ) {
               String l_requete = l_script.next().trim();
               if( !l_requete.isEmpty() ) {
                  ms_base.execSQL( l_requete );
               }
            }
            ms_base.setVersion( 1 );
            // The transaction is marked successful only after every statement ran; an exception
            // skips this line and endTransaction rolls the script back.
            ms_base.setTransactionSuccessful();
         } finally {
            ms_base.endTransaction();
         }
      }
   }

   public static WDFichierHF getFichierSansCasseNiAccent( String p_nom ) {
      String l_cle = WDFichierHF.sansCasseNiAccent( p_nom );
      WDFichierHF l_fichier = ms_fichiers.get( l_cle );
      // On a miss the tables are scanned in sqlite_master order, and the first whose normalized
      // name equals the key is cached. If none does, IllegalArgumentException carries the
      // requested name.
      if( l_fichier == null ) {
         for( String l_nom : getNomsFichiers() ) {
            if( WDFichierHF.sansCasseNiAccent( l_nom ).equals( l_cle ) ) {
               l_fichier = new WDFichierHF( ms_base,l_nom );
               ms_fichiers.put( l_cle,l_fichier );
               return l_fichier;
            }
         }
         throw new IllegalArgumentException( p_nom );
      }
      return l_fichier;
   }

   public static void hRaz( WDObjet p_fichier ) {
      getFichier( p_fichier ).raz();
   }

   public static void hAjoute( WDObjet p_fichier ) {
      getFichier( p_fichier ).ajoute();
   }

   public static void hModifie( WDObjet p_fichier ) {
      getFichier( p_fichier ).modifie();
   }

   public static void hSupprimeTout( WDObjet p_fichier ) {
      getFichier( p_fichier ).supprimeTout();
   }

   public static void hLitPremier( WDObjet p_fichier ) {
      // Starts from Long.MIN_VALUE rather than the stored position, so it does not depend on an
      // earlier read.
      getFichier( p_fichier ).litApres( Long.MIN_VALUE );
   }

   public static void hLitSuivant( WDObjet p_fichier ) {
      WDFichierHF l_fichier = getFichier( p_fichier );
      // Continues after the position the last read left on the file.
      l_fichier.litApres( l_fichier.getPosition() );
   }

   public static WDObjet hEnDehors( WDObjet p_fichier ) {
      // A position of -1 is what counts as outside the file.
      return new WDBooleen( getFichier( p_fichier ).getPosition() == -1 );
   }

   public static WDObjet hListeFichier() {
      return new WDChaineU( String.join( "\r\n",getNomsFichiers() ) ); //$NON-NLS-1$
   }

   public static WDObjet hListeRubrique( WDObjet p_fichier ) {
      return new WDChaineU( getFichier( p_fichier ).listeRubriques( false ) );
   }

   /**
    * Avec l'option 128, chaque ligne donne aussi le type de la rubrique : N (numérique) ou A (texte).
    */
   public static WDObjet hListeRubrique( WDObjet p_fichier , WDObjet p_options ) {
      // Only bit 128 is tested: options 129 still adds the types, options 1 does not.
      return new WDChaineU( getFichier( p_fichier ).listeRubriques( (p_options.getInt() & 128) != 0 ) );
   }

   private static WDFichierHF getFichier( WDObjet p_fichier ) {
      return p_fichier instanceof WDFichierHF ? (WDFichierHF)p_fichier : getFichierSansCasseNiAccent( p_fichier.getString() );
   }

   private static List<String> getNomsFichiers() {
      List<String> l_noms = new ArrayList<>();
      // SQLite's internal tables and the android_metadata table Android adds are left out, so only
      // the application's tables are listed; hListeFichier joins these names with CR LF.
      try( Cursor l_curseur = ms_base.rawQuery( "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite%' AND name<>'android_metadata' ORDER BY rowid",null ) ) { //$NON-NLS-1$
         while( l_curseur.moveToNext() ) {
            l_noms.add( l_curseur.getString( 0 ) );
         }
      }
      return l_noms;
   }
}
