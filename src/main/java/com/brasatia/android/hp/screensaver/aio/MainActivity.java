/*
 * Shows a full-screen black screen with one image button that matches the current orientation, and
 * plays the bundled landscape video in a loop once that button is tapped. onStart resets state,
 * loads the video path and wires both buttons. A tap fades the button out and then calls
 * playVideo, which locks the screen to landscape. The isVideoPlaying flag decides whether
 * onConfigurationChanged redraws the buttons. onStop stops playback and restores the orientation
 * that was requested before the lock.
 */
package com.brasatia.android.hp.screensaver.aio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.VideoView;

public class MainActivity extends Activity {
	/**
	 * Set true only in playVideo and false in onStart and onStop; while true, configuration
	 * changes leave the screen untouched.
	 */
	private boolean isVideoPlaying;
	/**
	 * Holds the orientation requested before playVideo forced landscape, so onStop can put it
	 * back; if no video has played, onStop requests UNSPECIFIED.
	 */
	private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private String videoLandscapePath;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		videoLandscapePath = "android.resource://" + getPackageName() + "/" + R.raw.aio_21_landscape_1080;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void onStart() {
		super.onStart();
		isVideoPlaying = false;
		VideoView videoView = findViewById(R.id.VideoView);
		// Both buttons play this same landscape video; the portrait button differs only in which
		// orientation shows it.
		videoView.setVideoPath(videoLandscapePath);
		LinearLayout layout = findViewById(R.id.layout_main);
		layout.setBackgroundColor(Color.BLACK);
		setImageButton();

		final ImageButton imgBtnLandscape = findViewById(R.id.imageButtonLandscape);
		final ImageButton imgBtnPortrait = findViewById(R.id.imageButtonPortrait);

		imgBtnLandscape.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animationFadeOut = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fadeout);

				animationFadeOut.setAnimationListener(new AnimationListener() {
					// The button is hidden and the video started only after the fade ends, so the
					// fade runs on a visible button.
					public void onAnimationEnd(Animation animation) {
						imgBtnLandscape.setVisibility(View.GONE);
						playVideo();
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationStart(Animation animation) {
						// Disabling the button when the fade starts keeps a second tap from
						// starting another fade and another playVideo call.
						imgBtnLandscape.setEnabled(false);
					}
				});
				imgBtnLandscape.startAnimation(animationFadeOut);
			}
		});

		imgBtnPortrait.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Animation animationFadeOut = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.fadeout);

				animationFadeOut.setAnimationListener(new AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						imgBtnPortrait.setVisibility(View.GONE);
						playVideo();
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationStart(Animation animation) {
						imgBtnPortrait.setEnabled(false);
					}
				});
				imgBtnPortrait.startAnimation(animationFadeOut);
			}
		});
	}
 
	public void playVideo() {
		isVideoPlaying = true;
        // The current request is read before the landscape lock so onStop can restore it.
        screenOrientation = getRequestedOrientation();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        findViewById(R.id.layout_main).setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        VideoView videoView = findViewById(R.id.VideoView);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
		});
		videoView.setVisibility(View.VISIBLE);
		videoView.start();
	}
	
	public void setImageButton() {
        int orientation = getResources().getConfiguration().orientation;
        final ImageButton imgBtnLandscape = findViewById(R.id.imageButtonLandscape);
		final ImageButton imgBtnPortrait = findViewById(R.id.imageButtonPortrait);
		findViewById(R.id.layout_main).setSystemUiVisibility(
			      View.SYSTEM_UI_FLAG_LOW_PROFILE
			    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Any orientation other than landscape or portrait matches neither branch, so both buttons
        // keep their previous state.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		imgBtnLandscape.setVisibility(View.VISIBLE);
    		imgBtnPortrait.setVisibility(View.GONE);
    		imgBtnLandscape.setEnabled(true);
        }
        else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
    		imgBtnLandscape.setVisibility(View.GONE);
    		imgBtnPortrait.setVisibility(View.VISIBLE);
    		imgBtnPortrait.setEnabled(true);
        }    	
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // During playback the screen is locked to landscape, so the buttons are not redrawn and
        // the video is not hidden.
        if(!isVideoPlaying){
        	VideoView videoView = findViewById(R.id.VideoView);
        	videoView.setVisibility(View.GONE);
        	setImageButton();
        }
    }
    
    @Override
	public void onStop() {
		super.onStop();
		VideoView videoView = findViewById(R.id.VideoView);
		videoView.stopPlayback();
		isVideoPlaying = false;
		videoView.setVisibility(View.GONE);
		// setImageButton then shows the button for the current orientation, because the clicked
		// one was left GONE.
		setRequestedOrientation(screenOrientation);
		setImageButton();
	}
}
