/*
 * Drives the riddle game through the AppSteps helpers: each test saves a stage and coin count,
 * opens the game from the menu, clicks or types candidates and checks the screen, the saved
 * preferences and the copied database. Ads are observed by counting messages logged under the Ads
 * tag, purchases by IabHelper paid flags and error dialogs, and timed effects by real sleeps,
 * since the game's own timers run on real time.
 */
package com.torribex.happylearnidiom.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.itwonder.xuebacy.R;
import com.torribex.happylearnidiom.db.DataBaseOption;
import com.torribex.happylearnidiom.googlebilling.util.IabHelper;
import com.torribex.happylearnidiom.myui.MyGridView;
import com.torribex.happylearnidiom.util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameTest extends AppSteps {

	@Test
	public void riddleGameOpensAtTheSavedStageWithItsPicture() {
		// Stages are zero-based, so saved stage 2 shows the third riddle and its picture cy_03.
		MainActivity game = game(2, 100);
		assertEquals(22, DataBaseOption.listpuzzleid.size());
		// The menu's riddle button sends flag 4, the mode whose stage game() saves under
		// mCurrentStageIndex4.
		assertEquals(4, game.getIntent().getIntExtra("flag", 0));
		assertEquals("第3题", text(game, R.id.txtCurrentStage));
		assertEquals(drawable("cy_03"), picture(game));
		assertFalse(shown(game, R.id.dialog));
	}

	@Test
	public void aScreenOpenedInPictureModeThreeShowsThatModesPicture() {
		menu();
		new DataBaseOption().selectData(0);
		save("mCurrentStageIndex3", 2);
		// Flag 3 takes its stage from mCurrentStageIndex3 and its picture name from
		// DataBaseOption.list1, which selectData(0) filled.
		MainActivity game = open(new Intent(app, MainActivity.class).putExtra("flag", 3));
		assertEquals(drawable(DataBaseOption.list1.get(2)), picture(game));
	}

	@Test
	public void newPlayerIsOfferedTwoHundredCoinsOnlyAtTheStart() {
		// Stage 0 with zero coins offers the 200-coin gift; zero coins at stage 1 does not.
		MainActivity game = game(0, 0);
		assertTrue(shown(game, R.id.dialog));
		assertEquals("领取金币", text(game, R.id.btnYes));
		click(game, R.id.btnYes);
		assertEquals("200", text(game, R.id.txt_coin));
		assertEquals(200, saved("mCurrentCoins"));
		assertFalse(shown(game(1, 0), R.id.dialog));
	}

	@Test
	public void candidatesFillAndEmptySlotsAndTheRightAnswerPasses() {
		MainActivity game = game(0, 100);
		String answer = answer(0);
		// The first riddle has 24 candidate buttons.
		assertEquals(24, ((MyGridView) game.findViewById(R.id.gridview)).getAdapter().getCount());
		Button first = candidate(game, answer.charAt(0));
		// Clicking a candidate fills the first empty slot and hides the button; clicking the slot
		// empties it and shows the button again.
		first.performClick();
		Button slot = slot(game, 0);
		assertEquals(answer.substring(0, 1), slot.getText().toString());
		assertEquals(View.INVISIBLE, first.getVisibility());
		slot.performClick();
		assertEquals("", slot.getText().toString());
		assertEquals(View.VISIBLE, first.getVisibility());

		type(game, answer);
		assertTrue(shown(game, R.id.pass_view));
		assertEquals(answer, text(game, R.id.txtName));
		assertEquals("比喻做了多余的事，反而不恰当。", text(game, R.id.txtAnswer));
		// Passing alone pays nothing; coins come with the next-riddle button.
		assertEquals(100, saved("mCurrentCoins"));
	}

	@Test
	public void aWrongFullAnswerFlashesAndCostsOneCoinAndAnUnfinishedOneNothing() throws Exception {
		MainActivity game = game(0, 100);
		// Only the flash may post to the screen: stop the play-time count.
		((Timer) ReflectionHelpers.getField(game, "timer")).cancel();
		// Reversing the answer gives a full wrong answer, e.g. 画蛇添足 becomes 足添蛇画.
		String wrong = new StringBuilder(answer(0)).reverse().toString();
		// Three of four characters leave the answer unfinished, so no coin is taken and the slots
		// stay white.
		type(game, wrong.substring(0, 3));
		assertEquals(100, saved("mCurrentCoins"));
		assertEquals(Color.WHITE, slot(game, 0).getCurrentTextColor());
		// The fourth character completes a wrong answer: one coin is taken at once, 100 to 99, and
		// a timed flash then turns the slots red.
		type(game, wrong.substring(3));
		assertEquals(99, saved("mCurrentCoins"));
		assertEquals("99", text(game, R.id.txt_coin));
		assertFalse(shown(game, R.id.pass_view));
		// The flash runs on a real-time timer; after about 2.3 seconds in all its eight colour
		// changes are over and nothing more is waiting on the main looper.
		sleep(1500);
		assertEquals(Color.RED, slot(game, 0).getCurrentTextColor());
		sleep(400);
		Thread.sleep(400);
		assertTrue("the flash stops after eight changes", shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void nextRiddleMarksThePassSavesTheStageAndAddsFiveCoins() throws Exception {
		MainActivity game = game(0, 100);
		type(game, answer(0));
		// Next saves stage 1, adds five coins, 100 to 105, and sets flag1 for the passed riddle's
		// id in the database.
		click(game, R.id.btnNext);
		assertEquals(1, saved("mCurrentStageIndex4"));
		assertEquals(105, saved("mCurrentCoins"));
		assertEquals(List.of(1), passedIds());
		assertEquals("", slot(game, 0).getText().toString());
		// The next riddle's candidates are in the grid at once, while the stage title and picture
		// change only after a delay, hence the 1.3-second sleep.
		candidate(game, answer(1).charAt(0));
		sleep(1300);
		assertEquals("第2题", text(game, R.id.txtCurrentStage));
		assertEquals(drawable("cy_02"), picture(game));
		assertFalse(shown(game, R.id.zhunbei));
	}

	@Test
	public void afterTheTenthStageACountdownShows() throws Exception {
		// Passing stage 9, the tenth riddle, brings up the countdown panel reading nine seconds
		// after the 1.3-second wait.
		MainActivity game = game(9, 100);
		type(game, answer(9));
		click(game, R.id.btnNext);
		sleep(1300);
		assertTrue(shown(game, R.id.zhunbei));
		assertEquals("9秒", text(game, R.id.txtDaojishi));
	}

	@Test
	public void playingEveryRiddleShowsSomeInterstitialsAndEndsInTheMenu() {
		MainActivity game = game(0, 100);
		int riddles = DataBaseOption.listpuzzleid.size();
		// Passes each loaded riddle in order; after the last one the game shows its completion
		// message and has unloaded the riddle lists.
		for (int stage = 0; stage < riddles; stage++) {
			type(game, answer(stage));
			click(game, R.id.btnNext);
		}
		assertEquals(riddles, passedIds().size());
		assertEquals("恭喜通关啦！", text(game, R.id.txtMg));
		// Interstitials appear on some passes but not on all of them.
		int shows = ads("interstitial show");
		assertTrue(shows > 0 && shows < riddles);
		click(game, R.id.btnYes);
		assertEquals(MeunActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(DataBaseOption.listpuzzleid.isEmpty());
	}

	@Test
	public void passingRiddleTwentyShowsTheTitlePanel() {
		// Stage 19 is the twentieth riddle; passing it shows a title panel and adds 15 coins, 100
		// to 115, rather than the five seen at other stages.
		MainActivity game = game(19, 100);
		type(game, answer(19));
		click(game, R.id.btnNext);
		assertTrue(shown(game, R.id.rlget));
		assertEquals("成语学童称号", text(game, R.id.txtGetName));
		assertEquals(115, saved("mCurrentCoins"));
		click(game, R.id.btnContinue);
		assertFalse(shown(game, R.id.rlget));
		click(game, R.id.btnGoAchieve);
		assertEquals(AchieveActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tipFillsARightCharacterForTenCoinsUnlessCoinsAreShort() {
		MainActivity game = game(0, 100);
		// The tip asks for confirmation; with 100 coins it fills the first slot with the right
		// character and takes 10, leaving 90.
		click(game, R.id.btnTipWord);
		click(game, R.id.btnYes);
		assertEquals(answer(0).substring(0, 1), slot(game, 0).getText().toString());
		assertEquals(90, saved("mCurrentCoins"));

		// With 9 coins, one short of the price, only a message appears and nothing changes.
		MainActivity poor = game(0, 9);
		click(poor, R.id.btnTipWord);
		click(poor, R.id.btnYes);
		assertEquals("金币不足，点击免费金币按钮补充！", text(poor, R.id.txtMg));
		assertEquals("", slot(poor, 0).getText().toString());
		assertEquals(9, saved("mCurrentCoins"));
	}

	@Test
	public void shareOffersAChooserForPlainText() {
		MainActivity game = game(0, 100);
		// This button opens a chooser wrapping a plain-text send intent.
		click(game, R.id.btnDeleteWord);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("学霸猜成语"));
	}

	@Test
	public void freeCoinsComeOnlyAfterMoreThanEightSecondsAway() {
		MainActivity game = game(0, 100);
		// The time away is measured on the app's clock, which leaveAndComeBack advances while
		// paused: 5 seconds earns nothing, 9 seconds, more than eight, adds 5 coins, 100 to 105.
		click(game, R.id.btnShareWord);
		leaveAndComeBack(5);
		assertEquals("没有奖励金币!下载应用就可能获得金币哦！", toast());
		assertEquals(100, saved("mCurrentCoins"));
		click(game, R.id.btnShareWord);
		leaveAndComeBack(9);
		assertEquals("恭喜，奖励5个金币!", toast());
		assertEquals(105, saved("mCurrentCoins"));
		assertEquals("105", text(game, R.id.txt_coin));
	}

	@Test
	public void ratingAtStageFiveOpensTheMarketAndPaysAfterEightSeconds() {
		// Passing stage 4, the fifth riddle, offers the rating prompt; accepting opens the game's
		// market page.
		MainActivity game = rate();
		assertEquals("market://details?id=com.itwonder.xuebacy",
				shadowOf(game).getNextStartedActivity().getDataString());
		leaveAndComeBack(9);
		// 205 is 100 starting coins, 5 for the pass and 100 for rating after nine seconds away.
		assertEquals(205, saved("mCurrentCoins"));

		rate();
		// The second run starts again from 100 coins, so 105 shows that three seconds away paid
		// only the pass.
		leaveAndComeBack(3);
		assertEquals("没有奖励金币!带文字给五星好评就可获得金币哦！", toast());
		assertEquals(105, saved("mCurrentCoins"));
	}

	private MainActivity rate() {
		MainActivity game = game(4, 100);
		type(game, answer(4));
		click(game, R.id.btnNext);
		assertEquals("要奖励", text(game, R.id.btnYes));
		click(game, R.id.btnYes);
		return game;
	}

	@Test
	public void tenMinutesOfPlayEarnTenCoinsAndAnInterstitialThatReloads() throws Exception {
		MainActivity game = game(0, 100);
		sleep(1300);
		// The play-time display counts down from ten minutes, so about a second in it reads 9:5x.
		assertTrue(text(game, R.id.txttime).matches("9:5\\d"));
		// Forcing allTimerCount to 1 makes the next tick bring the ten-minute reward, as the
		// following sleep shows.
		ReflectionHelpers.setField(game, "allTimerCount", 1);
		sleep(1300);
		assertEquals("领取奖励", text(game, R.id.btnYes));
		ShadowLog.clear();
		// Claiming adds 10 coins, shows an interstitial and then loads the next one; the countdown
		// then starts over.
		click(game, R.id.btnYes);
		assertEquals(110, saved("mCurrentCoins"));
		assertEquals(List.of("interstitial show", "interstitial loadAd"), adLog());
		sleep(1300);
		assertTrue(text(game, R.id.txttime).matches("9:5\\d"));
	}

	@Test
	public void bannerLoadsUnlessAdsWereRemoved() throws Exception {
		game(0, 100);
		assertEquals(1, ads("banner loadAd"));
		ShadowLog.clear();
		// With the ad-removal item paid, a new game loads no banner and the time reward shows no
		// interstitial.
		IabHelper.setPaid("xuebacy04", true);
		MainActivity game = game(0, 100);
		assertEquals(0, ads("banner loadAd"));
		ReflectionHelpers.setField(game, "allTimerCount", 1);
		sleep(1300);
		click(game, R.id.btnYes);
		assertEquals(0, ads("interstitial show"));
	}

	@Test
	public void coinShopSellsOnlyWhatWasPaid() {
		MainActivity game = game(0, 100);
		click(game, R.id.btnJinBi);
		// The shop is reached as the application's latest popup window.
		PopupWindow shop = shadowOf(app).getLatestPopupWindow();
		assertTrue(shop.isShowing());
		// An unpaid item ends in an error dialog and no coins.
		buy(shop, R.id.popupw_jinbiButton1);
		assertTrue(errorShown());
		assertEquals(100, saved("mCurrentCoins"));

		IabHelper.setPaid("xuebacy01", true);
		// Once paid, the first item adds 500 coins, 100 to 600; a second purchase of it shows an
		// error.
		buy(shop, R.id.popupw_jinbiButton1);
		assertFalse(errorShown());
		assertEquals(600, saved("mCurrentCoins"));
		buy(shop, R.id.popupw_jinbiButton1);
		assertTrue(errorShown());

		IabHelper.setPaid("xuebacy04", true);
		// The third button with xuebacy04 paid adds 1000 coins, 600 to 1600, and sets the
		// ad-removal flag.
		buy(shop, R.id.popupw_jinbiButton3);
		assertEquals(1600, saved("mCurrentCoins"));
		assertTrue(Util.getAds(game));
		shop.getContentView().findViewById(R.id.popupw_cancelButton).performClick();
		assertFalse(shop.isShowing());
	}

	@Test
	public void ownedItemsAreRestoredOnTheNextStart() {
		// Items already owned at start are applied when the game opens: the coin item adds 500 and
		// the ad flag is set.
		IabHelper.setPaid("xuebacy01", true);
		IabHelper.setPaid("xuebacy04", true);
		MainActivity game = game(0, 100);
		assertEquals(600, saved("mCurrentCoins"));
		assertTrue(Util.getAds(game));
	}

	@Test
	public void backButtonReturnsToTheMenuAndTheBackKeyIsIgnored() {
		MainActivity game = game(0, 100);
		// The back key is consumed without finishing; the on-screen back button unloads the
		// riddles, starts the menu and finishes.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(game.isFinishing());
		click(game, R.id.btn_back);
		assertTrue(DataBaseOption.listpuzzleanswer.isEmpty());
		assertEquals(MeunActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	private void buy(PopupWindow shop, int button) {
		// Resetting first means errorShown sees only a dialog raised by this click.
		ShadowAlertDialog.reset();
		shop.getContentView().findViewById(button).performClick();
		idle(Duration.ZERO);
	}

	private static boolean errorShown() {
		// An error dialog is recognised by a message starting with Error: followed by a space.
		return ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog
				.getLatestAlertDialog()).getMessage().toString().startsWith("Error: ");
	}

	private static Button slot(MainActivity game, int index) {
		// Answer slots are the child buttons of the answer row, in order.
		return (Button) ((LinearLayout) game.findViewById(R.id.answer_select_content)).getChildAt(index);
	}

	private int drawable(String name) {
		// Turns a drawable name such as cy_03 into its resource id, 0 if there is none.
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}

	private static int picture(MainActivity game) {
		// Robolectric records which resource a drawable was created from, so the background can be
		// compared with drawable().
		return shadowOf(game.findViewById(R.id.tvmain).getBackground()).getCreatedFromResId();
	}

	/**
	 * Collects each message logged under the Ads tag, in order.
	 */
	private static List<String> adLog() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			calls.add(item.msg);
		}
		return calls;
	}

	private static int ads(String call) {
		int count = 0;
		for (String logged : adLog()) {
			if (logged.equals(call)) {
				count++;
			}
		}
		return count;
	}

	private static List<Integer> passedIds() {
		// Opens the copied database read-only and lists the ids whose flag1 is 1, that is the
		// passed riddles.
		File file = new File(Environment.getExternalStorageDirectory(), "XueBaHD/idiom.db");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		List<Integer> ids = new ArrayList<>();
		try (Cursor cursor = db.rawQuery("select id from chengyu where flag1 = 1", null)) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getInt(0));
			}
		}
		db.close();
		return ids;
	}
}
