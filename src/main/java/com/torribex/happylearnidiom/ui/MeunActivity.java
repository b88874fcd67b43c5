/*
 * Shows the start menu: it binds the views, copies a bundled raw database into an external-storage
 * folder if it is absent, and opens it. It then slides the title and buttons into place, reads the
 * music, sound and stage-index preferences, and wires the click and switch listeners. The music
 * and sound switches write their state to preferences and into one shared Bundle. That Bundle
 * rides on the Intent that mBtnZimi uses to start MainActivity, together with flag 4. A music
 * service is started or stopped by onCreate, the music switch, onPause and onResume, and Back must
 * be pressed twice within two seconds to close the screen.
 */
package com.torribex.happylearnidiom.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.itwonder.xuebacy.R;
import com.umeng.analytics.MobclickAgent;
import com.torribex.happylearnidiom.db.DataBaseOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/*
 *　开始菜单界面
 */
public class MeunActivity extends Activity {

	private Button mBtnZimi, mBtnHelp, mBtnHelpClose, mBtnSetting,
			mBtnSettingClose, mBtnAchieve, mBtnMore;
	private RelativeLayout mRLHelp, mRLSetting;
	private Switch mSwitchBM, mSwitchSM;
	private ProgressDialog dialog;
	/**
	 * Every start and stop call uses this one Intent, so all of them address the same music
	 * service.
	 */
	private Intent mIntent = new Intent("com.torribex.guessword.music");
	public static long len = 0;	
	
	DataBaseOption db=new DataBaseOption();
	/**
	 * Its add() runs in init, selectData1 runs when mBtnZimi is clicked, and its database1
	 * connection is closed in onDestroy.
	 */
	DataBaseOption db1=new DataBaseOption();
	FrameLayout mFL;
	TextView mWordTop;
	/**
	 * Static, so it is shared across instances; the first Back press sets it and a one-shot timer
	 * clears it 2000 ms later.
	 */
	private static Boolean isExit = false;
	 /*背景音乐开关*/
	int mMusic = 0;
	/*点击音效开关*/
	int mSound = 0;
	/*第一个按钮关卡*/
	private int mCurrentStageIndex = -1;
	/*第二个按钮关卡*/
	private int mCurrentStageIndex2 = -1;
	/*第3个按钮关卡*/
	private int mCurrentStageIndex3 = -1;
	/*第4个按钮关卡*/
	private int mCurrentStageIndex4 = -1;
	/*SharedPerferences*/
	SharedPreferences sharedpreferences;
	SharedPreferences sharedpreferencesBM;
	SharedPreferences sharedpreferencesSM;
	SharedPreferences sharedpreferences2;
	SharedPreferences sharedpreferences3;
	SharedPreferences sharedpreferences4;
	SharedPreferences.Editor editor;
	SharedPreferences.Editor editorBM;
	SharedPreferences.Editor editorSM;
	SharedPreferences.Editor editor2;
	SharedPreferences.Editor editor3;
	SharedPreferences.Editor editor4;
	public SQLiteDatabase database;
	public SQLiteDatabase database1;
	/**
	 * The database file lives in this folder directly under the external storage root.
	 */
	public String DATABASE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/XueBaHD";
	public String DATABASE_FILENAME = "idiom.db";
	public String DATABASE_PATH1 = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/XueBaHD";
	public String DATABASE_FILENAME1 = "idiom.db";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before init, because findViewById only finds views in the
		// current content view.
		setContentView(R.layout.menu);
		MobclickAgent.updateOnlineConfig(this);
		/*初始化UI*/
		init();
		
		// translationY is an offset in pixels, so the title starts 500 px above its laid-out place
		// and eases back to 0 over 600 ms.
		ObjectAnimator animator0 = ObjectAnimator.ofFloat(mWordTop,
				"translationY", -500, 0);
		AnimatorSet set1 = new AnimatorSet();
		set1.play(animator0);
		set1.setDuration(600);
		set1.start();

		// All five run together for 1200 ms; mBtnZimi and mBtnHelp come in from 1200 px to the
		// left, and mBtnAchieve and mBtnMore from 1200 px to the right.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(mFL,"translationY", -1000, 0);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBtnZimi,"translationX", -1200, 0);
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(mBtnAchieve,"translationX", 1200, 0);
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(mBtnHelp,"translationX", -1200, 0);
		ObjectAnimator animator5 = ObjectAnimator.ofFloat(mBtnMore,"translationX", 1200, 0);
		AnimatorSet set2=new AnimatorSet();
		set2.playTogether(animator1,animator2,animator3,animator4,animator5);
		set2.setDuration(1200);
		set2.start();
		
		/*读取偏好设置数据*/
		sharedpreferencesBM = this.getSharedPreferences("mMusic", Context.MODE_WORLD_READABLE);
		// Each setting has its own preferences file named after its key, and a missing key reads
		// as 0, so on first launch music and sound are off and every stage index is 0.
		editorBM = sharedpreferencesBM.edit();
		mMusic = sharedpreferencesBM.getInt("mMusic", 0);
		
