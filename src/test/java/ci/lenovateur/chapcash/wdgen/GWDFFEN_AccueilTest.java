package ci.lenovateur.chapcash.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import stubs.GatewayStub;

@RunWith(RobolectricTestRunner.class)
public class GWDFFEN_AccueilTest
{
	private GWDFFEN_Accueil fenetre;
	private HttpServer passerelle;

	@Before
	public void demarre() throws Exception
	{
		fenetre = Robolectric.buildActivity(GWDFFEN_Accueil.class).setup().get();
		passerelle = GatewayStub.start(0);
		GWDPChapCash.vWD_gateway.setValeur("http://localhost:" + passerelle.getAddress().getPort() + "/");
	}

	@After
	public void arrete()
	{
		passerelle.stop(0);
	}

	private String envoie(String corps) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL(GWDPChapCash.vWD_gateway.getString()).openConnection();
		c.setDoOutput(true);
		try (OutputStream o = c.getOutputStream())
		{
			o.write(corps.getBytes(StandardCharsets.UTF_8));
		}
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	private static View trouve(View v, String texte)
	{
		if (v instanceof EditText && texte == null || v instanceof Button && ((Button) v).getText().toString().equals(texte)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			View f = trouve(((ViewGroup) v).getChildAt(i), texte);
			if (f != null) return f;
		}
		return null;
	}

	private void clic(String libelle)
	{
		trouve(fenetre.getWindow().getDecorView(), libelle).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void ajouteMembre(String pseudo, String contact, int solde)
	{
		WDAPIHF.hRaz(new WDChaineU("membre"));
		WDIndirection.get("membre.pseudo").setValeur(pseudo);
		WDIndirection.get("membre.contact").setValeur(contact);
		WDIndirection.get("membre.solde").setValeur(solde);
		WDAPIHF.hAjoute(new WDChaineU("membre"));
	}

	// Les lignes de membre : "IDmembre pseudo solde sync detailsync;" dans l'ordre de création
	private static String membres()
	{
		StringBuilder s = new StringBuilder();
		for (WDAPIHF.hLitPremier(new WDChaineU("membre")); !WDAPIHF.hEnDehors(new WDChaineU("membre")).getBoolean(); WDAPIHF.hLitSuivant(new WDChaineU("membre")))
		{
			for (String r : new String[] {"IDmembre", "pseudo", "solde", "sync", "detailsync"})
				s.append(WDIndirection.get("membre." + r).getString()).append(r.equals("detailsync") ? ";" : " ");
		}
		return s.toString();
	}

	@Test
	public void leDemarrageInitialiseLeProjetEtMontreLesBoutons()
	{
		assertTrue(GWDPChapCash.vWD_clMywsx.checkType(GWDCwsx.class) instanceof GWDCwsx);
		assertEquals("membre", WDAPIHF.hListeFichier().getString());
		assertTrue(trouve(fenetre.getWindow().getDecorView(), null) != null);
		for (String b : new String[] {"Mon compte", "Envoyer membres", "Tout recevoir", "Tout envoyer"})
			assertTrue(b, trouve(fenetre.getWindow().getDecorView(), b) != null);
	}

	@Test
	public void monCompteRemplaceLesMembresParCeuxDuPseudo() throws Exception
	{
		envoie("wsxinvmembre=1&verif_pseudo=ali&nom=Ali&date=2024-01-15&solde---=150");
		envoie("wsxinvmembre=1&verif_pseudo=bob&nom=Bob&date=2024-02-01&solde---=20");
		ajouteMembre("ancien", "01", 5);
		((EditText) trouve(fenetre.getWindow().getDecorView(), null)).setText("bob");
		clic("Mon compte");
		assertEquals("2 bob 20 0 ;", membres());
		assertEquals("20240201", WDIndirection.get("membre.date").getString());
		assertEquals("bob", GWDPChapCash.vWD_gsLogincnx.getString());

		((EditText) trouve(fenetre.getWindow().getDecorView(), null)).setText("inconnu");
		clic("Mon compte");
		assertEquals("Erreur de validation, veuillez réessayer s'il vous plait...", ShadowToast.getTextOfLatestToast());
		assertEquals("2 bob 20 0 ;", membres());
	}

	@Test
	public void sansPasserelleUnDialogueDemandeUneBonneConnexion()
	{
		passerelle.stop(0);
		clic("Mon compte");
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("bonne connexion"));
	}

