/*
 * Checks the menu screen: it copies the database to external storage and keeps it open, shows the
 * saved music and sound switches, toggles its help and settings panels, starts and stops the music
 * service, and passes both switches to the game. It also opens the market for more games or says
 * it cannot, needs two back presses within two seconds to leave, and opens achievements whose rows
 * follow the saved stage.
 */
package com.torribex.happylearnidiom.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.itwonder.xuebacy.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppSteps {

	@Test
	public void menuOpensCopiesTheDatabaseAndShowsSavedSwitches() {
		// Only mMusic is saved, so the music switch is on and the sound switch stays off.
		save("mMusic", 1);
		MeunActivity menu = menu();
		assertTrue(shown(menu, R.id.buttonZimi));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "XueBaHD/idiom.db").length() > 0);
		// The menu keeps its database connection open after copying.
		assertTrue(menu.database.isOpen());
		assertTrue(((Switch) menu.findViewById(R.id.switchBM)).isChecked());
		assertFalse(((Switch) menu.findViewById(R.id.switchSM)).isChecked());
	}

	@Test
	public void helpPanelShowsAndHides() {
		MeunActivity menu = menu();
		click(menu, R.id.btnHelp);
		assertTrue(shown(menu, R.id.help));
		click(menu, R.id.btnHelpColse);
		assertFalse(shown(menu, R.id.help));
	}

	@Test
	public void settingsSaveSwitchesStartMusicAndPassThemToTheGame() {
		MeunActivity menu = menu();
		ShadowApplication shadowApp = shadowOf(app);
		click(menu, R.id.btnSetting);
		assertTrue(shown(menu, R.id.setting));
		// Turning music on saves 1 and starts the service by its action alone.
		click(menu, R.id.switchBM);
		assertEquals(1, saved("mMusic"));
		assertEquals("com.torribex.guessword.music", shadowApp.getNextStartedService().getAction());
		click(menu, R.id.switchSM);
		assertEquals(1, saved("mSound"));
		click(menu, R.id.btnSettingColse);
		assertFalse(shown(menu, R.id.setting));
		// The game intent carries both switches as the extras bgMusic and Sound.
		click(menu, R.id.buttonZimi);
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(1, game.getIntExtra("bgMusic", -1));
		assertEquals(1, game.getIntExtra("Sound", -1));

		// A new menu reads the saved values, so toggling music again saves 0 and stops the
		// service.
		MeunActivity next = menu();
		assertTrue(((Switch) next.findViewById(R.id.switchSM)).isChecked());
		click(next, R.id.switchBM);
		assertEquals(0, saved("mMusic"));
		assertEquals("com.torribex.guessword.music", shadowApp.getNextStoppedService().getAction());
	}

	@Test
	public void moreGamesOpensTheMarketOrSaysItCannot() {
		MeunActivity menu = menu();
		click(menu, R.id.buttonMore);
		assertEquals("market://details?id=com.itwonder.xuebacz",
				shadowOf(menu).getNextStartedActivity().getDataString());

		// With activity checking on, nothing resolves the market intent, so no activity starts and
		// a toast says the store cannot be opened.
		shadowOf(app).checkActivities(true);
		click(menu, R.id.buttonMore);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("无法打开应用商店，请手动打开", toast());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws Exception {
		MeunActivity menu = menu();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only warns; after 2.3 seconds the next press counts as a new first
		// press, and a third press right after it finishes the menu.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", toast());
		assertFalse(menu.isFinishing());
		Thread.sleep(2300);
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(menu.isFinishing());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void achievementsShowTitlesEarnedBySavedStage() {
		save("mCurrentCoins", 42);
		// Stage 19 has not earned the first title, while stage 20 earns it but not the second,
		// matching the title panel shown after the twentieth riddle.
		save("mCurrentStageIndex4", 19);
		AchieveActivity screen = achievements();
		assertEquals("42", text(screen, R.id.txt_coin));
		assertEarned(screen, 0, false);

		save("mCurrentStageIndex4", 20);
		screen = achievements();
		assertEarned(screen, 0, true);
		assertEarned(screen, 1, false);
		// The list holds 15 titles.
		assertEquals(15, ((ListView) screen.findViewById(R.id.listgame)).getAdapter().getCount());
		click(screen, R.id.btn_back);
		assertTrue(screen.isFinishing());
	}

	private AchieveActivity achievements() {
		MeunActivity menu = menu();
		click(menu, R.id.btnachieve);
		// Builds the achievements screen from the intent the menu started, since that intent is
		// only recorded and not launched.
		return Robolectric.buildActivity(AchieveActivity.class, shadowOf(menu).getNextStartedActivity())
				.setup().get();
	}

	private static void assertEarned(AchieveActivity screen, int row, boolean earned) {
		ListView list = screen.findViewById(R.id.listgame);
		ListAdapter adapter = list.getAdapter();
		TextView state = adapter.getView(row, null, list).findViewById(R.id.btngame);
		assertEquals(earned ? "已获得" : "未获得", state.getText().toString());
		// Each row's item is a map whose imggame entry is a drawable id named level_ or unlevel_
		// plus the row, e.g. level_0 for an earned first title.
		int image = (Integer) ((Map<?, ?>) adapter.getItem(row)).get("imggame");
		assertEquals(screen.getResources().getIdentifier((earned ? "level_" : "unlevel_") + row,
				"drawable", screen.getPackageName()), image);
	}
}