		sharedpreferencesSM = this.getSharedPreferences("mSound", Context.MODE_WORLD_READABLE);
		editorSM = sharedpreferencesSM.edit();
		mSound = sharedpreferencesSM.getInt("mSound", 0);
		
		sharedpreferences = this.getSharedPreferences("mCurrentStageIndex", Context.MODE_WORLD_READABLE);
		editor = sharedpreferences.edit();
		mCurrentStageIndex = sharedpreferences.getInt("mCurrentStageIndex", 0);
		
		sharedpreferences2 = this.getSharedPreferences("mCurrentStageIndex2", Context.MODE_WORLD_READABLE);
		editor2 = sharedpreferences2.edit();
		mCurrentStageIndex2 = sharedpreferences2.getInt("mCurrentStageIndex2", 0);
		
		sharedpreferences3 = this.getSharedPreferences("mCurrentStageIndex3", Context.MODE_WORLD_READABLE);
		editor3 = sharedpreferences3.edit();
		mCurrentStageIndex3 = sharedpreferences3.getInt("mCurrentStageIndex3", 0);
		
		sharedpreferences4 = this.getSharedPreferences("mCurrentStageIndex4", Context.MODE_WORLD_READABLE);
		editor4 = sharedpreferences4.edit();
		mCurrentStageIndex4 = sharedpreferences4.getInt("mCurrentStageIndex4", 0);
		// Declared final so the listeners below can capture them; the one Bundle is changed and
		// put again each time so the Intent holds the latest bgMusic, Sound and flag values when
		// it is launched.
		final Intent intent = new Intent(MeunActivity.this, MainActivity.class);
		final Bundle bundle = new Bundle();
		// The switch listeners are attached only further down, so these setChecked calls do not
		// write preferences or start the service a second time; a stored value other than 0 or 1
		// matches neither branch and adds no extra.
		if (mMusic== 1) {
			mSwitchBM.setChecked(true);
			startService(mIntent);
			bundle.putInt("bgMusic", 1);
			intent.putExtras(bundle);
		}else if (mMusic == 0 ) {
			mSwitchBM.setChecked(false);
			stopService(mIntent);
			bundle.putInt("bgMusic", 0);
			intent.putExtras(bundle);
		}
		if (mSound == 1) {
			mSwitchSM.setChecked(true);
			bundle.putInt("Sound", 1);
			intent.putExtras(bundle);
		}else if (mSound == 0) {
			mSwitchSM.setChecked(false);
			bundle.putInt("Sound", 0);
			intent.putExtras(bundle);
		}
		
