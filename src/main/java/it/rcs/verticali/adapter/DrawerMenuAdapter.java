/*
 * Shows drawerItems as one-line text rows and paints the row at selectedItem light gray and the
 * rest transparent. sectionItems is a second list, used only to turn a row into its index among
 * sections by matching ids. Both lists are kept as passed. Only setSelectedItem calls
 * notifyDataSetChanged, so code that calls the list setters must refresh the view itself.
 */
package it.rcs.verticali.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.ui.adapter.PlatformBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter delle voci del pannello di navigazione; evidenzia la voce selezionata.
 */
public class DrawerMenuAdapter extends PlatformBaseAdapter {

	private final Context context;
	private List<IDrawerMenu> drawerItems;
	private List<IDrawerMenu> sectionItems = new ArrayList<IDrawerMenu>();
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedItem is called.
	 */
	private int selectedItem = -1;

	public DrawerMenuAdapter(Context context, List<IDrawerMenu> drawerItems) {
		this.context = context;
		this.drawerItems = drawerItems;
	}

	public void setDrawerItems(List<IDrawerMenu> drawerItems) {
		this.drawerItems = drawerItems;
	}

	public void setSectionItems(List<IDrawerMenu> sectionItems) {
		this.sectionItems = sectionItems;
	}

	public void setSelectedItem(int position) {
		selectedItem = position;
		notifyDataSetChanged();
	}

	public IDrawerMenu getMenuItem(int position) {
		return drawerItems.get(position);
	}

	/**
	 * @return la posizione della voce con quel nome, -1 se assente
	 */
	public int indexOfSection(String sectionName) {
		// Names are compared exactly and the first match wins: with rows Home, Edicola and Info,
		// "Info" gives 2 and "Archivio" gives -1.
		for (int i = 0; i < drawerItems.size(); i++) {
			if (drawerItems.get(i).getName().equals(sectionName))
				return i;
		}
		return -1;
	}

	/**
	 * @return la posizione della voce tra le sezioni del menu, -1 se non e' una sezione
	 */
	public int getMenuPosition(int position) {
		// The row's id is matched by equals against sectionItems, which starts empty, so -1 comes
		// back until setSectionItems is called.
		String id = getMenuItem(position).getId();
		for (int i = 0; i < sectionItems.size(); i++) {
			if (sectionItems.get(i).getId().equals(id))
				return i;
		}
		return -1;
	}

	@Override
	public int getCount() {
		return drawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return drawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id handed to click listeners is therefore the row's index in this adapter.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(drawerItems.get(position).getName());
		// Both colours are set on every call because a recycled view keeps the background of the
		// row it showed before.
		view.setBackgroundColor(position == selectedItem ? Color.LTGRAY : Color.TRANSPARENT);
		return view;
	}
}
