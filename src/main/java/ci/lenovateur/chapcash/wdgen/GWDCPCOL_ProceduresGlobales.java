/*
 * Holds the app's global procedures in one singleton collection tied to the ChapCash project. init
 * and term open and close the collection's declaration and termination phases. Each procedure
 * wraps its body between initExecProcGlobale and finExecProcGlobale in a try/finally. JsyncCompte
 * first asks yalenet for connectivity, posts the given pseudo to the gateway, parses the JSON
 * reply and refills the local "membre" file from it, remembering a pseudo as the login. test sends
 * the file list "membre" to synchroALLsend on the shared wsx object.
 */
package ci.lenovateur.chapcash.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDate;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVariant;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDCollProcAndroid;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.net.http.WDHTTPReponse;
import fr.pcsoft.wdjava.net.http.WDHTTPRequete;

public class GWDCPCOL_ProceduresGlobales extends WDCollProcAndroid
{		
	@Override
	public WDProjet getProjet()
	{
		return GWDPChapCash.getInstance();
	}

	@Override
	public IWDEnsembleElement getEnsemble()
	{
		return GWDPChapCash.getInstance();
	}

	@Override
	protected String getNomCollection()
	{
		return "COL_ProcéduresGlobales";
	}

	public static final GWDCPCOL_ProceduresGlobales getInstance()
	{
		return ms_instance;
	}

	/**
	 * Created once when the class loads; getInstance and every static procedure below go through
	 * this same object.
	 */
	private static final GWDCPCOL_ProceduresGlobales ms_instance = new GWDCPCOL_ProceduresGlobales();

	public static void init()
	{
		// The declaration phase is opened on the instance and must be closed by
		// finDeclarationCollection right after; term follows the same pairing.
		ms_instance.initDeclarationCollection();
		
		finDeclarationCollection();
	}

	public static void term()
	{ 
		ms_instance.initTerminaisonCollection();
		
		finTerminaisonCollection();
	}

	// PROCEDURES GLOBALES
	
