/*
 * Plays background music and holds sound effects: onCreate loads two short effects into a static
 * SoundPool, keyed 1 and 2 in soundMap, and onStart starts the looping backmusic track at low
 * volume only when no player exists yet. onDestroy stops and releases the player and releases the
 * pool. onBind returns null, so the service is started rather than bound.
 */
package com.torribex.happylearnidiom.music;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.IBinder;

import com.itwonder.xuebacy.R;

import java.util.HashMap;

public class MusicService extends Service {	
	public static SoundPool mSoundPool;
	public static HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	private MediaPlayer mMediaPlayer;//获取背景音乐对象
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
        if (mMediaPlayer == null) {
			mMediaPlayer = MediaPlayer.create(this, R.raw.backmusic);
			mMediaPlayer.setLooping(true);
			mMediaPlayer.setVolume(0.1f, 0.2f);
			mMediaPlayer.start();
		} 	
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mSoundPool.release();
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 10);
		soundMap.put(1, mSoundPool.load(this, R.raw.cion, 1));
		soundMap.put(2, mSoundPool.load(this, R.raw.win, 1));
	}
}
