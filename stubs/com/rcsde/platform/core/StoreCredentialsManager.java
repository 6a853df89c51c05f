/*
 * Stand-in for the maker's sign-in service, which is not rebuilt: nobody is signed in until a
 * test's own call to signIn.
 */
package com.rcsde.platform.core;

import com.rcsde.platform.exception.PlatformException;
import com.rcsde.platform.session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class StoreCredentialsManager {

	private UserSession session;

	private Map<String, String> properties = new HashMap<String, String>();

	public UserSession getSession() throws PlatformException {
		return session;
	}

	public boolean isLoggedIn() {
		return session != null;
	}

	public String getProperty(String key) {
		return properties.get(key);
	}

	/** For a test's own call: signs a user in with the profile properties that the app reads. */
	public void signIn(UserSession session, Map<String, String> properties) {
		this.session = session;
		this.properties = new HashMap<String, String>(properties);
	}
}
