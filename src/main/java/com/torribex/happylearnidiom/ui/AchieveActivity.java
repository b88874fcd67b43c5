/*
 * Shows the achievements screen: a coin count and a list of 15 titles, each marked as earned or
 * not from one stored progress counter. onCreate reads four stage counters and the coin total from
 * separate SharedPreferences files, then shows the coins. getData turns the parallel static arrays
 * into one map per row. SimpleAdapter binds those rows to the levelitems layout, and
 * startLayoutAnim then attaches a slide-in animation. Row clicks do nothing, and onResume/onPause
 * forward to MobclickAgent.
 */
package com.torribex.happylearnidiom.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.itwonder.xuebacy.R;
import com.umeng.analytics.MobclickAgent;
import com.torribex.happylearnidiom.db.DataBaseOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchieveActivity extends Activity implements AdapterView.OnItemClickListener{

	DataBaseOption db = new DataBaseOption();
	
	public static List<String> listgame = new ArrayList<>();	
	public static List<String> notExitlistgame = new ArrayList<>();	
	public static List<Integer> mLogo = new ArrayList<>(); 
	public static List<String> mDecription = new ArrayList<>(); 
	public static List<String> mStar = new ArrayList<>(); 
	public static List<String> mDownload = new ArrayList<>(); 
	public static List<String> mName = new ArrayList<>(); 
	public static List<String> mGood = new ArrayList<>(); 
	
	// 等级列表
	private ListView mListLevel;
	// 填充游戏数据的数组
	private List<Map<String,Object>> mListData;
	private SimpleAdapter mAdapter;
	
	// 声望列表的pic信息
	public static int[] logo = {R.drawable.level_0,
		 						R.drawable.level_1,
		 						R.drawable.level_2,
		 						R.drawable.level_3,
		 						R.drawable.level_4,
		 						R.drawable.level_5,
		 						R.drawable.level_6,
				                R.drawable.level_7,
				                R.drawable.level_8,
				                R.drawable.level_9,
				                R.drawable.level_10,
				                R.drawable.level_11,
				                R.drawable.level_12,
				                R.drawable.level_13,
		 						R.drawable.level_14
	};
	/**
	 * Locked-badge images, one per title, matching logo by index; getData shows unlogo[i] instead
	 * of logo[i] when the title's threshold is not yet reached.
	 */
	public static int[] unlogo = {R.drawable.unlevel_0,
		 						R.drawable.unlevel_1,
		 						R.drawable.unlevel_2,
		 						R.drawable.unlevel_3,
		 						R.drawable.unlevel_4,
		 						R.drawable.unlevel_5,
		 						R.drawable.unlevel_6,
				                R.drawable.unlevel_7,
				                R.drawable.unlevel_8,
				                R.drawable.unlevel_9,
				                R.drawable.unlevel_10,
				                R.drawable.unlevel_11,
				                R.drawable.unlevel_12,
				                R.drawable.unlevel_13,
		 						R.drawable.unlevel_14
	};
		 /**
		  * Text shown under each title. The numeric thresholds checked in getData are written
		  * separately, so a change to one of these stage counts must also be made there by hand.
		  */
		 public static String[] decription = {"通过20关之后获得该称号",
		 								 "通过40关之后获得该称号",
		 								 "通过70关之后获得该称号",
		 								 "通过100关之后获得该称号",
		 								 "通过130关之后获得该称号",
		 								 "通过160关之后获得该称号",
		 								 "通过200关之后获得该称号",
		 								 "通过230关之后获得该称号",
		 								 "通过260关之后获得该称号",
		 								 "通过300关之后获得该称号",
		 								 "通过330关之后获得该称号",
		 								 "通过360关之后获得该称号",
		 								 "通过400关之后获得该称号",
		 								 "通过450关之后获得该称号",
		 								 "通过500关之后获得该称号"
 };
		
	
	/**
	 * Title text for row i. getData loops over logo.length and reads this array, decription and
	 * unlogo with the same i. All four arrays hold 15 entries and must stay the same length.
	 */
	public static String[] name = {"学童",
									"书生",
									"童生",
									"秀才",
									"举人",
									"贡士",
									"进士",
									"状元",
									"翰林",
									"侍郎",
									"御史",
									"尚书",
									"少保",
									"太师",
									"丞相"};		
	
	/**
	 * Each of the four stage preference files holds a single int, stored under a key equal to the
	 * file name.
	 */
	SharedPreferences sharedpreferences4; 
	SharedPreferences.Editor editor4; 
	
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	
	SharedPreferences sharedpreferences2;
	SharedPreferences.Editor editor2;
	
	SharedPreferences sharedpreferences3;
	SharedPreferences.Editor editor3;
	
	/** 当前金币 */
	private int mCurrentCoins = 0;
	 /** 当前关卡 */
	private int mCurrentStageIndex = -1;
	/**
	 * These -1 starting values never reach the screen, because onCreate overwrites every counter
	 * and uses 0 when a key is missing.
	 */
	private int mCurrentStageIndex2 = -1;
	private int mCurrentStageIndex3 = -1;
	private int mCurrentStageIndex4 = -1;
	
	// 存储金币和当前关卡阶段
	SharedPreferences mSharedpreferencesCoin;
	/**
	 * The editors are opened here, but this screen only reads values.
	 */
	SharedPreferences.Editor mEditorCoin;
	
	ListView lv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or the lookups return null.
		setContentView(R.layout.achieve);
		Button  mImgBack = (Button) findViewById(R.id.btn_back);
		TextView mCurrentCoinsView = (TextView) findViewById(R.id.txt_coin);

		TextView mTxtCurrentStage = (TextView) findViewById(R.id.txtCurrentStage);
		mTxtCurrentStage.setText("成就");
		// 左上角，返回按钮，返回到上一个界面
		mImgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						finish();
					}
			});


		//初始化当前金币和当前关卡阶段
		
		// 关卡跳转键值对
		sharedpreferences = getSharedPreferences("mCurrentStageIndex",
										 Context.MODE_WORLD_READABLE);
		// 关卡哈希表修改
		editor = sharedpreferences.edit();
		// A fresh install has no stored key, so the counter reads 0 and every title shows as
		// locked.
		mCurrentStageIndex = sharedpreferences.getInt("mCurrentStageIndex", 0);
		
		
		sharedpreferences2 = getSharedPreferences("mCurrentStageIndex2",
				 Context.MODE_WORLD_READABLE);
		// 关卡哈希表修改
		editor2 = sharedpreferences2.edit();
		mCurrentStageIndex2 = sharedpreferences2.getInt("mCurrentStageIndex2", 0);
		
		sharedpreferences3 = getSharedPreferences("mCurrentStageIndex3",
				 Context.MODE_WORLD_READABLE);
		// 关卡哈希表修改
		editor3 = sharedpreferences3.edit();
		mCurrentStageIndex3 = sharedpreferences3.getInt("mCurrentStageIndex3", 0);
		
		
		sharedpreferences4 = getSharedPreferences("mCurrentStageIndex4",
				 Context.MODE_WORLD_READABLE);
		// 关卡哈希表修改
		editor4 = sharedpreferences4.edit();
		// Of the four counters, only mCurrentStageIndex4 decides which titles getData marks as
		// earned.
		mCurrentStageIndex4 = sharedpreferences4.getInt("mCurrentStageIndex4", 0);
		
		
	
		
		// 金币跳转键值对
		mSharedpreferencesCoin = getSharedPreferences("mCurrentCoins",
										 Context.MODE_WORLD_READABLE);
		// 金币表修改
		mEditorCoin = mSharedpreferencesCoin.edit();
		// The missing-key default is 0 coins. Concatenating with "" turns the int into text, so
		// setText does not treat it as a resource id.
		mCurrentCoins =  mSharedpreferencesCoin.getInt("mCurrentCoins", 0);
		// 显示金币数量
		mCurrentCoinsView.setText(mCurrentCoins + "");
		
		mListLevel = (ListView) findViewById(R.id.listgame); 
		// mListData must exist before the adapter is built, because getData runs as a constructor
		// argument and appends to this list.
		mListData = new ArrayList<>();
		mAdapter = new SimpleAdapter(this,
                getData(), R.layout.levelitems,
                new String[] {"imggame","name","txtdescription","txtstar","txtdownload","btngame"},
                new int[] {R.id.imggame,R.id.txtName,R.id.txtDescription,R.id.txtStar,R.id.txtDownlode,R.id.btngame});

       	// The "name" key in each row fills R.id.txtName, and "btngame" fills the status view. The
       	// key and id arrays above pair up by position.
       	mListLevel.setAdapter(mAdapter);
       	//给ListView添加点击时间的方法
       	mListLevel.setOnItemClickListener(this);
		
		// 加载某一个listview动画效果
        startLayoutAnim();
        // The condition's block is empty, so reaching 10 stages changes nothing on this screen.
        if(mCurrentStageIndex4>=10){
        	
        }
	}
	/**
	 * Sets an animation on the list's children. Order 0 runs them first row to last. A delay of 1
	 * is a fraction of the animation length, so each row starts a full animation length after the
	 * previous one and the rows slide in one by one.
	 */
	private void startLayoutAnim() {
        // 加载动画效果
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_right);
        // 创建动画控制器
        LayoutAnimationController lac = new LayoutAnimationController(anim);
        // 0所有图片动画显示
        lac.setOrder(0);
        // 指定动画延迟时间
        lac.setDelay(1);
        // 把定义好的动画给 ListView
        mListLevel.setLayoutAnimation(lac);
	}
	
	//生成动态数组，并且绑定数据//需要重新填充数据
    private List<Map<String, Object>> getData() {
		// On each pass only the if/else pair whose index equals i fires, so every map gets exactly
		// one image and one status. The threshold check is inclusive. Example: a counter of 45
		// unlocks row 0 (20) and row 1 (40), while row 2 (70) and all later rows stay locked.
		for(int i=0;i<logo.length;i++){
			Map<String, Object> map = new HashMap<String, Object>();
			if(i==0 && mCurrentStageIndex4>=20){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==0 && mCurrentStageIndex4<20){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==1 && mCurrentStageIndex4>=40){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==1 && mCurrentStageIndex4<40){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==2 && mCurrentStageIndex4>=70){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==2 && mCurrentStageIndex4<70){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==3 && mCurrentStageIndex4>=100){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==3 && mCurrentStageIndex4<100){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==4 && mCurrentStageIndex4>=130){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==4 && mCurrentStageIndex4<130){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==5 && mCurrentStageIndex4>=160){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==5 && mCurrentStageIndex4<160){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==6 && mCurrentStageIndex4>=200){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==6 && mCurrentStageIndex4<200){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==7 && mCurrentStageIndex4>=230){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==7 && mCurrentStageIndex4<230){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==8 && mCurrentStageIndex4>=260){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==8 && mCurrentStageIndex4<260){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==9 && mCurrentStageIndex4>=300){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==9 && mCurrentStageIndex4<300){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==10 && mCurrentStageIndex4>=330){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==10 && mCurrentStageIndex4<330){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==11 && mCurrentStageIndex4>=360){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==11 && mCurrentStageIndex4<360){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==12 && mCurrentStageIndex4>=400){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==12 && mCurrentStageIndex4<400){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==13 && mCurrentStageIndex4>=450){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==13 && mCurrentStageIndex4<450){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			if(i==14 && mCurrentStageIndex4>=500){
				map.put("imggame",logo[i]);
				map.put("btngame", "已获得");
			}
			else if(i==14 && mCurrentStageIndex4<500){
				map.put("imggame",unlogo[i]);
				map.put("btngame", "未获得");
			}
			// txtstar and txtdownload are set to empty strings so those views in the shared row
			// layout show nothing for achievements.
			map.put("name",name[i]);
			map.put("txtdescription",decription[i]);
			map.put("txtstar","");
			map.put("txtdownload","");
			
			mListData.add(map);
		}
        // Returns the field itself. Calling getData a second time would append another 15 rows to
        // the same list.
        return mListData;
    }
	/**
	 * listView的点击事件，暂无处理
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
	}
	/**
	 * Analytics session tracking: the resume call pairs with the MobclickAgent.onPause call below.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
