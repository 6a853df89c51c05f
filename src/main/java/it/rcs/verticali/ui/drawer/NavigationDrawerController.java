package it.rcs.verticali.ui.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.rcsde.platform.StructureManager;
import com.rcsde.platform.core.LogManager;
import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.core.StoreCredentialsManager;
import com.rcsde.platform.exception.PlatformException;
import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.StructureDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;
import com.rcsde.platform.session.UserSession;
import com.rcsde.platform.ui.adapter.PlatformBaseAdapter;

import it.rcs.abitare.R;
import it.rcs.verticali.activity.MainActivity;
import it.rcs.verticali.adapter.DrawerMenuAdapter;
import it.rcs.verticali.application.RunaManager;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.menu.DrawerMenuBuilder;
import it.rcs.verticali.ui.customview.VerticaliDeGuestHeaderDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserFooterDrawer;
import it.rcs.verticali.ui.customview.VerticaliDeUserHeaderDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe che si occupa della gestione e del popolamento del pannello di
 * navigazione.
 */
public class NavigationDrawerController {

	/**
	 * Lifecycle: attach, then setupDrawer and loadMenu, and detach when the activity goes away.
	 * Methods guarded by isAttached do nothing while detached.
	 */
	private MainActivity host;

	private DrawerLayout drawerLayout;
	private ViewGroup drawerContainer;
	private ListView drawerList;

	private DrawerMenuAdapter menuAdapter;

	private Activity activity;

	private StoreCredentialsManager credentialsManager;
	private LogManager logManager;

	// Header & Footer
	private VerticaliDeUserHeaderDrawer userHeader;
	private VerticaliDeGuestHeaderDrawer guestHeader;
	private VerticaliDeUserFooterDrawer userFooter;

	// Managers
	private RunaManager runaManager;

	// Listener per il footer del pannello
	private View.OnClickListener footerClickListener;

	// Posizione della voce selezionata
	private int selectedPosition;

	/**
	 * Costruttore
	 */
	public NavigationDrawerController() {
		// The managers come from the application singletons under these exact keys, so the
		// controller must be built after the applications have registered them.
		credentialsManager = (StoreCredentialsManager) PlatformApplication.getInstance().getManagers()
				.getManager("rcsDePlatformStoreCredentialsManager");
		logManager = (LogManager) PlatformApplication.getInstance().getManagers()
				.getManager("rcsDePlatformLogManager");
		runaManager = (RunaManager) VerticaliDEApplication.getVerticaliInstance().getVerticaliManagers()
				.getManager("verticaliDeRuna4Manager");
	}

