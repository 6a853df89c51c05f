/*
 * Header view for a signed-in user, laid out vertically. It inflates its layout into itself and
 * writes the given name and subscription status into two text views found by id.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.rcs.abitare.R;

/**
 * Header del pannello per l'utente loggato: nome e stato dell'abbonamento.
 */
public class VerticaliDeUserHeaderDrawer extends LinearLayout {

	public VerticaliDeUserHeaderDrawer(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.drawer_header_user, this);
	}

	public void setUsername(String username) {
		((TextView) findViewById(R.id.username)).setText(username);
	}

	public void setSubscriptionStatus(String status) {
		((TextView) findViewById(R.id.subscription_status)).setText(status);
	}
}
