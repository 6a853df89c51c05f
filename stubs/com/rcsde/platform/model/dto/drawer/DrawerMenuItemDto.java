/* Stand-in for the maker's platform library: a drawer row, a section or a menu. */
package com.rcsde.platform.model.dto.drawer;

public class DrawerMenuItemDto implements IDrawerMenu {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
