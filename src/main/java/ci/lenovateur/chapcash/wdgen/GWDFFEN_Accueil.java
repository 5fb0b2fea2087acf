/*
 * Builds the launch screen in code. It is a vertical layout holding the pseudo input and four
 * buttons. The buttons share one state image, and each runs a global procedure or a method of the
 * project's vWD_clMywsx instance when clicked. onCreate makes this activity the current window and
 * starts the project before any field exists. Every field is registered by name so getFils can
 * return it, and a focus listener keeps the name of the last field that lost focus for
 * getChampPrecedent. onDestroy ends the project only when the activity is really finishing.
 */
package ci.lenovateur.chapcash.wdgen;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import ci.lenovateur.chapcash.R;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.ui.champs.bouton.WDBouton;
import fr.pcsoft.wdjava.ui.champs.fenetre.IWDFenetre;
import fr.pcsoft.wdjava.ui.champs.saisie.WDChampSaisie;

// Fenêtre FEN_Accueil, la fenêtre de lancement du projet
public class GWDFFEN_Accueil extends Activity implements IWDFenetre
{
	// Bande de 4 images (normal, enfoncé, grisé, focus) alignée à gauche du libellé
	private static final long IMAGE_OPTIONS = (4L << 32) | (3L << 16);

	private final Map<String, WDObjet> mWD_champs = new HashMap<>();
	private String mWD_champPrecedent = "";
	private LinearLayout mWD_vue;
	WDChampSaisie mWD_SAI_Pseudo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The current window is set before demarrer so that anything run there which asks WDProjet
		// for the current window already finds this activity.
		WDProjet.setFenetreCourante(this);
		GWDPChapCash.getInstance().demarrer(this);

		mWD_vue = new LinearLayout(this);
		mWD_vue.setOrientation(LinearLayout.VERTICAL);
		mWD_SAI_Pseudo = new WDChampSaisie(this, "SAI_Pseudo");
		mWD_SAI_Pseudo.getView().setHint("Pseudo");
		ajouteChamp("SAI_Pseudo", mWD_SAI_Pseudo, mWD_SAI_Pseudo.getView());
		Bitmap etats = BitmapFactory.decodeResource(getResources(), R.drawable.bouton_etats);
		ajouteBouton(etats, "BTN_MonCompte", "Mon compte", () -> GWDCPCOL_ProceduresGlobales.fWD_jsyncCompte(mWD_SAI_Pseudo));
		ajouteBouton(etats, "BTN_EnvoyerMembres", "Envoyer membres", GWDCPCOL_ProceduresGlobales::fWD_test);
		// These lambdas read vWD_clMywsx only at click time; it is null until demarrer, called
		// above, has created it.
		ajouteBouton(etats, "BTN_ToutRecevoir", "Tout recevoir", () -> GWDPChapCash.vWD_clMywsx.checkType(GWDCwsx.class).fWD_synchroALLget());
		ajouteBouton(etats, "BTN_ToutEnvoyer", "Tout envoyer", () -> GWDPChapCash.vWD_clMywsx.checkType(GWDCwsx.class).fWD_synchroALLsendBlind());
		setContentView(mWD_vue);
		// Le champ qui perd le focus devient le champ précédent
		mWD_vue.getViewTreeObserver().addOnGlobalFocusChangeListener((ancien, nouveau) ->
		{
			// Only views tagged by ajouteChamp carry a name. Untagged views and a null old view
			// (the first focus) leave the previous name unchanged, and it stays "" until a tagged
			// field loses focus.
			if (ancien != null && ancien.getTag() != null) mWD_champPrecedent = (String) ancien.getTag();
		});
	}

	private void ajouteBouton(Bitmap etats, String nom, String libelle, Runnable codeClic)
	{
		WDBouton bouton = new WDBouton(this, nom, libelle, codeClic);
		bouton.setImage(etats, IMAGE_OPTIONS);
		ajouteChamp(nom, bouton, bouton.getView());
	}

	private void ajouteChamp(String nom, WDObjet champ, View vue)
	{
		// The tag is the name the focus listener reads back. A duplicate name replaces the map
		// entry but both views are still added, stacked top to bottom in call order.
		vue.setTag(nom);
		mWD_champs.put(nom, champ);
		mWD_vue.addView(vue);
	}

	@Override
	public String getChampPrecedent()
	{
		return mWD_champPrecedent;
	}

	@Override
	public WDObjet getFils(String nom)
	{
		return mWD_champs.get(nom);
	}

	@Override
	protected void onDestroy()
	{
		// isFinishing is false when the activity is destroyed only to be recreated, such as on a
		// configuration change, so terminer runs only when the launch window is really closing.
		if (isFinishing()) GWDPChapCash.getInstance().terminer();
		// Cleared only if still this activity, so a window that has meanwhile made itself current
		// keeps its place.
		if (WDProjet.getFenetreCourante() == this) WDProjet.setFenetreCourante(null);
		super.onDestroy();
	}
}
