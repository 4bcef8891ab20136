/*
 * Plays two kinds of sound through one lazily created instance: short effects through a SoundPool
 * looked up by string key, and a call-waiting tone from the calldailling.mp3 asset through a
 * MediaPlayer. loadAll must run before playShake, because playShake reads the sound id that
 * loadSound stored under KEY_SHAKE. Only one MediaPlayer is held at a time.
 */
package com.lanrerix.client.component.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lanrerix.shop5_sm8834_2.R;

import java.util.HashMap;

/**
 * 声音管理流
 */
public class SoundManager {
	public static String KEY_SHAKE          	= "key_shake";	
	private static SoundManager instance;
	private HashMap<String, Integer> soundMap 	= new HashMap<String, Integer>();
	private SoundPool soundPool; 
	private MediaPlayer mPlayer;
	
	private SoundManager(){
		// Up to three pool sounds can play at once, all on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
	}

	public static SoundManager getInstance(){
		if(instance == null){
			instance = new SoundManager();
		}
		return instance;
	}
	
	public void loadAll(Context ctx){
		loadSound(ctx, R.raw.shake, KEY_SHAKE);
	}
	
	public void loadSound(Context ctx, int resId, String key){
		int soundid = soundPool.load(ctx, resId, 1);
		// A repeated key overwrites the earlier sound id in the map.
		soundMap.put(key, soundid);
	}
	
	public void playCallWait(Context ctx, boolean isTelephone){
		// The previous player is stopped and released first, so replacing mPlayer never leaves an
		// old player running.
		stopMedia();
		mPlayer = new MediaPlayer();
		if(isTelephone){
			// A telephone call routes the tone to the voice-call stream, otherwise to the music
			// stream.
			mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}else{
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		try {
			AssetFileDescriptor descriptor = ctx.getAssets().openFd("calldailling.mp3");  
			mPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength() );
			descriptor.close();
			mPlayer.prepare();  
			mPlayer.start(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopMedia(){
		if(mPlayer != null){
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}	
	
	public int playShake(){
		// If loadAll has not run, get returns null and unboxing it to int throws
		// NullPointerException.
		return play(soundMap.get(KEY_SHAKE), 0);
	}
	
	public int play(int soundId, int isLoop){
		// isLoop is SoundPool's loop count (0 plays once, -1 repeats forever), and the returned
		// stream id, 0 on failure, is what stopPool expects.
		return soundPool.play(soundId, 1, 1, 0, isLoop, 1);
	}
	
	public void stopPool(int streamId){
		soundPool.stop(streamId);
	}
	
	public void releaseMp(Context ctx){
		if(mPlayer != null){
			mPlayer.release();
			mPlayer = null;
		}
	}

}