	/**
	 * Metodo per verificare attraverso il riferimento all'activity contenitore,
	 * se l'attuale controller è connesso.
	 * 
	 * @return TRUE se l'activity è settata, FALSE altrimenti
	 */
	private boolean isAttached() {
		// Only activity is tested. host is always set and cleared together with it.
		return activity != null;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Setter per il listener al click del footer del pannello
	 * 
	 * @param clickListener
	 *            OnClickListener
	 */
	public void setFooterClickListener(final View.OnClickListener clickListener) {
		this.footerClickListener = clickListener;
	}

	/**
	 * Aggancia l'activity ospitante l'attuale controller
	 * 
	 * @param activity
	 *            MainActivity
	 */
	public void attach(Activity activity) {
		// An activity that is not a MainActivity throws ClassCastException here.
		this.host = (MainActivity) activity;
		this.activity = activity;
	}

	/**
	 * Inizializza gli elementi grafi per la costruzione del drawerlayout
	 * 
	 * @param activity
	 *            MainActivity
	 * @param addHeaderAndFooter
	 *            Boolean, TRUE per aggiungere header e footer alla lista,
	 *            FALSE altrimenti
	 */
	public void setupDrawer(Activity activity, boolean addHeaderAndFooter) {
		// Set up the drawerLayout views
		drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		drawerContainer = (ViewGroup) activity
				.findViewById(R.id.drawer_container);
		drawerList = (ListView) activity.findViewById(R.id.left_drawer);
		guestHeader = new VerticaliDeGuestHeaderDrawer(activity);
		// Header clicks go through host, so attach must have run before a click arrives.
		guestHeader.setRegisterClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				host.openSection("idRegistrationSection");
				drawerLayout.closeDrawer(drawerContainer);
			}
		});
		guestHeader.setLoginClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				host.openSection("idLoginSection");
				drawerLayout.closeDrawer(drawerContainer);
			}
		});
		userHeader = new VerticaliDeUserHeaderDrawer(activity);
		userFooter = new VerticaliDeUserFooterDrawer(activity, 1);
		// footerClickListener is read only once, here. Setting it after setupDrawer does not reach
		// the footer.
		userFooter.setClickListener(footerClickListener);

		// Header and footer are added before loadMenu sets the adapter. On older Android versions,
		// addHeaderView after setAdapter throws IllegalStateException.
		if (addHeaderAndFooter) {
			drawerList.addHeaderView(guestHeader);
			drawerList.addFooterView(userFooter);
		}

	}

	/**
	 * Metodo che costruisce i dati del menu e inizializza l'adapter.
	 * 
	 * @param activity
	 */
	public void loadMenu(Activity activity) {

		// Views still null are looked up again, so loadMenu also works when setupDrawer has not
		// run.
		if (drawerLayout == null) {
			drawerLayout = (DrawerLayout) activity
					.findViewById(R.id.drawer_layout);
		}
		if (drawerContainer == null) {
			drawerContainer = (ViewGroup) activity
					.findViewById(R.id.drawer_container);
		}
		if (drawerList == null) {
			drawerList = (ListView) activity.findViewById(R.id.left_drawer);
		}

		DrawerMenuBuilder drawerMenusBuilder = new DrawerMenuBuilder();
		StructureDto structure = StructureManager.getInstance().getStructure();

		// drawerItems combines sections and menus. itemsToAdd below holds only the enabled and
		// visible sections.
		List<IDrawerMenu> drawerItems = drawerMenusBuilder
				.setSections(structure.getSections()).setMenus(structure.getMenus()).build();

		ArrayList<IDrawerMenu> itemsToAdd = buildMenuItems(structure.getSections());

		menuAdapter = new DrawerMenuAdapter(activity, drawerItems);

		menuAdapter.setSectionItems(itemsToAdd);

		drawerList.setAdapter(menuAdapter);
		// The list count includes header and footer views, so an empty menu with headers still
		// selects position 0.
		if (drawerList.getAdapter().getCount() > 0) {
			selectedPosition = 0;
			menuAdapter.setSelectedItem(0);
		}
	}

	/**
	 * Keeps the order of itemsList and skips sections that are disabled or hidden. An empty list
	 * yields an empty result.
	 */
	private ArrayList<IDrawerMenu> buildMenuItems(List<SectionDto> itemsList) {
		ArrayList<IDrawerMenu> itemsToAdd = new ArrayList<IDrawerMenu>();
		for (SectionDto section : itemsList) {
			if (section.isEnabled() && section.isVisible()) {
				DrawerMenuItemDto item = new DrawerMenuItemDto();
				item.setName(section.getName());
				item.setId(section.getId());
				itemsToAdd.add(item);
			}
		}

		return itemsToAdd;
	}

	/**
	 * Seleziona/evidenzia un elemento. Da chiamare su onSelect.
	 * 
	 * @param position
	 */
	public void selectItem(int position) {
		menuAdapter.setSelectedItem(position);
	}

	/**
	 * Metodo che restituisce l'item del menù negli indici 0,[...],n.
	 * 
	 * @param position
	 */
	public IDrawerMenu getMenuItem(int position) {
		return menuAdapter.getMenuItem(position);
	}

	/**
	 * Metodo che calcola la posizione di una sezione in base al suo nome
	 * 
	 * @param sectionName
	 * @return
	 */
	public int indexOfSection(String sectionName) {
		return menuAdapter.indexOfSection(sectionName);
	}

	/**
	 * Metodo che calcola la posizione nel menù di partenza in base alla
	 * posizione
	 * 
	 * @param position
	 * @return Position
	 */
	public int getMenuPosition(int position) {
		return menuAdapter.getMenuPosition(position);
	}

	/**
	 * Metodo che pulisce i riferimenti all'activity presenti in quest'ultima
	 * classe.
	 */
	public void detach() {
		host = null;
		activity = null;
	}

	/**
	 * Setter listener per il pannello di navigazione.
	 * 
	 * @param itemClickListener
	 */
	public void setOnItemClickListener(
			AdapterView.OnItemClickListener itemClickListener) {
		// If called before attach, the listener is dropped without notice.
		if (isAttached()) {
			drawerList.setOnItemClickListener(itemClickListener);
		}
	}

	/**
	 * Setter posizione della voce selezionata nel pannello di navigazione
	 * 
	 * @param position
	 *            Integer position
	 */
	public void setSelectedPosition(int position) {
		if (isAttached()) {
			selectedPosition = position;
		}
	}

	/**
	 * Setter del testo relativo allo stato della sottoscrizione dell'utente
	 * 
	 * @param text
	 *            String text
	 */
	public void updateSubscriptionStatus(String text) {
		if (isAttached()) {
			userHeader.setSubscriptionStatus(text);
		}
	}

	/**
	 * Metodo che valuta le informazioni per l'utente (e l'header) del pannello
	 * in base lo stato di login dell'utente
	 * 
	 * @return TRUE se l'utente è loggato, FALSE altrimenti.
	 */
	public boolean updateHeaderForLogin() {
		boolean isLogged = false;
		if (isAttached()) {
			try {
				PlatformBaseAdapter adapter;

				// With headers or footers, the ListView wraps the adapter in
				// HeaderViewListAdapter. Unwrapping reaches the PlatformBaseAdapter that has to be
				// notified. Any other adapter type skips the whole update.
				if (drawerList.getAdapter() instanceof HeaderViewListAdapter) {
					HeaderViewListAdapter headerListAdapter = (HeaderViewListAdapter) drawerList
							.getAdapter();
					adapter = headerListAdapter != null ? (PlatformBaseAdapter) headerListAdapter
							.getWrappedAdapter() : null;
				} else {
					adapter = drawerList.getAdapter() instanceof PlatformBaseAdapter ? (PlatformBaseAdapter) drawerList
							.getAdapter() : null;
				}
				if (adapter != null) {

					UserSession session = credentialsManager.getSession();

					// Both headers are removed first so that exactly one ends up shown. Removing a
					// header that is not present has no effect.
					drawerList.removeHeaderView(guestHeader);
					drawerList.removeHeaderView(userHeader);
					if (session == null) {
						try {
							drawerList.addHeaderView(guestHeader);
						} catch (IllegalStateException e) {
							drawerList.setAdapter(null);
							drawerList.addHeaderView(guestHeader);
							drawerList.setAdapter(menuAdapter);
						}
					} else {
						try {
							drawerList.addHeaderView(userHeader);
						} catch (IllegalStateException e) {
							drawerList.setAdapter(null);
							drawerList.addHeaderView(userHeader);
							drawerList.setAdapter(menuAdapter);
						}
						userHeader.setUsername(credentialsManager
								.getProperty("name")
								+ " "
								+ credentialsManager.getProperty("surname"));
						if (runaManager.hasActiveSubscription())
							userHeader
									.setSubscriptionStatus(activity
											.getString(R.string.header_menu_active_subscription));
						else
							userHeader
									.setSubscriptionStatus(activity
											.getString(R.string.header_menu_expired_subscription));
						isLogged = true;
					}
					// Redraws the list with the new header and subscription text.
					adapter.notifyDataSetChanged();
				}
			} catch (PlatformException e) {
				logManager.logError(
						"TAG_PRODUCT", e);
			}
		}
		return isLogged;
	}

	/**
	 * Metodo che restituisce tutti gli elementi presenti nel pannello
	 * 
	 * @return Tutti gli elementi presenti nel pannello, di qualsiasi tipologia
	 */
	public int getItemCount() {
		// Counts header and footer views too, not only menu entries.
		return drawerList.getCount();
	}

	/**
	 * Metodo che restituisce true per lo stato di login dell'utente
	 */

	public boolean isLoggedIn() {
		boolean isUser = false;
		try {
			// Logged in means a non-null session. A PlatformException is logged and read as logged
			// out.
			if (credentialsManager.getSession() != null) {
				isUser = true;
			} else {
				isUser = false;
			}
		} catch (PlatformException e) {
			logManager.logError("TAG_PRODUCT",
					e);
		}
		return isUser;
	}

	/**
	 * Does nothing until loadMenu has created the adapter. The existing adapter is refilled in
	 * place, and the selection returns to the first item when the list is not empty.
	 */
	public void refreshMenu() {

		if (menuAdapter != null) {
			DrawerMenuBuilder drawerMenusBuilder = new DrawerMenuBuilder();
			StructureDto structure = StructureManager.getInstance().getStructure();

			List<IDrawerMenu> drawerItems = drawerMenusBuilder
					.setSections(structure.getSections()).setMenus(structure.getMenus()).build();

			ArrayList<IDrawerMenu> itemsToAdd = buildMenuItems(structure.getSections());

			menuAdapter.setSectionItems(itemsToAdd);
			menuAdapter.setDrawerItems(drawerItems);
			menuAdapter.notifyDataSetChanged();

			if (drawerList.getAdapter().getCount() > 0) {
				selectedPosition = 0;
				menuAdapter.setSelectedItem(0);
			}
		}
	}
}
