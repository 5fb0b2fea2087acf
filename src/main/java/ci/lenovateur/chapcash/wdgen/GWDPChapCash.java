/*
 * Holds the project's global variables as static fields shared by every window, and the single
 * project instance that starts and ends the project. demarrer initializes the global procedure
 * collection and the GWDCwsx class, opens the SQLite base, reads the gateway from the string
 * resources and creates the vWD_clMywsx instance. terminer only ends the procedure collection.
 */
package ci.lenovateur.chapcash.wdgen;

import android.app.Activity;
import android.os.StrictMode;

import ci.lenovateur.chapcash.R;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDChaineU;

public class GWDPChapCash extends WDProjet
{
	// VARIABLES GLOBALES DU PROJET
	public static WDObjet vWD_gateway = new WDChaineU();
	public static WDObjet vWD_gsLogincnx = new WDChaineU();
	/**
	 * Null until demarrer runs, so calls made on it before then fail.
	 */
	public static WDObjet vWD_clMywsx = null;
	public static WDObjet vWD_table = new WDChaineU();
	public static WDObjet vWD_sSSChh = new WDChaineU();
	public static WDObjet vWD_sVallu = new WDChaineU();

	private static final GWDPChapCash ms_instance = new GWDPChapCash();

	public static GWDPChapCash getInstance()
	{
		return ms_instance;
	}

	// Initialisation du projet, appelée par la première fenêtre
	public void demarrer(Activity activite)
	{
		// Les traitements s'exécutent sur le fil principal, requêtes HTTP comprises
		StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
		GWDCPCOL_ProceduresGlobales.init();
		GWDCwsx.init();
		WDAPIHF.ouvrirBase(activite);
		vWD_gateway.setValeur(activite.getString(R.string.gateway));
		// demarrer runs on each onCreate of the launch window, and each run reopens the base and
		// replaces this instance with a new one.
		vWD_clMywsx = new WDInstance(new GWDCwsx());
	}

	// Fin du projet, appelée quand l'application se termine
	public void terminer()
	{
		GWDCPCOL_ProceduresGlobales.term();
	}
}
