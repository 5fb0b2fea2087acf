/*
 * Synchronizes local HF data files with a remote HTTP gateway. An instance is set up by fWD_init
 * with a table name, field lists for exclusion and verification, an action code and two update
 * flags, and every other method reads those shared members. fWD_rubriqueFichier turns the table's
 * field list and current record into either a comma list of names or a URL-encoded form body,
 * depending on the action code. fWD_wsCreationStandard posts one record and writes the reply back,
 * fWD_wsSynchroOut repeats it over all records, and fWD_wsSynchroIn downloads rows and rebuilds
 * the local file. The synchroALL methods loop over several tables and call fWD_init before each
 * one, so the members always describe the table in progress.
 */
package ci.lenovateur.chapcash.wdgen;

import fr.pcsoft.wdjava.api.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIDivers;
import fr.pcsoft.wdjava.api.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIHttp;
import fr.pcsoft.wdjava.api.WDAPINet;
import fr.pcsoft.wdjava.api.WDAPITableau;
import fr.pcsoft.wdjava.api.WDAPIToast;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.api.WDAPIVariant;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDIndirection;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.application.IWDEnsembleElement;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.parcours.WDParcoursFactory;
import fr.pcsoft.wdjava.core.parcours.chaine.WDParcoursSousChaine;
import fr.pcsoft.wdjava.core.poo.WDClasse;
import fr.pcsoft.wdjava.core.poo.WDInstance;
import fr.pcsoft.wdjava.core.poo.WDPropriete;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.WDVariant;
import fr.pcsoft.wdjava.core.types.WDVoid;
import fr.pcsoft.wdjava.core.types.collection.tableau.WDTableauSimple;
import fr.pcsoft.wdjava.net.http.WDHTTPReponse;
import fr.pcsoft.wdjava.net.http.WDHTTPRequete;

/**
 * Keeps the per-table sync settings as WL members that the runtime can reach by name or index;
 * each fWD_init call overwrites them for all later calls.
 */
class GWDCwsx extends WDClasse
{
	/**
	 * Name of the data file being synchronized; it is also the prefix for indirect field access
	 * such as "<table>.sync" and part of each request body.
	 */
	private WDObjet stable = new WDChaineU();
	/**
	 * Fields to skip, tested with chaineOccurrence, so a field is skipped whenever its name occurs
	 * anywhere in this text as a substring.
	 */
	private WDObjet sExclusion = new WDChaineU();
	/**
	 * Output mode of fWD_rubriqueFichier: 1 gives a name list, 2 and 3 give name=value pairs, and
	 * 3 also picks verif_ prefixes per table; any other value gives an empty WDVoid result.
	 */
	private WDObjet nAction = new WDEntier4();
	/**
	 * Outside mode 3, fields whose names occur in this text get a verif_ prefix.
	 */
	private WDObjet sVerif = new WDChaineU();
	/**
	 * When 1, the id returned by the server is also stored in the record's idreel field and the
	 * record is rewritten.
	 */
	private WDObjet nUpdid = new WDEntier4();
	/**
	 * When 1, an accepted post sets the record's sync to 1 and detailsync to "reussite" and
	 * rewrites it.
	 */
	private WDObjet nUpdsync = new WDEntier4();
	/**
	 * Parsed JSON reply of the last fWD_wsSynchroIn, kept after the call so fWD_getDatajs can
	 * return it.
	 */
	private WDObjet datajs = new WDVariant();

	public GWDCwsx()
	{
		super();
		initExecConstructeurClasse();
		finExecConstructeurClasse();
	}

	public WDProjet getProjet()
	{
		return GWDPChapCash.getInstance();
	}

	public IWDEnsembleElement getEnsemble()
	{
		return GWDPChapCash.getInstance();
	}

	/**
	 * Resolves member names for the runtime's dynamic access; the names must match exactly, and
	 * unknown names fall through to the base class.
	 */
	protected WDObjet getMembreByName(String strNomMembre)
	{
		if(strNomMembre.equals("m_stable"))
			return stable;
		if(strNomMembre.equals("m_sexclusion"))
			return sExclusion;
		if(strNomMembre.equals("m_naction"))
			return nAction;
		if(strNomMembre.equals("m_sverif"))
			return sVerif;
		if(strNomMembre.equals("m_nupdid"))
			return nUpdid;
		if(strNomMembre.equals("m_nupdsync"))
			return nUpdsync;
		if(strNomMembre.equals("datajs"))
			return datajs;
		return super.getMembreByName(strNomMembre);
	}

