/* Stand-in for the maker's platform library: a section of the app's structure. */
package com.rcsde.platform.model.dto.structure.section;

import com.rcsde.platform.model.dto.drawer.IDrawerMenu;

public class SectionDto implements IDrawerMenu {

	private final String id;
	private final String name;
	private final boolean enabled;
	private final boolean visible;

	public SectionDto(String id, String name, boolean enabled, boolean visible) {
		this.id = id;
		this.name = name;
		this.enabled = enabled;
		this.visible = visible;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return visible;
	}
}
