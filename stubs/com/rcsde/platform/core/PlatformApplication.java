/* Stand-in for the maker's platform library: the application that registers the platform managers. */
package com.rcsde.platform.core;

import android.app.Application;

public class PlatformApplication extends Application {

	private static PlatformApplication instance;

	private final ManagerRegistry managers = new ManagerRegistry();

	public static PlatformApplication getInstance() {
		return instance;
	}

	public ManagerRegistry getManagers() {
		return managers;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		managers.register("rcsDePlatformStoreCredentialsManager", new StoreCredentialsManager());
		managers.register("rcsDePlatformLogManager", new LogManager());
	}
}
