package com.torribex.happylearnidiom.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.itwonder.xuebacy.R;
import com.torribex.happylearnidiom.db.DataBaseOption;
import com.torribex.happylearnidiom.googlebilling.util.IabHelper;
import com.torribex.happylearnidiom.myui.MyGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import dalvik.system.CloseGuard;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the app's tests; the app's classes are instrumented so its clock is the test's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.torribex.happylearnidiom")
public abstract class AppSteps {
	final Application app = RuntimeEnvironment.getApplication();
	ActivityController<MainActivity> game;
	private final List<MainActivity> games = new ArrayList<>();

	@Before
	public void freshProcess() {
		// A new process starts with no riddles loaded.
		DataBaseOption.listpuzzlecontent.clear();
		DataBaseOption.listpuzzleanswer.clear();
		DataBaseOption.listpuzzleanalysis.clear();
		DataBaseOption.listpuzzleid.clear();
		DataBaseOption.list.clear();
		DataBaseOption.list1.clear();
		DataBaseOption.listId.clear();
		DataBaseOption.listStars.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The activities here are never destroyed, so their database connections stay open; keep
		// the host from reporting each one.
		CloseGuard.setEnabled(false);
	}

	@After
	public void endProcess() {
		// The games' timers outlive their activities; a process end would stop them.
		for (MainActivity played : games) {
			for (String timer : new String[] {"timer", "timer1", "timer2"}) {
				((Timer) ReflectionHelpers.getField(played, timer)).cancel();
			}
		}
		IabHelper.setPaid("xuebacy01", false);
		IabHelper.setPaid("xuebacy04", false);
	}

	void save(String name, int value) {
		app.getSharedPreferences(name, 0).edit().putInt(name, value).commit();
	}

	int saved(String name) {
		return app.getSharedPreferences(name, 0).getInt(name, -1);
	}

	protected MeunActivity menu() {
		return Robolectric.buildActivity(MeunActivity.class).setup().get();
	}

	/** Opens the riddle game from the menu at the given saved stage and coins. */
	MainActivity game(int stage, int coins) {
		save("mCurrentStageIndex4", stage);
		save("mCurrentCoins", coins);
		MeunActivity menu = menu();
		click(menu, R.id.buttonZimi);
		return open(shadowOf(menu).getNextStartedActivity());
	}

	MainActivity open(Intent intent) {
		game = Robolectric.buildActivity(MainActivity.class, intent);
		games.add(game.setup().get());
		return game.get();
	}

	/** Leaves the game for the given time, on the app's clock, and comes back. */
	void leaveAndComeBack(int seconds) {
		game.pause();
		idle(Duration.ofSeconds(seconds));
		game.resume();
		idle(Duration.ZERO);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(Duration.ZERO);
	}

	static void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** Waits for the game's own timers, which run on real time. */
	static void sleep(long millis) throws InterruptedException {
		Thread.sleep(millis);
		idle(Duration.ZERO);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Button candidate(Activity game, char c) {
		MyGridView grid = game.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Button button = (Button) grid.getAdapter().getView(i, null, grid);
			if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals("" + c)) {
				return button;
			}
		}
		throw new AssertionError("no candidate " + c);
	}

	static void type(Activity game, String word) {
		for (char c : word.toCharArray()) {
			candidate(game, c).performClick();
		}
		idle(Duration.ZERO);
	}

	static String answer(int stage) {
		return DataBaseOption.listpuzzleanswer.get(stage);
	}
}
