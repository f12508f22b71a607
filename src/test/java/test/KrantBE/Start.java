/*
 * Finds the launcher entry with the given label, builds that activity from the launcher's intent,
 * prints its title and the text of each visible button, then draws its decor view into a bitmap
 * and writes it as a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package test.KrantBE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): opens an activity the way the launcher does, prints its title and
 * the labels of the buttons on its screen, and saves the screen as target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void krantBE() throws Exception {
		start("Krant BE");
	}

	@Test
	public void journauxBE() throws Exception {
		start("Journaux BE");
	}

	private void start(String label) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("test.KrantBE");
		for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
			// Labels come from the manifest through loadLabel, so the label must match the
			// launcher text exactly; any other entry is skipped.
			if (!label.equals(info.loadLabel(pm).toString()))
				continue;
			Intent launch = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
			// The class is loaded by the resolved name so the builder can create it; asSubclass
			// throws ClassCastException if the name is not an Activity.
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, launch).setup().get();
			System.out.println("== " + activity.getTitle());
			View screen = activity.getWindow().getDecorView();
			printButtons(screen);
			// The bitmap takes the decor view's size after setup laid it out; a width or height of
			// zero makes createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// Spaces are dropped from the label, so "Journaux BE" is saved as
			// target/JournauxBE.png; the target directory must exist.
			String file = "target/" + label.replace(" ", "") + ".png";
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen saved as " + file);
			return;
		}
		// Reached only when no entry matched, so a mistyped label fails the test.
		throw new AssertionError("no launcher entry labelled " + label);
	}

	private void printButtons(View view) {
		// An invisible or gone view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Buttons are printed without looking inside them; other groups are walked depth-first in
		// child order.
		if (view instanceof Button)
			System.out.println("[" + ((Button) view).getText() + "]");
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}
}
