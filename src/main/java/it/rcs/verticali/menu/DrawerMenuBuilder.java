/*
 * Builds the drawer rows from the sections and menus set beforehand; the setters keep the lists as
 * passed and return the builder so calls can be chained.
 */
package it.rcs.verticali.menu;

import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.drawer.IDrawerMenu;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Costruisce le voci del pannello: le sezioni abilitate e visibili, poi i menu.
 */
public class DrawerMenuBuilder {

	private List<SectionDto> sections = new ArrayList<SectionDto>();
	private List<DrawerMenuItemDto> menus = new ArrayList<DrawerMenuItemDto>();

	public DrawerMenuBuilder setSections(List<SectionDto> sections) {
		this.sections = sections;
		return this;
	}

	public DrawerMenuBuilder setMenus(List<DrawerMenuItemDto> menus) {
		this.menus = menus;
		return this;
	}

	/**
	 * A section is kept, in order, only if it is both enabled and visible, then every menu is
	 * added unfiltered; for example Home (shown), Archivio (hidden) and the menu Info give Home,
	 * Info.
	 */
	public List<IDrawerMenu> build() {
		List<IDrawerMenu> items = new ArrayList<IDrawerMenu>();
		for (SectionDto section : sections) {
			if (section.isEnabled() && section.isVisible())
				items.add(section);
		}
		items.addAll(menus);
		return items;
	}
}
