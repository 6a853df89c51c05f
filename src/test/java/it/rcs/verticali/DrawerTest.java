/*
 * Drives MainActivity under Robolectric and checks the drawer through the ListView's
 * HeaderViewListAdapter: one header, the rows Home, Edicola and Info from the assets' structure,
 * and one footer. The tests cover start-up, row clicks, the guest buttons, and the signed-in
 * header with its subscription state. They also cover the NavigationDrawerController's queries,
 * refresh, footer, login header and detach, using a second controller bound to a fresh layout.
 */
package it.rcs.verticali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rcsde.platform.StructureManager;
import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.core.StoreCredentialsManager;
import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.session.UserSession;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import it.rcs.abitare.R;
import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.adapter.DrawerMenuAdapter;
import it.rcs.verticali.application.RunaManager;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserHeaderDrawer;
import it.rcs.verticali.ui.drawer.NavigationDrawerController;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/**
	 * Package-private so AnalyticsTrackerTest can sign users in through the same manager.
	 */
	static StoreCredentialsManager credentials() {
		return (StoreCredentialsManager) PlatformApplication.getInstance().getManagers()
				.getManager("rcsDePlatformStoreCredentialsManager");
	}

	/**
	 * The cast holds because the header and footer views make the ListView wrap its adapter.
	 */
	private static HeaderViewListAdapter drawer(MainActivity activity) {
		return (HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
	}

	/**
	 * Renders each row afresh, with a null convertView and parent, and reads its background
	 * colour: "Home* Edicola Info" means Home is highlighted, and trim drops the trailing space.
	 */
	private static String rows(MainActivity activity) {
		DrawerMenuAdapter rows = (DrawerMenuAdapter) drawer(activity).getWrappedAdapter();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			boolean selected = ((ColorDrawable) rows.getView(i, null, null).getBackground()).getColor() == Color.LTGRAY;
			out.append(rows.getMenuItem(i).getName()).append(selected ? "* " : " ");
		}
		return out.toString().trim();
	}

	/**
	 * Position 0 of the wrapping adapter is the header view.
	 */
	private static View header(MainActivity activity) {
		return drawer(activity).getView(0, null, null);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void startRegistersManagersAndFillsTheDrawerWithTheGuestHeader() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		VerticaliDEApplication application = (VerticaliDEApplication) activity.getApplication();
		assertNotNull(application.getManagers().getManager("rcsDePlatformLogManager"));
		assertNotNull(application.getAnalyticsTracker());
		// Home is already selected right after start, before any click.
		assertEquals("Home* Edicola Info", rows(activity));
		assertEquals(1, drawer(activity).getHeadersCount());
		assertTrue(header(activity) instanceof VerticaliDeGuestHeaderDrawer);
		assertEquals(1, drawer(activity).getFootersCount());
		assertEquals("Abitare", activity.getTitle());
	}

	@Test
	public void rowClickOpensThatRowsSection() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = activity.findViewById(R.id.left_drawer);
		// ListView positions count the header, so position 2 is row 1, Edicola, and position 3 is
		// Info.
		list.performItemClick(null, 2, 2);
		assertEquals("Edicola", activity.getTitle());
		assertEquals("Home Edicola* Info", rows(activity));
		list.performItemClick(null, 3, 3);
		assertEquals("Info", activity.getTitle());
		assertEquals("Home Edicola Info*", rows(activity));
		// The header's item is not an IDrawerMenu, so the title stays "Info".
		list.performItemClick(header(activity), 0, 0);
		assertEquals("Info", activity.getTitle());
	}

	@Test
	public void guestButtonsOpenTheirSectionsAndCloseTheDrawer() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
		View container = activity.findViewById(R.id.drawer_container);
		for (int button : new int[] { R.id.register_button, R.id.login_button }) {
			layout.openDrawer(container, false);
			header(activity).findViewById(button).performClick();
			// The drawer closes with an animation, so scrolling is stepped 16 ms at a time, up to
			// 200 steps, until the drawer is shut.
			for (int i = 0; i < 200 && layout.isDrawerOpen(container); i++) {
				layout.computeScroll();
				ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
			}
			assertFalse(layout.isDrawerOpen(container));
			assertEquals(button == R.id.login_button ? "Login" : "Registrazione", activity.getTitle());
		}
		// Neither button changes the highlighted row.
		assertEquals("Home* Edicola Info", rows(activity));
	}

	@Test
	public void signedInHeaderShowsNameAndSubscriptionState() {
		RunaManager runa = (RunaManager) VerticaliDEApplication.getVerticaliInstance().getVerticaliManagers()
				.getManager("verticaliDeRuna4Manager");
		assertFalse(runa.hasActiveSubscription());
		// The header is chosen when an activity is created, so a new activity is set up after each
		// sign-in. A present "prodotto_id" gives "Abbonamento attivo" and an absent one gives
		// "Abbonamento scaduto".
		credentials().signIn(new UserSession(), Map.of("name", "Mario", "surname", "Rossi", "prodotto_id", "P1"));
		View header = header(Robolectric.setupActivity(MainActivity.class));
		assertTrue(header instanceof VerticaliDeUserHeaderDrawer);
		assertEquals("Mario Rossi", text(header, R.id.username));
		assertEquals("Abbonamento attivo", text(header, R.id.subscription_status));
		credentials().signIn(new UserSession(), Map.of("name", "Anna", "surname", "Bianchi"));
		header = header(Robolectric.setupActivity(MainActivity.class));
		assertEquals("Anna Bianchi", text(header, R.id.username));
		assertEquals("Abbonamento scaduto", text(header, R.id.subscription_status));
	}

	@Test
	public void controllerQueriesSelectionAndRefresh() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// A fresh layout gives the second controller its own drawer, apart from the one the
		// activity's controller filled.
		activity.setContentView(R.layout.activity_main);
		NavigationDrawerController controller = new NavigationDrawerController();
		controller.attach(activity);
		controller.setupDrawer(activity, true);
		controller.loadMenu(activity);
		// Five is the three rows plus the header and the footer.
		assertEquals(5, controller.getItemCount());
		assertEquals("idEdicolaSection", controller.getMenuItem(1).getId());
		assertEquals(2, controller.indexOfSection("Info"));
		assertEquals(-1, controller.indexOfSection("Archivio"));
		assertEquals(1, controller.getMenuPosition(1));
		// Info, at row 2, is not among the section items, so it gives -1, while Edicola is section
		// 1.
		assertEquals(-1, controller.getMenuPosition(2));
		controller.selectItem(2);
		controller.setSelectedPosition(2);
		assertEquals(2, controller.getSelectedPosition());
		assertEquals("Home Edicola Info*", rows(activity));
		// The structure is a shared singleton and this list holds its live menus, so the extra
		// entry is removed in finally to leave other tests unaffected; after refreshMenu the
		// selection is expected back on Home.
		List<DrawerMenuItemDto> menus = StructureManager.getInstance().getStructure().getMenus();
		DrawerMenuItemDto extra = new DrawerMenuItemDto();
		extra.setName("Extra");
		menus.add(extra);
		try {
			controller.refreshMenu();
			assertEquals("Home* Edicola Info Extra", rows(activity));
			assertEquals(0, controller.getSelectedPosition());
		} finally {
			menus.remove(extra);
		}
	}

	@Test
	public void controllerFooterLoginHeaderAndDetach() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.setContentView(R.layout.activity_main);
		NavigationDrawerController controller = new NavigationDrawerController();
		// A one-element array serves as a counter the lambda can change.
		int[] footerClicks = new int[1];
		controller.setFooterClickListener(view -> footerClicks[0]++);
		controller.attach(activity);
		controller.setupDrawer(activity, true);
		controller.loadMenu(activity);
		// Position 4 is the footer, after the header and the three rows.
		drawer(activity).getView(4, null, null).performClick();
		assertEquals(1, footerClicks[0]);
		assertFalse(controller.isLoggedIn());
		assertFalse(controller.updateHeaderForLogin());
		credentials().signIn(new UserSession(), Map.of("name", "Mario", "surname", "Rossi"));
		assertTrue(controller.isLoggedIn());
		// After sign-in updateHeaderForLogin returns true, and the header is replaced, not added,
		// so the count stays 1.
		assertTrue(controller.updateHeaderForLogin());
		assertEquals(1, drawer(activity).getHeadersCount());
		controller.updateSubscriptionStatus("Scade domani");
		assertEquals("Scade domani", text(header(activity), R.id.subscription_status));
		controller.detach();
		// After detach the controller ignores updates: the status text stays, the selection reads
		// 0 and the login header is not updated.
		controller.updateSubscriptionStatus("Ignorato");
		controller.setSelectedPosition(3);
		assertEquals("Scade domani", text(header(activity), R.id.subscription_status));
		assertEquals(0, controller.getSelectedPosition());
		assertFalse(controller.updateHeaderForLogin());
	}
}
