package fr.pcsoft.wdjava.ui.champs.fenetre;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * Fenêtre contenant des champs.
 */
public interface IWDFenetre {

   /**
    * @return le nom du champ qui avait le focus avant le champ courant.
    */
   String getChampPrecedent();

   /**
    * @return le champ fils de ce nom, null s'il n'existe pas.
    */
   WDObjet getFils( String p_nom );
}
