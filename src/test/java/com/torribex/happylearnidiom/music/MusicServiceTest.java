/*
 * Checks that the music action resolves to MusicService, that creating and starting the service
 * plays looping music and loads two distinct sound entries, and that destroying the service
 * releases its player.
 */
package com.torribex.happylearnidiom.music;

import android.content.Intent;
import android.media.MediaPlayer;

import com.torribex.happylearnidiom.ui.AppSteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MusicServiceTest extends AppSteps {

	@Test
	public void musicLoopsUntilTheServiceIsDestroyed() {
		Intent intent = new Intent("com.torribex.guessword.music");
		// Resolution uses the action alone, as the menu does when it starts and stops the service.
		assertEquals(MusicService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveService(intent, 0).serviceInfo.name);
		ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, intent)
				.create().startCommand(0, 1);
		// The player is taken from the service's private field.
		MediaPlayer player = ReflectionHelpers.getField(service.get(), "mMediaPlayer");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		// Keys 1 and 2 must both hold positive ids that differ from each other.
		assertTrue(MusicService.soundMap.get(1) > 0);
		assertNotEquals(MusicService.soundMap.get(1), MusicService.soundMap.get(2));
		service.destroy();
		// END is the player state after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
