/*
 * Starts TitleActivity as the launcher would and lets its PR dialog appear. It then draws the
 * title window and the dialog window into one bitmap and writes that bitmap as a PNG.
 */
package com.ji.otokoki;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * アプリの起動（mvn test -Dtest=LaunchApp）
 * ランチャーと同じようにタイトル画面を開き、PRダイアログが重なった画面をtarget/launch.pngに保存する
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// visible() attaches and lays out the window, so the decor views have nonzero sizes for
		// the bitmap.
		Activity activity = Robolectric.buildActivity(TitleActivity.class, intent).setup().visible().get();
		// Runs main-looper work due within one second before the windows are measured and drawn.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		View title = activity.getWindow().getDecorView();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		title.draw(canvas);
		// ダイアログは画面の中央に重ねる
		canvas.translate((title.getWidth() - dialog.getWidth()) / 2, (title.getHeight() - dialog.getHeight()) / 2);
		// The translate above uses integer halves of the size gap. For example, a 1080x1920 screen
		// and an 800x600 dialog give an offset of 140, 660.
		dialog.draw(canvas);
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