	// PROCEDURE GLOBALE  JsyncCompte
	public static void fWD_jsyncCompte(WDObjet pseudo)
	{
		// The procedure name is registered before the body runs, and the finally block closes it
		// even when the body throws.
		ms_instance.initExecProcGlobale("JsyncCompte");
		try
		{
			//requete au serveur pour avoir toutes les infos sur le membre dont le pseudo est donné
			if (fWD_yalenet().getBoolean())
			{
			
			//************************REQUETTE DE SYNCHRO/VERIF MEMBRE*************************
			WDObjet requete = new WDInstance(new WDHTTPRequete());
		
	
				requete.setProp(EWDPropriete.PROP_URL, GWDPChapCash.vWD_gateway);//paramètre qui détermine la destination de la requete
				requete.setProp(EWDPropriete.PROP_METHODE, 2);//Post=2
				WDObjet contenu = new WDChaineA();
				// The pseudo is URL-encoded so characters such as & or = in it cannot split or add
				// form fields in the POST body.
				contenu.setValeur(new WDChaineU("wsxlslmembre=1&verif_pseudo=").opPlus(WDAPINet.URLEncode(pseudo)));
				requete.setProp(EWDPropriete.PROP_CONTENU, contenu);//paramètre qi détermine le contenu de la requete


			WDObjet Reponse = new WDInstance(new WDHTTPReponse());//=response de 'HTTPenvoie'
	
				
				Reponse.setValeur(WDAPIHttp.HTTPEnvoie(requete));
	
				// The error flag is read right after HTTPEnvoie; on failure only a dialog is shown
				// and the local "membre" file is left untouched.
				if (WDObjet.ErreurDetectee.getBoolean())
				{
					WDAPIDialogue.info("Veuillez vous assurer que vous disposez d'une bonne connexion à internet, puis réessayez !");
				}
				else
				{//*********************SPLIT DE LA REPONSE*******************
					WDObjet texteReponse = new WDChaineA();
					texteReponse.setValeur(WDAPIChaine.ansiVersUnicode(Reponse.getProp(EWDPropriete.PROP_CONTENU)));
					// Only a reply without the "no record found" marker is treated as JSON; a
					// reply with the marker shows the validation toast instead.
					if ((WDAPIChaine.contient(texteReponse, new WDChaineU("AUCUN ENREGISTREMENT TROUVE"))).opEgal(false, 0))
					{
						WDObjet tabJson = new WDVariant();
						
						tabJson.setValeur(WDAPIVariant.jsonVersVariant(texteReponse));//converti un texte Json en Variable WinDev.
						// Existing rows are deleted only when the parsed array has at least one
						// element, so an empty array keeps the old rows and the loop then adds
						// nothing.
						if (WDAPITableau.tableauOccurrence(tabJson).opSup(0)) WDAPIHF.hSupprimeTout(WDAPIHF.getFichierSansCasseNiAccent("membre"));//supprimer tous les enregistrements d'abord, si la réponse est une liste d'enregistrements !
						WDAPIHF.hRaz(WDAPIHF.getFichierSansCasseNiAccent("membre"));// remet à zéro le buffer du fichier.
						 
						IWDParcours parc_1=null;
						try
						{
							// Walks each element of the parsed array; every element fills the
							// record buffer field by field and is then added as a new record.
							parc_1=WDParcoursFactory.pourTout(tabJson,WDParcoursFactory.creerVariableParcours(tabJson),null,null,null,0,2);
							while(parc_1.testParcours())
							{
							//mise à jour des données de la table "membre"		
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("contact").setValeur(parc_1.getVariableParcours().get("contact"));
							// The date arrives as a year-month-day string and is converted with
							// that exact format; another format would not match it.
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("date").setValeur((WDAPIDate.chaineVersDate((parc_1.getVariableParcours().get("date")).getString(), "AAAA-MM-JJ")));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("etat").setValeur(parc_1.getVariableParcours().get("etat"));
							// The JSON key is "IDmembre" while the field is idmembre, so this
							// key's case must match what the server sends.
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("idmembre").setValeur(parc_1.getVariableParcours().get("IDmembre"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("mail").setValeur(parc_1.getVariableParcours().get("mail"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("nom").setValeur(parc_1.getVariableParcours().get("nom"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("parrain").setValeur(parc_1.getVariableParcours().get("parrain"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("password").setValeur(parc_1.getVariableParcours().get("password"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("pf").setValeur(parc_1.getVariableParcours().get("pf"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("pseudo").setValeur(parc_1.getVariableParcours().get("pseudo"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("solde").setValeur(parc_1.getVariableParcours().get("solde"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("soldecontribution").setValeur(parc_1.getVariableParcours().get("soldecontribution"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("soldedon").setValeur(parc_1.getVariableParcours().get("soldedon"));
							WDAPIHF.getFichierSansCasseNiAccent("membre").getRubriqueSansCasseNiAccent("vip").setValeur(parc_1.getVariableParcours().get("vip"));
							
							WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("membre"));//ajoute un enregistrement dans un fichier.
							// Overwritten on every pass, so after the loop the login holds the
							// pseudo of the last element in the array.
							GWDPChapCash.vWD_gsLogincnx.setValeur(parc_1.getVariableParcours().get("pseudo"));
							}
						}
						finally
						{
							// Releases the iteration whether the loop ends normally or a field
							// assignment throws.
							if (parc_1!=null)   parc_1.finParcours();
						}
					}
					else
					{
						// NOK
						WDAPIToast.toastAffiche("Erreur de validation, veuillez réessayer s'il vous plait...",0,1,1);
					}
				}
				
			}else WDAPIToast.toastAffiche("Veuillez vous connecter à internet s'il vous plait!",0,(1),1);
			
			
			//FIN DES OPERATIONS DE DE SYNCHRO AVEC LA BASE MEMBRE
			
		}
		finally
		{
			finExecProcGlobale();
		}
	}
		
	// PROCEDURE GLOBALE  yalenet
	
	public static WDObjet fWD_yalenet()
	{
		ms_instance.initExecProcGlobale("yalenet");
		try
		{
			// Wraps the connectivity result in a new WDBooleen, which JsyncCompte reads with
			// getBoolean.
			if (WDAPINet.internetConnecte().opEgal(true, 0))
			{
				return (new WDBooleen(true));
			}
			return (new WDBooleen(false));
		}
		finally
		{
			finExecProcGlobale();
		}
	}
	
	// PROCEDURE GLOBALE  test
	public static void fWD_test()
	{
		ms_instance.initExecProcGlobale("test");
		try
		{
			WDObjet listeFichiers = new WDChaineU();
			
			listeFichiers.setValeur("membre");
			// on remplace les doubles espaces de la liste des fichiers par un seul
			listeFichiers.setValeur(WDAPIChaine.remplace(listeFichiers, new WDChaineU("  "), new WDChaineU(" ")));
			
			// checkType casts the shared global to GWDCwsx before synchroALLsend is called with
			// the file list.
			GWDPChapCash.vWD_clMywsx.checkType(GWDCwsx.class).fWD_synchroALLsend(listeFichiers);		
		}
		finally
		{
			finExecProcGlobale();
		}
	}
}
