/*
 * Footer view that inflates the user footer layout into itself; setClickListener puts the listener
 * on the whole footer, so a click anywhere on it fires.
 */
package it.rcs.verticali.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import it.rcs.abitare.R;

/**
 * Footer del pannello per l'utente.
 */
public class VerticaliDeUserFooterDrawer extends LinearLayout {

	public VerticaliDeUserFooterDrawer(Context context, int type) {
		super(context);
		inflate(context, R.layout.drawer_footer_user, this);
	}

	public void setClickListener(View.OnClickListener listener) {
		setOnClickListener(listener);
	}
}
