/* Stand-in for the maker's platform library: a row of the navigation drawer. */
package com.rcsde.platform.model.dto.drawer;

public interface IDrawerMenu {

	String getId();

	String getName();
}
