/*
 * Robolectric tests of the main screen. Only the start button matching the orientation shows.
 * Tapping it fades the button out, asks for landscape and loops the landscape clip. Stopping hides
 * the video, brings the button back and leaves the requested orientation unspecified. Rotation
 * keeps the same activity. The helpers share the controller and activity fields that start sets,
 * so each test calls start before anything else. PACKAGE and assertLoops are also used by
 * ExampleDaydreamTest.
 */
package com.brasatia.android.hp.screensaver.aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected video paths are this prefix followed by the clip's int resource id, giving an
     * android.resource URI.
     */
    static final String PACKAGE = "android.resource://com.brasatia.android.hp.screensaver.aio/";

    /**
     * Replaced on every call to start, so after a second start the helpers drive only the new
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void start(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // setup runs the activity through create, start and resume; the qualifiers must already be
        // set so the layout sees the chosen orientation.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Turns the device: Android hands the new configuration to the running activity. */
    private void rotate(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // The assertSame in the rotation test relies on this change reaching the running activity
        // rather than recreating it.
        controller.configurationChange(activity.getResources().getConfiguration());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private VideoView video() {
        // The cast throws ClassCastException if the id stops naming a VideoView.
        return (VideoView) view(R.id.VideoView);
    }

    /** Taps the shown start button and lets the fade-out run to its end. */
    private void tapStart(int buttonId) {
        view(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertLoops(ShadowVideoView video) {
        // A fresh player not tied to the view: the prepared listener is handed it, and the check
        // passes only if that listener turned looping on. With no listener set, this throws
        // NullPointerException.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
    }

    @Test
    public void startShowsOnlyTheButtonOfTheOrientation() {
        start("port");
        assertEquals(View.VISIBLE, view(R.id.imageButtonPortrait).getVisibility());
        assertEquals(View.GONE, view(R.id.imageButtonLandscape).getVisibility());
        assertEquals(View.GONE, video().getVisibility());

        // Builds a second activity under landscape within the same test; the earlier one is no
        // longer checked.
        start("land");
        assertEquals(View.VISIBLE, view(R.id.imageButtonLandscape).getVisibility());
        assertEquals(View.GONE, view(R.id.imageButtonPortrait).getVisibility());
        assertEquals(View.GONE, video().getVisibility());
    }

    @Test
    public void tapFadesTheButtonThenLoopsTheLandscapeClip() {
        start("port");
        tapStart(R.id.imageButtonPortrait);

        View button = view(R.id.imageButtonPortrait);
        assertEquals(View.GONE, button.getVisibility());
        assertFalse(button.isEnabled());
        // Starting from portrait still asks for landscape, matching the landscape clip asserted
        // below.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, video().getVisibility());
        ShadowVideoView shadow = shadowOf(video());
        assertEquals(PACKAGE + R.raw.aio_21_landscape_1080, shadow.getVideoPath());
        assertTrue(video().isPlaying());
        assertLoops(shadow);
    }

    @Test
    public void rotationSwapsTheButtonBeforePlayAndKeepsTheClipDuringPlay() {
        start("port");
        rotate("land");
        // The same instance survives rotation, so the button swap is done in place.
        assertSame(activity, controller.get());
        assertEquals(View.VISIBLE, view(R.id.imageButtonLandscape).getVisibility());
        assertEquals(View.GONE, view(R.id.imageButtonPortrait).getVisibility());

        tapStart(R.id.imageButtonLandscape);
        // Rotating during playback must neither stop nor hide the video.
        rotate("port");
        assertEquals(View.VISIBLE, video().getVisibility());
        assertTrue(video().isPlaying());
    }

    @Test
    public void stopEndsPlaybackAndBringsTheButtonBack() {
        start("land");
        tapStart(R.id.imageButtonLandscape);
        // Pause comes before stop, as the lifecycle requires.
        controller.pause().stop();

        assertFalse(video().isPlaying());
        assertEquals(View.GONE, video().getVisibility());
        View button = view(R.id.imageButtonLandscape);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isEnabled());
    }

    @Test
    public void stopGivesBackTheOrientationRequestedBeforePlay() {
        start("port");
        controller.pause().stop();
        // Even when nothing was played, stop leaves the requested orientation unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // Brings the stopped activity back to resumed before the second tap.
        controller.restart().resume();
        tapStart(R.id.imageButtonPortrait);
        // Rotating mid-play must not change the orientation that stop restores.
        rotate("land");
        controller.pause().stop();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void packedClipsMatchTheCommittedIds() throws Exception {
        start("port");
        for (int clip : new int[] {R.raw.aio_21_landscape_1080, R.raw.aio_21_portrait_1080}) {
            try (InputStream in = activity.getResources().openRawResource(clip)) {
                // openRawResource throws if an id no longer resolves; reading at least one byte
                // (read not returning -1) shows the packed clip is not empty.
                assertTrue(in.read() >= 0);
            }
        }
    }
}
