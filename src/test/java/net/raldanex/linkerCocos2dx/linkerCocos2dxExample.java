/*
 * Builds the activity under Robolectric and calls each of the three static open methods in turn,
 * using system properties or defaults for their inputs. It prints whatever intent each call
 * started, and also the latest toast after openLINEDialog, so the behaviour can be inspected by
 * eye instead of asserted.
 */
package net.raldanex.linkerCocos2dx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class linkerCocos2dxExample {

	@Test
	public void run() {
		linkerCocos2dx activity = Robolectric.buildActivity(linkerCocos2dx.class).setup().get();
		String text = System.getProperty("text", "Hello");
		linkerCocos2dx.openBrowserDialog(System.getProperty("url", "https://example.com/"));
		print(activity);
		linkerCocos2dx.openLINEDialog(text);
		print(activity);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		linkerCocos2dx.openTweetDialog(text, System.getProperty("image", "assets/images/clock_font.png"));
		print(activity);
	}

	private static void print(linkerCocos2dx activity) {
		// getNextStartedActivity removes the intent it returns, so each print reports only what
		// the preceding open call started, or "nothing".
		System.out.println("started: " + describe(shadowOf(activity).getNextStartedActivity()));
	}

	private static String describe(Intent i) {
		if (i == null) {
			return "nothing";
		}
		// A chooser carries its real intent in EXTRA_INTENT, so recursing prints that inner intent
		// after "of".
		Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
		return i.getAction() + " " + i.getDataString() + " " + i.getType() + " " + i.getExtras()
				+ (inner == null ? "" : " of " + describe(inner));
	}
}
