/*
 * Robolectric tests check that the dream service is declared for the system's dream intent. Once
 * started the way the platform would start it, the dream must show a non-interactive fullscreen
 * window whose video view loops the clip for the current orientation and switches clip on
 * rotation. startDreaming registers a fake dream manager, binds and attaches the service, drains
 * the main looper, then builds the host activity from the intent the fake captured. Clip paths and
 * the looping check come from MainActivityTest.
 */
package com.brasatia.android.hp.screensaver.aio;

import static com.brasatia.android.hp.screensaver.aio.MainActivityTest.PACKAGE;
import static com.brasatia.android.hp.screensaver.aio.MainActivityTest.assertLoops;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IRemoteCallback;
import android.os.Looper;
import android.service.dreams.DreamActivity;
import android.service.dreams.DreamService;
import android.service.dreams.IDreamManager;
import android.service.dreams.IDreamService;
import android.widget.VideoView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class ExampleDaydreamTest {
    /** The host's dream manager: keeps the intent that starts the activity hosting the dream. */
    static class DreamManager extends IDreamManager.Default {
        /**
         * Stays null until the service asks the manager to start its host activity; startDreaming
         * hands it to buildActivity, so it must be set by then.
         */
        Intent dreamActivity;

        @Override
        public void startDreamActivity(Intent intent) {
            dreamActivity = intent;
        }
    }

    @Test
    public void manifestRegistersTheScreenSaver() {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(DreamService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // Exactly one service may answer the dream intent; a second declaration fails here.
        assertEquals(1, found.size());
        ServiceInfo info = found.get(0).serviceInfo;
        assertEquals(ExampleDaydream.class.getName(), info.name);
        assertEquals(Manifest.permission.BIND_DREAM_SERVICE, info.permission);
        // The dream's settings are reached through this metadata key, which must point at
        // dream_info.
        assertEquals(R.xml.dream_info, info.metaData.getInt(DreamService.DREAM_META_DATA));
    }

    /** Does what Android's dream manager does: binds the service, attaches it and shows its window. */
    private ExampleDaydream startDreaming() throws Exception {
        DreamManager manager = new DreamManager();
        // Registered before the service is built so that any lookup of the "dreams" binder service
        // reaches this fake and its captured intent.
        ShadowServiceManager.addBinderService("dreams", IDreamManager.class, manager);
        ExampleDaydream dream = Robolectric.buildService(ExampleDaydream.class).create().get();
        // Attaches with a fresh token and both flags false; the callback ignores whatever result
        // the service sends.
        IDreamService.Stub.asInterface(dream.onBind(new Intent(DreamService.SERVICE_INTERFACE)))
                .attach(new Binder(), false, false, new IRemoteCallback.Stub() {
                    @Override
                    public void sendResult(Bundle data) {
                    }
                });
        // Runs the work the attach left on the main looper, so the start request reaches the
        // manager before its intent is read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(DreamActivity.class, manager.dreamActivity).setup();
        return dream;
    }

    @Test
    public void dreamLoopsTheClipOfTheOrientation() throws Exception {
        // Set before startDreaming so that the first clip chosen is the portrait one.
        RuntimeEnvironment.setQualifiers("port");
        ExampleDaydream dream = startDreaming();

        assertFalse(dream.isInteractive());
        assertTrue(dream.isFullscreen());
        VideoView video = dream.findViewById(R.id.dreamvideoview);
        assertEquals(PACKAGE + R.raw.aio_21_portrait_1080, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertLoops(shadowOf(video));

        RuntimeEnvironment.setQualifiers("land");
        // The service is not rebuilt on rotation, so the new configuration is passed in directly.
        // The same VideoView must then hold the landscape path and still be playing.
        dream.onConfigurationChanged(dream.getResources().getConfiguration());
        assertEquals(PACKAGE + R.raw.aio_21_landscape_1080, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }
}
