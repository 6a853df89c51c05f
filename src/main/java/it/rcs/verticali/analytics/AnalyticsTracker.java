package it.rcs.verticali.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.core.StoreCredentialsManager;
import com.rcsde.platform.net.util.NetworkUtils;

import it.rcs.abitare.R;

import java.util.HashMap;

/**
 * Builds the Adobe Mobile tracking calls for the app. Every event starts from buildBaseData and
 * then adds its own keys. The page name always begins with "abitare:" and separates its segments
 * with ":".
 */
public class AnalyticsTracker {
	
	//Context utilizzato per l'inizializzazione
	private Context context;
	
	
	
	/**
	 * The context must be the PlatformApplication itself, because buildBaseData casts it. An
	 * Activity passed here fails with ClassCastException on the first tracked event, not at
	 * construction.
	 */
	public AnalyticsTracker(Context context) {
		this.context = context;
		//Inizializzazione analytics
		Config.setContext(context);
		Config.setDebugLogging(true);
		Config.setSmallIconResourceId(R.drawable.ico_launcher);
		Config.setLargeIconResourceId(R.drawable.ico_launcher);		
    }
	
	
	
	/**
	 * Metodo che avvia una sessione di tracciamento analytics
	 */
	public void startSession(){
		Config.collectLifecycleData();	
	}
	
	
	
	/**
	 * Metodo che ferma una sessione di tracciamento analytics
	 */
	public void stopSession(){
		Config.pauseCollectingLifecycleData();	
	}

	
	
	/**
	 * Metodo che costruisce il tracciamento per i popup adv
	 * @param nomeAdv nome del popup non opzionale
	 */
	public void trackPopupAd(String nomeAdv){	
		//costruzione del tracciamento
		String nome = "abitare:popup adv:"+nomeAdv;
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "popup adv");
		contextData.put("nomeadv", nomeAdv);
		
