package com.brasatia.android.hp.screensaver.aio;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.service.dreams.DreamService;
import android.widget.VideoView;

/**
 * Screen saver that loops a bundled clip, choosing the portrait or landscape file from the current
 * orientation.
 */
public class ExampleDaydream extends DreamService {
    /** Hold a reference to our video view for convenience */
    VideoView videoView;
    
    private static final String TAG = "ExampleDaydream";
    
    private String videoPortraitPath;
    private String videoLandscapePath;
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // restartVideo depends on these paths, so it must run only after the window has been
        // attached.
        videoPortraitPath = "android.resource://" + getPackageName() + "/" + R.raw.aio_21_portrait_1080;
        videoLandscapePath = "android.resource://" + getPackageName() + "/" + R.raw.aio_21_landscape_1080;
        
        /** Configure how we'll behave with user input.  These are the common flags most screen savers will want */
        setInteractive(false);
        setFullscreen(true);

        /** Tell the window manager what to show; it will fill in the rest of the layout. */
        setContentView(R.layout.dream);
        
        videoView = findViewById(R.id.dreamvideoview);
        
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Each setVideoPath prepares a fresh player, so this listener turns looping back
				// on after every restart.
				mp.setLooping(true);
			}
		});
    }
    
    public void restartVideo() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	videoView.setVideoPath(videoLandscapePath);
        } else {
        	videoView.setVideoPath(videoPortraitPath);
        }
    	videoView.start();
    }
    
    @Override
    public void onDreamingStarted() {
        super.onDreamingStarted();

        restartVideo();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any configuration change, not only a rotation, reloads the clip from its start.
        restartVideo();
    }
}
