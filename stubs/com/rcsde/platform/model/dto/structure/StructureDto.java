/* Stand-in for the maker's platform library: the app's structure, its sections and menus. */
package com.rcsde.platform.model.dto.structure;

import com.rcsde.platform.model.dto.drawer.DrawerMenuItemDto;
import com.rcsde.platform.model.dto.structure.section.SectionDto;

import java.util.ArrayList;
import java.util.List;

public class StructureDto {

	private final List<SectionDto> sections = new ArrayList<SectionDto>();
	private final List<DrawerMenuItemDto> menus = new ArrayList<DrawerMenuItemDto>();

	public List<SectionDto> getSections() {
		return sections;
	}

	public List<DrawerMenuItemDto> getMenus() {
		return menus;
	}
}