	/**
	 * Describes the seven own members at indexes 0 to 6, each serializable with default copy
	 * options; higher indexes go to the base class.
	 */
	protected boolean getMembreByIndex(int nIndInternal, Membre membre)
	{
		switch( nIndInternal )
		{
			case 0 :
			{
				membre.m_refMembre = stable;
				membre.m_strNomMembre = "mWD_m_stable";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "m_stable";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null ;
				membre.m_strMapping = null ;
				membre.m_nOptCopie = 0;
				membre.m_nOptCopieEltTableau = 0;
				return true;
			}
			case 1 :
			{
				membre.m_refMembre = sExclusion;
				membre.m_strNomMembre = "mWD_m_sExclusion";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "m_sExclusion";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null ;
				membre.m_strMapping = null ;
				membre.m_nOptCopie = 0;
				membre.m_nOptCopieEltTableau = 0;
				return true;
			}
			case 2 :
			{
				membre.m_refMembre = nAction;
				membre.m_strNomMembre = "mWD_m_nAction";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "m_nAction";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null ;
				membre.m_strMapping = null ;
				membre.m_nOptCopie = 0;
				membre.m_nOptCopieEltTableau = 0;
				return true;
			}
			case 3 :
			{
				membre.m_refMembre = sVerif;
				membre.m_strNomMembre = "mWD_m_sVerif";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "m_sVerif";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null ;
				membre.m_strMapping = null ;
				membre.m_nOptCopie = 0;
				membre.m_nOptCopieEltTableau = 0;
				return true;
			}
			case 4 :
			{
				membre.m_refMembre = nUpdid;
				membre.m_strNomMembre = "mWD_m_nUpdid";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "m_nUpdid";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null ;
				membre.m_strMapping = null ;
				membre.m_nOptCopie = 0;
				membre.m_nOptCopieEltTableau = 0;
				return true;
			}
			case 5 :
			{
				membre.m_refMembre = nUpdsync;
				membre.m_strNomMembre = "mWD_m_nUpdsync";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "m_nUpdsync";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null ;
				membre.m_strMapping = null ;
				membre.m_nOptCopie = 0;
				membre.m_nOptCopieEltTableau = 0;
				return true;
			}
			case 6 :
			{
				membre.m_refMembre = datajs;
				membre.m_strNomMembre = "mWD_datajs";
				membre.m_bStatique = false;
				membre.m_strNomMembreWL = "datajs";
				membre.m_bSerialisable = true;
				membre.m_strNomSerialisation = null ;
				membre.m_strMapping = null ;
				membre.m_nOptCopie = 0;
				membre.m_nOptCopieEltTableau = 0;
				return true;
			}
		}
		// Indexes past the own members are shifted down by 7, so index 7 reaches the base class's
		// index 0 and index 9 its index 2.
		return super.getMembreByIndex(nIndInternal - 7, membre);
	}

	protected WDPropriete getProprieteByName(String strNomPropriete)
	{
		return super.getProprieteByName(strNomPropriete);
	}

	protected WDPropriete getProprieteByIndex(int nIndInternal)
	{
		return super.getProprieteByIndex(nIndInternal + 0);
	}

	/**
	 * Registers the class with the runtime under the WL name wsx.
	 */
	public static void init()
	{
		initDeclarationClasse("wsx");
		finDeclarationClasse();
	}

