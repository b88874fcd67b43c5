/*
 * Opens the menu activity through its whole start-up lifecycle under Robolectric with native
 * graphics, draws the window's decor view into a bitmap of its laid-out size and writes that
 * bitmap as a PNG under target.
 */
package com.torribex.happylearnidiom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torribex.happylearnidiom.ui.MeunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The launcher's part: opens the menu as a launcher would and saves a screenshot of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		MeunActivity menu = Robolectric.buildActivity(MeunActivity.class).setup().get();
		// Runs the main-thread tasks due within two seconds, so delayed setup and animations are
		// done before the capture.
		shadowOf(menu.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		View root = menu.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/menu.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Menu screenshot: " + file.getAbsolutePath());
	}
}
