/*
 * Checks the game list screen with one fake package installed: five rows whose button label
 * depends on whether that row's package is installed. Clicking an installed row launches its
 * package, an uninstalled row opens its market page, and the row for the running game only shows a
 * toast.
 */
package com.torribex.happylearnidiom.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.itwonder.xuebacy.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GameListTest extends AppSteps {

	@Test
	public void gamesOpenWhenInstalledElseTheirMarketPage() {
		// Only this package is installed, so row 1 shows the installed label and row 0 does not.
		install("com.example.lyrics");
		GameList screen = Robolectric.buildActivity(GameList.class, new Intent(app, GameList.class))
				.setup().get();
		ListView rows = screen.findViewById(R.id.listgame);
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("去看看", action(rows, 0));
		assertEquals("打开", action(rows, 1));

		rows.performItemClick(null, 1, 1);
		assertEquals("com.example.lyrics", shadowOf(screen).getNextStartedActivity().getPackage());
		rows.performItemClick(null, 0, 0);
		assertEquals("market://details?id=com.example.guessword",
				shadowOf(screen).getNextStartedActivity().getDataString());
		// The last row is this game itself, so the click only shows a toast.
		rows.performItemClick(null, 4, 4);
		assertEquals("你正在玩这个游戏呢，无需再打开", toast());
	}

	/**
	 * Needs both a package entry, so the app counts as installed, and a launcher resolve entry for
	 * that package, so a launch intent can be found.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = packageName;
		launcher.activityInfo.name = packageName + ".Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
	}

	/**
	 * Builds the row view fresh from the adapter and reads the label of its button.
	 */
	private static String action(ListView rows, int row) {
		TextView button = rows.getAdapter().getView(row, null, rows).findViewById(R.id.btngame);
		return button.getText().toString();
	}
}
