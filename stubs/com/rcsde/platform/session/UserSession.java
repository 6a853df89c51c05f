/* Stand-in for the maker's platform library: the session of a signed-in user. */
package com.rcsde.platform.session;

public class UserSession {
}