		//invio tracciamento
    	Analytics.trackState(nome, contextData);		
	}
	
	
	
	/**
	 * Metodo che costruisce il tracciamento per il sito web
	 */
	public void trackWebsite(){
		//costruzione del tracciamento
		String nome = "abitare:sito web";
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "sito web");
		
		//invio tracciamento
    	Analytics.trackState(nome, contextData);		
	}
	
	
	
	/**
	 * Metodo che costruisce il tracciamento per il sito web da interno
	 */
	public void trackWebsiteTab(){
		//costruzione del tracciamento
		String nome = "abitare:tab sito web";
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "tab sito web");
		
		//invio tracciamento
    	Analytics.trackState(nome, contextData);		
	}
	
	
	
	

	/**
	 * Metodo che indica il tracciamento di una sottosezione edicola
	 * @param section nome della sezione non opzionale
	 * @param subSection nome della sottosezione opzionale
	 */
	public void trackEdicolaSection(String section, String subSection) {
		//costruzione del tracciamento
		String nomePagina = "abitare:edicola:" + section + (subSection != null ? ":" + subSection : "");
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione",section);
		
		//invio tracciamento
    	Analytics.trackState(nomePagina, contextData);
	}
	
	
	/**
	 * Metodo che costruisce il tracciamento per la il numero di copertina
	 */
	private void trackCoverView(String dataEdizione, String nomeEdizione) {
		//costruzione del tracciamento
		String nome = "abitare:edicola:"+dataEdizione+":"+nomeEdizione+":copertina";
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione","copertina");
		contextData.put("edizione", dataEdizione + ":" + nomeEdizione);
		
		
		//invio tracciamento
    	Analytics.trackState(nome, contextData);		
	}
	
	
	
	/**
	 * Metodo che costruisce il tracciamento per l'acquisto di un numero
	 * @param dataEdizione data dell'edizione acquistata non opzionale
	 * @param nomeEdizione nome prodotto dell'edizione acquistata non opzionale
	 */
	public void trackPurchase(String dataEdizione, String nomeEdizione) {
		//costruzione del tracciamento
		String nome = "abitare:edicola:"+dataEdizione+":"+nomeEdizione+":acquista";
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione","acquista");
		contextData.put("edizione", dataEdizione + ":" + nomeEdizione);
		
		//invio tracciamento
		Analytics.trackAction(nome, contextData);
	}
	
	
	
	/**
	 * Metodo che costruisce il tracciamento per l'acquisto di un abbonamento 
	 * @param dataEdizione data dell'edizione acquistata opzionale
	 * @param nomeEdizione nome prodotto dell'edizione acquistata opzionale
	 */
	public void trackSubscriptions(String dataEdizione, String nomeEdizione) {
		//costruzione del tracciamento
		String dataNome="";
		
		// The result is "date:name" only when both are given, and only the date when the name is
		// missing. A name without a date is ignored. Example: ("D", "N") gives
		// "abitare:edicola:D:N:abbonamenti", and (null, "N") gives "abitare:edicola:abbonamenti".
		if (dataEdizione!=null && nomeEdizione!=null)
			dataNome= dataEdizione + ":" + nomeEdizione;
		else if(dataEdizione!=null)
			dataNome=dataEdizione;
		
		// The ":" after dataNome is added only when dataNome is non-empty, so the page name never
		// gets an empty segment.
		String nome = "abitare:edicola:"+ (dataNome.length() > 0 ? dataNome + ":" : "" ) +"abbonamenti";
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione","abbonamenti");
		
		// With no edition data the edizione key is left out rather than sent empty.
		if(dataNome.length()>0)
			contextData.put("edizione", dataNome);
			
			
		//invio tracciamento
		Analytics.trackAction(nome, contextData);
			
	}
	
	
	
	
	/**
	 * Metodo che costruisce il tracciamento relativo all'aggiunta di un numero alla libreria
	 * @param dataEdizione data dell'edizione acquistata opzionale
	 * @param nomeEdizione nome prodotto dell'edizione acquistata opzionale
	 */
	public void trackDownload(String dataEdizione, String nomeEdizione) {
		//costruzione del tracciamento
		// A missing date or name is left out of both the page name and edizione.
		String dataNome="";
		if (dataEdizione!=null && nomeEdizione!=null)
			dataNome= dataEdizione + ":" + nomeEdizione;
		else if(dataEdizione!=null)
			dataNome=dataEdizione;
		else if(nomeEdizione!=null)
			dataNome=nomeEdizione;
		String nome = "abitare:edicola:"+ (dataNome.length() > 0 ? dataNome + ":" : "" ) +"scarica";
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione","scarica");
		contextData.put("edizione", dataNome);
		
		//invio tracciamento
		Analytics.trackAction(nome, contextData);
	}
	
	
	
	
	/**
	 * Metodo che costruisce il tracciamento per una delle tabs dell'edicola
	 * @param nomeTab nome della tab di cui caricare il tracciamento non opzionale
	 */
	public void trackEdicolaPage(String nomeTab){
		// nomeTab is both the last segment of the page name and the sottosezione value.
		String nome = "abitare:edicola:" + nomeTab;
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione",nomeTab);
		
		//invio tracciamento
		Analytics.trackState(nome, contextData);
	}
	
	
	
	
	/**
	 * Metodo che costruisce il tracciamento per il momento del login nell'edicola
	 */
	public void trackLogin(){
		//costruzione del tracciamento
		String nome = "abitare:edicola:login:ok";
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione","login");
		contextData.put("login", "1");
		
		//invio tracciamento
		Analytics.trackAction(nome, contextData);
		
	}
	
	
	
	
	/**
	 * Metodo che costruisce il tracciamento per il numero di pagina in cui si trova l'utente
	 * @param nomePagina numero della pagina corrente non opzionale
	 * @param dataEdizione data dell'edizione in visualizzazione non opzionale
	 * @param nomeEdizione nome prodotto dell'edizione in visualizzazione non opzionale
	 */
	public void trackPageView(String nomePagina, String dataEdizione, String nomeEdizione){
		
		// nomePagina is the page number as text. It ends the page name and is also sent on its own
		// under pagina.
		String nome = "abitare:edicola:"+dataEdizione+":"+nomeEdizione+":sfogliatore:pagina:"+nomePagina;
		
		HashMap<String, Object> contextData = buildBaseData();		
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione","sfogliatore");
		contextData.put("edizione", dataEdizione + ":" + nomeEdizione);
		contextData.put("tipoContenuto", "pagina");
		contextData.put("pagina", nomePagina);
		
		//invio tracciamento
		Analytics.trackState(nome, contextData);
		
	}
	
	
	
	/**
	 * Metodo che costruisce il tracciamento per l'interstitial adv
	 * @param nomeAdv nome dell'interstitial adv non opzionale
	 * @param dataEdizione data dell'edizione in visualizzazione non opzionale
	 * @param nomeEdizione nome prodotto dell'edizione in visualizzazione non opzionale
	 */
	public void trackAdInterstitial(String nomeAdv, String dataEdizione, String nomeEdizione) {
		
		//costruzione del tracciamento
		String nome = "abitare:edicola:"+dataEdizione+":"+nomeEdizione+":sfogliatore:adInterstitial:"+nomeAdv;
		
		HashMap<String, Object> contextData = buildBaseData();
		contextData.put("sezione", "edicola");
		contextData.put("sottosezione", "sfogliatore");
		contextData.put("edizione", dataEdizione + ":" + nomeEdizione);
		contextData.put("tipoContenuto", "adInterstitial");
		contextData.put("nomeadv", nomeAdv);
		
		//invio tracciamento
		Analytics.trackState(nome, contextData);
	}	
	
	
	
	/**
	 * Metodo che costruisce il tracciamento della copertina a seconda dei dati forniti
	 * @param data HashMap indicante che tipo di tracciamento caricare:
	 * 		  - data.get("track") "cover"=>tracciamento copertina, altro=>nessuno
	 *		  - data.get("editionDate") data dell'edizione in visualizzazione non opzionale
	 *		  - data.get("productName") nome prodotto dell'edizione da visualizzare non opzionale
	 */
	public void trackCoverEvent(HashMap<String, Object> data){
		
		String editionDate=null;
		String productName=null;
		

		// "cover" is matched without regard to case. A missing track key or any other value sends
		// nothing.
		if (data.containsKey("track") && data.get("track").toString().equalsIgnoreCase("cover")) //Caso di copertina
		{
			if(data.containsKey("editionDate"))
				editionDate=data.get("editionDate").toString();
			if(data.containsKey("productName"))
				productName=data.get("productName").toString();
			
			// Both editionDate and productName must be present. If either is missing the event is
			// dropped without notice, so trackCoverView only ever gets non-null values.
			if(editionDate!=null && productName!=null){
				trackCoverView(editionDate, productName);
			}
		}
	}
	
	

	
	
	/**
	 * Metodo che costruisce l'HashMap per il base data presente in tutti i tracciamenti
	 * @return HashMap con i dati base del tracciamento
	 */
	private HashMap<String, Object> buildBaseData(){
		
		// A new map is built on every call, so keys added for one event never carry into the next.
		HashMap<String, Object> contextData = new HashMap<String, Object>();
		
		contextData.put("nomePeriodico", "abitare");
		contextData.put("tipoDispositivo", Build.MODEL);
		
		// Any orientation other than portrait, including an undefined one, is reported as
		// landscape.
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			contextData.put("orientamento", "portrait");
		else
			contextData.put("orientamento", "landscape");
		
		contextData.put("nomeVersione", ("abitare 2.3"+ Build.MODEL));
		
		// Phone or tablet is decided by the isTablet boolean resource, so it follows the resource
		// qualifiers rather than anything measured here.
		if(context.getResources().getBoolean(R.bool.isTablet))
			contextData.put("piattaforma", "android tablet");
		else
			contextData.put("piattaforma", "android phone");
		
		// This cast requires context to be the PlatformApplication. The credentials manager is
		// looked up under this exact key.
		StoreCredentialsManager cm = (StoreCredentialsManager)((PlatformApplication)context).getManagers().getManager("rcsDePlatformStoreCredentialsManager");
		
        if(cm.isLoggedIn()){

        	contextData.put("loginStatus", "logged in");
        	// idRuna is sent only when privacyTraking reads "true" in any letter case.
        	// Boolean.valueOf gives false for null or any other text. The profile keys below are
        	// sent whatever that flag says.
        	if(Boolean.valueOf(cm.getProperty("privacyTraking")))
        		contextData.put("idRuna", cm.getProperty("runaid"));
        	contextData.put("genere",cm.getProperty("utente_genere"));
        	contextData.put("eta", cm.getProperty("utente_eta"));
        	contextData.put("provincia", cm.getProperty("utente_provincia"));
        	contextData.put("stato", cm.getProperty("utente_stato"));
        	contextData.put("activeProdType", cm.getProperty("prodotto_tipo"));
            contextData.put("activeProdId", cm.getProperty("prodotto_id"));
            
        }else {

        	// Logged-out events carry loginStatus only, with no profile or product keys.
        	contextData.put("loginStatus", "not logged");
        }
        
        // Connectivity is checked on each call, so every event records the state at the moment it
        // is built.
        if (NetworkUtils.isConnected(context))
        	contextData.put("onlineStatus", "online");
        else
        	contextData.put("onlineStatus", "offline");
        
		
		return contextData;
	}
}
