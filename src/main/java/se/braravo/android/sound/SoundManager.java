/*
 * Plays short sound effects through a SoundPool on the music stream, scaled to the device's
 * current music volume. Nothing loads or plays until initialize has run, and playSound also stays
 * silent until enableSounds(true). The map ties each resource id to the id that SoundPool.load
 * returned, so each sound loads once per initialization. release empties the map together with the
 * pool.
 */
package se.braravo.android.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundManager {

	private Context mApplicationContext;
	private SoundPool mSoundPool;
	private AudioManager mAudioManager;
	private Map<Integer, Integer> mSoundPoolMap;
	private boolean mInitialized;
	private boolean mSoundsEnabled;
	private float mMaxVolume;
	private float mCurrentVolume;
	private float mLeftVolume;
	private float mRightVolume;
	
	public SoundManager(Context applicationContext) {
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mInitialized = false;
		mSoundsEnabled = false;
		mMaxVolume = 1f;
		mCurrentVolume = 0f;
		mLeftVolume = 0f;
		mRightVolume = 0f;
		mApplicationContext = applicationContext;
	}

	public void enableSounds(boolean enabled) {
		mSoundsEnabled = enabled;
	}
	
	/**
	 * Silences the warning for the SoundPool constructor below, which newer API levels deprecate
	 * in favour of SoundPool.Builder.
	 */
	@SuppressWarnings("deprecation")
	public void initialize(int streamCount) {
		
		// A second call before release is ignored, so the first streamCount stays in effect.
		if (mInitialized == false) {
			
			mInitialized = true;
			
			// The caller decides how many streams may play at once
			mSoundPool = new SoundPool(streamCount, AudioManager.STREAM_MUSIC, 0);
			mAudioManager = (AudioManager)mApplicationContext.getSystemService(Context.AUDIO_SERVICE);
		}
	}
	
	public void release() {
		// After release the manager can be initialized again; the sounds are then added anew.
		if (mInitialized == true) {
			mSoundPool.release();
			mSoundPoolMap.clear();
			mInitialized = false;
		}
	}
	
	public void addSound(int soundId) {
	
		if (mInitialized == true) {
			// Adding the same resource id twice keeps the first load.
			if (mSoundPoolMap.containsKey(soundId) == false) {
				
		        // The trailing 1 is the load priority; the id returned here, not the resource id,
		        // is what play needs later.
		        int streamId = mSoundPool.load(mApplicationContext, soundId, 1);
		        mSoundPoolMap.put(soundId, streamId);
			}
		}
	}
	
	public void playSound(int soundId) {
	
		if (mInitialized == true) {
			if (mSoundsEnabled == true) {
				
				Integer streamId = mSoundPoolMap.get(soundId);
				if (streamId != null) {
					
					mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					
					// With current volume 5 of max 15 both channels play at 5/15, about 0.33; a
					// muted stream (0) skips the play call, and checking max first avoids dividing
					// by zero.
					if (mMaxVolume > 0f && mCurrentVolume > 0f) {
						mLeftVolume = mCurrentVolume / mMaxVolume;
						mRightVolume = mCurrentVolume / mMaxVolume;
						// Play priority 1, no looping (0) and normal rate (1f).
						mSoundPool.play(streamId, mLeftVolume, mRightVolume, 1, 0, 1f);	
					}
				}
			}
		}
	}
}