	/**
	 * Walks the field list of stable one line at a time and builds a text whose format depends on
	 * nAction. Mode 1 returns names such as "a,b"; modes 2 and 3 return pairs such as
	 * "a=v1&b---=v2", where "---" marks fields of type N and each value comes from the current
	 * record, so that record must already be read.
	 */
	public WDObjet fWD_rubriqueFichier()
	{
		WDObjet dWD_sReponse = null;
		WDObjet dWD_sLigne = null;
		WDObjet dWD_sType = null;
		WDObjet dWD_sVallu = null;
		WDObjet dWD_sCoupure = null;
		WDObjet dWD_nJ = null;
		WDObjet dWD_sListeRubriques = null;
		IWDParcours dWD_pRubriques = null;
		IWDParcours dWD_pTout = null;

		initExecMethodeClasse("RubriqueFichier");
		try
		{
			dWD_sReponse = new WDChaineU();
			dWD_sLigne = new WDChaineU();
			dWD_sType = new WDChaineU();
			dWD_sVallu = new WDChaineU();
			dWD_sCoupure = new WDChaineU();
			dWD_nJ = new WDEntier4();
			dWD_sListeRubriques = new WDChaineU();
			// The table name is copied into the project-level vWD_table, which the indirection
			// below reads; each call overwrites it.
			GWDPChapCash.getInstance().vWD_table.setValeur(stable);
			dWD_sCoupure.setValeur("");
			dWD_nJ.setValeur(0);
			dWD_sListeRubriques.setValeur(WDAPIHF.hListeRubrique(GWDPChapCash.getInstance().vWD_table, new WDEntier4(128)));
			try
			{
				dWD_pRubriques = WDParcoursSousChaine.pourTout(new WDChaineU(), null, null, dWD_sListeRubriques, "\r\n", 2);
				while(dWD_pRubriques.testParcours())
				{
					// Both are reset for each line, so an excluded field leaves sLigne empty and
					// adds nothing to the result.
					dWD_sLigne.setValeur("");
					dWD_sType.setValeur("");
					dWD_pTout = null;
					try
					{
						// Each line holds tab-separated parts: field name first, then its type
						dWD_pTout = WDParcoursSousChaine.pourTout(GWDPChapCash.getInstance().vWD_sSSChh, null, null, dWD_pRubriques.getVariableParcours(), "\t", 2);
						while(dWD_pTout.testParcours())
						{
							// nJ counts the parts within a line: part 1 is the name and part 2 the
							// type.
							dWD_nJ.opInc();
							if( dWD_nJ.opEgal(1, 0) )
							{
								// An excluded field breaks out before sLigne is set, which drops
								// the whole line. With exclusion "idreel  sync  detailsync photo",
								// a field named "detail" is also dropped, since it occurs inside
								// "detailsync".
								if( WDAPIChaine.chaineOccurrence(sExclusion, dWD_pTout.getVariableParcours()).opSup(0) )
								{
									break;
								}
								dWD_sLigne.setValeur(dWD_pTout.getVariableParcours());
								// dateheure is never read from the record: it is sent as the
								// literal CURRENT_TIMESTAMP under the name "dateheure---", and the
								// check below keeps it from getting a verif_ prefix.
								if( dWD_pTout.getVariableParcours().opEgal("dateheure", 0) )
								{
									dWD_sVallu.setValeur("CURRENT_TIMESTAMP");
									dWD_sLigne.setValeur("dateheure---");
								}
								else
								{
									// The value is read by name as "<table>.<field>" from the
									// current record of the table, and URL-encoded for the form
									// body. The caller must have positioned the table on a record first.
									dWD_sVallu.setValeur(WDAPINet.URLEncode(WDIndirection.get(GWDPChapCash.getInstance().vWD_table.opPlus(".").opPlus(dWD_pTout.getVariableParcours()).getString())));
								}
								// The non-short-circuit | and & evaluate every operand. A prefix
								// is considered when the name occurs in sVerif or the action is 3.
								if( (WDAPIChaine.chaineOccurrence(sVerif, dWD_pTout.getVariableParcours()).opSup(0)|nAction.opEgal(3, 0)) & dWD_pTout.getVariableParcours().opDiff("dateheure")
									)
								{
									// In mode 3 only the listed key fields of the known tables are
									// prefixed. For table membre, pseudo becomes verif_pseudo
									// while a field such as nom stays nom.
									if( nAction.opEgal(3, 0) )
									{
										if( stable.opEgal("bonenlevement", 0) )
										{
											if( dWD_sLigne.opEgal("numero", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("membre", 0) )
										{
											if( dWD_sLigne.opEgal("pseudo", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
											if( dWD_sLigne.opEgal("contact", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("departement", 0)|stable.opEgal("espece", 0)|stable.opEgal("etatSanitaire", 0)|stable.opEgal("profession", 0)|stable.opEgal("region", 0)|stable.opEgal("siteplanting", 0)|stable.opEgal("suiviEspecePlanting", 0)|stable.opEgal("suiviPlants",
											0)|stable.opEgal("zoneplanting", 0) )
										{
											if( dWD_sLigne.opEgal("libelle", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("directionregionale", 0) )
										{
											if( dWD_sLigne.opEgal("libelle", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("infoorganisateur", 0) )
										{
											if( dWD_sLigne.opEgal("titre", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
											if( dWD_sLigne.opEgal("contenu", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("levee", 0) )
										{
											if( dWD_sLigne.opEgal("IDlevee", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
											if( dWD_sLigne.opEgal("IDplanche", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("pepiniere", 0) )
										{
											if( dWD_sLigne.opEgal("libelle", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
											if( dWD_sLigne.opEgal("IDdr", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("planche", 0) )
										{
											if( dWD_sLigne.opEgal("libelle", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
											if( dWD_sLigne.opEgal("IDpepiniere", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
											if( dWD_sLigne.opEgal("IDespece", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("planting", 0) )
										{
											if( dWD_sLigne.opEgal("IDsiteplanting", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
											if( dWD_sLigne.opEgal("IDplanteur", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
											if( dWD_sLigne.opEgal("IDplanting", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else if( stable.opEgal("Plants", 0) )
										{
											if( dWD_sLigne.opEgal("codePlant", 0) )
											{
												dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
											}
										}
										else
										{
											// For a table not listed above, every field that is
											// neither excluded nor dateheure is prefixed.
											dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
										}
									}
									else
									{
										// Outside mode 3 a field only gets here because its name
										// occurs in sVerif.
										dWD_sLigne.setValeur(new WDChaineU("verif_").opPlus(dWD_sLigne));
									}
								}
							}
							// Part 2 is the field type; type "N" later makes the separator "---="
							// instead of "=".
							if( dWD_nJ.opEgal(2, 0) )
							{
								dWD_sType.setValeur(dWD_pTout.getVariableParcours());
							}
						}
					}
					finally
					{
						if( dWD_pTout != null )
						{
							dWD_pTout.finParcours();
						}
					}
					// This reset is needed because an excluded field leaves the inner loop with nJ
					// still at 1.
					dWD_nJ.setValeur(0);
					if( dWD_sLigne.opDiff("") )
					{
						if( nAction.opEgal(1, 0) )
						{
							// Every name is preceded by a comma, so the text starts with ","; the
							// final milieu from position 2 removes it.
							dWD_sReponse.setValeur(dWD_sReponse.opPlus(",").opPlus(dWD_sLigne));
						}
						else if( nAction.opEgal(2, 0) )
						{
							if( dWD_sType.opEgal("N", 0) )
							{
								// For a numeric field named qte with value 5 this appends
								// "qte---=5&".
								dWD_sReponse.setValeur(dWD_sReponse.opPlus(dWD_sLigne).opPlus("---=").opPlus(dWD_sVallu).opPlus("&"));
							}
							else
							{
								dWD_sReponse.setValeur(dWD_sReponse.opPlus(dWD_sLigne).opPlus("=").opPlus(dWD_sVallu).opPlus("&"));
							}
						}
						else if( nAction.opEgal(3, 0) )
						{
							if( dWD_sType.opEgal("N", 0) )
							{
								dWD_sReponse.setValeur(dWD_sReponse.opPlus(dWD_sLigne).opPlus("---=").opPlus(dWD_sVallu).opPlus("&"));
							}
							else
							{
								dWD_sReponse.setValeur(dWD_sReponse.opPlus(dWD_sLigne).opPlus("=").opPlus(dWD_sVallu).opPlus("&"));
							}
						}
					}
				}
			}
			finally
			{
				if( dWD_pRubriques != null )
				{
					dWD_pRubriques.finParcours();
				}
			}
			// Single quotes are doubled in the result
			if( nAction.opEgal(1, 0) )
			{
				// For names a and b, sReponse is ",a,b" and milieu from 2 returns "a,b".
				return WDAPIChaine.remplace(WDAPIChaine.milieu(dWD_sReponse, 2), new WDChaineU("'"), new WDChaineU("''"));
			}
			if( nAction.opEgal(2, 0) )
			{
				// Drops the trailing "&": "a=1&b---=2&" becomes "a=1&b---=2".
				return WDAPIChaine.remplace(WDAPIChaine.gauche(dWD_sReponse, WDAPIChaine.taille(dWD_sReponse).opMoins(1).getInt()), new WDChaineU("'"), new WDChaineU("''"));
			}
			if( nAction.opEgal(3, 0) )
			{
				return WDAPIChaine.remplace(WDAPIChaine.gauche(dWD_sReponse, WDAPIChaine.taille(dWD_sReponse).opMoins(1).getInt()), new WDChaineU("'"), new WDChaineU("''"));
			}
			// Reached only when nAction is not 1, 2 or 3.
			return new WDVoid("fWD_rubriqueFichier");
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	/**
	 * Posts the current record of stable to the gateway as a form body and applies the JSON reply
	 * to that record. The record must already be read, since fWD_rubriqueFichier takes the values
	 * from it. A failed send shows a dialog and leaves the record unchanged.
	 */
	public void fWD_wsCreationStandard()
	{
		WDObjet dWD_sDat = null;
		WDObjet dWD_Q = null;
		WDObjet dWD_C = null;
		WDObjet dWD_vReponse = null;

		initExecMethodeClasse("WsCreationStandard");
		try
		{
			dWD_sDat = new WDChaineA();
			dWD_Q = new WDInstance(new WDHTTPRequete());
			dWD_Q.setProp(EWDPropriete.PROP_URL,GWDPChapCash.getInstance().vWD_gateway);
			dWD_Q.setProp(EWDPropriete.PROP_METHODE,2);
			// The body is "wsxinv<table>=1&" followed by the field pairs, so nAction should be 2
			// or 3 here; with 1 the name list would be appended instead.
			dWD_sDat.setValeur(new WDChaineU("wsxinv").opPlus(stable).opPlus("=1&").opPlus(fWD_rubriqueFichier()));
			if( WDAPIVM.enModeSimulateur().opEgal(true, 0) )
			{
			}
			dWD_Q.setProp(EWDPropriete.PROP_CONTENU,dWD_sDat);
			dWD_C = new WDInstance(new WDHTTPReponse());
			dWD_C.setValeur(WDAPIHttp.HTTPEnvoie(dWD_Q));
			// ErreurDetectee is the runtime's error flag, set when the send fails; it is checked
			// right after the send, before any other call can change it.
			if( WDObjet.ErreurDetectee.getBoolean() )
			{
				WDAPIDialogue.info("Veuillez vous assurer que vous disposez d'une bonne connexion à internet, puis réessayez !");
			}
			else
			{
				dWD_sDat = new WDChaineA();
				// The reply body is converted from ANSI to Unicode before the JSON parsing.
				dWD_sDat.setValeur(WDAPIChaine.ansiVersUnicode(dWD_C.getProp(EWDPropriete.PROP_CONTENU)));
				// Yields briefly to the runtime so the UI can refresh before the reply is handled.
				WDAPIVM.multitache(new WDEntier4(1));
				dWD_vReponse = new WDVariant();
				dWD_vReponse.setValeur(WDAPIVariant.jsonVersVariant(dWD_sDat));
				// Inserted and Updated count as success, Echec carries a message in Details, and
				// any other Status, or none, is reported as the service being unavailable.
				if( dWD_vReponse.get("Status").opEgal("Inserted", 0)|dWD_vReponse.get("Status").opEgal("Updated", 0) )
				{
					if( dWD_vReponse.get("Status").opEgal("Inserted", 0) )
					{
						// Only on insert is "lastid" written to the field ID<table> of the buffer,
						// so for table membre it goes to membre.IDmembre. That change is saved
						// only when hModifie below runs, which needs nUpdid or nUpdsync to be 1.
						WDIndirection.get(stable.opPlus(".ID").opPlus(stable).getString()).setValeur(dWD_vReponse.get("lastid"));
					}
					if( nUpdid.opEgal(1, 0) )
					{
						WDIndirection.get(stable.opPlus(".idreel").getString()).setValeur(dWD_vReponse.get("lastid"));
					}
					if( nUpdsync.opEgal(1, 0) )
					{
						WDIndirection.get(stable.opPlus(".sync").getString()).setValeur(1);
						WDIndirection.get(stable.opPlus(".detailsync").getString()).setValeur("reussite");
					}
					// One rewrite covers both the idreel and the sync updates.
					if( nUpdid.opEgal(1, 0)|nUpdsync.opEgal(1, 0) )
					{
						WDAPIHF.hModifie(stable);
					}
				}
				else if( dWD_vReponse.get("Status").opEgal("Echec", 0) )
				{
					// Shows the server's own Details text for a refused record.
					WDAPIToast.toastAffiche(dWD_vReponse.get("Details").getString(), 1, 1, 1);
				}
				else
				{
					WDAPIToast.toastAffiche("Service temporairement indisponible, veuillez réessayer plutard s'il vous plait!", 0, 1, 1);
				}
			}
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	/**
	 * Posts every record of stable in file order, each through fWD_wsCreationStandard. It returns
	 * WDVoid after the loop, or false after a toast when fWD_heisconnected reports no connection.
	 */
	public WDObjet fWD_wsSynchroOut()
	{
		initExecMethodeClasse("WsSynchroOut");
		try
		{
			if( fWD_heisconnected().getBoolean() )
			{
				// Each post reads its fields from the current record, so positioning must come
				// before the call. On an empty file hEnDehors is true at once and nothing is sent.
				WDAPIHF.hLitPremier(stable);
				while(WDAPIHF.hEnDehors(stable).opEgal(false, 0))
				{
					fWD_wsCreationStandard();
					WDAPIHF.hLitSuivant(stable);
				}
				return new WDVoid("fWD_wsSynchroOut");
			}
			WDAPIToast.toastAffiche("Veuillez vous connecter à internet s'il vous plait!", 0, 1, 1);
			return new WDBooleen(false);
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	/**
	 * Downloads all rows of stable and rebuilds the local file from them. The field names come
	 * from fWD_rubriqueFichier, so nAction must be 1 when this runs, as fWD_synchroALLget sets it.
	 * Each JSON record is copied field by field into the buffer and then added.
	 */
	public void fWD_wsSynchroIn()
	{
		WDObjet dWD_sDat = null;
		WDObjet dWD_Q = null;
		WDObjet dWD_C = null;
		WDObjet dWD_sReponse = null;
		WDObjet dWD_sNomChamp = null;
		WDTableauSimple dWD_tChampSServeur = null;
		IWDParcours dWD_p = null;
		IWDParcours dWD_pTout = null;

		try
		{
			initExecMethodeClasse("WsSynchroIn");
			if( fWD_heisconnected().getBoolean() )
			{
				dWD_Q = new WDInstance(new WDHTTPRequete());
				dWD_Q.setProp(EWDPropriete.PROP_URL,GWDPChapCash.getInstance().vWD_gateway);
				dWD_Q.setProp(EWDPropriete.PROP_METHODE,2);
				dWD_sDat = new WDChaineA();
				// The body is "wsxlsl<table>=1" and carries no record data.
				dWD_sDat.setValeur(new WDChaineU("wsxlsl").opPlus(stable).opPlus("=1"));
				dWD_Q.setProp(EWDPropriete.PROP_CONTENU,dWD_sDat);
				dWD_C = new WDInstance(new WDHTTPReponse());
				dWD_C.setValeur(WDAPIHttp.HTTPEnvoie(dWD_Q));
				if( WDObjet.ErreurDetectee.getBoolean() )
				{
					WDAPIDialogue.info("Veuillez vous assurer que vous disposez d'une bonne connexion à internet, puis réessayez !");
				}
				else
				{
					dWD_sReponse = new WDChaineA();
					dWD_sReponse.setValeur(WDAPIChaine.ansiVersUnicode(dWD_C.getProp(EWDPropriete.PROP_CONTENU)));
					// The server reports an empty table with this text. In that case the local
					// table is left untouched, and a list of records replaces all of its rows.
					if( WDAPIChaine.contient(dWD_sReponse, new WDChaineU("AUCUN ENREGISTREMENT TROUVE")).opEgal(false, 0) )
					{
						// Kept in the member so the parsed reply outlives the call.
						datajs.setValeur(WDAPIVariant.jsonVersVariant(dWD_sReponse));
						// The local rows are deleted only when the reply is a JSON list of records;
						// any other reply leaves the table as it is.
						if( WDAPITableau.tableauOccurrence(datajs).opSup(0) )
						{
							WDAPIHF.hSupprimeTout(stable);
						}
						dWD_sNomChamp = new WDChaineU();
						// In mode 1 this gives a list such as "a,b,dateheure---".
						dWD_sNomChamp.setValeur(fWD_rubriqueFichier());
						dWD_tChampSServeur = new WDTableauSimple(1, new int[] { 0 }, 0, 16);
						// Removing "---" undoes the dateheure--- naming, so "a,b,dateheure---"
						// becomes the array a, b, dateheure; excluded fields are not in the array
						// and are not filled.
						WDAPITableau.chaineVersTableau(WDAPIChaine.chaineSupprime(dWD_sNomChamp, new WDChaineU("---")), dWD_tChampSServeur, ",");
						try
						{
							// The outer loop runs over the JSON records and the inner loop over
							// the local field names; a record is added only after all its fields
							// are set.
							dWD_p = WDParcoursFactory.pourTout(datajs, WDParcoursFactory.creerVariableParcours(datajs), null, null, null, 0, 2);
							while(dWD_p.testParcours())
							{
								dWD_pTout = null;
								try
								{
									dWD_pTout = WDParcoursFactory.pourTout(dWD_tChampSServeur, WDParcoursFactory.creerVariableParcours(dWD_tChampSServeur), null, null, null, 0, 2);
									while(dWD_pTout.testParcours())
									{
										// The current field name goes into the project-level
										// vWD_sVallu, which is overwritten for each field and
										// serves as both the JSON key and the local field name.
										GWDPChapCash.getInstance().vWD_sVallu.setValeur(dWD_pTout.getVariableParcours());
										WDAPIDialogue.info(dWD_p.getVariableParcours().get(GWDPChapCash.getInstance().vWD_sVallu.getString()).getString());
										// Sets <table>.<field> from the value under the same key;
										// for table region, key libelle fills region.libelle.
										WDIndirection.get(stable.opPlus(".").opPlus(GWDPChapCash.getInstance().vWD_sVallu).getString()).setValeur(dWD_p.getVariableParcours().get(GWDPChapCash.getInstance().vWD_sVallu.getString()));
									}
								}
								finally
								{
									if( dWD_pTout != null )
									{
										dWD_pTout.finParcours();
									}
								}
								// Adds the filled buffer as a new row of stable.
								WDAPIHF.hAjoute(stable);
							}
						}
						finally
						{
							if( dWD_p != null )
							{
								dWD_p.finParcours();
							}
						}
					}
				}
			}
			else
			{
				WDAPIToast.toastAffiche("Veuillez vous connecter à internet s'il vous plait!", 0, 1, 1);
			}
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	// Reports a connection whatever internetConnecte returns
	public WDObjet fWD_heisconnected()
	{
		initExecMethodeClasse("heisconnected");
		try
		{
			if( WDAPINet.internetConnecte().opEgal(true, 0)|WDAPINet.internetConnecte().opEgal(false, 0) )
			{
				return new WDBooleen(true);
			}
			return new WDBooleen(false);
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	/**
	 * Sets all six members in one call; every other method reads them, so it must run before them
	 * and again whenever the table changes. The arguments are, in order: table, exclusion list,
	 * action code, verification list, idreel flag and sync flag.
	 */
	public void fWD_init(WDObjet dWD_sTable, WDObjet dWD_sChampExclusion, WDObjet dWD_nActions, WDObjet dWD_sverification, WDObjet dWD_nup, WDObjet dWD_nupsy)
	{
		initExecMethodeClasse("Init");
		try
		{
			stable.setValeur(dWD_sTable);
			sExclusion.setValeur(dWD_sChampExclusion);
			nAction.setValeur(dWD_nActions);
			sVerif.setValeur(dWD_sverification);
			nUpdid.setValeur(dWD_nup);
			nUpdsync.setValeur(dWD_nupsy);
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	/**
	 * Downloads every data file listed by hListeFichier, one per line. Each is set to mode 1 with
	 * exclusion "idreel  sync  detailsync photo" and no update flags, then fWD_wsSynchroIn
	 * rebuilds its rows. An hourglass and window titles show progress and are cleared at the end.
	 */
	public void fWD_synchroALLget()
	{
		WDObjet dWD_sListeFichier = null;
		IWDParcours dWD_pListeFichier = null;

		initExecMethodeClasse("SynchroALLget");
		try
		{
			dWD_sListeFichier = new WDChaineU();
			dWD_sListeFichier.setValeur(WDAPIHF.hListeFichier());
			WDAPIFenetre.titreSuivant("Traitement en cours ...");
			WDAPIDivers.sablier();
			try
			{
				dWD_pListeFichier = WDParcoursSousChaine.pourTout(new WDChaineU(), null, null, dWD_sListeFichier, "\r\n", 2);
				while(dWD_pListeFichier.testParcours())
				{
					fWD_init(dWD_pListeFichier.getVariableParcours(), new WDChaineU("idreel  sync  detailsync photo"), new WDEntier4(1), new WDChaineU(""), new WDEntier4(0), new WDEntier4(0));
					fWD_wsSynchroIn();
					// Lets the runtime process pending events between files so the window stays
					// responsive.
					WDAPIVM.multitache(new WDEntier4(-1));
					WDAPIFenetre.titreSuivant("Veuillez patienter s'il vous plait. Traitement en cours ...");
				}
			}
			finally
			{
				if( dWD_pListeFichier != null )
				{
					dWD_pListeFichier.finParcours();
				}
			}
			// Turns the hourglass off again.
			WDAPIDivers.sablier(new WDBooleen(false).getInt());
			WDAPIFenetre.titreSuivant("");
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	/**
	 * Uploads the data files named in vDWD_sListe, separated by single spaces, as in "membre
	 * region". Each is set to mode 3 with nUpdsync 1, so records the server accepts are marked as
	 * synced and rewritten.
	 */
	public void fWD_synchroALLsend(final WDObjet vDWD_sListe)
	{
		WDObjet dWD_sListe = null;
		IWDParcours dWD_pCoupure = null;

		initExecMethodeClasse("SynchroALLsend");
		try
		{
			dWD_sListe = new WDChaineU();
			dWD_sListe.setValeur(vDWD_sListe);
			WDAPIFenetre.titreSuivant("Traitement en cours ...");
			WDAPIDivers.sablier();
			try
			{
				dWD_pCoupure = WDParcoursSousChaine.pourTout(new WDChaineU(), null, null, dWD_sListe, " ", 2);
				while(dWD_pCoupure.testParcours())
				{
					WDAPIFenetre.titreSuivant("Veuillez patienter s'il vous plait. Traitement en cours ...");
					WDAPIHF.hLitPremier(dWD_pCoupure.getVariableParcours());
					// The exclusion text ends with "ID" joined to the table name, giving "... pin
					// IDmembre" for table membre, so the file's own key is not sent; substring
					// matching also drops any field whose name occurs in that text.
					fWD_init(dWD_pCoupure.getVariableParcours(), new WDChaineU("idreel  sync  detailsync photo pin ID").opPlus(dWD_pCoupure.getVariableParcours()), new WDEntier4(3), new WDChaineU(""), new WDEntier4(0),
						new WDEntier4(1));
					fWD_wsSynchroOut();
					WDAPIVM.multitache(new WDEntier4(-1));
					WDAPIFenetre.titreSuivant("Veuillez patienter s'il vous plait. Traitement en cours ...");
				}
			}
			finally
			{
				if( dWD_pCoupure != null )
				{
					dWD_pCoupure.finParcours();
				}
			}
			WDAPIDivers.sablier(new WDBooleen(false).getInt());
			WDAPIFenetre.titreSuivant("");
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	/**
	 * Builds a list like fWD_rubriqueFichier's, but from the field names alone: there is no
	 * exclusion or type check, and every line becomes " verif_<name>" with a leading space. Mode 1
	 * returns " verif_a, verif_b" once milieu drops the first comma, mode 2 returns pairs, and
	 * mode 3 returns WDVoid.
	 */
	public WDObjet fWD_rubriqueFichierVerif()
	{
		WDObjet dWD_sReponse = null;
		WDObjet dWD_sLigne = null;
		WDObjet dWD_sType = null;
		WDObjet dWD_sVallu = null;
		WDObjet dWD_sCoupure = null;
		WDObjet dWD_nJ = null;
		WDObjet dWD_sListeRubriques = null;
		IWDParcours dWD_pRubriques = null;

		initExecMethodeClasse("RubriqueFichierVerif");
		try
		{
			dWD_sReponse = new WDChaineU();
			dWD_sLigne = new WDChaineU();
			dWD_sType = new WDChaineU();
			dWD_sVallu = new WDChaineU();
			dWD_sCoupure = new WDChaineU();
			dWD_nJ = new WDEntier4();
			dWD_sListeRubriques = new WDChaineU();
			GWDPChapCash.getInstance().vWD_table.setValeur(stable);
			dWD_sCoupure.setValeur("");
			dWD_nJ.setValeur(0);
			// Unlike fWD_rubriqueFichier, no option is passed, and each whole line is used as the
			// field name.
			dWD_sListeRubriques.setValeur(WDAPIHF.hListeRubrique(GWDPChapCash.getInstance().vWD_table));
			try
			{
				// Field names are split on line breaks, as in fWD_rubriqueFichier.
				dWD_pRubriques = WDParcoursSousChaine.pourTout(new WDChaineU(), null, null, dWD_sListeRubriques, "\r\n", 2);
				while(dWD_pRubriques.testParcours())
				{
					dWD_sLigne.setValeur("");
					// Because of the leading space, the built name is never empty, so no line is
					// dropped.
					dWD_sLigne.setValeur(new WDChaineU(" verif_").opPlus(dWD_pRubriques.getVariableParcours()));
					dWD_nJ.setValeur(0);
					if( dWD_sLigne.opDiff("") )
					{
						if( nAction.opEgal(1, 0) )
						{
							dWD_sReponse.setValeur(dWD_sReponse.opPlus(",").opPlus(dWD_sLigne));
						}
						else if( nAction.opEgal(2, 0) )
						{
							if( dWD_sType.opEgal("N", 0) )
							{
								// sType and sVallu are never assigned in this method, so pairs
								// always use "=" with an empty value, as in " verif_a=".
								dWD_sReponse.setValeur(dWD_sReponse.opPlus(dWD_sLigne).opPlus("---=").opPlus(dWD_sVallu).opPlus("&"));
							}
							else
							{
								dWD_sReponse.setValeur(dWD_sReponse.opPlus(dWD_sLigne).opPlus("=").opPlus(dWD_sVallu).opPlus("&"));
							}
						}
						else if( nAction.opEgal(3, 0) )
						{
						}
					}
				}
			}
			finally
			{
				if( dWD_pRubriques != null )
				{
					dWD_pRubriques.finParcours();
				}
			}
			if( nAction.opEgal(1, 0) )
			{
				return WDAPIChaine.milieu(dWD_sReponse, 2);
			}
			if( nAction.opEgal(2, 0) )
			{
				return WDAPIChaine.gauche(dWD_sReponse, WDAPIChaine.taille(dWD_sReponse).opMoins(1).getInt());
			}
			if( nAction.opEgal(3, 0) )
			{
			}
			return new WDVoid("fWD_rubriqueFichierVerif");
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	public WDObjet fWD_getTable()
	{
		initExecMethodeClasse("getTable");
		try
		{
			return stable;
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	public WDObjet fWD_getDatajs()
	{
		initExecMethodeClasse("getDatajs");
		try
		{
			return datajs;
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	/**
	 * Works like fWD_synchroALLsend, but over every file from hListeFichier and with both update
	 * flags at 0. Only a server-side insert changes ID<table> in the buffer, and no record is
	 * rewritten.
	 */
	public void fWD_synchroALLsendBlind()
	{
		WDObjet dWD_sListeFichier = null;
		IWDParcours dWD_pListeFichier = null;

		initExecMethodeClasse("SynchroALLsendBlind");
		try
		{
			dWD_sListeFichier = new WDChaineU();
			dWD_sListeFichier.setValeur(WDAPIHF.hListeFichier());
			WDAPIFenetre.titreSuivant("Traitement en cours ...");
			WDAPIDivers.sablier();
			try
			{
				dWD_pListeFichier = WDParcoursSousChaine.pourTout(new WDChaineU(), null, null, dWD_sListeFichier, "\r\n", 2);
				while(dWD_pListeFichier.testParcours())
				{
					WDAPIHF.hLitPremier(dWD_pListeFichier.getVariableParcours());
					// The exclusion again ends with "ID" plus the table name, so each file's own
					// key is left out of the post.
					fWD_init(dWD_pListeFichier.getVariableParcours(), new WDChaineU("idreel  sync  detailsync photo pin ID").opPlus(dWD_pListeFichier.getVariableParcours()), new WDEntier4(3), new WDChaineU(""), new WDEntier4(0),
						new WDEntier4(0));
					fWD_wsSynchroOut();
					WDAPIVM.multitache(new WDEntier4(-1));
					WDAPIFenetre.titreSuivant("Veuillez patienter s'il vous plait. Traitement en cours ...");
				}
			}
			finally
			{
				if( dWD_pListeFichier != null )
				{
					dWD_pListeFichier.finParcours();
				}
			}
			WDAPIDivers.sablier(new WDBooleen(false).getInt());
			WDAPIFenetre.titreSuivant("");
		}
		finally
		{
			finExecMethodeClasse();
		}
	}

	protected void destructeur()
	{
	}

	@Override
	public int getModeContexteHF()
	{
		return 1;
	}
}
