/*
 * Runs one idiom-guessing screen with four modes chosen by the "flag" extra; each mode keeps its
 * current stage index in its own SharedPreferences file, and all modes share a coin balance stored
 * under "mCurrentCoins". onCreate loads the stage and coins, builds the answer slots and 24
 * candidate buttons, and starts a 10-minute play timer. Clicks flow through onWordButtonClick into
 * checkTheAnswer, which leads to handlePassEvent, sparkTheWords or a colour reset. MyDialog's
 * single overlay drives every reward or confirmation. Banner and interstitial ads, in-app billing
 * through IabHelper, and away-time rewards measured in onResume all add to the same coin store.
 */
package com.torribex.happylearnidiom.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.itwonder.xuebacy.R;
import com.umeng.analytics.MobclickAgent;
import com.torribex.happylearnidiom.db.DataBaseOption;
import com.torribex.happylearnidiom.googlebilling.util.IabHelper;
import com.torribex.happylearnidiom.googlebilling.util.IabResult;
import com.torribex.happylearnidiom.googlebilling.util.Inventory;
import com.torribex.happylearnidiom.googlebilling.util.Purchase;
import com.torribex.happylearnidiom.model.IWordButtonClickListent;
import com.torribex.happylearnidiom.model.Word;
import com.torribex.happylearnidiom.model.WordButton;
import com.torribex.happylearnidiom.myui.MyGridView;
import com.torribex.happylearnidiom.util.MyLog;
import com.torribex.happylearnidiom.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements IWordButtonClickListent {

	/**
	 * Results returned by checkTheAnswer: every slot filled and matching, every slot filled but
	 * not matching, or at least one slot still empty.
	 */
	public static final int STATUS_ANSWER_RIGHT = 1; // 答案正确
	public static final int STATUS_ANSWER_WRONG = 2; // 答案错误
	public static final int STATUS_ANSWER_LACK = 3; // 文字个数不足

	/**
	 * These three pairs of message codes share the values 1 and 2, which is harmless because each
	 * pair is only sent to and read by its own Handler.
	 */
	private static final int MSG_WHAT_TIME_IS_UP = 1;// 计时时间到达
	private static final int MSG_WHAT_TIME_TICK = 2;// 计时滴答一秒过去了

	private static final int MSG_WHAT_TIME_IS_UP1 = 1;// 计时时间到达
	private static final int MSG_WHAT_TIME_TICK1 = 2;// 计时滴答一秒过去了

	private static final int MSG_WHAT_TIME_IS_UP2 = 1;// 计时时间到达
	private static final int MSG_WHAT_TIME_TICK2 = 2;// 计时滴答一秒过去了

	public static final int ID_DIALOG_DELETE_WORD = 1; // 对话框ID

	public static final int ID_DIALOG_TIP_WORD = 2; // 对话框ID

	public static final int ID_DIALOG_LACK_COIN = 3; // 对话框ID

	public static final int ID_DIALOG_PASS = 4; // 对话框ID

	public static final int ID_DIALOG_NEW = 5; // 对话框ID

	public static final int ID_DIALOG_AWARD = 6; // 对话框ID

	public static final int ID_DIALOG_GETCOIN = 7; // 对话框ID

	public static final int ID_DIALOG_GOOD = 8; // 对话框ID

	static final String TAG = "ChengYu";

	private MyGridView mMyGridView;// 候选文字框的GridView控件

	private ArrayList<WordButton> mAllWords;// 初始化候选文字框文字

	private ArrayList<WordButton> mSelectWord;// 初始化已选文字框初始化文字

	private Word mCurrentWord;// 当前关卡的成语

	private LinearLayout mViewWordContainer;// 已选择文字框

	/**
	 * The same Intent instance starts the background music service in onCreate and onResume and
	 * stops it in onPause, so the stop always targets the service that was started.
	 */
	private Intent mIntent = new Intent("com.torribex.guessword.music");

	private TextView mCurrentStageView;// 当前关卡

	private TextView mCurrentWordPassView;// 通关提示界面显示答案

	private TextView mCurrentCoinsView;// 当前金币数

	private View mPassView; // 通关转场

	private TextView txtAnswer;

	Typeface face;

	private Button mImgBack; // 返回按钮

	/**
	 * Stage indices for modes 1 to 4, each read from its own preferences file in onCreate. Only
	 * mCurrentStageIndex4 is advanced by the pass button, and isNewPlayer and judegAppPassed also
	 * read it.
	 */
	private int mCurrentStageIndex = -1;// 当前第几关

	private int mCurrentStageIndex2 = -1;// 当前第几关

	private int mCurrentStageIndex3 = -1;// 当前第几关

	private int mCurrentStageIndex4 = -1;// 当前第几关

	private int mCurrentStageIndex5 = 0;

	/**
	 * In-memory copy of the shared coin balance. Every coin change re-reads the stored value,
	 * writes the new total, commits, and only then updates this field and mCurrentCoinsView.
	 */
	private int mCurrentCoins = 0;// 当前金币

	PopupWindow popupWindow;

	View view;

	private ImageView mImgGet;

	private RelativeLayout mRLGet;

	private TextView mTxtGetName;

	private RelativeLayout mRLFloat;

	private TextView mTxtMain;

	private RelativeLayout mZhunBei;

	private TextView mTxtDaoJiShi;

	private RelativeLayout mLLDialog;

	private Button mBtnYes;

	private Button mBtnNo;

	private TextView mTxtMsg;

	FrameLayout mFL;

	TextView mWordTop;

	private Button mBtnContinue;

	private Button mBtnGoAchieve;

	private Button mBtnFree;

	private Button mBtnShopColse;

	private Button appxInterstitialBtn;

	RelativeLayout mBaiduBanner;

	private RelativeLayout mRLShop;

	TextView mTxtTime;

	Button cancelButton;

	Button jinbiButton1;

	Button jinbiButton2;

	Button jinbiButton3;

	private List<ImageView> list = new ArrayList<ImageView>();

	private RelativeLayout mRRLL;

	/**
	 * Decremented by sparkTheWords and kept from going below 0; the pass button puts it back to 3.
	 */
	private int k = 3;

	private RelativeLayout mGDTbannerContainerBottom;

	private RelativeLayout mRLGDTbannertop;

	private RelativeLayout mRLGDTBannerBottom;

	/**
	 * Game mode from the launching Intent's "flag" extra. It selects the preferences file, the
	 * word lists used by loadStageWordInfo, and whether the main view shows text (1, 2) or an
	 * image (3, 4).
	 */
	private int flag = 1;

	public List<String> w = new ArrayList();

	/**
	 * Two DataBaseOption instances: onCreate opens db.database and db1.database1, and onDestroy
	 * closes both.
	 */
	DataBaseOption db = new DataBaseOption();

	DataBaseOption db1 = new DataBaseOption();

	Date d = new Date();

	int hours = d.getHours();

	/**
	 * Start times for the free-coin and rating trips away from the app. onResume subtracts them
	 * from the current time to decide whether a reward is earned.
	 */
	public long freeCoinsStartTime = 0;

	public long freeCoinsAwayTime = 0;

	public long rateAwayTime = 0;

	public long rateStartTime = 0;

	int freeCoinsAwaySeconds = 0;

	/**
	 * Set when the user leaves through the free-coin button (reward) or the rating dialog (good).
	 * onResume reads each flag once, pays out or shows a toast, and clears it. The share button
	 * clears both, so returning from a share never pays.
	 */
	boolean reward = false;
	
	boolean good = false;

	private int id;

	private int imageId;

	private RelativeLayout bannerContainer2;

	private InterstitialAd interstitial;

	AdView mAdView;

	SharedPreferences.Editor editorl;

	SharedPreferences.Editor editorl2;

	SharedPreferences.Editor editorl3;

	SharedPreferences.Editor editorl4;

	SharedPreferences.Editor mEditorCoinl;

	SharedPreferences sharedpreferencesl;

	SharedPreferences sharedpreferencesl2;

	SharedPreferences sharedpreferencesl3;

	SharedPreferences sharedpreferencesl4;

	SharedPreferences mSharedpreferencesCoinl;

	/**
	 * Seconds left in the 10-minute play timer. startTimer resets it to 599, and its TimerTask
	 * decrements it once per second on the Timer thread.
	 */
	private int allTimerCount = 600;
	private Timer timer = new Timer();
	private TimerTask timerTask = null;
	/**
	 * Receives messages from the play timer's background thread so the UI is only touched on the
	 * main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_TIME_IS_UP:
				// After the countdown reaches zero, ID_DIALOG_GETCOIN offers 10 coins; accepting
				// it restarts the timer for another round.
				MyDialog("该模块游戏时间已经超过10分钟了，奖励10金币！", ID_DIALOG_GETCOIN, "领取奖励", "");
				break;
			case MSG_WHAT_TIME_TICK:
				// Splits the remaining seconds into minutes and seconds with no zero padding, so
				// 125 seconds shows as "2:5" and 599 as "9:59".
				int m = allTimerCount / 60 % 60;
				int n = allTimerCount % 60;
				mTxtTime.setText(m + ":" + n);
				break;
			}
		}
	};

	int random;

	/**
	 * Countdown for the "get ready" overlay that startTimer1 shows between some puzzle stages,
	 * starting from 10 seconds.
	 */
	private int allTimerCount1 = 10;
	private Timer timer1 = new Timer();
	private TimerTask timerTask1 = null;
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_TIME_IS_UP1:
				// The countdown has ended, so the overlay that was blocking input comes down.
				mZhunBei.setVisibility(View.GONE);
				break;
			case MSG_WHAT_TIME_TICK1:
				// Each tick shows the seconds left (9 down to 1) and keeps the overlay visible.
				// The overlay's own click listener absorbs taps meanwhile.
				int n = allTimerCount1 % 60;
				mTxtDaoJiShi.setText(n + "秒");
				mZhunBei.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * One-shot delay of a single second: after the pass button advances the stage, handler2
	 * refreshes the main text or image through initCurrentStageData.
	 */
	private int allTimerCount2 = 1;
	private Timer timer2 = new Timer();
	private TimerTask timerTask2 = null;
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_WHAT_TIME_IS_UP2:
				initCurrentStageData();
				break;
			case MSG_WHAT_TIME_TICK2:
				break;
			}
		}
	};
	/**
	 * Billing helper; it becomes null if setup fails or after onDestroy, and every purchase path
	 * and callback checks for null before using it.
	 */
	private IabHelper mHelper;// 应用内支付

	/**
	 * SKU_NAME is consumed after purchase and credits 500 coins through mConsumeFinishedListener.
	 * SKU_NAME3 is not consumed: it sets Util.setAds(true) and credits 1000 coins once.
	 */
	private static final String SKU_NAME = "xuebacy01";// 500金币
	private static final String SKU_NAME3 = "xuebacy04";// 广告关闭
	/**
	 * Request code handed to launchPurchaseFlow. The result comes back through onActivityResult,
	 * which forwards it to mHelper.handleActivityResult.
	 */
	private static final int RC_REQUEST = 10001; // 用户应用内购买的请求代码,可以是任何数字

	/**
	 * Base64 public key handed to the IabHelper constructor in onCreate.
	 */
	private static final String publicKeyBase64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxzFzWFVi9bQbTWrPNbCd6BE65I9QpXCagicjxQR3mVPShpjbgNI25i1+2lHXOwzPiO/aqozmXy7PkMOzd61xKwIalz2tYiMo9E6XR3KLstYfIBM5/F/ko8FnlTRzeVllE/5E2VnmpQHgeuc0TPeOrMuWQ13FtjxTlnXNclN0IH+WinzERCVYQ/dAIHEckDoCPtLWEhrUVWEFMAp/+tfm9gGEqbvSPkjygzCZ7cpr2lPY3X1obJ/YFxXqKQYMqq7ao1+4v9HZYdlYc0i7DYkr8axFpoLtKbKjQg8h3x4yq1TP3fev/BbKOym0E5Vo8S+UoEyaRCxzCvcS4ipEseHaHwIDAQAB"; // 应用的公钥

	/**
	 * Static pool shared by the activity. Key 1 of soundMap holds the coin sound and key 2 the
	 * stage-clear sound, and both are played only when the "Sound" extra equals 1.
	 */
	public static SoundPool mSoundPool;
	public static HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();

	/**
	 * Minimum number of seconds the user must stay away for the free-coin or rating reward; the
	 * check is strictly greater than this value.
	 */
	public static final int SPASH_TIMES = 8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Both databases are opened before anything else, and onDestroy closes them.
		db.database = db.openDatabase();
		db1.database1 = db1.openDatabase1();

		// Up to 10 streams at once on the system audio stream. soundMap keeps the IDs returned by
		// load so that play can look them up later.
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 10);
		soundMap.put(1, mSoundPool.load(this, R.raw.cion, 1));
		soundMap.put(2, mSoundPool.load(this, R.raw.great, 1));
		
		// The 10-minute play timer starts as soon as the screen is created, whatever the mode.
		startTimer();
	
		Intent intentMusic = getIntent();// 获取Intent对象
		Bundle bundleMusic = intentMusic.getExtras();// 获得Bundle对象
		// getExtras is read without a null check, so the launching Intent must carry extras,
		// including "bgMusic", "flag" and "Sound".
		final int flagMusic = bundleMusic.getInt("bgMusic");// 获得值
		if (flagMusic == 1) {
			startService(mIntent);
		}

		initAllView();

		// 百度广告banner
		mBaiduBanner = (RelativeLayout) findViewById(R.id.baidusspbanner);

		RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rllp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// 腾讯广告
		mGDTbannerContainerBottom = (RelativeLayout) this
				.findViewById(R.id.gdtBannerBottom);
		bannerContainer2 = (RelativeLayout) this
				.findViewById(R.id.tenxunBaaner);

		Bundle bundle = getIntent().getExtras();
		flag = bundle.getInt("flag");

		// 金币
		 mCurrentCoinsView.setText("" + mCurrentCoins);

		// Each mode reads and edits its own preferences file. Modes 3 and 4 also resolve the
		// drawable named by the current stage's entry, so their lists must already hold an entry
		// at that index.
		if (flag == 1) {
			sharedpreferencesl = getSharedPreferences("mCurrentStageIndex",
					Context.MODE_PRIVATE);
			editorl = sharedpreferencesl.edit();
			mCurrentStageIndex = sharedpreferencesl.getInt(
					"mCurrentStageIndex", 0);
		} else if (flag == 2) {
			sharedpreferencesl2 = getSharedPreferences("mCurrentStageIndex2",
					Context.MODE_PRIVATE);
			editorl2 = sharedpreferencesl2.edit();
			mCurrentStageIndex2 = sharedpreferencesl2.getInt(
					"mCurrentStageIndex2", 0);
		} else if (flag == 3) {
			sharedpreferencesl3 = getSharedPreferences("mCurrentStageIndex3",
					Context.MODE_PRIVATE);
			editorl3 = sharedpreferencesl3.edit();
			mCurrentStageIndex3 = sharedpreferencesl3.getInt(
					"mCurrentStageIndex3", 0);

			imageId = getResources().getIdentifier(
					DataBaseOption.list1.get(mCurrentStageIndex3), "drawable",
					getPackageName());

		} else if (flag == 4) {
			sharedpreferencesl4 = getSharedPreferences("mCurrentStageIndex4",
					Context.MODE_PRIVATE);
			editorl4 = sharedpreferencesl4.edit();
			mCurrentStageIndex4 = sharedpreferencesl4.getInt(
					"mCurrentStageIndex4", 0);

			imageId = getResources()
					.getIdentifier(
							DataBaseOption.listpuzzlecontent.get(mCurrentStageIndex4),
							"drawable", getPackageName());
		}

		// Coins are loaded after the mode branch. The committed empty edit changes nothing, and a
		// missing key defaults the balance to 0.
		mSharedpreferencesCoinl = getSharedPreferences("mCurrentCoins",
				Context.MODE_PRIVATE);
		mEditorCoinl = mSharedpreferencesCoinl.edit();
		mEditorCoinl.commit();
		mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", 0);

		// For modes other than 4, mCurrentStageIndex4 stays at -1, so index <= 0 always holds and
		// the new-player bonus depends only on a balance of exactly 0.
		isNewPlayer(mCurrentStageIndex4, mCurrentCoins);

		mImgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clears the static word lists before going back to the menu, so the next launch
				// of this screen starts from lists filled again.
				DataBaseOption.list.clear();
				DataBaseOption.list1.clear();
				DataBaseOption.listId.clear();

				DataBaseOption.listpuzzlecontent.clear();
				DataBaseOption.listpuzzleanalysis.clear();
				DataBaseOption.listpuzzleanswer.clear();
				DataBaseOption.listpuzzleid.clear();

				 Intent intent = new Intent(MainActivity.this,
				 MeunActivity.class);
				 startActivity(intent);
				 finish();
			}
		});

		mBtnContinue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRLGet.setVisibility(View.GONE);
			}
		});

		mBtnGoAchieve.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainActivity.this,
						AchieveActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Mode 4 shows the puzzle image instead of text. A negative stored balance is shown as the
		// insufficient-coins dialog and displayed as 0.
		if (flag == 4) {
			mTxtMain.setText("");
			mTxtMain.setBackgroundDrawable(MainActivity.this.getResources()
					.getDrawable(imageId));

			if (mCurrentCoins < 0) {
				MyDialog("金币不足，点击免费金币按钮补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
				mCurrentCoins = 0;
				mCurrentCoinsView.setText("" + mCurrentCoins);
			}
		}
		// 为GRIDVIEW准备并注册监听器
		// -----------start------------
		mMyGridView.registerOnWordButtonClick(this);
		// -----------end------------

		// 创建已选文字框数组
		mViewWordContainer = (LinearLayout) findViewById(R.id.answer_select_content);

		// Both initCurrentStageData and setView load mCurrentWord for the current index, so the
		// slots and candidates built by setView match the stage shown above them.
		initCurrentStageData();
		// 初始化游戏数据

		setView();

		// 向上入场动画
		ObjectAnimator animator0 = ObjectAnimator
				.ofFloat(mWordTop, "translationY", -800, 0);
		// Entry animations: the question text drops in from 800 px above over 800 ms, and the play
		// area from 1000 px above over 1000 ms.
		AnimatorSet set1 = new AnimatorSet();
		set1.play(animator0);
		set1.setDuration(800);
		set1.start();

		ObjectAnimator animator2 = ObjectAnimator.ofFloat(mFL,
				"translationY", -1000, 0);
		AnimatorSet set3 = new AnimatorSet();
		set3.play(animator2);
		set3.setDuration(1000);
		set3.start();

		// These calls only attach click listeners to the delete, tip and coin buttons.
		handleDeleteWord();

		handleTipWord();

		handleJinBi();

		mBtnFree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				random = Math.random()>0.5?1:0;

				// Records when the user left through the free-coin button. onResume pays 5 coins
				// if more than SPASH_TIMES seconds passed, for example 12 s, and shows a "no
				// reward" toast for 8 s or less.
				freeCoinsStartTime = System.currentTimeMillis();
				reward = true;
				good=false;
			}
		});

		// 添加插屏广告
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.ad_unit_id));
		// When an interstitial is closed, the next one is requested at once so that showChapingAD
		// can usually show it without waiting.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// 重新加载插屏广告
				loadInterstitialAd();

			}
		});
		loadInterstitialAd();

		// Billing setup runs asynchronously. On failure mHelper becomes null and the purchase
		// buttons do nothing. On success the inventory query lets earlier purchases be applied.
		mHelper = new IabHelper(this, publicKeyBase64);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (mHelper == null)
					return;

				if (!result.isSuccess()) {
					mHelper = null;
					return;
				}

				// Hooray, IAB is fully set up. Now, let's get an inventory of
				// stuff we own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);

			}

		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops whenever the screen leaves the foreground; onResume restarts it if the
		// "bgMusic" extra is 1.
		stopService(mIntent);

		MobclickAgent.onPause(this);

		if (mAdView != null) {
			mAdView.pause();
		}
	}

	@Override
	protected void onResume() {
		
		if (getIntent().getExtras().getInt("bgMusic") == 1) {
			startService(mIntent);
		}

		// Util.getAds becomes true once the ad-removal SKU is owned, and from then on no banner is
		// requested.
		if (!Util.getAds(MainActivity.this)) {

			showBannerAD();
		}
		mGDTbannerContainerBottom.setVisibility(View.VISIBLE);
		
		
		// Away times are measured against start times that stay 0 unless a button set them. The
		// good and reward flags below decide whether these values are used at all.
		freeCoinsAwayTime = (System.currentTimeMillis() - freeCoinsStartTime); // 记录休眠时间

		rateAwayTime = (System.currentTimeMillis() - rateStartTime); // 记录评论时间
		freeCoinsAwaySeconds = (int) (freeCoinsAwayTime / 1000); // 转成秒

		int rateAwaySeconds = (int) (rateAwayTime / 1000); // 转成秒

		if (good) {

			// The rating reward needs more than SPASH_TIMES seconds away. Either way the flag is
			// cleared, so one trip to the store pays at most once.
			if (rateAwaySeconds > SPASH_TIMES) {

	        	Toast.makeText(MainActivity.this, "恭喜，奖励100个金币!",
	        			Toast.LENGTH_SHORT).show();
	        	

				// The stored balance is re-read first, using the in-memory value as the default,
				// so the +100 is added to what was last saved.
				mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", mCurrentCoins);
				mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins + 100);
				mEditorCoinl.commit();
				mCurrentCoins = mCurrentCoins + 100;
				mCurrentCoinsView.setText("" + mCurrentCoins);
				good = false;
			} else {
				
				 Toast.makeText(this, "没有奖励金币!带文字给五星好评就可获得金币哦！",
		                 Toast.LENGTH_LONG).show();
				 good=false;
			}
		}

		if (reward) {

			if (freeCoinsAwaySeconds > SPASH_TIMES) {

	        	Toast.makeText(MainActivity.this, "恭喜，奖励5个金币!",
	        			Toast.LENGTH_SHORT).show();

				mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", mCurrentCoins);
				mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins + 5);
				mEditorCoinl.commit();
				mCurrentCoins = mCurrentCoins + 5;
				mCurrentCoinsView.setText("" + mCurrentCoins);
				reward = false;
			} else {
				
				 Toast.makeText(this, "没有奖励金币!下载应用就可能获得金币哦！",
	                     Toast.LENGTH_LONG).show();
				 reward = false;
			}
		}


		// super.onResume is called only after the rewards are handled, so the toasts and coin
		// updates come before the rest of resume.
		super.onResume();

		MobclickAgent.onResume(this);

		if (mAdView != null) {
			mAdView.resume();
		}

	}

	/**
	 * Looks up the views used across the activity. It must run before any listener is attached or
	 * any dialog is shown, since those fields stay null until then.
	 */
	public void initAllView() {

		// 项目横幅及底部广告

		mRLGDTBannerBottom = (RelativeLayout) this
				.findViewById(R.id.rlgdtbottom);

		mTxtMain = (TextView) this.findViewById(R.id.tvmain);
		txtAnswer = (TextView) this.findViewById(R.id.txtAnswer);

		mImgBack = (Button) this.findViewById(R.id.btn_back);

		// GridView
		mMyGridView = (MyGridView) this.findViewById(R.id.gridview);

		// 当前金币
		mCurrentCoinsView = (TextView) this.findViewById(R.id.txt_coin);

		// 计时
		mTxtTime = (TextView) this.findViewById(R.id.txttime);

		mBtnFree = (Button) this.findViewById(R.id.btnShareWord);

		// 得奖界面
		mRLGet = (RelativeLayout) this.findViewById(R.id.rlget);
		mImgGet = (ImageView) this.findViewById(R.id.imgGet);
		mBtnGoAchieve = (Button) this.findViewById(R.id.btnGoAchieve);
		mBtnContinue = (Button) this.findViewById(R.id.btnContinue);
		mTxtGetName = (TextView) this.findViewById(R.id.txtGetName);


		// 倒计时相关
		mZhunBei = (RelativeLayout) this.findViewById(R.id.zhunbei);
		mTxtDaoJiShi = (TextView) this.findViewById(R.id.txtDaojishi);

		// 补充金币窗口
		mLLDialog = (RelativeLayout) this.findViewById(R.id.dialog);
		mBtnYes = (Button) this.findViewById(R.id.btnYes);
		mBtnNo = (Button) this.findViewById(R.id.btnNO);
		mTxtMsg = (TextView) this.findViewById(R.id.txtMg);

		mFL = (FrameLayout) this.findViewById(R.id.fl);

		// 题目
		mWordTop = (TextView) this.findViewById(R.id.wordtop);

		// 通关
		mPassView = (RelativeLayout) this.findViewById(R.id.pass_view);
		// Empty click listeners on the pass screen and dialog overlay consume taps, so the game
		// underneath cannot be clicked while they are visible.
		mPassView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 什么都不做
			}
		});

		mLLDialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 什么都不做
			}
		});

		// 准备
		mZhunBei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(MainActivity.this, "数据加载中", Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	/**
	 * Builds the stage Word from DataBaseOption's static lists at stageIndex: mode 4 uses the
	 * puzzle content and answer lists, and the other modes use list1 and list. An index past the
	 * end of a list throws IndexOutOfBoundsException.
	 */
	private Word loadStageWordInfo(int stageIndex) {
		Word word = new Word();

		// 获得文件内容
		if (flag == 4) {

			word.setWordFileName(DataBaseOption.listpuzzlecontent
					.get(stageIndex));

			// 获得关卡答案
			word.setTheWord(DataBaseOption.listpuzzleanswer.get(stageIndex));

		} else {
			word.setWordFileName(DataBaseOption.list1.get(stageIndex));

			// 获得关卡答案
			word.setTheWord(DataBaseOption.list.get(stageIndex));
		}

		return word;
	}

	/**
	 * 初始化当前 关卡数据
	 */
	private void initCurrentStageData() {
		// Reloads the current mode's word, stage label and coin display. Modes 1 and 2 show the
		// answer text, while modes 3 and 4 clear the text and show the drawable in imageId, which
		// must already match the stage.
		if (flag == 1) {
			// 读取当前关的
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex);
		} else if (flag == 2) {
			// 读取当前关的
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex2);

		} else if (flag == 3) {
			// 读取当前关的
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex3);

		} else if (flag == 4) {
			// 读取当前关的
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex4);

		}
		// 胜利通关界面关卡显示
		// -------------start------------------
		mCurrentStageView = (TextView) findViewById(R.id.txtCurrentStage);
		// Labels are 1-based, so index 0 shows as stage 1. Mode 4 uses a different suffix.
		if (mCurrentStageView != null) {
			if (flag == 1) {
				mCurrentStageView.setText("第" + (mCurrentStageIndex + 1) + "关");
			} else if (flag == 2) {

				mCurrentStageView.setText("第" + (mCurrentStageIndex2 + 1)
						+ "关");
			} else if (flag == 3) {

				mCurrentStageView.setText("第" + (mCurrentStageIndex3 + 1)
						+ "关");
			} else if (flag == 4) {

				mCurrentStageView.setText("第" + (mCurrentStageIndex4 + 1)
						+ "题");
			}

		}
		// ----------------------end----------------------------------

		mCurrentCoinsView.setText("" + mCurrentCoins);

		if (flag == 1 || flag == 2) {

			mTxtMain.setText(mCurrentWord.getTheWord());
		} else if (flag == 3) {
			mTxtMain.setText("");
			mTxtMain.setBackgroundDrawable(MainActivity.this.getResources()
					.getDrawable(imageId));
		} else if (flag == 4) {
			mTxtMain.setText("");
			mTxtMain.setBackgroundDrawable(MainActivity.this.getResources()
					.getDrawable(imageId));

		}

	}

	/**
	 * 动态加载WordButton到GRIDVIEW
	 */
	private void setView() {

		if (flag == 1) {
			// 读取当前关的
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex);
		} else if (flag == 2) {
			// 读取当前关的
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex2);

		} else if (flag == 3) {
			// 读取当前关的
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex3);

		} else if (flag == 4) {
			// 读取当前关的
			mCurrentWord = loadStageWordInfo(mCurrentStageIndex4);

		}

		// 初始化已选文字框
		mSelectWord = initWordSelect();

		// Rebuilds the answer row from scratch: old slot buttons are removed so that a shorter or
		// longer answer on the next stage does not leave extra slots.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		mViewWordContainer.removeAllViews();

		for (int i = 0; i < mSelectWord.size(); i++) {
			mViewWordContainer.addView(mSelectWord.get(i).mViewButton, params);
		}

		// 获得数据
		mAllWords = initAllWord();
		// 更新数据
		mMyGridView.updateData(mAllWords);

	}

	/**
	 * . 初始化待选文字框中的文字
	 */
	private ArrayList<WordButton> initAllWord() {

		// 创建数组
		ArrayList<WordButton> data = new ArrayList<WordButton>();
		// 获得所有文字
		String[] words = gennerateWords();
		// Candidates are always exactly 24, matching the grid's fixed size and the 24-slot loops
		// in the helper methods below.
		for (int i = 0; i < 24; i++) {
			WordButton button = new WordButton();
			button.mWordString = words[i];
			data.add(button);

		}
		return data;
	}

	/**
	 * 已选文字框
	 * 
	 * @return
	 */
	private ArrayList<WordButton> initWordSelect() {

		ArrayList<WordButton> data = new ArrayList<WordButton>();
		// Creates one empty slot per answer character. Tapping a filled slot calls clearTheAnswer,
		// which empties it and shows its candidate again through the stored mIndex.
		for (int i = 0; i < mCurrentWord.getWordLength(); i++) {
			View view = Util.getView(MainActivity.this,
					R.layout.btn_gridview_item);
			final WordButton holder = new WordButton();
			holder.mViewButton = (Button) view.findViewById(R.id.item_btn);
			holder.mViewButton
					.setTextColor(getResources().getColor(R.color.gold));
			holder.mViewButton.setText("");
			holder.mIsVisiable = false;

			holder.mViewButton
					.setBackgroundResource(R.drawable.game_word0);

			holder.mViewButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clearTheAnswer(holder);
				}

			});

			data.add(holder);
		}

		return data;
	}

	/**
	 * 获得系统待选文字
	 */
	private String[] gennerateWords() {

		// 获得24个文字
		Random random = new Random();
		// The first getWordLength entries hold the answer's characters and the rest are random
		// fillers; a 4-character answer gives 4 answer entries and 20 fillers. An answer longer
		// than 24 characters would overflow the array.
		String[] words = new String[24];

		// 存入答案文字
		for (int i = 0; i < mCurrentWord.getWordLength(); i++) {
			words[i] = mCurrentWord.getNameCharacters()[i] + "";

		}

		// 获取随机文字并存入数组
		for (int i = mCurrentWord.getWordLength(); i < 24; i++) {
			words[i] = getRandomChar() + "";
		}

		// 打乱排序
		for (int i = 24 - 1; i >= 0; i--) {

			// Fisher–Yates shuffle: each position i, counting down from 23, swaps with a random
			// index from 0 to i, so the answer characters end up spread evenly.
			int index = random.nextInt(i + 1);
			String buf = words[index];
			words[index] = words[i];
			words[i] = buf;

		}

		return words;
	}

	/**
	 * 生成随机汉字
	 * 
	 * @return
	 */
	private char getRandomChar() {
		String str = "";
		int hightPos; // 区码
		int lowPos; // 位码

		// Builds a two-byte GBK code with the first byte in 176–214 and the second in 161–253,
		// following the ranges in the comments below, and decodes it to one character.
		Random random = new Random();
		// 区码范围 B0-D6
		hightPos = (176 + Math.abs(random.nextInt(39)));
		// 位码范围 A1-FD
		lowPos = (161 + Math.abs(random.nextInt(93)));

		byte[] b = new byte[2];
		b[0] = (byte) hightPos;
		b[1] = (byte) lowPos;

		try {
			// If GBK were unavailable, str would stay empty and charAt(0) would throw
			// StringIndexOutOfBoundsException.
			str = new String(b, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return str.charAt(0);
	}

	/***
	 * 文字选择事件实现
	 */
	@Override
	public void onWordButtonClick(WordButton wordButton) {

		// A negative balance blocks selection. The dialog appears and only the in-memory and
		// displayed balance is set to 0; the stored value stays as it is.
		if (mCurrentCoins >= 0) {
			setSelectWord(wordButton);
			int checkResult = checkTheAnswer();
			// Each click fills the next empty slot and then checks. The check only says right or
			// wrong once no slot is empty; until then the row is reset to white text.
			if (checkResult == STATUS_ANSWER_RIGHT) {
				// 过关并获得奖励
				handlePassEvent();
			} else if (checkResult == STATUS_ANSWER_WRONG) {
				// 闪烁文字提示用户
				sparkTheWords();
			} else if (checkResult == STATUS_ANSWER_LACK) {
				// 设置为白色，正常状态
				for (int i = 0; i < mSelectWord.size(); i++) {
					mSelectWord.get(i).mViewButton.setTextColor(Color.WHITE);
				}
			}
		} else {
			MyDialog("金币不足，点击免费金币按钮补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
			mCurrentCoins = 0;
			mCurrentCoinsView.setText("" + mCurrentCoins);
		}
	}

	/**
	 * Shows the stage-clear panel with a 600 ms fade-and-scale animation and the answer or
	 * explanation for the mode. It then rebinds the Next button, which advances the stage, saves
	 * progress and pays coins.
	 */
	private void handlePassEvent(){

		Intent intent2 = getIntent();
		Bundle bundle2 = intent2.getExtras();
		final int soundFlag = bundle2.getInt("Sound");

		// 动画
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0, 0, 1);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 0, 0, 1);
		PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 0, 0, 1);
		ObjectAnimator.ofPropertyValuesHolder(mPassView, pvhX, pvhY, pvhZ).setDuration(600).start();


		// The stage-clear sound plays only when the launching Intent's "Sound" extra is 1.
		if (soundFlag == 1)
			mSoundPool.play(soundMap.get(2), 5, 5, 0, 0, 1);

		mPassView.setVisibility(View.VISIBLE);

		// 通关界面显示答案
		mCurrentWordPassView = (TextView) findViewById(R.id.txtName);

		// Mode 4 shows the puzzle explanation at the current index, while modes 1 and 2 repeat the
		// answer and mode 3 shows the stage image.
		if (mCurrentWordPassView != null) {
			mCurrentWordPassView.setText(mCurrentWord.getTheWord());

			// 显示成语解析
			if ((flag == 1) || (flag == 2)) {

				txtAnswer.setText(mCurrentWord.getTheWord());
			}

			if (flag == 3) {

				txtAnswer.setText("");
				txtAnswer.setBackgroundDrawable(MainActivity.this
						.getResources().getDrawable(imageId));

			}
	
			if (flag == 4) {

				txtAnswer.setText(DataBaseOption.listpuzzleanalysis.get(mCurrentStageIndex4));
			}

		}

		// 设置按钮事件
		Button btnPass = (Button) findViewById(R.id.btnNext);
		// The listener is set again on every pass, replacing the previous one, so only the latest
		// stage's state is used.
		btnPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 上移再回落动画
				ObjectAnimator animator0 = ObjectAnimator.ofFloat(mFL,
						"translationY", 0, -600);
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(mFL,
						"translationY", -600, 0);
				AnimatorSet set2 = new AnimatorSet();

				// Sequenced so the play area first rises 600 px and then falls back. Both parts
				// use the same 800 ms duration.
				set2.play(animator2).after(animator0);
				set2.setDuration(800);
				set2.start();


				// Passes 1 and the current puzzle's id to db.update, indexed by
				// mCurrentStageIndex4 before it is incremented.
				db.update(1, DataBaseOption.listpuzzleid.get(mCurrentStageIndex4));

				// The get-ready countdown runs after stages whose 1-based number is a multiple of
				// 10 beyond the sixth, for example index 9 (stage 10) and index 19 (stage 20), but
				// not index 5.
				if ((mCurrentStageIndex4>5)&&((mCurrentStageIndex4+1)%10==0)) {

					startTimer1();
				
				}
				
				Random  rd = new  Random();    
				
				// nextInt(3) returns 0, 1 or 2, so an interstitial is attempted on about one pass
				// in three, and only while ads are allowed.
				int ii=rd.nextInt(3);
				
				if (ii==2) {
			
					if (!Util.getAds(MainActivity.this)){
						
						showChapingAD();
					}
					
				}
				
				mGDTbannerContainerBottom.setVisibility(View.VISIBLE);

				Intent intent2 = getIntent();
				Bundle bundle2 = intent2.getExtras();
				final int soundFlag = bundle2.getInt("Sound");


				// 播放金币音效
				if (soundFlag == 1)
					mSoundPool.play(soundMap.get(1), 5, 5, 0, 0, 1);

				k = 3;

				// On the last puzzle the completion dialog appears, and nothing else runs: the
				// index is not advanced and no coins are paid.
				if (judegAppPassed()) {

					MyDialog("恭喜通关啦！", ID_DIALOG_PASS, "主菜单", "");
				} else {

					// 清除动画
					mPassView.setVisibility(View.GONE);

					if (flag == 4) {
					    
						// The index is re-read from storage, pre-incremented and committed before
						// the next image is resolved, so the stored value and imageId both point
						// at the next puzzle.
						mCurrentStageIndex4 = sharedpreferencesl4.getInt("mCurrentStageIndex4", 0);


						editorl4.putInt("mCurrentStageIndex4",
								++mCurrentStageIndex4);
						
						
						 editorl4.commit();

							imageId = getResources()
									.getIdentifier(
											DataBaseOption.listpuzzlecontent
													.get(mCurrentStageIndex4),
											"drawable", getPackageName());

			// Checked after the increment, so the rating offer appears when moving onto index 5,
			// the sixth puzzle.
			if (mCurrentStageIndex4 == 5) {

							MyDialog(
									"恭喜玩家通过前面的基本测试，但是后面的关卡难度将会很大，成语君希望现在你去给个五星好评，原页面返回就可以奖励100个金币哦，机会只有一次，把握住吧！",
									ID_DIALOG_GOOD, "要奖励", "不要了");
						}
							// Title milestones are checked against the new index. Each match shows
							// the award panel with its own level drawable and title and pays 10
							// coins through rewardNewTitle.
							if (mCurrentStageIndex4 == 20) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_0));
								mTxtGetName.setText("成语学童称号");
								rewardNewTitle();
							}
							if (mCurrentStageIndex4 == 40) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_1));
								mTxtGetName.setText("成语书生称号");
								rewardNewTitle();
							}
							if (mCurrentStageIndex4 == 70) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_2));
								mTxtGetName.setText("成语童生称号");
								rewardNewTitle();
							}

							if (mCurrentStageIndex4 == 100) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_3));
								mTxtGetName.setText("成语秀才称号");
								rewardNewTitle();
							}
							if (mCurrentStageIndex4 == 130) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_4));
								mTxtGetName.setText("成语举人称号");
								rewardNewTitle();
							}
							if (mCurrentStageIndex4 == 160) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_5));
								mTxtGetName.setText("成语贡士称号");
								rewardNewTitle();
							}

							if (mCurrentStageIndex4 == 200) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_6));
								mTxtGetName.setText("成语进士称号");
								rewardNewTitle();
							}

							if (mCurrentStageIndex4 == 230) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_7));
								mTxtGetName.setText("成语状元称号");
								rewardNewTitle();
							}
							if (mCurrentStageIndex4 == 260) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_8));
								mTxtGetName.setText("成语翰林称号");
								rewardNewTitle();
							}

							if (mCurrentStageIndex4 == 300) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_9));
								mTxtGetName.setText("成语侍郎称号");
								rewardNewTitle();
							}

							if (mCurrentStageIndex4 == 330) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_10));
								mTxtGetName.setText("成语御史称号");
								rewardNewTitle();
							}
							if (mCurrentStageIndex4 == 360) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_11));
								mTxtGetName.setText("成语尚书称号");
								rewardNewTitle();
							}

							if (mCurrentStageIndex4 == 400) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_12));
								mTxtGetName.setText("成语少保称号");
								rewardNewTitle();
							}
							if (mCurrentStageIndex4 == 450) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_13));
								mTxtGetName.setText("成语太师称号");
								rewardNewTitle();
							}
							if (mCurrentStageIndex4 == 500) {
								mRLGet.setVisibility(View.VISIBLE);
								mImgGet.setBackgroundDrawable(MainActivity.this
										.getResources().getDrawable(
												R.drawable.level_14));
								mTxtGetName.setText("成语丞相称号");
								rewardNewTitle();
							}

						}
					
					// setView builds the new stage's slots and candidates immediately. The main
					// text or image is refreshed one second later by startTimer2 through handler2.
					setView();
					
					startTimer2();
					// Each pass pays 5 coins on top of any title bonus, re-reading the stored
					// balance first.
					mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", 0);
					mEditorCoinl.putInt("mCurrentCoins",  mCurrentCoins + 5);
					mCurrentCoins = mCurrentCoins + 5;
					mEditorCoinl.commit();
					mCurrentCoinsView.setText("" + mCurrentCoins);
				}
				

			}
		});

	}

	/**
	 * 判断游戏是否已经通关了
	 * 
	 * @return
	 */
	private boolean judegAppPassed() {
		// True when the current index is the last position in the puzzle id list; with 100 ids,
		// that is index 99.
		return (mCurrentStageIndex4 + 1) == DataBaseOption.listpuzzleid.size();
	}

	/**
	 * 选择文字
	 * 
	 * @param wordButton
	 */
	private void setSelectWord(WordButton wordButton) {
		// Fills only the first empty slot and stops. If every slot is full the click changes
		// nothing, and the candidate stays visible.
		for (int i = 0; i < mSelectWord.size(); i++) {
			if (mSelectWord.get(i).mWordString.length() == 0) {
				// 将已选文字框显示上答案
				mSelectWord.get(i).mViewButton.setText(wordButton.mWordString);
				mSelectWord.get(i).mIsVisiable = true;
				mSelectWord.get(i).mWordString = wordButton.mWordString;

				// Records which candidate filled the slot so that clearTheAnswer can make that
				// same candidate visible again.
				mSelectWord.get(i).mIndex = wordButton.mIndex;

				MyLog.d(TAG, "" + mSelectWord.get(i).mIndex);

				// 本按钮设置为不可见
				setButtonVisiable(wordButton, View.INVISIBLE);
				mCurrentCoinsView.setText("" + mCurrentCoins);
				break;
			}
		}
	}

	/**
	 * 清除答案
	 * 
	 * @param wordButton
	 */
	private void clearTheAnswer(WordButton wordButton) {
		// Empties the slot and shows the candidate at the slot's stored mIndex in mAllWords again.
		wordButton.mViewButton.setText("");
		wordButton.mWordString = "";
		wordButton.mIsVisiable = false;

		// 设置待选框文字可见
		setButtonVisiable(mAllWords.get(wordButton.mIndex), View.VISIBLE);

	}

	/**
	 * 为某个文字设置可见性
	 * 
	 * @param button
	 * @param visibility
	 */
	private void setButtonVisiable(WordButton button, int visibility) {
		button.mViewButton.setVisibility(visibility);
		// mIsVisiable mirrors the view state: only View.VISIBLE counts as visible, while INVISIBLE
		// and GONE do not.
		button.mIsVisiable = (visibility == View.VISIBLE) ? true : false;
		MyLog.d(TAG, "" + button.mIsVisiable);

	}

	/**
	 * 检查答案
	 * 
	 * @return 
	 */
	private int checkTheAnswer() {
		// 先检查长度
		for (int i = 0; i < mSelectWord.size(); i++) {

			// 长度不足，返回错误
			if (mSelectWord.get(i).mWordString.length() == 0) {
				return STATUS_ANSWER_LACK;
			}
		}
		// Joins the slot strings in order and compares them exactly with the stored answer, so the
		// same characters in a different order are wrong.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mSelectWord.size(); i++) {

			sb.append(mSelectWord.get(i).mWordString);
		}

		// 判断答案是否正确
		return (sb.toString().equals(mCurrentWord.getTheWord())) ? STATUS_ANSWER_RIGHT
				: STATUS_ANSWER_WRONG;
	}

	/**
	 * 文字闪烁-提示用户
	 */
	private void sparkTheWords() {

		// Flash task: each run posts to the UI thread, which toggles the slot text between white
		// and red. After eight toggles, ending on red, the task cancels itself.
		TimerTask task = new TimerTask() {

			boolean mChange = false;
			int mSparkTimes = 0;

			@Override
			public void run() {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 闪烁切换次数，闪完后停止计时任务
						if (++mSparkTimes > 8) {
							cancel();
							return;
						}
						// 执行闪烁逻辑
						for (int i = 0; i < mSelectWord.size(); i++) {
							mSelectWord.get(i).mViewButton
									.setTextColor(mChange ? Color.RED
											: Color.WHITE);

						}

						mChange = !mChange;
					}
				});
			}
		};

		// A wrong answer costs 1 coin. Because the check happens before the deduction, a balance
		// of 0 becomes -1 here.
		k--;

		if (mCurrentCoins >= 0) {
			mCurrentCoinsView.setText("" + mCurrentCoins);

			mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", 0);
			mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins - 1);
			mEditorCoinl.commit();
			mCurrentCoins = mCurrentCoins - 1;
			mCurrentCoinsView.setText("" + mCurrentCoins);
			if (k < 0) {
				k = 0;
			}

			Timer timer = new Timer();
			// Starts almost at once, then repeats every 150 ms, so the eight toggles take about
			// 1.2 seconds.
			timer.schedule(task, 1, 150);
		} else {

			MyDialog("金币不足，点击免费金币按钮补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
			mCurrentCoins = 0;
			mCurrentCoinsView.setText("" + mCurrentCoins);

		}

	}

	
	/**
	 * 自动选择一个正确的答案
	 */
	private void tipAnswer() {

		boolean tipWord = false;

		// Both checks need at least 10 coins. The hint fills the first empty slot with the first
		// candidate whose text matches the answer character at that position, and colours it blue.
		if (handleCoins(-10)) {
			for (int i = 0; i < mSelectWord.size(); i++) {
				if (mSelectWord.get(i).mWordString.length() == 0) {
					if (handleCoins(-10)) {

						// The hint goes through the normal click path, so it can complete the
						// answer. A wrong full answer also costs the extra coin in sparkTheWords,
						// and the 10-coin charge below still follows.
						onWordButtonClick(findIsAnswerWord(i));
						// 文字变蓝
						mSelectWord.get(i).mViewButton.setTextColor(Color.BLUE);
						tipWord = true;

						mCurrentCoinsView.setText("" + mCurrentCoins);
						mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", 0);
						mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins - 10);
						mEditorCoinl.commit();
						mCurrentCoins = mCurrentCoins - 10;
						mCurrentCoinsView.setText("" + mCurrentCoins);
					}

					break;
				}
			}

			// With no empty slot there is nothing to hint, so the row flashes instead, which costs
			// 1 coin.
			if (!tipWord) {
				sparkTheWords();

			}
		} else {
			MyDialog("金币不足，点击免费金币按钮补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
		}
	}

	/**
	 * 删除一个错误答案
	 */
	private void deleteOneWord() {

		if (!handleCoins(-10)) {

			MyDialog("金币不足，点击免费金币按钮补充！", ID_DIALOG_LACK_COIN, "去补充", "不要了");
		} else {
			mCurrentCoinsView.setText("" + mCurrentCoins);

			setButtonVisiable(findNotAnswerWord(), View.INVISIBLE);

			mCurrentCoinsView.setText("" + mCurrentCoins);

			mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", 0);
			mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins - 10);
			mEditorCoinl.commit();
			mCurrentCoins = mCurrentCoins - 10;
			mCurrentCoinsView.setText("" + mCurrentCoins);
		}
	}

	/**
	 * 寻找一个不是答案的文字(随机)
	 * 
	 * @return
	 */
	private WordButton findNotAnswerWord() {
		Random random = new Random();
		WordButton buf = null;

		while (true) {

			int index = random.nextInt(24);

			buf = mAllWords.get(index);

			if (buf.mIsVisiable && !isTheAnswerWord(buf)) {
				return buf;
			}
		}
	}

	/**
	 * 寻找与答案第index个字相同的待选文字
	 * 
	 * @param index
	 * @return
	 */
	private WordButton findIsAnswerWord(int index) {
		mCurrentCoinsView.setText("" + mCurrentCoins);

		WordButton buf = null;
		for (int i = 0; i < 24; i++) {
			buf = mAllWords.get(i);

			if (buf.mWordString.equals(mCurrentWord.getNameCharacters()[index]
					+ "")) {
				return buf;
			}
		}

		return null;
	}

	/**
	 * 判断某个文字是否是答案文字
	 * 
	 * @param word
	 * @return
	 */
	private boolean isTheAnswerWord(WordButton word) {

		boolean result = false;

		for (int i = 0; i < mCurrentWord.getWordLength(); i++) {
			if (word.mWordString.equals(mCurrentWord.getNameCharacters()[i]
					+ "")) {
				mCurrentCoinsView.setText("" + mCurrentCoins);
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 判断增减后的金币是否足够
	 * 
	 * @param data
	 * @return
	 */
	private boolean handleCoins(int data) {
		// 判断当前金币是否可用
		if (mCurrentCoins + data >= 0) {
			// True when the balance would stay at 0 or more after adding the change; for example,
			// 8 plus -10 gives -2, so the answer is false.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 处理删除待选文字按钮事件（分享）
	 */
	private void handleDeleteWord() {
		Button btnDelete = (Button) findViewById(R.id.btnDeleteWord);
		btnDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing clears both reward flags, so coming back from the share chooser never
				// counts as a free-coin or rating trip.
				reward = false;  
				good=false;
				if (flag == 4) {
					Intent intent = new Intent(Intent.ACTION_SEND);  
		             intent.setType("text/plain"); // 纯文本
		             // 目标应用选择对话框的标题
		             intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		             // 分享的内容
		             intent.putExtra(Intent.EXTRA_TEXT, "我在玩（学霸猜成语），快来下载一起猜：\n" + "http://android.myapp.com/myapp/detail.htm?apkName=com.itwonder.xuebacy");
		             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		             startActivity(Intent.createChooser(intent, getTitle())); 
				}
			}

		});
	}

	/**
	 * 处理提示待选文字
	 */
	private void handleTipWord() {
		Button btnTip = (Button) findViewById(R.id.btnTipWord);
		btnTip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The tip button only opens the confirmation dialog. The 10-coin check and charge
				// happen in tipAnswer once the user confirms.
				MyDialog("确认花掉10金币获得一个正确答案吗？",
						ID_DIALOG_TIP_WORD, "是", "否");
			}

		});
	}

	/**
	 * 金币
	 */
	private void handleJinBi() {
		Button btnJinBi = (Button) findViewById(R.id.btnJinBi);
		btnJinBi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow();

			}

		});
	}

	/**
	 * 新玩家领取金币
	 * 
	 * @return
	 */
	public boolean isNewPlayer(long index, int coin) {
		boolean isNewPlayer = false;

		// Offers the 200-coin bonus when the index is 0 or below and the balance is exactly 0. The
		// coins are paid only when the dialog's confirm button is pressed.
		if ((index<=0) && (coin==0)) {
			MyDialog("欢迎你玩学霸猜成语，新玩家奖励200金币！", ID_DIALOG_AWARD,
					"领取金币", "");
			isNewPlayer = true;
		}
		return isNewPlayer;

	}

	/**
	 * 初始化计时器
	 */
	private void startTimer() {
		// Guarded by timerTask so that a second call while the countdown is running does not
		// schedule another task. The first tick comes after one second.
		if (timerTask == null) {
			allTimerCount = 599;
			timerTask = new TimerTask() {
				@Override
				public void run() {
					allTimerCount--;
					handler.sendEmptyMessage(MSG_WHAT_TIME_TICK);
					// The task cancels itself at zero, so timerTask becomes null and a later
					// startTimer call, from the 10-coin reward, can schedule a new countdown.
					if (allTimerCount <= 0) {
						handler.sendEmptyMessage(MSG_WHAT_TIME_IS_UP);
						stopTimer();
					}
				}
			};
			timer.schedule(timerTask, 1000, 1000);
		}
	}

	/**
	 * 停止计时器
	 */
	private void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * 返回键触发
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed, so the only way off this screen is the back button, which
		// clears the lists and opens the menu.
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


    public void rewardNewTitle() {

    		// The title bonus re-reads the stored balance, using the in-memory value as the
    		// default, adds 10 and commits before updating the display.
    		mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", mCurrentCoins);
    	mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins + 10);
    	mEditorCoinl.commit();
    	mCurrentCoins = mCurrentCoins + 10;
    	mCurrentCoinsView.setText("" + mCurrentCoins);
    	Toast.makeText(MainActivity.this, "获得新称号奖励10金币",
    			Toast.LENGTH_LONG).show();

    }

	/**
	 * 初始化计时器
	 */
	private void startTimer1() {
		// Same null-task guard as startTimer. Each run starts again from 10 seconds, and
		// stopTimer1 clears the task when the count reaches 0.
		if (timerTask1 == null) {
			allTimerCount1 = 10;
			timerTask1 = new TimerTask() {
				@Override
				public void run() {
					allTimerCount1--;
					handler1.sendEmptyMessage(MSG_WHAT_TIME_TICK1);
					if (allTimerCount1 <= 0) {
						handler1.sendEmptyMessage(MSG_WHAT_TIME_IS_UP1);
						stopTimer1();
					}
				}
			};
			timer1.schedule(timerTask1, 1000, 1000);
		}

	}

	/**
	 * 停止计时器
	 */
	private void stopTimer1() {
		if (timerTask1 != null) {
			timerTask1.cancel();
			timerTask1 = null;
		}
	}

	private void startTimer2() {

		if (timerTask2 == null) {
			// With a count of 1 the first tick already reaches zero, so handler2 gets its time-up
			// message about one second after the call.
			allTimerCount2 = 1;
			timerTask2 = new TimerTask() {
				@Override
				public void run() {
					allTimerCount2--;
					handler2.sendEmptyMessage(MSG_WHAT_TIME_TICK2);
					if (allTimerCount2 <= 0) {
						handler2.sendEmptyMessage(MSG_WHAT_TIME_IS_UP2);
						stopTimer2();
					}
				}
			};
			timer2.schedule(timerTask2, 1000, 1000);
		}

	}

	/**
	 * 停止计时器
	 */
	private void stopTimer2() {
		if (timerTask2 != null) {
			timerTask2.cancel();
			timerTask2 = null;
		}
	}


	/**
	 * Shows the single shared dialog overlay. Both button listeners are rebound on each call, so
	 * the type from the latest call decides what confirm does. An empty fail label hides the No
	 * button.
	 */
	public void MyDialog(String str, final int type, String succ, String fail) {
		mLLDialog.setVisibility(View.VISIBLE);
		if (fail.length() == 0) {

			mBtnNo.setVisibility(View.GONE);
		} else {
			mBtnNo.setVisibility(View.VISIBLE);
		}

		// 动画
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0, 0, 1);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 0, 0, 1);
		PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 0, 0, 1);
		ObjectAnimator.ofPropertyValuesHolder(mLLDialog, pvhX, pvhY, pvhZ).setDuration(500).start();

		mTxtMsg.setText("" + str);
		mBtnNo.setText("" + fail);
		mBtnYes.setText("" + succ);
		mBtnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each confirm branch hides the overlay. Apart from the pass dialog, which first
				// clears the static lists and finishes the activity, it also performs the action
				// for its type.
				switch (type) {
				case ID_DIALOG_TIP_WORD:
					mCurrentCoinsView.setText("" + mCurrentCoins);
					mLLDialog.setVisibility(View.GONE);
					tipAnswer();
					break;
				case ID_DIALOG_LACK_COIN:
					mLLDialog.setVisibility(View.GONE);
					break;
				case ID_DIALOG_PASS:

					DataBaseOption.list.clear();
					DataBaseOption.list1.clear();
					DataBaseOption.listId.clear();

					DataBaseOption.listpuzzlecontent.clear();
					DataBaseOption.listpuzzleanalysis.clear();
					DataBaseOption.listpuzzleanswer.clear();
					DataBaseOption.listpuzzleid.clear();

					Intent intent = new Intent(MainActivity.this,
							MeunActivity.class);
					startActivity(intent);
					finish();

					mLLDialog.setVisibility(View.GONE);
					break;
				case ID_DIALOG_AWARD:
					
					// The new-player bonus adds 200 to the stored balance, using the in-memory
					// value as the default.
					mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", mCurrentCoins);
					mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins + 200);
					mEditorCoinl.commit();
				
					mCurrentCoins = mCurrentCoins + 200;
					mCurrentCoinsView.setText("" + mCurrentCoins);
					mLLDialog.setVisibility(View.GONE);
					break;
				case ID_DIALOG_GETCOIN:
					
					mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", mCurrentCoins);
					mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins + 10);
					mEditorCoinl.commit();
					
					mCurrentCoins = mCurrentCoins + 10;
					mCurrentCoinsView.setText("" + mCurrentCoins);
					// Restarts the 10-minute timer, which is possible because stopTimer cleared
					// timerTask when the last countdown ended. An interstitial is attempted unless
					// ads have been removed.
					startTimer();
					if (!Util.getAds(MainActivity.this)){
						
						showChapingAD();
					}
					mLLDialog.setVisibility(View.GONE);
					break;
				case ID_DIALOG_GOOD:
	
					// Marks the rating trip and records its start time before opening the store
					// listing. onResume pays 100 coins if more than SPASH_TIMES seconds pass
					// before returning.
					good=true;

					rateStartTime = System.currentTimeMillis(); // 记录休眠的时间
					
					Uri uri = Uri.parse("market://details?id=com.itwonder.xuebacy");
			         Intent intenti = new Intent(Intent.ACTION_VIEW,
			         uri);
			         intenti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			         startActivity(intenti);
					
					mLLDialog.setVisibility(View.GONE);
					

					break;
				}
			}
		});
		// The No button only hides the overlay, whatever the dialog type.
		mBtnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mLLDialog.setVisibility(View.GONE);

			}
		});

	}

	private void showBannerAD() {

		// 普通横幅广告
		mAdView = (AdView) this.findViewById(R.id.adView);

		// A new banner request is made on every resume while ads are allowed.
		AdRequest adRequest = new AdRequest.Builder().build();

		// 加载
		 mAdView.loadAd(adRequest);
	}

	private void showChapingAD() {

		// Shows the interstitial only if one is ready; otherwise it asks for one, so this call
		// shows nothing and a later call may.
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();

		} else {
			loadInterstitialAd();
		}

	}

	private void loadInterstitialAd() {
		// Skips the request when an ad is already loaded, so repeated calls do not replace a ready
		// ad.
		if (!interstitial.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();

			interstitial.loadAd(adRequest);
		}

	}

	private void showWindow() {

		// The popup and its buttons are inflated once and reused. The click listeners are set
		// again on every show.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.popupw, null);
			jinbiButton1 = (Button) view.findViewById(R.id.popupw_jinbiButton1);
			jinbiButton2 = (Button) view.findViewById(R.id.popupw_jinbiButton2);
			jinbiButton3 = (Button) view.findViewById(R.id.popupw_jinbiButton3);

			cancelButton = (Button) view.findViewById(R.id.popupw_cancelButton);

			popupWindow = new PopupWindow(view,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
		}

		jinbiButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mHelper != null) {// 此方法执行在应用内发起支付的流程
					String payload = "";
					mHelper.launchPurchaseFlow(MainActivity.this, SKU_NAME,
							RC_REQUEST, mPurchaseFinishedListener, payload);
				}

			}
		});

		jinbiButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mHelper != null) {// 此方法执行在应用内发起支付的流程
					String payload = "";
					mHelper.launchPurchaseFlow(MainActivity.this, SKU_NAME3,
							RC_REQUEST, mPurchaseFinishedListener, payload);
				}

			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});

		// Together with setOutsideTouchable and a non-null background, this lets a tap outside the
		// popup or the Back key dismiss it.
		popupWindow.setFocusable(true);// 这一句是为了实现弹出PopupWindow后，当点击屏幕其他部分及Back键时PopupWindow会隐藏。
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 显示PopupWindow
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}



	/**
	 * 完成购买回调
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			// Callbacks check for a null helper, which happens after a failed setup or after
			// onDestroy.
			if (mHelper == null)
				return;

			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.d(TAG, "Purchase successful.");

			// The coin pack is consumed before any coins are credited; the 500 coins are added
			// only when mConsumeFinishedListener reports success.
			if (purchase.getSku().equals(SKU_NAME)) {
				// 消耗品，消费它
				Log.d(TAG, "Purchase is gas. Starting gas consumption.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}

			// Ad removal is not consumed. It sets the ads flag for good and credits 1000 coins
			// once, on the purchase itself.
			if (purchase.getSku().equals(SKU_NAME3)) {
				// 关闭广告并奖励金币
				Log.d(TAG, "Purchase is gas. Starting gas consumption.");
				Util.setAds(MainActivity.this, true);

				mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", mCurrentCoins);
				mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins + 1000);
				mEditorCoinl.commit();
				mCurrentCoins = mCurrentCoins + 1000;
				mCurrentCoinsView.setText("" + mCurrentCoins);

			}
		}
	};

	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		// 未校验有效负载，总是返回 true
		return true;
	}

	/**
	 * 消耗完成回调，消耗成功后发放金币
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {

				Log.d(TAG, "Consumption successful. Provisioning.");

				// Consumption succeeded, so 500 coins are added to the stored balance. A failed
				// consume shows an error and adds nothing.
				mCurrentCoins = mSharedpreferencesCoinl.getInt("mCurrentCoins", mCurrentCoins);
				mEditorCoinl.putInt("mCurrentCoins", mCurrentCoins + 500);
				mEditorCoinl.commit();
				mCurrentCoins = mCurrentCoins + 500;
				mCurrentCoinsView.setText("" + mCurrentCoins);

			} else {
				complain("Error while consuming: " + result);
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	// 查询已购买商品的回调
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			Log.d(TAG, "Query inventory finished.");

			// 已释放则退出
			if (mHelper == null)
				return;

			// 检查错误点
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// 已有未消耗的金币商品则立即消耗
			Purchase gasPurchase = inventory.getPurchase(SKU_NAME);
			if (gasPurchase != null
					&& verifyDeveloperPayload(gasPurchase)) {
				Log.d(TAG, "We have gas. Consuming it.");// 消耗品
				mHelper.consumeAsync(inventory.getPurchase(SKU_NAME),
						mConsumeFinishedListener);
			}

			// 已购买关闭广告则关闭广告
			Purchase gasPurchase3 = inventory.getPurchase(SKU_NAME3);
			// Owning the ad-removal SKU sets the ads flag again on every launch without paying the
			// 1000 coins a second time.
			if (gasPurchase3 != null
					&& verifyDeveloperPayload(gasPurchase3)) {
				Log.d(TAG, "We have gas. Consuming it.");

				Util.setAds(MainActivity.this, true);

			} else {

				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}
		}
	};

	// 释放应用内购买、广告、计时器、数据库及音效资源
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling each Timer also discards any task still scheduled on it, so no tick can reach
		// a handler after the activity is gone.
		timer.cancel();
		timer1.cancel();
		timer2.cancel();
		db.database.close();
		db1.database1.close();
		// The SoundPool is static but is released here, and the next onCreate replaces it with a
		// new pool.
		mSoundPool.release();

		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
		if (mAdView != null) {
			mAdView.destroy();
		}

	}

	/**
	 * Logs a billing error and shows it to the user in a modal alert with a single OK button.
	 */
	private void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	private void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// Billing results are passed to IabHelper first; only requests it does not recognise go on
		// to the default handling.
		if (mHelper == null)
			return;

		// 交给IabHelper处理，未处理的结果交给父类
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {

			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

}
