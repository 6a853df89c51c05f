/* Stand-in for the maker's platform library: errors go to the Android log. */
package com.rcsde.platform.core;

import android.util.Log;

public class LogManager {

	public void logError(String tag, Throwable error) {
		Log.e(tag, String.valueOf(error.getMessage()), error);
	}
}
