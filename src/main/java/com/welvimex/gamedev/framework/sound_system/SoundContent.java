package com.welvimex.gamedev.framework.sound_system;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.welvimex.gamedev.framework.DevTools;

import java.util.ArrayList;

/**
 * An abstract representation of a sound content; has to be filled by the game code
 * 
 */
public abstract class SoundContent {
	
	private String mBackgroundMusic;			// the background music that should be played
	private ArrayList<String> mSoundEffects;	// the arraylist of all sound effects
	private int[] mSounds;						// the IDs of the loaded sound effects
	private AssetManager mAssets;				// the assets manager (for loading sound files)
	public SoundPool mSoundPool;				// the sound pool (for playing sound effects)
	public boolean soundEffectsLoaded = false, backgroundMusicLoaded = false;	// notifies the sound system about all sounds being loaded
	
	
	// --- CONSTRUCTOR
	
	/**
	 * The SoundContent constructor
	 * 
	 * @param assets	A assets manager to load the sound assets
	 */
	public SoundContent(AssetManager assets) {
		this.mAssets = assets;
		// The pool is built before the subclass init methods run, so those methods must not depend
		// on subclass fields set in the subclass constructor.
		mSoundPool = new SoundPool(SoundSystem.MAX_SOUND_EFFECTS, AudioManager.STREAM_MUSIC, 0);
		mBackgroundMusic = initBackgroundMusic();
		mSoundEffects = initSoundEffects();
	}
	
	
	// --- ADDITIONAL METHODS
	
	/**
	 * Loads the sound effects
	 */
	public void loadSoundEffects() {
		try
        {
			// mSounds[i] holds the pool ID for the i-th effect name, in list order.
			mSounds = new int[mSoundEffects.size()];
			for (int i = 0; i < mSoundEffects.size(); i++) {
				String currSound = mSoundEffects.get(i);
				AssetFileDescriptor descriptor = mAssets.openFd(currSound);
	            mSounds[i] = mSoundPool.load(descriptor, 1);
	            descriptor.close();
			}
        }
        catch (Exception ex)
        {
        	DevTools.println("couldn't load sound 'shot.wav'");
            throw new RuntimeException(ex);
        }
        soundEffectsLoaded = true;
	}
	
	
	// --- GETTERS AND SETTERS
	
	public String getBackgroundMusic() {
		return mBackgroundMusic;
	}
	
	
	// --- ABSTRACT METHODS
	
	/**
	 * Initializes the sound effects
	 * 
	 * @return	The ArrayList of sound effect names
	 */
	protected abstract ArrayList<String> initSoundEffects();
	
	/**
	 * Initializes the background music
	 * 
	 * @return	The name of the background music file as String
	 */
	protected abstract String initBackgroundMusic();
	

	// --- IMPLEMENTATIONS

	/**
	 * Disposes the content
	 */
	public void dispose() {
		// After release the pool cannot be reused, so a disposed content cannot load its effects
		// again.
		mSoundPool.release();
		soundEffectsLoaded = false;
	}
}
