/*
 * Application that, after the platform's own setup, stores itself in a static field and registers
 * a RunaManager under "verticaliDeRuna4Manager" in its own registry, kept apart from the
 * platform's. It then creates the analytics tracker.
 */
package it.rcs.verticali.application;

import com.rcsde.platform.core.ManagerRegistry;
import com.rcsde.platform.core.PlatformApplication;

import it.rcs.verticali.analytics.AnalyticsTracker;

/**
 * Applicazione: registra i manager della verticale e crea il tracker analytics.
 */
public class VerticaliDEApplication extends PlatformApplication {

	/**
	 * Null until onCreate runs, as is analyticsTracker.
	 */
	private static VerticaliDEApplication verticaliInstance;

	private final ManagerRegistry verticaliManagers = new ManagerRegistry();

	private AnalyticsTracker analyticsTracker;

	public static VerticaliDEApplication getVerticaliInstance() {
		return verticaliInstance;
	}

	public ManagerRegistry getVerticaliManagers() {
		return verticaliManagers;
	}

	public AnalyticsTracker getAnalyticsTracker() {
		return analyticsTracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		verticaliInstance = this;
		verticaliManagers.register("verticaliDeRuna4Manager", new RunaManager());
		// Il tracker vuole l'applicazione come context
		analyticsTracker = new AnalyticsTracker(this);
	}
}
