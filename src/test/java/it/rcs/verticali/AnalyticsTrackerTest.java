/*
 * Tracks screens and actions through the application's AnalyticsTracker and checks the hits the
 * library logs. queued waits for a matching log line, state and action pick a hit by its encoded
 * page or action name, and assertData checks the hit's fields. The tests cover the session
 * following resume and pause, page names and base data while signed out, and the conditions for
 * the cover event. They also cover named actions and base data for a signed-in user on a landscape
 * tablet that is offline.
 */
package it.rcs.verticali;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.rcsde.platform.session.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.analytics.AnalyticsTracker;
import it.rcs.verticali.application.VerticaliDEApplication;

/** Each hit is read from the Adobe library's debug log, where it is queued with its data. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

	/**
	 * Read from the application's static instance, so VerticaliDEApplication.onCreate must have
	 * run before this test object is built.
	 */
	private final AnalyticsTracker tracker = VerticaliDEApplication.getVerticaliInstance().getAnalyticsTracker();

	/**
	 * Polls up to 200 times, 50 ms apart, about 10 s in all, because a hit may reach the log after
	 * the tracking call returns; the first message holding both texts is returned.
	 */
	private static String queued(String part) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile"))
				if (item.msg.contains("Request Queued") && item.msg.contains(part))
					return item.msg;
			Thread.sleep(50);
		}
		throw new AssertionError("no hit queued with " + part);
	}

	/**
	 * Uri.encode turns ':' into %3A and spaces into %20, and the trailing '&' ends the value, so
	 * "abitare:edicola:archivio" does not match the hit for "abitare:edicola:archivio:2024".
	 */
	private static String state(String pageName) throws InterruptedException {
		return queued("pageName=" + Uri.encode(pageName) + "&");
	}

	private static String action(String name) throws InterruptedException {
		return queued("&action=" + Uri.encode(name) + "&");
	}

	/**
	 * Wrapping each pair in '&' stops partial matches, so "pagina=12" fails against "pagina=123";
	 * each pair must sit between two other fields of the hit.
	 */
	private static void assertData(String hit, String... pairs) {
		for (String pair : pairs)
			assertTrue(pair + " in " + hit, hit.contains("&" + pair + "&"));
	}

	@Test
	public void sessionFollowsResumeAndPause() throws InterruptedException {
		// setup() takes the activity through create, start and resume; pause() then ends the
		// session, so the next hit is marked background.
		ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup().pause();
		tracker.trackEdicolaPage("paused");
		assertTrue(state("abitare:edicola:paused").contains("&cp=background&"));
		activity.resume();
		tracker.trackEdicolaPage("resumed");
		assertTrue(state("abitare:edicola:resumed").contains("&cp=foreground&"));
	}

	@Test
	public void statesAreQueuedWithPageNameAndBaseDataSignedOut() throws InterruptedException {
		tracker.trackPopupAd("promo");
		assertData(state("abitare:popup adv:promo"), "sezione=popup%20adv", "nomeadv=promo", "nomePeriodico=abitare",
				"orientamento=portrait", "piattaforma=android%20phone", "loginStatus=not%20logged", "onlineStatus=online");
		// state() returns the same logged message again, since the log keeps it.
		assertFalse(state("abitare:popup adv:promo").contains("activeProdId"));
		tracker.trackWebsite();
		assertData(state("abitare:sito web"), "sezione=sito%20web");
		tracker.trackWebsiteTab();
		assertData(state("abitare:tab sito web"), "sezione=tab%20sito%20web");
		tracker.trackEdicolaSection("archivio", "2024");
		assertData(state("abitare:edicola:archivio:2024"), "sezione=edicola", "sottosezione=archivio");
		tracker.trackEdicolaSection("archivio", null);
		assertData(state("abitare:edicola:archivio"), "sottosezione=archivio");
		tracker.trackEdicolaPage("novita");
		assertData(state("abitare:edicola:novita"), "sottosezione=novita");
		tracker.trackPageView("12", "D1", "N1");
		assertData(state("abitare:edicola:D1:N1:sfogliatore:pagina:12"), "edizione=D1%3AN1", "tipoContenuto=pagina", "pagina=12");
		tracker.trackAdInterstitial("adv", "D2", "N2");
		assertData(state("abitare:edicola:D2:N2:sfogliatore:adInterstitial:adv"), "tipoContenuto=adInterstitial", "nomeadv=adv");
	}

	@Test
	public void coverEventNeedsTrackCoverAndBothFields() throws InterruptedException {
		// Map.of gives an immutable map, so it is copied to allow the later puts. Track "page" and
		// a missing productName must queue no hit, while "Cover" in a different letter case does.
		HashMap<String, Object> data = new HashMap<String, Object>(Map.of("track", "page", "editionDate", "D0", "productName", "N"));
		tracker.trackCoverEvent(data);
		tracker.trackCoverEvent(new HashMap<String, Object>(Map.of("track", "cover", "editionDate", "D1")));
		data.put("track", "Cover");
		data.put("editionDate", "D2");
		tracker.trackCoverEvent(data);
		assertData(state("abitare:edicola:D2:N:copertina"), "sottosezione=copertina", "edizione=D2%3AN");
		// Either rejected call would have put "D0:" or "D1:", encoded with %3A, into an edition,
		// so no log message may contain them.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile"))
			assertFalse(item.msg, item.msg.contains("D0%3A") || item.msg.contains("D1%3A"));
	}

	@Test
	public void actionsAreQueuedWithTheirNames() throws InterruptedException {
		tracker.trackPurchase("D3", "N3");
		assertData(action("abitare:edicola:D3:N3:acquista"), "sottosezione=acquista", "edizione=D3%3AN3");
		tracker.trackSubscriptions("D4", "N4");
		assertData(action("abitare:edicola:D4:N4:abbonamenti"), "edizione=D4%3AN4");
		tracker.trackSubscriptions("D5", null);
		assertData(action("abitare:edicola:D5:abbonamenti"), "edizione=D5");
		// A name without a date gives no edition at all, unlike a date without a name.
		tracker.trackSubscriptions(null, "N6");
		assertFalse(action("abitare:edicola:abbonamenti").contains("edizione"));
		tracker.trackDownload("D7", null);
		assertData(action("abitare:edicola:D7:scarica"), "sottosezione=scarica", "edizione=D7");
		tracker.trackLogin();
		assertData(action("abitare:edicola:login:ok"), "sottosezione=login", "login=1");
	}

	@Test
	@Config(qualifiers = "sw600dp-land")
	public void baseDataSignedInOnTabletInLandscapeOffline() throws InterruptedException {
		Context context = VerticaliDEApplication.getVerticaliInstance();
		// With no active network the hit must read onlineStatus=offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Map<String, String> profile = new HashMap<String, String>(Map.of("name", "Mario", "runaid", "R9",
				"privacyTraking", "TRUE", "utente_genere", "M", "utente_eta", "40", "prodotto_tipo", "T", "prodotto_id", "P1"));
		DrawerTest.credentials().signIn(new UserSession(), profile);
		tracker.trackEdicolaPage("privacy");
		assertData(state("abitare:edicola:privacy"), "orientamento=landscape", "piattaforma=android%20tablet",
				"onlineStatus=offline", "loginStatus=logged%20in", "idRuna=R9", "genere=M", "eta=40",
				"activeProdType=T", "activeProdId=P1");
		// signIn copies the map, so the changed privacyTraking takes effect only after signing in
		// again; with "no" the id is left out while the login and product data stay.
		profile.put("privacyTraking", "no");
		DrawerTest.credentials().signIn(new UserSession(), profile);
		tracker.trackEdicolaPage("noprivacy");
		String hit = state("abitare:edicola:noprivacy");
		assertData(hit, "loginStatus=logged%20in", "activeProdId=P1");
		assertFalse(hit.contains("idRuna"));
	}
}
