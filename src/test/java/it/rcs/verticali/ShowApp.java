/*
 * Opens the drawer of a freshly set-up MainActivity, lays the window out at 480×800, and prints
 * the title and the texts of every drawer adapter entry, header and footer included. It then draws
 * the screen into a PNG.
 */
package it.rcs.verticali;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import it.rcs.abitare.R;
import it.rcs.verticali.activity.MainActivity;

/** The start command of the README: launches MainActivity, prints its screen, saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {

	@Test
	public void show() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((DrawerLayout) activity.findViewById(R.id.drawer_layout))
				.openDrawer(activity.findViewById(R.id.drawer_container), false);
		View screen = activity.getWindow().getDecorView();
		// The decor view is measured and laid out at exactly the bitmap's size, so the drawing
		// fills the 480×800 image.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		System.out.println("title: " + activity.getTitle());
		ListView list = activity.findViewById(R.id.left_drawer);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("drawer: " + texts(list.getAdapter().getView(i, null, list), new ArrayList<String>()));
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// try-with-resources closes the file; the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Walks the view tree depth-first, adding the text of every TextView, buttons included, in
	 * child order; other leaf views add nothing.
	 */
	private static ArrayList<String> texts(View view, ArrayList<String> out) {
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
