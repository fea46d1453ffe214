/*
 * Launches VideoPlayerActivity with a videoLink extra through Robolectric and reads the
 * VideoView's shadow. It confirms the URI the view was given and that playback was started. No
 * server is needed because the player only hands the link to the view.
 */
package com.player.videoplayerapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.player.videoplayerapplication.Activity.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsTheGivenLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videoLink", "https://videos.example.com/physics/units.mp4");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        // ShadowVideoView records setVideoURI and start instead of decoding anything, so the URI
        // string and START state are exactly what onCreate set.
        ShadowVideoView video = shadowOf(activity.videoView);
        assertEquals("https://videos.example.com/physics/units.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
