/* Stand-in for the maker's platform library: the managers of an application, by name. */
package com.rcsde.platform.core;

import java.util.HashMap;
import java.util.Map;

public class ManagerRegistry {

	private final Map<String, Object> managers = new HashMap<String, Object>();

	public void register(String name, Object manager) {
		managers.put(name, manager);
	}

	public Object getManager(String name) {
		return managers.get(name);
	}
}
