/*
 * Static helpers for game code that hand content to other Android apps: an image-plus-text share
 * chooser, the LINE app, or a browser. Each one takes the current Activity from getContext() and
 * starts an Intent. The image share reads the source bytes, copies them to screenshot.jpeg in the
 * public Pictures folder, and shares that file's URI. LINE sharing first checks that its package
 * is installed and shows a toast if it is not.
 */
package net.raldanex.linkerCocos2dx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class linkerCocos2dx extends Cocos2dxActivity {

	/**
	 * ツイートダイアログ
	 */
	public static void openTweetDialog(String val, String filePath) {
		final Activity activity = (Activity) getContext();

		byte[] data;
		try {
			Log.d("AppDebug", "画像のパス:" + filePath);
			// If reading fails, the method only logs and returns, so no chooser appears.
			data = readFileToByte(filePath);
		} catch (Exception e) {
			Log.d("AppDebug", "画像読み込みに失敗:" + e.getMessage());
			return;
		}
		File savePath = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The name is fixed, so each share overwrites the previous copy.
		File saveFile = new File(savePath, "screenshot.jpeg");
		// Pictures フォルダが存在しない場合
		if (!savePath.exists()) {
			// Pictures フォルダを作る
			savePath.mkdir();
		}

		// 画像の書き出し
		try {
			FileOutputStream fos = new FileOutputStream(saveFile);
			try {
				fos.write(data);
			} finally {
				// Closing in finally runs even if write throws; that error is then caught below
				// and returns before any Intent is sent.
				fos.close();
			}
		} catch (Exception e) {
			Log.d("AppDebug", "ファイルのWriteに失敗:" + e.getMessage());
			return;
		}

		Uri uri = Uri.fromFile(saveFile);
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SEND);
		i.setType("image/jpeg");
		i.putExtra(Intent.EXTRA_TEXT, val);
		i.putExtra(Intent.EXTRA_SUBJECT, "");
		i.putExtra(Intent.EXTRA_STREAM, uri);
		// The chooser lists every app that accepts an image/jpeg send instead of opening a default
		// one.
		activity.startActivity(Intent.createChooser(i, "ツイートするアプリを選択"));
	}

	public static void openLINEDialog(String val) {
		final Activity activity = (Activity) getContext();
		if (appInstalled(activity, "jp.naver.line.android") == false) {
			// ここでインスコ案内
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast toast = Toast.makeText(activity, "LINEアプリのインストールが必要です", Toast.LENGTH_SHORT); // 生成
					toast.setGravity(Gravity.CENTER, 0, 0); // 位置調整
					toast.show(); // 表示
				}
			});
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + val));
			activity.startActivity(i);
		}

	}

	/**
	 * ブラウザを開く
	 */
	public static void openBrowserDialog(String val) {
		final Activity activity = (Activity) getContext();
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(val));
		activity.startActivity(i);
	}

	/**
	 * ファイルバイナリー読み込み(assets対応版)
	 */
	private static byte[] readFileToByte(String filePath) throws Exception {

		if (filePath.startsWith("assets/")) {
			Activity activity = (Activity) getContext();
			byte[] buf = new byte[1];
			// The prefix is stripped to form an asset-relative path, e.g. "assets/img/a.jpg" opens
			// "img/a.jpg".
			InputStream is = activity.getAssets().open(filePath.replace("assets/", ""));
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				// One byte is copied per read until read returns -1 at end of stream.
				while (is.read(buf) > 0) {
					baos.write(buf);
				}
			} finally {
				is.close();
			}
			baos.close();
			return baos.toByteArray();
		} else {
			byte[] buf = new byte[1];
			FileInputStream fis = new FileInputStream(filePath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				while (fis.read(buf) > 0) {
					baos.write(buf);
				}
			} finally {
				fis.close();
			}
			baos.close();
			return baos.toByteArray();
		}
	}

	/**
	 * アプリが存在するか
	 */
	public static boolean appInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			// A missing package makes this throw NameNotFoundException, which is mapped to false.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
}
