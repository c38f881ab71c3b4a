/*
 * Checks the static open methods of linkerCocos2dx against Robolectric's record of started
 * activities and toasts. A fresh activity is built before each test. next() pops the oldest
 * started intent, so each assertion sees only what the latest call launched. The tweet test checks
 * that both a plain file path and an "assets/" path are copied to the same screenshot file and
 * shared through a chooser.
 */
package net.raldanex.linkerCocos2dx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class linkerCocos2dxTest {

	private linkerCocos2dx activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(linkerCocos2dx.class).setup().get();
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Expects a chooser wrapping an image/jpeg send intent whose text is "hello" and whose stream
	 * is screenshot.jpeg in the public Pictures directory. That file's bytes must equal image, so
	 * a second call must replace the earlier copy.
	 */
	private void assertShared(String path, byte[] image) throws Exception {
		linkerCocos2dx.openTweetDialog("hello", path);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("ツイートするアプリを選択", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.jpeg");
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void tweetSharesFileOrAssetAndNothingWhenUnreadable() throws Exception {
		File image = File.createTempFile("shot", ".jpeg");
		// The zero byte makes the byte comparison fail if the copy stops at, or drops, a zero.
		byte[] bytes = {1, 2, 3, 0, 4};
		Files.write(image.toPath(), bytes);
		assertShared(image.getPath(), bytes);

		byte[] asset;
		try (InputStream in = activity.getAssets().open("images/clock_font.png")) {
			asset = in.readAllBytes();
		}
		// The expected bytes come from images/clock_font.png, so the "assets/" prefix must be
		// stripped to find the packaged asset.
		assertShared("assets/images/clock_font.png", asset);

		linkerCocos2dx.openTweetDialog("hello", "/no/such/file");
		// An unreadable path starts no activity at all, not even the chooser.
		assertNull(next());
	}

	@Test
	public void lineOpensWhenInstalledElseToasts() {
		linkerCocos2dx.openLINEDialog("hi");
		// With the package not installed, no intent is started and a centred toast is shown
		// instead.
		assertNull(next());
		assertEquals("LINEアプリのインストールが必要です", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());

		PackageInfo line = new PackageInfo();
		line.packageName = "jp.naver.line.android";
		shadowOf(activity.getPackageManager()).installPackage(line);
		linkerCocos2dx.openLINEDialog("hi");
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("line://msg/text/hi"), view.getData());
	}

	@Test
	public void browserOpensUrl() {
		linkerCocos2dx.openBrowserDialog("https://example.com/");
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/"), view.getData());
	}
}
