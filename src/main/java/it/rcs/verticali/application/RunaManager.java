package it.rcs.verticali.application;

import android.text.TextUtils;

import com.rcsde.platform.core.PlatformApplication;
import com.rcsde.platform.core.StoreCredentialsManager;

/**
 * Manager dell'abbonamento dell'utente.
 */
public class RunaManager {

	/**
	 * @return TRUE se l'utente loggato ha un prodotto attivo (prodotto_id), FALSE altrimenti
	 */
	public boolean hasActiveSubscription() {
		StoreCredentialsManager cm = (StoreCredentialsManager) PlatformApplication.getInstance().getManagers()
				.getManager("rcsDePlatformStoreCredentialsManager");
		return cm.isLoggedIn() && !TextUtils.isEmpty(cm.getProperty("prodotto_id"));
	}
}
