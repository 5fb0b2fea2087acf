/*
 * Base for a collection of global procedures. Each init method pushes a name on WDProjet's shared
 * context stack and the matching static fin method pops it, so calls must come in pairs and nest.
 */
package fr.pcsoft.wdjava.core.application;

/**
 * Collection de procédures globales.
 */
public abstract class WDCollProcAndroid {

   public abstract WDProjet getProjet();

   public abstract IWDEnsembleElement getEnsemble();

   protected abstract String getNomCollection();

   public void initDeclarationCollection() {
      WDProjet.empilerContexte( getNomCollection() );
   }

   public static void finDeclarationCollection() {
      // A fin without a prior init pops an empty stack, and ArrayDeque throws
      // NoSuchElementException.
      WDProjet.depilerContexte();
   }

   public void initTerminaisonCollection() {
      WDProjet.empilerContexte( getNomCollection() );
   }

   public static void finTerminaisonCollection() {
      WDProjet.depilerContexte();
   }

   public void initExecProcGlobale( String p_nom ) {
      WDProjet.empilerContexte( p_nom );
   }

   public static void finExecProcGlobale() {
      WDProjet.depilerContexte();
   }
}
