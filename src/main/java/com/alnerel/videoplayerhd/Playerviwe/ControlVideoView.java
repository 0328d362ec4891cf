/*
 * Builder collects the activity, the player callbacks, a title, the video's SurfaceView and three
 * swipe switches, and build inflates controller_video into a new view laid over the container.
 * While the panel shows, a runnable re-posts itself every second to copy the player's position,
 * duration and buffer into the seek bar and time labels; hiding the panel or detaching the view
 * removes it. Button clicks and seek-bar drags go to the MediaPlayerControlListener, except
 * previous and next, which cast the activity to LocalVideoPlayer. The lock button toggles a flag
 * that blocks every other button and every swipe and disables the seek bar.
 */
package com.alnerel.videoplayerhd.Playerviwe;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnerel.videoplayerhd.Activities.LocalVideoPlayer;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.TheUtility;

/**
 * The controller drawn over the video: title, play/pause, seek bar, previous and next, full screen,
 * lock and back. Swipes on the video change the brightness (left half), the music volume (right
 * half) or the position (left and right), each only when the builder allowed it.
 */
public class ControlVideoView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Everything the controller asks of the player; setProgress treats times as milliseconds and
     * the buffer as a percentage from 0 to 100.
     */
    public interface MediaPlayerControlListener {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        boolean isComplete();

        int getBufferPercentage();

        boolean isFullScreen();

        void toggleFullScreen();

        void exit();
    }

    /**
     * Fields that are never set keep their defaults: no title, no surface and so no gestures, and
     * all three swipe kinds off.
     */
    public static class Builder {
        private final Activity activity;
        private final MediaPlayerControlListener listener;
        private String title;
        private SurfaceView surfaceView;
        private boolean brightness;
        private boolean volume;
        private boolean seek;

        public Builder(Activity activity, MediaPlayerControlListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder withVideoTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withVideoSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public Builder canControlBrightness(boolean brightness) {
            this.brightness = brightness;
            return this;
        }

        public Builder canControlVolume(boolean volume) {
            this.volume = volume;
            return this;
        }

        public Builder canSeekVideo(boolean seek) {
            this.seek = seek;
            return this;
        }

        /** Puts the controller over the video in the container and shows it. */
        public ControlVideoView build(FrameLayout container) {
            // The swipe listener reads surfaceView and the three switches from this builder on
            // every swipe, so the builder stays tied to the controller after build.
            ControlVideoView controller = new ControlVideoView(this);
            container.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The controller starts visible, with the progress updater running.
            controller.show();
            return controller;
        }
    }

    /** A full-width swipe moves the position by this many milliseconds. */
    private static final int SEEK_PER_WIDTH = 60000;
    /**
     * Swipe modes: NONE until a swipe's first scroll picks one, and IGNORED when the picked kind
     * is switched off, so the rest of that swipe does nothing.
     */
    private static final int NONE = 0, IGNORED = 1, BRIGHTNESS = 2, VOLUME = 3, SEEK = 4;

    private final Builder builder;
    private final MediaPlayerControlListener listener;
    private final View panel;
    private final TextView title, currentTime, totalTime;
    private final Button pauseButton, lockButton;
    private final SeekBar seekBar;
    private boolean locked;

    /**
     * Re-posts itself every 1000 ms until removed; show removes any pending copy first, so only
     * one loop runs at a time.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            setProgress();
            postDelayed(this, 1000);
        }
    };

    private ControlVideoView(Builder builder) {
        super(builder.activity);
        this.builder = builder;
        listener = builder.listener;
        LayoutInflater.from(builder.activity).inflate(R.layout.controller_video, this);
        panel = findViewById(R.id.controller_panel);
        title = findViewById(R.id.video_title);
        currentTime = findViewById(R.id.time_current);
        totalTime = findViewById(R.id.time_total);
        pauseButton = findViewById(R.id.pause_btn);
        lockButton = findViewById(R.id.lock_btn);
        seekBar = findViewById(R.id.seekbar);
        title.setText(builder.title);
        for (int id : new int[]{R.id.back_btn, R.id.lock_btn, R.id.prev_btn, R.id.pause_btn, R.id.next_btn, R.id.fullscreen_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        seekBar.setOnSeekBarChangeListener(this);
        // Without a surface no taps or swipes are read, and the panel can then be hidden only by
        // calling toggleControllerView.
        if (builder.surfaceView != null) {
            final GestureDetector detector = new GestureDetector(builder.activity, new SwipeListener());
            builder.surfaceView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // onDown returns true, so the surface keeps receiving the rest of each
                    // gesture.
                    return detector.onTouchEvent(event);
                }
            });
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void setVideoTitle(String videoTitle) {
        title.setText(videoTitle);
    }

    public void toggleControllerView() {
        if (panel.getVisibility() == VISIBLE) {
            panel.setVisibility(GONE);
            // Stops the once-a-second updates while the panel is hidden.
            removeCallbacks(progressUpdater);
        } else {
            show();
        }
    }

    private void show() {
        panel.setVisibility(VISIBLE);
        togglePausePlay();
        removeCallbacks(progressUpdater);
        // Posted, so that a player that is being set up is prepared before its duration is read.
        post(progressUpdater);
    }

    /** Shows the button that matches the player: Pause while it plays, else Play. */
    public void togglePausePlay() {
        pauseButton.setText(listener.isPlaying() ? "Pause" : "Play");
    }

    /** Back to the start: position 0 and the play button. */
    public void resetMediaController() {
        seekBar.setProgress(0);
        currentTime.setText(TheUtility.parseTimeFromMilliseconds("0"));
        pauseButton.setText("Play");
    }

    private void setProgress() {
        int position = listener.getCurrentPosition();
        int duration = listener.getDuration();
        if (duration > 0) {
            // Progress is counted in thousandths of the duration: 30 000 of 120 000 ms gives 250.
            // The long product keeps long videos from overflowing int, and a zero or unknown
            // duration skips the update instead of dividing by zero.
            seekBar.setProgress((int) (1000L * position / duration));
        }
        // Multiplying the buffer percentage by 10 puts it on the same 0..1000 scale as the
        // progress.
        seekBar.setSecondaryProgress(listener.getBufferPercentage() * 10);
        currentTime.setText(TheUtility.parseTimeFromMilliseconds(String.valueOf(position)));
        totalTime.setText(TheUtility.parseTimeFromMilliseconds(String.valueOf(duration)));
    }

    @Override
    public void onClick(View v) {
        // The lock button is handled first so it still works while locked; every other button
        // returns early while locked.
        if (v.getId() == R.id.lock_btn) {
            locked = !locked;
            lockButton.setText(locked ? "Unlock" : "Lock");
            seekBar.setEnabled(!locked);
            return;
        }
        if (locked) {
            return;
        }
        switch (v.getId()) {
            case R.id.pause_btn:
                // A finished video plays again from the start.
                if (listener.isComplete()) {
                    listener.seekTo(0);
                    listener.start();
                } else if (listener.isPlaying()) {
                    listener.pause();
                } else {
                    listener.start();
                }
                // The label is read back from the player, so it follows whatever start or pause
                // did.
                togglePausePlay();
                break;
            case R.id.prev_btn:
                ((LocalVideoPlayer) builder.activity).PreviousVideodata();
                break;
            case R.id.next_btn:
                ((LocalVideoPlayer) builder.activity).NextVideodata();
                break;
            case R.id.fullscreen_btn:
                listener.toggleFullScreen();
                break;
            case R.id.back_btn:
                listener.exit();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only drags by the user seek; the updater's own setProgress calls also reach this method
        // and must not move the player.
        if (fromUser) {
            // The reverse of setProgress: progress 500 on a 120 000 ms video gives 60 000 ms, with
            // the product taken in long.
            int position = (int) ((long) listener.getDuration() * progress / 1000);
            listener.seekTo(position);
            currentTime.setText(TheUtility.parseTimeFromMilliseconds(String.valueOf(position)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting updater once the view leaves the window.
        removeCallbacks(progressUpdater);
    }

    /** A tap shows or hides the controller; a swipe is read from where it started. */
    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Picked on the first scroll of a swipe and kept until the next onDown, so a swipe that
         * drifts cannot switch from one kind to another.
         */
        private int mode;
        private float startBrightness;
        private int startVolume;
        private int startPosition;

        @Override
        public boolean onDown(MotionEvent e) {
            mode = NONE;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            toggleControllerView();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            View surface = builder.surfaceView;
            // The platform can pass a null e1, and a zero-sized surface would make the shares
            // below divide by zero.
            if (locked || e1 == null || surface.getWidth() == 0 || surface.getHeight() == 0) {
                return false;
            }
            WindowManager.LayoutParams attributes = builder.activity.getWindow().getAttributes();
            AudioManager audio = (AudioManager) builder.activity.getSystemService(Context.AUDIO_SERVICE);
            if (mode == NONE) {
                // If the first step is more horizontal than vertical, the swipe seeks; otherwise
                // the half of the surface where the touch began picks brightness or volume.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    mode = builder.seek ? SEEK : IGNORED;
                } else if (e1.getX() < surface.getWidth() / 2f) {
                    mode = builder.brightness ? BRIGHTNESS : IGNORED;
                } else {
                    mode = builder.volume ? VOLUME : IGNORED;
                }
                // A negative screenBrightness means the window follows the system setting, so the
                // swipe starts from 0.5. The start values are taken once, so each later step is
                // measured from the start of the swipe, not from the previous step.
                startBrightness = attributes.screenBrightness < 0 ? 0.5f : attributes.screenBrightness;
                startVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                startPosition = listener.getCurrentPosition();
            }
            // Upwards is positive, as a share of the surface's height.
            float up = (e1.getY() - e2.getY()) / surface.getHeight();
            switch (mode) {
                case BRIGHTNESS:
                    // Clamped to 0.01..1: from 0.5, a swipe up by half the height gives 1.0.
                    attributes.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + up));
                    builder.activity.getWindow().setAttributes(attributes);
                    break;
                case VOLUME:
                    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // A swipe over the full height spans the whole range: with a max of 15 and a
                    // start of 0, half the height up gives round(7.5) = 8.
                    int volume = Math.max(0, Math.min(max, startVolume + Math.round(up * max)));
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    break;
                case SEEK:
                    // The horizontal share of the width times SEEK_PER_WIDTH: a swipe over half
                    // the width moves 30 000 ms, then the result is clamped to 0..duration.
                    int position = startPosition + (int) ((e2.getX() - e1.getX()) / surface.getWidth() * SEEK_PER_WIDTH);
                    listener.seekTo(Math.max(0, Math.min(listener.getDuration(), position)));
                    // Updates the bar and labels at once instead of waiting for the next tick,
                    // even while the panel is hidden.
                    setProgress();
                    break;
            }
            return true;
        }
    }
}
