/*
 * Header view that inflates the guest layout into itself and lets callers attach listeners to its
 * register and login buttons, each found by id in that layout.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import it.rcs.abitare.R;

/**
 * Header del pannello per l'utente non loggato: pulsanti di registrazione e login.
 */
public class VerticaliDeGuestHeaderDrawer extends LinearLayout {

	public VerticaliDeGuestHeaderDrawer(Context context) {
		super(context);
		inflate(context, R.layout.drawer_header_guest, this);
	}

	public void setRegisterClickListener(View.OnClickListener listener) {
		findViewById(R.id.register_button).setOnClickListener(listener);
	}

	public void setLoginClickListener(View.OnClickListener listener) {
		findViewById(R.id.login_button).setOnClickListener(listener);
	}
}
