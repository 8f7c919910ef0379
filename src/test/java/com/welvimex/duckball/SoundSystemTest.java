/*
 * Plays a small test content through SoundSystem with Robolectric's media shadows. The content's
 * music must start and loop, read from the asset's range within the packed file. Its one effect
 * must play through the content's sound pool. Setting another content, null here, unloads the
 * effects and stops the music. The shadows are set up before the sound system is made, because the
 * music player is created during setSoundContent.
 */
package com.welvimex.duckball;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.welvimex.gamedev.framework.sound_system.SoundContent;
import com.welvimex.gamedev.framework.sound_system.SoundSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sound system plays a caller's sound content: looping music and effects.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundSystemTest
{
	/** The caller's content: a short test sound kept with the tests (src/test/assets). */
	static class TickContent extends SoundContent
	{
		/**
		 * Passes the assets on so the content can open its files.
		 */
		TickContent(AssetManager assets)
		{
			super(assets);
		}

		@Override
		protected ArrayList<String> initSoundEffects()
		{
			// One effect; the sound pool's id for it is 1, as the playback check expects.
			return new ArrayList<String>(Arrays.asList("sounds/tick.wav"));
		}

		@Override
		protected String initBackgroundMusic()
		{
			// The same file serves as the looping music.
			return "sounds/tick.wav";
		}
	}

	@Test
	public void contentMusicLoopsAndItsEffectsPlayThroughTheSoundPool() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// the music is the asset's range of the packed file, not the file from its start
		AssetFileDescriptor asset = app.getAssets().openFd("sounds/tick.wav");
		long start = asset.getStartOffset();
		asset.close();
		// An offset above 0 shows that the asset lies inside a larger packed file.
		assertTrue(start > 0);
		// A file descriptor and offset become a key naming the offset, so the media info below
		// matches only if the player is given the asset's own offset.
		DataSource.setFileDescriptorTransform((fd, offset) -> "packed file from " + offset);
		// Registers a 500 ms media info under the key the player is expected to see.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("packed file from " + start), new ShadowMediaPlayer.MediaInfo(500, 0));
		MediaPlayer[] music = new MediaPlayer[1];
		// Catches the MediaPlayer the shadow creates; a one-element array lets the lambda store
		// it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
		SoundSystem sound = new SoundSystem(app.getSystemService(AudioManager.class), app.getAssets());
		TickContent content = new TickContent(app.getAssets());

		sound.setSoundContent(content);
		assertTrue(content.backgroundMusicLoaded);
		assertTrue(content.soundEffectsLoaded);
		// The music is started and set to loop.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music[0]).getState());
		assertTrue(music[0].isLooping());

		sound.playSoundEffect(1);
		// The shadow keeps its played sounds in a private field, read by reflection.
		List<ShadowSoundPool.Playback> played = ReflectionHelpers.getField(shadowOf(content.mSoundPool), "playedSounds");
		assertEquals(1, played.size());
		assertEquals(1, played.get(0).soundId);

		// another content (none here) disposes this one and stops its music
		sound.setSoundContent(null);
		// The old content's effects are unloaded and its player is back to idle.
		assertFalse(content.soundEffectsLoaded);
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(music[0]).getState());
	}
}
