/*
 * Launches the activity three times against one shared preferences file and checks when it
 * rewrites the stored "currenttime" stamp: on a first launch with no stamp, not when the stamp is
 * 23 hours old, and again when it is 24 hours old.
 */
package test.KrantBE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Krant BE shows the ad network's app wall at most once a day. */
@RunWith(RobolectricTestRunner.class)
public class AppWallTest {

	@Test
	public void wallShowsOnTheFirstLaunchThenOnlyAfterADay() {
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("krantbe", Context.MODE_PRIVATE);
		long before = System.currentTimeMillis();
		Robolectric.buildActivity(AlbumsActivity.class).setup();
		assertTrue(pref.getLong("currenttime", 0) >= before);

		// A stamp only 23 hours old must come back unchanged, so the equality check shows the
		// launch left it alone.
		long lastWall = before - Duration.ofHours(23).toMillis();
		pref.edit().putLong("currenttime", lastWall).commit();
		Robolectric.buildActivity(AlbumsActivity.class).setup();
		assertEquals(lastWall, pref.getLong("currenttime", 0));

		// At exactly 24 hours the stamp is replaced by the current time, so the boundary counts as
		// a full day.
		pref.edit().putLong("currenttime", before - Duration.ofHours(24).toMillis()).commit();
		Robolectric.buildActivity(AlbumsActivity.class).setup();
		assertTrue(pref.getLong("currenttime", 0) >= before);
	}
}
