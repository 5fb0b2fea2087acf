/*
 * Base of every value type. The defaults here treat a value as text and derive numbers and
 * booleans from getString. They throw UnsupportedOperationException for assignment, members and
 * properties, which subclasses override where they apply. Operators build new values rather than
 * changing this one, except opInc, which goes through setValeur.
 */
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier8;

/**
 * Valeur de base du code généré : conversions, opérateurs et propriétés.
 */
public abstract class WDObjet {

   /**
    * Vrai après un envoi HTTP en échec, faux après un envoi réussi.
    */
   public static final WDBooleen ErreurDetectee = new WDBooleen( false );

   /**
    * Affecte la valeur ; un objet qui n'est pas une valeur (requête, fichier, tableau) la refuse.
    */
   public void setValeur( WDObjet p_valeur ) {
      throw new UnsupportedOperationException( getClass().getSimpleName() );
   }

   /**
    * The String, int and boolean forms wrap the value and funnel into setValeur(WDObjet), so a
    * subclass only has to override that one.
    */
   public void setValeur( String p_valeur ) {
      setValeur( new WDChaineU( p_valeur ) );
   }

   public void setValeur( int p_valeur ) {
      setValeur( new WDEntier8( p_valeur ) );
   }

   public void setValeur( boolean p_valeur ) {
      setValeur( new WDBooleen( p_valeur ) );
   }

   public String getString() {
      return ""; //$NON-NLS-1$
   }

   /**
    * @return la valeur Java brute (String, Long, Boolean, objet ou tableau JSON).
    */
   public Object getValeur() {
      return getString();
   }

   public boolean isNumerique() {
      return false;
   }

   public double getDouble() {
      try {
         // Non-numeric text, including "", gives 0 rather than an error.
         return Double.parseDouble( getString().trim() );
      } catch( NumberFormatException l_ex ) {
         return 0;
      }
   }

   public long getLong() {
      // The cast truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
      return (long)getDouble();
   }

   public int getInt() {
      return (int)getLong();
   }

   public boolean getBoolean() {
      // Numeric values are true when non-zero; text is false only when empty or exactly "0".
      return isNumerique() ? getDouble() != 0 : !getString().isEmpty() && !getString().equals( "0" ); //$NON-NLS-1$
   }

   /**
    * @return le membre p_nom de l'enregistrement contenu dans la valeur.
    */
   public WDObjet get( String p_nom ) {
      throw new UnsupportedOperationException( p_nom );
   }

   public void setProp( EWDPropriete p_prop , WDObjet p_valeur ) {
      throw new UnsupportedOperationException( p_prop.name() );
   }

   public void setProp( EWDPropriete p_prop , int p_valeur ) {
      setProp( p_prop,new WDEntier8( p_valeur ) );
   }

   public WDObjet getProp( EWDPropriete p_prop ) {
      throw new UnsupportedOperationException( p_prop.name() );
   }

   /**
    * Somme si les deux valeurs sont numériques, concaténation sinon.
    */
   public WDObjet opPlus( WDObjet p_valeur ) {
      if( isNumerique() && p_valeur.isNumerique() ) {
         // When both are numeric, the result is the integer sum of the truncated values; otherwise
         // the two texts are joined, so "ab" and "cd" give "abcd".
         return new WDEntier8( getLong() + p_valeur.getLong() );
      }
      return new WDChaineU( getString() + p_valeur.getString() );
   }

   public WDObjet opPlus( String p_valeur ) {
      return new WDChaineU( getString() + p_valeur );
   }

   public WDObjet opMoins( int p_valeur ) {
      return new WDEntier8( getLong() - p_valeur );
   }

   public boolean opEgal( String p_valeur , int p_options ) {
      // Exact, case-sensitive comparison of the texts.
      return getString().equals( p_valeur );
   }

   public boolean opEgal( int p_valeur , int p_options ) {
      // Text values compare their trimmed text with the decimal form: " 5 " equals 5, "5.0" does
      // not.
      return isNumerique() ? getDouble() == p_valeur : getString().trim().equals( String.valueOf( p_valeur ) );
   }

   public boolean opEgal( boolean p_valeur , int p_options ) {
      return getBoolean() == p_valeur;
   }

   public boolean opDiff( String p_valeur ) {
      return !opEgal( p_valeur,0 );
   }

   public boolean opSup( int p_valeur ) {
      // Non-numeric text counts as 0 here.
      return getDouble() > p_valeur;
   }

   public void opInc() {
      // Reads then writes through setValeur, so it throws on a type that does not override
      // setValeur.
      setValeur( new WDEntier8( getLong() + 1 ) );
   }

   /**
    * @return l'objet que représente cette valeur, sous le type demandé.
    */
   public <T> T checkType( Class<T> p_classe ) {
      // A value of another type makes Class.cast throw ClassCastException.
      return p_classe.cast( this );
   }

   /**
    * @return vrai pour un champ de fenêtre.
    */
   public boolean isChamp() {
      return false;
   }

   @Override
   public String toString() {
      return getString();
   }
}
