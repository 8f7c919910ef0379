package com.welvimex.gamedev.framework.sound_system;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.welvimex.gamedev.framework.DevTools;

/**
 * Plays looping background music through one MediaPlayer and short effects through the content's
 * SoundPool.
 */
public class SoundSystem {
	
	// --- VARIABLES
	
	private AssetManager mAssetManager;		// the asset manager (to load the sound assets)	
	private MediaPlayer mMediaPlayer;		// the current media player (for background music)
	private SoundContent mSoundContent;		// the sound content (with sound effect IDs and the background music)
	private AudioManager mAudioManager;		// the audio manager (for volume modifications)
	public static int MAX_SOUND_EFFECTS = 30;	// max. amount of simultaneous sound effects

	
	// --- CONSTRUCTOR
	
	/**
	 * Constructor
	 * 
	 * @param audioManager			The audio manager (for volume settings)
	 * @param assetManager			The asset manager (for loading sound effects)
	 */
	public SoundSystem(AudioManager audioManager, AssetManager assetManager) {
		this.mAudioManager = audioManager;
		this.mAssetManager = assetManager;
		this.mMediaPlayer  = new MediaPlayer();
	}
	
		
	// --- METHODS
	
	/**
	 * Loads the background music assets
	 */
	private void loadBackgroundMusic() {
		if (mSoundContent != null) {
			try {
	        	String soundFile = mSoundContent.getBackgroundMusic();
	            AssetFileDescriptor descriptor = mAssetManager.openFd(soundFile);
	            // The asset is a range of the package file: its offset and length are passed along.
	            mMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
	            descriptor.close();
	            mMediaPlayer.prepare();
	            mMediaPlayer.setLooping(true);
	        } catch (Exception ex) {
	        	ex.printStackTrace();
	            DevTools.println("couldn't load music 'music.mp3'");
	            throw new RuntimeException(ex);
	        }
	        mSoundContent.backgroundMusicLoaded = true;
		}
	}
	
	/**
	 * Plays the background music
	 */
	private void playBackgroundMusic() {
		if (mSoundContent != null && mSoundContent.backgroundMusicLoaded) {
			try {
                mMediaPlayer.start();
			} catch (IllegalStateException e) {
				DevTools.println("couldn't load music 'music.mp3'");
			}
		}
	}
	
	/**
	 * Plays a sound effect
	 * 
	 * @param effectID		The sound ID
	 */
	public void playSoundEffect(int effectID) {
		// Throws if no content has been set.
		if (mSoundContent.soundEffectsLoaded) {
			int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        SoundPool sp = mSoundContent.mSoundPool;
	        // The stream volume index is passed as the pool volume, which the pool expects in 0 to
	        // 1, so any nonzero index plays at full level.
	        sp.play(effectID, volume, volume, 1, 0, 1);	// plays the effect once only
		} else {
			// The first call before loading only loads; that effect is not played.
			mSoundContent.loadSoundEffects();
		}
	}
	
	/**
	 * Disposes the sound content
	 */
	public void dispose() {
		// Both must have been created and content set, or this throws.
		mSoundContent.dispose();
		mMediaPlayer.release();
	}
	
	
	// --- GETTERS AND SETTERS

	/**
	 * @return the soundcontent
	 */
	public SoundContent getSoundcontent() {
		return mSoundContent;
	}

	/**
	 * Sets a new soundcontent and loads its sounds
	 * 
	 * @param soundcontent the soundcontent to set
	 */
	public void setSoundContent(SoundContent soundcontent) {
		// The old content's pool is released before the player is reset, so nothing keeps playing
		// from it.
		if (mSoundContent != null) {
			mSoundContent.dispose();
		}
		
		// Reset is needed because setDataSource is only allowed on an idle player.
		mMediaPlayer.reset();
		
		this.mSoundContent = soundcontent;
		if (mSoundContent != null) {
			loadBackgroundMusic();
			playBackgroundMusic();
			if (!mSoundContent.soundEffectsLoaded) {
				// A freshly constructed content always loads here, since soundEffectsLoaded starts
				// false.
				mSoundContent.loadSoundEffects();
			}
		}
	}
}
