/*
 * Lists five recommended games with rating, download count and approval rate, and a button label
 * that depends on whether each package is installed. onCreate clears the shared static lists,
 * refills them from the parallel static arrays in package order, and hands the rows built by
 * getData to a SimpleAdapter. getData calls checkPackage for each entry. Clicking rows 0–3
 * launches the installed app. If launching fails, it opens the app-market page for that package.
 * The last row only shows a toast.
 */
package com.torribex.happylearnidiom.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.itwonder.xuebacy.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameList extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * These static lists outlive the activity, so onCreate clears every one before refilling them;
	 * otherwise reopening the screen would duplicate every row.
	 */
	public static List<String> listgame = new ArrayList<String>();	
	public static List<String> notExitlistgame = new ArrayList<String>();	
	public static List<Integer> mLogo = new ArrayList<Integer>(); 
	public static List<String> mDecription = new ArrayList<String>(); 
	public static List<String> mStar = new ArrayList<String>(); 
	public static List<String> mDownload = new ArrayList<String>(); 
	public static List<String> mName = new ArrayList<String>(); 
	public static List<String> mGood = new ArrayList<String>(); 
	
	// 游戏列表
	private ListView mListGame;
	// 填充游戏数据的数组
	private List<Map<String,Object>> mListData;
	private SimpleAdapter mAdapter;
	
	// 游戏列表的pic信息
	public static int[] logo = {R.drawable.icon,R.drawable.icon,
								R.drawable.icon,R.drawable.icon,R.drawable.icon};
	
	
	// 游戏描述
	public static String[] decription = {"带有解释的益智猜字谜游戏",
										 "难度极高的记歌词游戏",
										 "2048字母版",
										 "精美的口袋妖怪全国图鉴",
										 "爱猜成语"};
	// 游戏评分
	public static String[] star = {"5颗星",
									"4.5颗星",
									"5颗星",
									"5颗星",
									"5颗星"};
	// 游戏下载次数
	public static String[] download = {"40000+",
										"60000+",
										"60000+",
										"60000+",
										"40000+"};
	// 游戏名称
	public static String[] name = {"疯狂猜字",
										"K歌词王",
										"2048字母版",
										"神奇宝贝全国图鉴",
										"爱猜成语"};
	// 游戏好评率
	public static String[] good = {"96%",
									"85%",
									"95%",
									"97%",
									"98%"};
	
	
	private TextView mBtnGame;
	
	
/**
 * 
 * Method: onCreate
 * Description: 初始化工作
 * 1、加载界面
 * 
 * @param savedInstanceState
 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);    

		//设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.gamelist);
		
		mListGame = (ListView) findViewById(R.id.listgame);
		// 初始化游戏列表动态数组
		listgame.clear();
		notExitlistgame.clear();
		mLogo.clear();
		mDecription.clear();
		mStar.clear();
		mDownload.clear();
		mName.clear();
		mGood.clear();
		
		
			// Package order must match the static arrays: the loop below reads logo, name,
			// decription, star, download and good with the same index. A package without array
			// entries would throw ArrayIndexOutOfBoundsException.
			listgame.add("com.example.guessword");
			listgame.add("com.example.lyrics");
			listgame.add("com.example.abcd");
			listgame.add("com.example.pokemon");
			listgame.add("com.example.happylearnidiom");
			
		// 填充游戏列表数据
		for(int i=0;i<listgame.size();i++){
				// Every package is copied here without filtering, so the index of each entry
				// matches listgame.
				notExitlistgame.add(listgame.get(i));
				//应用的logo
				mLogo.add(logo[i]);
				// 添加name
				mName.add(name[i]);
				// 添加description
				mDecription.add(decription[i]);
				// 添加star数目
				mStar.add(star[i]);
				// 添加下载量
				mDownload.add(download[i]);
				// 添加good数目
				mGood.add(good[i]);
		}
		// The list must exist before getData appends rows to it during adapter construction.
		mListData = new ArrayList<Map<String, Object>>();
		mAdapter = new SimpleAdapter(this,
                getData(), R.layout.gameitems,
                new String[] {"imggame","name","txtdescription","txtstar","txtdownload","btngame"},
                new int[] {R.id.imggame,R.id.txtName,R.id.txtDescription,R.id.txtStar,R.id.txtDownlode,R.id.btngame});

		mListGame.setAdapter(mAdapter);
		mListGame.setOnItemClickListener(this);
		
	}
	//生成动态数组，并且绑定数据
    private List<Map<String, Object>> getData() {
    	
		//SimpleAdapter(上下文,显示绑定的列表(需要为List<? extends Map<String,?>>),对应内容的ID,Map当中的key与id相对应,需要显示的view对应的id);
    		
		for(int i=0;i<notExitlistgame.size();i++){
			// The button shows "打开" if checkPackage finds the package and "去看看" otherwise. The
			// row's text fields carry their own label prefixes.
			Map<String, Object> map = new HashMap<String, Object>();
			// 显示游戏的描述
			map.put("imggame",mLogo.get(i));
			map.put("name",mName.get(i));
			map.put("txtdescription","好评率："+mGood.get(i));
			map.put("txtstar","推荐指数："+mStar.get(i));
			map.put("txtdownload","下载次数："+mDownload.get(i));		
			//默认不安装,查看详情
			if(!(checkPackage(listgame.get(i)))){
				map.put("btngame","去看看");
			}
			else {
				map.put("btngame","打开");
			}
			mListData.add(map);
		}
		//返回应用列表
        return mListData;
        
    }
	/**
	 * @param position 表示要跳转到的游戏序列号
	 * listView的点击事件，进入相应的游戏或者跳转到google play应用界面
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		 try { 
			 // Position 4 is the last package in the list, so instead of launching, that row shows
			 // a toast.
			 if(position < 4){
				 PackageManager packageManager = getPackageManager();
				 // 未安装时为null，启动失败后转到应用市场
				 Intent intent = packageManager.getLaunchIntentForPackage(notExitlistgame.get(position));
				 startActivity(intent);
			 }
			 else {
				 Toast.makeText(this, "你正在玩这个游戏呢，无需再打开", Toast.LENGTH_SHORT).show();
			 }
			
		 }catch (Exception e){
			// Any failure in the launch path lands here, including a missing package. The market
			// URI is built from the same package name.
			e.printStackTrace();
		 	//应用市场跳转的方法
			 Uri uri = Uri.parse("market://details?id="+notExitlistgame.get(position)); 
			 Intent it = new Intent(Intent.ACTION_VIEW, uri); 
			 // Added because a plain ACTION_VIEW may be resolved by an app outside this task.
			 it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 try {
				 startActivity(it); 
			 } catch (Exception e2) {
				 Toast.makeText(this, "无法打开应用商店，请手动打开", Toast.LENGTH_LONG).show();
			 }
		}		 	
	}
	/**
	 * Returns false for a null or empty name. GET_UNINSTALLED_PACKAGES also matches packages that
	 * were uninstalled but kept their data. NameNotFoundException means the package is unknown.
	 */
	public boolean checkPackage(String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			getPackageManager().getApplicationInfo(
			packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
	}
	
	
	/**
	 * Reports the analytics session start; pairs with the pause call below.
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
