/*
 * Ties a SQLite table to an in-memory buffer for one record. The constructor reads the table's
 * columns once, builds one typed value per column and finds the automatic key. ajoute and modifie
 * then write the buffer to the table, and litApres loads a row into it. The position is the SQLite
 * rowid of the current row, so walking the table follows insertion order, not key order; -1 means
 * there is no current row. To walk the table, pass getPosition back to litApres, starting from any
 * value below the first rowid, such as -1. modifie needs a current row, set by a prior ajoute or
 * litApres.
 */
package fr.pcsoft.wdjava.database.hf;

import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Fichier de données : une table SQLite, le buffer de son enregistrement courant et sa position.
 * Le parcours suit le rowid (ordre de création), indépendant de la clé.
 */
public class WDFichierHF
      extends WDObjet {

   private final SQLiteDatabase m_base;
   private final String m_nom;
   // Rubriques dans l'ordre du schéma : WDEntier8 si numérique, WDChaineU sinon.
   private final Map<String,WDObjet> m_rubriques = new LinkedHashMap<>();
   // Clé automatique : la rubrique "ID" + nom du fichier.
   private String m_cle;
   // rowid de l'enregistrement courant, -1 en dehors.
   private long m_rowid = -1;

   public WDFichierHF( SQLiteDatabase p_base , String p_nom ) {
      m_base = p_base;
      m_nom = p_nom;
      try( Cursor l_curseur = p_base.rawQuery( "PRAGMA table_info(\"" + p_nom + "\")",null ) ) { //$NON-NLS-1$ //$NON-NLS-2$
         while( l_curseur.moveToNext() ) {
            String l_rubrique = l_curseur.getString( 1 );
            // Only a declared type of exactly INTEGER, in any case, becomes a numeric value;
            // BIGINT or INT becomes text.
            m_rubriques.put( l_rubrique,"INTEGER".equalsIgnoreCase( l_curseur.getString( 2 ) ) ? new WDEntier8() : new WDChaineU() ); //$NON-NLS-1$
            // The key is matched ignoring case and accents: for a table "Client", a column named
            // "IDclient" or "IdClient" qualifies.
            if( sansCasseNiAccent( l_rubrique ).equals( sansCasseNiAccent( "ID" + p_nom ) ) ) { //$NON-NLS-1$
               m_cle = l_rubrique;
            }
         }
      }
   }

   /**
    * NFD splits an accented letter into its base letter plus combining marks, and \p{M} removes
    * the marks: "Élève" becomes "eleve".
    */
   public static String sansCasseNiAccent( String p_nom ) {
      return Normalizer.normalize( p_nom,Normalizer.Form.NFD ).replaceAll( "\\p{M}","" ).toLowerCase( Locale.ROOT ); //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * Scans the columns in order; an unknown name throws IllegalArgumentException with "table.name"
    * as its message.
    */
   public WDObjet getRubriqueSansCasseNiAccent( String p_nom ) {
      for( Map.Entry<String,WDObjet> l_rubrique : m_rubriques.entrySet() ) {
         if( sansCasseNiAccent( l_rubrique.getKey() ).equals( sansCasseNiAccent( p_nom ) ) ) {
            return l_rubrique.getValue();
         }
      }
      throw new IllegalArgumentException( m_nom + "." + p_nom ); //$NON-NLS-1$
   }

   /**
    * Clears every value in the buffer; the table and the position are left as they are.
    */
   public void raz() {
      for( WDObjet l_valeur : m_rubriques.values() ) {
         l_valeur.setValeur( "" ); //$NON-NLS-1$
      }
   }

   public void ajoute() {
      // A key still at 0 gets the next number, MAX+1, or 1 on an empty table; a key already set is
      // inserted as it is. With keys 1, 2 and 7 present, the new key is 8, and it is written into
      // the buffer before the insert.
      if( m_cle != null && m_rubriques.get( m_cle ).getLong() == 0 ) {
         m_rubriques.get( m_cle ).setValeur( new WDEntier8( DatabaseUtils.longForQuery( m_base,"SELECT IFNULL(MAX(\"" + m_cle + "\"),0)+1 FROM \"" + m_nom + "\"",null ) ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }
      // insertOrThrow throws SQLException on failure, and then the position does not change. On
      // success the new row becomes the current one.
      m_rowid = m_base.insertOrThrow( m_nom,null,getValeurs() );
   }

   public void modifie() {
      // Rewrites the row at the current rowid with every value in the buffer.
      m_base.update( m_nom,getValeurs(),"rowid=?",new String[] { String.valueOf( m_rowid ) } ); //$NON-NLS-1$
   }

   public void supprimeTout() {
      // A null where clause deletes every row; afterwards there is no current row.
      m_base.delete( m_nom,null,null );
      m_rowid = -1;
   }

   /**
    * Lit dans le buffer l'enregistrement qui suit le rowid p_apres ; en dehors s'il n'y en a pas.
    */
   public void litApres( long p_apres ) {
      // rowid>? with ORDER BY rowid LIMIT 1 gives the next row in insertion order. The rowid comes
      // first, so the table's own columns start at cursor index 1.
      try( Cursor l_curseur = m_base.rawQuery( "SELECT rowid,* FROM \"" + m_nom + "\" WHERE rowid>? ORDER BY rowid LIMIT 1",new String[] { String.valueOf( p_apres ) } ) ) { //$NON-NLS-1$ //$NON-NLS-2$
         // Reset before reading, so at the end of the table the position is -1 and the buffer
         // keeps its old values.
         m_rowid = -1;
         if( l_curseur.moveToFirst() ) {
            m_rowid = l_curseur.getLong( 0 );
            int l_colonne = 1;
            for( WDObjet l_valeur : m_rubriques.values() ) {
               // Values are copied in schema order, which matches the insertion order of
               // m_rubriques; SQL NULL becomes an empty string.
               l_valeur.setValeur( l_curseur.isNull( l_colonne ) ? "" : l_curseur.getString( l_colonne ) ); //$NON-NLS-1$
               l_colonne++;
            }
         }
      }
   }

   public long getPosition() {
      return m_rowid;
   }

   /**
    * @return les noms des rubriques, une par ligne ; avec p_types, suivis d'une tabulation et du type (N ou A).
    */
   public String listeRubriques( boolean p_types ) {
      StringBuilder l_liste = new StringBuilder();
      for( Map.Entry<String,WDObjet> l_rubrique : m_rubriques.entrySet() ) {
         // Lines are separated by CRLF, with nothing after the last one: columns ID and Nom, with
         // types, give "ID\tN\r\nNom\tA".
         l_liste.append( l_liste.length() > 0 ? "\r\n" : "" ).append( l_rubrique.getKey() ); //$NON-NLS-1$ //$NON-NLS-2$
         if( p_types ) {
            l_liste.append( l_rubrique.getValue().isNumerique() ? "\tN" : "\tA" ); //$NON-NLS-1$ //$NON-NLS-2$
         }
      }
      return l_liste.toString();
   }

   /**
    * Numeric columns are written as long, all others as text.
    */
   private ContentValues getValeurs() {
      ContentValues l_valeurs = new ContentValues();
      for( Map.Entry<String,WDObjet> l_rubrique : m_rubriques.entrySet() ) {
         if( l_rubrique.getValue().isNumerique() ) {
            l_valeurs.put( l_rubrique.getKey(),l_rubrique.getValue().getLong() );
         } else {
            l_valeurs.put( l_rubrique.getKey(),l_rubrique.getValue().getString() );
         }
      }
      return l_valeurs;
   }

   @Override
   public String getString() {
      return m_nom;
   }
}