		/*字谜按钮事件监听*/
		mBtnZimi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The same value 4 is sent to MainActivity as "flag" and passed to
				// db1.selectData1.
				int flagzimi=4;
				bundle.putInt("flag",flagzimi);
				intent.putExtras(bundle);
				db1.selectData1(flagzimi);
				startActivity(intent);
				// Finishing takes the menu off the back stack, so leaving MainActivity does not
				// return to this instance.
				finish();
				
			}
		});
		/*更多按钮事件监听*/
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// If no app can handle the market: URI, startActivity throws; the catch shows a
				// toast telling the user to open the store by hand.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.itwonder.xuebacz"));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MeunActivity.this, "无法打开应用商店，请手动打开", Toast.LENGTH_LONG).show();
				}
			}
		});
		/*帮助按钮事件监听*/
		mBtnHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The help panel overlays the menu until mBtnHelpClose hides it again with GONE.
				mRLHelp.setVisibility(View.VISIBLE);
			}
		});
		mBtnHelpClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mRLHelp.setVisibility(View.GONE);
			}
		});
		/*设置按钮事件监听*/
		mBtnSetting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mRLSetting.setVisibility(View.VISIBLE);
			}
		});
		mBtnSettingClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mRLSetting.setVisibility(View.GONE);

			}
		});
		/*成就按钮事件监听*/
		mBtnAchieve.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MeunActivity.this,AchieveActivity.class);
				startActivity(intent);
			}
		});
		
		/*背景音乐按钮事件监听*/
		mSwitchBM.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// The value is committed synchronously and then read back into mMusic before the
				// service is started or stopped and the Bundle extra is updated.
				if (isChecked) {
					mMusic = 1;
					editorBM.putInt("mMusic",1);
					editorBM.commit();
					mMusic = sharedpreferencesBM.getInt("mMusic", 0);
					startService(mIntent);
					bundle.putInt("bgMusic", 1);
					intent.putExtras(bundle);
				} else {
					mMusic = 0;
					editorBM.putInt("mMusic",0);
					editorBM.commit();
					mMusic = sharedpreferencesBM.getInt("mMusic", 0);
					stopService(mIntent);
					bundle.putInt("bgMusic", 0);
					intent.putExtras(bundle);
				}
			}
		});
		/*点击音效按钮事件监听*/
		mSwitchSM.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
			// Follows the same steps as the music switch, but no service is involved; only the
			// preference, mSound and the "Sound" extra change.
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					mSound = 1;
					editorSM.putInt("mSound",1);
					editorSM.commit();
					mSound = sharedpreferencesSM.getInt("mSound", 0);
					bundle.putInt("Sound",1);
					intent.putExtras(bundle);
				} else {
					mSound = 0;
					editorSM.putInt("mSound",0);
					editorSM.commit();
					mSound = sharedpreferencesSM.getInt("mSound", 0);
					bundle.putInt("Sound",0);
					intent.putExtras(bundle);
				}
			}
		});
	}
	/* 程序暂停时停止音乐播放 */
	@Override
	protected void onPause() {
		super.onPause();
		// Music stops whenever the screen loses focus; onResume starts it again only when mMusic
		// is 1.
		stopService(mIntent);
		MobclickAgent.onPause(this);
	}

	/*初始化Item组件*/
	public void init() {
		mBtnZimi = (Button) findViewById(R.id.buttonZimi);
		mBtnHelp = (Button) findViewById(R.id.btnHelp);
		mRLHelp=(RelativeLayout) findViewById(R.id.help);
		mBtnHelpClose=(Button) findViewById(R.id.btnHelpColse);
		mBtnSetting = (Button) findViewById(R.id.btnSetting);
		mRLSetting = (RelativeLayout) findViewById(R.id.setting);
		mBtnSettingClose = (Button) findViewById(R.id.btnSettingColse);
		mSwitchBM = (Switch) findViewById(R.id.switchBM);
		mSwitchSM = (Switch) findViewById(R.id.switchSM);
		mBtnAchieve=(Button) findViewById(R.id.btnachieve);
		mBtnMore=(Button) findViewById(R.id.buttonMore);
		// Both opens run on the UI thread while the screen is being set up, before any listener is
		// attached.
		database=openDatabase();//成语谜库
		database1=openDatabase1();//成语谜库
		mFL = (FrameLayout) findViewById(R.id.fl);
		mWordTop = (TextView) findViewById(R.id.wordtop);
		db1.add();//往数据库插入数据
	}
	/*成语谜库*/
	public SQLiteDatabase openDatabase() {
		try {
			String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last folder level, which is enough here because its parent is
			// the storage root.
			if (!dir.exists())
				dir.mkdir();
			// The copy runs only when the file is absent, and it first writes to a .tmp file, so
			// the final name appears only after the whole stream has been written.
			if (!(new File(databaseFilename)).exists()) {
				try (InputStream is = getResources().openRawResource(R.raw.chengyu);
						FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp")) {
					// The resource is copied in 8192-byte chunks; read returns -1 at the end of
					// the stream, which ends the loop.
					byte[] buffer = new byte[8192];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
			}
			// The cursor factory is null, so the default cursors are used; any exception in the
			// copy or open falls to the empty catch, and the method returns null.
			return SQLiteDatabase.openOrCreateDatabase(databaseFilename,null);
		} catch (Exception e) {
		}
		return null;
	}
	/*成语谜库*/
		public SQLiteDatabase openDatabase1() {
		try {
			String databaseFilename = DATABASE_PATH1 + "/" + DATABASE_FILENAME1;
			File dir = new File(DATABASE_PATH1);
			if (!dir.exists())
				dir.mkdir();
			if (!(new File(databaseFilename)).exists()) {
				try (InputStream is = getResources().openRawResource(R.raw.chengyu);
						FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp")) {
					byte[] buffer = new byte[8192];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
				new File(databaseFilename + ".tmp").renameTo(new File(databaseFilename));
			}
			return SQLiteDatabase.openOrCreateDatabase(databaseFilename,null);
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null and isOpen checks cover opens that returned null, and they also cover a
		// connection that db1 never opened.
		if(database!=null&&database.isOpen())
			database.close();
		if(database1!=null&&database1.isOpen())
			database1.close();
		if(db1.database1!=null&&db1.database1.isOpen())
			db1.database1.close();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press arms isExit and shows a hint; a second press while it is still true,
			// within 2000 ms, finishes the activity.
			if (!isExit) {
				isExit = true;
				Toast.makeText(MeunActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// A new Timer is made for each first press, and it runs its task once after 2000
				// ms.
				Timer tExit = new Timer();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}
				}, 2000);

			} else {
				finish();

			}
		}
		return false;
	}
	protected void onResume() {
		super.onResume();
		// This mirrors onPause, so music resumes only when the user left it switched on.
		if (mMusic == 1)
			startService(mIntent);
		MobclickAgent.onResume(this);
	}

}
