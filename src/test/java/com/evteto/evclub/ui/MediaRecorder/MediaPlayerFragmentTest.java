/*
 * Opens the video fragment on a file the test server holds, with Robolectric's media player
 * standing behind the platform player. The play icon shows until the view's surface is handed over
 * by hand; playback then starts, the cover and the icon go away, and a tap on the root closes the
 * screen.
 */
package com.evteto.evclub.ui.MediaRecorder;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;

import com.evteto.evclub.R;
import com.obvezo.CommonActivity;
import com.obvezo.Navigator;
import com.obvezo.app.ImageUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import host.AppHost;
import host.Screens;
import host.Wait;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerFragmentTest {

    /** A video of the server: fetched, then played by the platform's player (here Robolectric's), its cover and play icon hidden. */
    @Test
    public void downloadsAndPlaysAVideo() throws Exception {
        // The server keeps a short byte content under this name and answers the path used to build
        // its URL.
        String path = AppHost.server().state().file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Every source gets a 3000 ms length and no preparing delay, so playback can start as soon
        // as the surface exists.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(MediaPlayerFragment.KEY_DATA, ImageUrls.getImageUrl(path));
        // The fragment runs in a CommonActivity started from the plain host activity, which
        // Screens.next returns.
        Navigator.start(host, MediaPlayerFragment.class, args);
        CommonActivity page = Screens.next();
        TextureVideoView video = (TextureVideoView) page.findViewById(R.id.video_view);
        // Before any surface the play icon is showing.
        assertTrue(page.findViewById(R.id.video_play).isShown());

        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 240); // the platform's surface
        // The player has started once the surface is given and the file has been fetched.
        Wait.until(() -> video.getmMediaPlayer().isPlaying());
        assertFalse(page.findViewById(R.id.video_play).isShown() || page.findViewById(R.id.image).isShown());
        // A click on the root finishes the page.
        page.findViewById(R.id.root).performClick();
        assertTrue(page.isFinishing());
    }
}
