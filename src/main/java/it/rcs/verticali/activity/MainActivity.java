/*
 * Builds the main screen. After inflating the layout it creates a NavigationDrawerController bound
 * to this activity, fills the drawer and sends each row click to openSection. openSection finds
 * the section by id in the shared structure, shows its name as the title and selects its row. The
 * analytics session starts in onResume and stops in onPause, and the controller is detached in
 * onDestroy.
 */
package it.rcs.verticali.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.rcsde.platform.StructureManager;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import it.rcs.abitare.R;
import it.rcs.verticali.application.VerticaliDEApplication;
import it.rcs.verticali.ui.drawer.NavigationDrawerController;

/**
 * Activity principale con il pannello di navigazione.
 */
public class MainActivity extends Activity {

	private NavigationDrawerController drawerController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		drawerController = new NavigationDrawerController();
		drawerController.attach(this);
		drawerController.setupDrawer(this, true);
		drawerController.loadMenu(this);
		drawerController.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header e footer non hanno una voce
				Object item = parent.getItemAtPosition(position);
				// Only IDrawerMenu rows reach openSection with their id, so a menu row whose id
				// matches no section leaves the title and the selection unchanged.
				if (item instanceof IDrawerMenu)
					openSection(((IDrawerMenu) item).getId());
			}
		});
		drawerController.updateHeaderForLogin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((VerticaliDEApplication) getApplication()).getAnalyticsTracker().startSession();
	}

	@Override
	protected void onPause() {
		((VerticaliDEApplication) getApplication()).getAnalyticsTracker().stopSession();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		drawerController.detach();
		super.onDestroy();
	}

	/**
	 * Metodo che apre la sezione indicata: il suo nome diventa il titolo e la sua voce, se
	 * presente nel pannello, viene selezionata.
	 * 
	 * @param sectionId id della sezione
	 */
	public void openSection(String sectionId) {
		// Every section is scanned, hidden and disabled ones included, and the loop does not stop
		// at a match, so with duplicate ids the last one sets the title.
		for (SectionDto section : StructureManager.getInstance().getStructure().getSections()) {
			if (section.getId().equals(sectionId)) {
				setTitle(section.getName());
				// The row is looked up by the section's name, not its id; a negative position
				// means no row has that name, and then only the title changes.
				int position = drawerController.indexOfSection(section.getName());
				if (position >= 0) {
					drawerController.selectItem(position);
					drawerController.setSelectedPosition(position);
				}
			}
		}
	}
}
