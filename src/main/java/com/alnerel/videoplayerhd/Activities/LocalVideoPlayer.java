/*
 * Full-screen player for local videos. onCreate picks the video from a video_info bundle holding a
 * list and an index, or else from the intent's data URI and title. The surface callbacks drive the
 * MediaPlayer's life, and setupMediaPlayer releases any old player, prepares a new one
 * synchronously and attaches it to the surface. The ControlVideoView controller is built once and
 * calls back into this activity through the MediaPlayerControlListener methods.
 */
package com.alnerel.videoplayerhd.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alnerel.videoplayerhd.Adapters.Videomodelclss;
import com.alnerel.videoplayerhd.Playerviwe.ControlVideoView;
import com.alnerel.videoplayerhd.Playerviwe.ResizeSurfaceView;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.RecentVidUtility;
import com.alnerel.videoplayerhd.Utils.ThumbUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoPlayer extends Activity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, ControlVideoView.MediaPlayerControlListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener {
    MediaPlayer VidMediaPlayer;
    /**
     * Position in videos of the current entry; the next and previous methods change it only within
     * 0 to size-1.
     */
    private int videoIndex;
    private List<Videomodelclss> videos = new ArrayList<>();
    ResizeSurfaceView mVideoSurface;
    ControlVideoView VidControl;
    private View mLoadingView;
    /**
     * Set in onVideoSizeChanged; while both stay 0, onConfigurationChanged does not resize.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private View ViewContent;
    private String mVideoPath;
    private String mVideoTitle;
    private Uri mVideoUri;
    /**
     * True once playback reaches the end; onPrepared and start clear it.
     */
    private boolean mIsComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_player);

        Bundle videoInfo = getIntent().getBundleExtra("video_info");
        if (videoInfo != null) {
            // The index picks the entry, which is added to the recent list before its path is
            // checked.
            videos = (List<Videomodelclss>) videoInfo.getSerializable("video_list");
            videoIndex = videoInfo.getInt("video_index");
            RecentVidUtility.addItem(this,  videos.get(videoIndex));
           mVideoPath     =  videos.get(videoIndex).getData();
           mVideoTitle     =  videos.get(videoIndex).getTitle();

            // finish() only schedules the close, so the view setup below still runs.
            if (mVideoPath == null || mVideoPath.isEmpty()) {
                finish();

            } else {
                mVideoUri = ThumbUtility.getVideoContentUri(LocalVideoPlayer.this, new File(mVideoPath));
            }
        } else {
            // Without the bundle the list stays empty, so next and previous find nothing: from
            // index 0, 0 + 1 < 0 fails and -1 >= 0 fails.
            mVideoUri = getIntent().getData();
            mVideoTitle = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        }


        mVideoSurface = findViewById(R.id.videoSurface);
        ViewContent = findViewById(R.id.video_container);
        mLoadingView = findViewById(R.id.loading);
        // Player setup waits for surfaceCreated, because the player needs the holder for its
        // display.
        mVideoSurface.getHolder().addCallback(this);


        ViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere in the container shows or hides the controller.
                VidControl.toggleControllerView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the controller is locked or not yet built; otherwise the player is
        // stopped and released and the controller dropped before the activity closes.
        if(VidControl !=null)
            if (!VidControl.isLocked()) {
                VidMediaPlayer.stop();
                VidMediaPlayer.release();
                VidMediaPlayer = null;
                VidControl = null;
                super.onBackPressed();
            }
    }
    public void NextVideodata() {
        // With 3 videos at index 2, 3 < 3 fails and nothing changes; from index 1 it moves to 2
        // and loads that video.
        if (videoIndex +1 < videos.size()) {
            videoIndex++;
            loadVideo();
        }
    }

    private void setupMediaPlayer() {
        // Any earlier player is released first, so only one MediaPlayer exists at a time.
        resetPlayer();
        VidMediaPlayer = new MediaPlayer();
        VidMediaPlayer.setOnVideoSizeChangedListener(this);

        // Built once with the title, the surface and brightness, volume and seek gestures; later
        // loads only reset it.
        if (VidControl == null)
            VidControl = new ControlVideoView.Builder(LocalVideoPlayer.this, this)
                    .withVideoTitle(mVideoTitle)
                    .withVideoSurfaceView(mVideoSurface)
                    .canControlBrightness(true)
                    .canControlVolume(true)
                    .canSeekVideo(true)
                    .build(findViewById(R.id.videoSurfaceContainer));
        else
            VidControl.resetMediaController();


        // The loading view stays until onPrepared or a caught failure hides it.
        mLoadingView.setVisibility(View.VISIBLE);
        try {

            // prepare() blocks until the source is ready. When either call throws, the loading
            // view goes and a toast says so; the display is still attached.
            VidMediaPlayer.setDataSource(LocalVideoPlayer.this, mVideoUri);
            VidMediaPlayer.prepare();

            VidMediaPlayer.setOnPreparedListener(this);
            VidMediaPlayer.setOnCompletionListener(this);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mLoadingView.setVisibility(View.GONE);
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
        } catch (IOException | IllegalStateException | NullPointerException | SecurityException e) {
            mLoadingView.setVisibility(View.GONE);
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
        }
        VidMediaPlayer.setDisplay(mVideoSurface.getHolder());

    }

    private void loadVideo() {
        RecentVidUtility.addItem(this,videos.get(videoIndex));
        mVideoPath =videos.get(videoIndex).getData();
        mVideoTitle = videos.get(videoIndex).getTitle();

        // The controller title is updated before setupMediaPlayer builds the new player.
        mVideoUri = ThumbUtility.getVideoContentUri(LocalVideoPlayer.this, new File(mVideoPath));
        VidControl.setVideoTitle (mVideoTitle);

        setupMediaPlayer();
    }

    public void PreviousVideodata() {
        // From index 0, -1 >= 0 fails and the first video stays.
        if (videoIndex - 1 >= 0) {
            videoIndex--;
            loadVideo();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

        // When either size is 0 the surface keeps its size; otherwise it is fitted to the
        // container's current bounds.
        mVideoHeight = mediaPlayer.getVideoHeight();
        mVideoWidth = mediaPlayer.getVideoWidth();

        if (mVideoHeight > 0 && mVideoWidth > 0)
            mVideoSurface.adjustSize(ViewContent.getWidth(), ViewContent.getHeight(), VidMediaPlayer.getVideoWidth(), VidMediaPlayer.getVideoHeight());

    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Refits the surface to the full device size, passing the surface's own current dimensions
        // as the content size.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            mVideoSurface.adjustSize(getDeviceWidth(this), getDeviceHeight(this), mVideoSurface.getWidth(), mVideoSurface.getHeight());
        }
    }

    @Override
    public boolean isFullScreen() {
        // Full screen means landscape was requested, so a portrait request and an unset
        // orientation both count as not full screen.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
    @Override
    public void toggleFullScreen() {
        if (isFullScreen())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity consumes none of the touch events that reach it.
        return false;
    }

    /**
     * Pixel width of the default display, which changes with orientation.
     */
    public static int getDeviceWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    @Override
    public void exit() {
        resetPlayer();
        finish();
    }

    public static int getDeviceHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Once the player is released the field is null, so later calls do nothing and the getters
     * below return 0 or false.
     */
    private void resetPlayer() {
        if (VidMediaPlayer != null) {
            VidMediaPlayer.reset();
            VidMediaPlayer.release();
            VidMediaPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The first creation builds the player; when the surface comes back with a player still
        // alive, because surfaceDestroyed paused it, the display is reattached and playback
        // resumes.
        if (VidMediaPlayer == null)
            setupMediaPlayer();
        else {
            VidMediaPlayer.setDisplay(mVideoSurface.getHolder());
            VidMediaPlayer.start();

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With no controller the player is released; otherwise it is only paused so that
        // surfaceCreated can resume it.
        if (VidControl == null)
            resetPlayer();
        else if (VidMediaPlayer != null) VidMediaPlayer.pause();

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        mLoadingView.setVisibility(View.GONE);
        mVideoSurface.setVisibility(View.VISIBLE);
        // Starts playback, has the controller call togglePausePlay, and clears the completed flag
        // for the new load.
        VidMediaPlayer.start();
        VidControl.togglePausePlay();
        mIsComplete = false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }
    @Override
    public int getCurrentPosition() {
        if (VidMediaPlayer != null)
            return VidMediaPlayer.getCurrentPosition();
        return 0;
    }
    @Override
    public int getDuration() {
        if (VidMediaPlayer != null) return VidMediaPlayer.getDuration();
        return 0;
    }
    @Override
    public boolean isPlaying() {
        if (VidMediaPlayer != null) return VidMediaPlayer.isPlaying();
        return false;
    }
    @Override
    public boolean isComplete() {
        return mIsComplete;
    }
    @Override
    public void pause() {
        if (VidMediaPlayer != null)
            if (VidMediaPlayer.isPlaying())
                VidMediaPlayer.pause();

    }
    @Override
    public void seekTo(int position) {
        if (VidMediaPlayer != null)
            VidMediaPlayer.seekTo(position);


    }

    @Override
    public void start() {
        if (VidMediaPlayer != null) {
            // Resuming after completion clears the completed flag.
            VidMediaPlayer.start();
            mIsComplete = false;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetPlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Marks the end and resets the controller; start or a new prepare clears the flag.
        mIsComplete = true;
        VidControl.resetMediaController();
    }
}