	@Test
	public void envoyerMembresPosteChaqueMembreEtMarqueLaSynchro() throws Exception
	{
		envoie("wsxinvmembre=1&verif_pseudo=bob&verif_contact=02&solde---=1");
		envoie("wsxinvmembre=1&verif_pseudo=eve&verif_contact=03&solde---=1");
		ajouteMembre("ali", "01 & 02", 10);
		ajouteMembre("bob", "02", 20);
		clic("Envoyer membres");
		assertEquals("3 ali 10 1 reussite;2 bob 20 1 reussite;", membres());
		assertTrue(envoie("wsxlslmembre=1&verif_pseudo=ali").contains("\"contact\":\"01 & 02\""));
		String passe = envoie("wsxlslmembre=1&verif_pseudo=bob");
		assertTrue(passe, passe.contains("\"solde\":20"));
	}

	@Test
	public void toutRecevoirRemplaceChaqueTable() throws Exception
	{
		envoie("wsxinvmembre=1&verif_pseudo=ali&solde---=7");
		ajouteMembre("local", "09", 1);
		clic("Tout recevoir");
		assertEquals("1 ali 7 0 ;", membres());
		// Une réponse vide, qui n'est pas une liste d'enregistrements, laisse la table locale
		passerelle.createContext("/vide", e -> { e.sendResponseHeaders(200, -1); e.close(); });
		GWDPChapCash.vWD_gateway.setValeur(GWDPChapCash.vWD_gateway.getString() + "vide");
		clic("Tout recevoir");
		assertEquals("1 ali 7 0 ;", membres());
	}

	@Test
	public void toutEnvoyerAuClavierEstPostePuisRendLeFocusEtNEcritRien() throws Exception
	{
		envoie("wsxinvmembre=1&verif_pseudo=eve&solde---=1");
		ajouteMembre("ali", "01", 10);
		View pseudo = trouve(fenetre.getWindow().getDecorView(), null), bouton = trouve(fenetre.getWindow().getDecorView(), "Tout envoyer");
		pseudo.requestFocusFromTouch();
		bouton.requestFocusFromTouch();
		bouton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		bouton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertTrue(pseudo.isFocused());
		assertFalse(envoie("wsxlslmembre=1").contains("ali"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1 ali 10 0 ;", membres());
		assertTrue(envoie("wsxlslmembre=1&verif_pseudo=ali").contains("\"solde\":10"));
	}

	@Test
	public void lesListesDeRubriquesDuMembreCourant()
	{
		ajouteMembre("n'da", "01", 10);
		WDAPIHF.hLitPremier(new WDChaineU("membre"));
		GWDCwsx wsx = GWDPChapCash.vWD_clMywsx.checkType(GWDCwsx.class);
		// "solde" est dans "soldecontribution" : la rubrique est exclue elle aussi
		WDChaineU exclus = new WDChaineU("date etat mail parrain password pf soldecontribution soldedon vip sync detailsync");
		wsx.fWD_init(new WDChaineU("membre"), exclus, new WDEntier4(1), new WDChaineU("nom"), new WDEntier4(0), new WDEntier4(0));
		assertEquals("IDmembre,contact,verif_nom,pseudo", wsx.fWD_rubriqueFichier().getString());
		wsx.fWD_init(new WDChaineU("membre"), exclus, new WDEntier4(2), new WDChaineU("pseudo"), new WDEntier4(0), new WDEntier4(0));
		assertEquals("IDmembre---=1&contact=01&nom=&verif_pseudo=n''da", wsx.fWD_rubriqueFichier().getString());
		wsx.fWD_init(new WDChaineU("membre"), exclus, new WDEntier4(3), new WDChaineU(""), new WDEntier4(0), new WDEntier4(0));
		assertEquals("IDmembre---=1&verif_contact=01&nom=&verif_pseudo=n''da", wsx.fWD_rubriqueFichier().getString());
		wsx.fWD_init(new WDChaineU("membre"), new WDChaineU(""), new WDEntier4(1), new WDChaineU(""), new WDEntier4(0), new WDEntier4(0));
		assertTrue(wsx.fWD_rubriqueFichierVerif().getString().startsWith(" verif_IDmembre, verif_contact, verif_date,"));
	}
}
