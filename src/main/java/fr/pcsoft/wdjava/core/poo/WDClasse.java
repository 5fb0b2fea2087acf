/*
 * Base of the project's classes: a subclass supplies its project and ensemble, and may override
 * the member and property lookups, which find nothing here (null, or false for indexes). Running a
 * declaration, a constructor or a method is framed by pushing a name onto the WDProjet context
 * stack and popping it afterwards. Each init call must therefore be paired with its fin call in
 * nested order, or the stack is left unbalanced. The constructor context and getString both use
 * the simple name of the concrete subclass.
 */
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Classe de base des classes du projet.
 */
public abstract class WDClasse
      extends WDObjet {

   /**
    * Description d'un membre, remplie par getMembreByIndex.
    */
   public static class Membre {
      public WDObjet m_refMembre;
      public String m_strNomMembre;
      public boolean m_bStatique;
      public String m_strNomMembreWL;
      public boolean m_bSerialisable;
      public String m_strNomSerialisation;
      public String m_strMapping;
      public int m_nOptCopie;
      public int m_nOptCopieEltTableau;
   }

   public abstract WDProjet getProjet();

   public abstract IWDEnsembleElement getEnsemble();

   protected WDObjet getMembreByName( String p_nom ) {
      return null;
   }

   /**
    * Fills p_membre for member number p_indice and returns true when it exists. The base class has
    * no members, so it returns false at once and leaves p_membre untouched.
    */
   protected boolean getMembreByIndex( int p_indice , Membre p_membre ) {
      return false;
   }

   protected WDPropriete getProprieteByName( String p_nom ) {
      return null;
   }

   protected WDPropriete getProprieteByIndex( int p_indice ) {
      return null;
   }

   /**
    * 0 unless a subclass overrides it.
    */
   public int getModeContexteHF() {
      return 0;
   }

   protected void destructeur() {
   }

   /**
    * Pushes the class name for the length of its declaration; finDeclarationClasse must pop it.
    */
   public static void initDeclarationClasse( String p_nom ) {
      WDProjet.empilerContexte( p_nom );
   }

   public static void finDeclarationClasse() {
      WDProjet.depilerContexte();
   }

   protected void initExecConstructeurClasse() {
      // getClass() is the concrete subclass, so a subclass named Client pushes "Client", not
      // "WDClasse".
      WDProjet.empilerContexte( getClass().getSimpleName() );
   }

   protected void finExecConstructeurClasse() {
      WDProjet.depilerContexte();
   }

   protected void initExecMethodeClasse( String p_nom ) {
      WDProjet.empilerContexte( p_nom );
   }

   protected void finExecMethodeClasse() {
      WDProjet.depilerContexte();
   }

   @Override
   public String getString() {
      return getClass().getSimpleName();
   }
}
