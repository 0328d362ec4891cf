/*
 * Robolectric tests that drive LocalVideoPlayer through its real views. Before each test, Media
 * adds three clips of 120 s to a temporary Movies folder, Utilsdatafromsdcard fetches them back,
 * and each clip is registered with ShadowMediaPlayer under its content Uri so it can be played.
 * Helpers build the launch intent with an index and the whole list, start the activity, fire the
 * surface-created callbacks, run onPrepared by hand and idle the main looper; gestures are sent as
 * synthetic MotionEvent sequences.
 */
package com.alnerel.videoplayerhd.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.alnerel.videoplayerhd.Adapters.Videomodelclss;
import com.alnerel.videoplayerhd.Media;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.RecentVidUtility;
import com.alnerel.videoplayerhd.Utils.Utilsdatafromsdcard;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoPlayerTest {
    /**
     * Every clip's duration in ms, given both to the media store row and to ShadowMediaPlayer, so
     * the expected seek positions can be computed from it.
     */
    private static final int DURATION = 120_000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private List<Videomodelclss> videos;

    @Before
    public void addVideos() throws Exception {
        Media.register();
        File dir = tmp.newFolder("Movies");
        for (int i = 0; i < 3; i++) {
            Media.addVideo(dir, "clip" + i + ".mp4", 1_700_000_000L + i, String.valueOf(DURATION), 1000);
        }
        videos = new Utilsdatafromsdcard(app).FetchVideoFromData();
        for (Videomodelclss video : videos) {
            // ShadowMediaPlayer needs media info for each data source it is given, keyed by the
            // same content Uri that LocalVideoPlayer opens.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uriOf(video)), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
    }

    @Test
    public void playsTheVideoAtTheIndexAndRecordsIt() {
        LocalVideoPlayer activity = play(fromList(1));

        assertPlaying(activity, videos.get(1));
        // Only the played video is recorded, so the history holds a single entry.
        List<Videomodelclss> history = RecentVidUtility.getHistory(activity);
        assertEquals(1, history.size());
        assertEquals(videos.get(1).getData(), history.get(0).getData());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("Pause", text(activity, R.id.pause_btn));
    }

    @Test
    public void pauseButtonSeekBarAndSwipeControlPlayback() {
        LocalVideoPlayer activity = play(fromList(0));
        MediaPlayer player = activity.VidMediaPlayer;

        click(activity, R.id.pause_btn);
        assertFalse(player.isPlaying());
        assertEquals("Play", text(activity, R.id.pause_btn));

        // A touch in the middle of the seek bar goes to the middle of the video.
        View bar = activity.findViewById(R.id.seekbar);
        // The middle of the track, between the paddings, maps to progress 500 and so to 60 000 ms.
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        drag(bar, middle, bar.getHeight() / 2f);
        assertEquals(DURATION / 2, player.getCurrentPosition());

        // A swipe across half the surface's width moves the position on by 30 s.
        View surface = activity.mVideoSurface;
        float w = surface.getWidth(), y = surface.getHeight() / 2f;
        // The middle point makes the detector report a scroll before the lift; half the width at
        // 60 000 ms per width adds 30 000 ms.
        drag(surface, w * 0.25f, y, w * 0.5f, y, w * 0.75f, y);
        assertEquals(DURATION / 2 + 30_000, player.getCurrentPosition());

        click(activity, R.id.pause_btn);
        assertTrue(player.isPlaying());
        assertEquals("Pause", text(activity, R.id.pause_btn));
    }

    @Test
    public void upwardSwipesRaiseBrightnessOnTheLeftAndVolumeOnTheRight() {
        LocalVideoPlayer activity = play(fromList(0));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0, so a swipe up by half the height lands on round(0.5 * max).
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        View surface = activity.mVideoSurface;
        float left = surface.getWidth() * 0.25f, right = surface.getWidth() * 0.75f, h = surface.getHeight();

        // From 0.75 to 0.25 of the height is half the height upwards; a window following the
        // system brightness starts the swipe at 0.5, so it ends at 1.
        drag(surface, left, h * 0.75f, left, h * 0.5f, left, h * 0.25f);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.01f);

        drag(surface, right, h * 0.75f, right, h * 0.5f, right, h * 0.25f);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(Math.round(0.5f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void nextAndPreviousChangeTheVideoAndStopAtTheEnds() {
        LocalVideoPlayer activity = play(fromList(1));

        click(activity, R.id.next_btn);
        // Each newly opened video needs its onPrepared run by hand before it plays.
        prepared(activity);
        assertPlaying(activity, videos.get(2));
        MediaPlayer last = activity.VidMediaPlayer;
        click(activity, R.id.next_btn);
        // At the last video, next keeps the same player object.
        assertSame(last, activity.VidMediaPlayer);

        click(activity, R.id.prev_btn);
        // Two steps back from index 2 reach index 0.
        click(activity, R.id.prev_btn);
        prepared(activity);
        assertPlaying(activity, videos.get(0));
        MediaPlayer first = activity.VidMediaPlayer;
        click(activity, R.id.prev_btn);
        assertSame(first, activity.VidMediaPlayer);
        // Clips 0, 1 and 2 were all opened during the test, and the history holds three entries.
        assertEquals(3, RecentVidUtility.getHistory(activity).size());
    }

    @Test
    public void aVideoThatCannotBeOpenedStopsLoadingAndSaysSo() {
        // A registered exception makes ShadowMediaPlayer throw it when this Uri is set as the data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, uriOf(videos.get(2))), new IOException("gone"));
        // open rather than play, because there is no prepared player to fire onPrepared on.
        LocalVideoPlayer activity = open(fromList(2));

        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockKeepsBackFromLeaving() {
        LocalVideoPlayer activity = play(fromList(0));

        click(activity, R.id.lock_btn);
        // While locked, back neither finishes the activity nor stops playback.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.VidMediaPlayer.isPlaying());

        click(activity, R.id.lock_btn);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving releases the player and clears the field.
        assertNull(activity.VidMediaPlayer);
    }

    @Test
    public void fullScreenTurnsToLandscapeAndBack() {
        LocalVideoPlayer activity = play(fromList(0));

        click(activity, R.id.fullscreen_btn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        click(activity, R.id.fullscreen_btn);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void backButtonExits() {
        LocalVideoPlayer activity = play(fromList(0));

        click(activity, R.id.back_btn);
        assertTrue(activity.isFinishing());
        assertNull(activity.VidMediaPlayer);
    }

    private Intent fromList(int index) {
        Bundle info = new Bundle();
        // The keys LocalVideoPlayer reads from the video_info bundle; the list travels as
        // Serializable.
        info.putInt("video_index", index);
        info.putSerializable("video_list", (Serializable) videos);
        return new Intent(app, LocalVideoPlayer.class).putExtra("video_info", info);
    }

    private LocalVideoPlayer open(Intent intent) {
        LocalVideoPlayer activity = Robolectric.buildActivity(LocalVideoPlayer.class, intent).setup().get();
        // The surface-created callbacks are called by hand; iterating over a copy lets a callback
        // add or remove callbacks without a ConcurrentModificationException.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.mVideoSurface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    private LocalVideoPlayer play(Intent intent) {
        LocalVideoPlayer activity = open(intent);
        prepared(activity);
        shadowOf(Looper.getMainLooper()).idle(); // lays out the controller
        return activity;
    }

    // Robolectric calls onPrepared inside prepare(), before the listener is set; a device posts it after.
    private static void prepared(LocalVideoPlayer activity) {
        shadowOf(activity.VidMediaPlayer).invokePreparedListener();
    }

    private void assertPlaying(LocalVideoPlayer activity, Videomodelclss video) {
        assertTrue(activity.VidMediaPlayer.isPlaying());
        // The player must be opened on the row's content Uri.
        assertEquals(uriOf(video), shadowOf(activity.VidMediaPlayer).getSourceUri());
        assertEquals(video.getTitle(), text(activity, R.id.video_title));
    }

    private static Uri uriOf(Videomodelclss video) {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.get_ID());
    }

    /** Presses at the first (x, y) pair, moves through the others and lifts at the last. */
    private static void drag(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        // Each (x, y) pair is one point, and the loop runs points + 1 times, so the last point is
        // sent twice, first as a move and then as the lift; a single point gives only a down and
        // an up.
        int points = xy.length / 2;
        for (int i = 0; i <= points; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int p = Math.min(i, points - 1);
            // Events are 20 ms apart and all share the down time t, as one gesture requires.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xy[2 * p], xy[2 * p + 1], 0));
        }
        // Runs posted work, such as the detector's delayed messages and the controller's updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(LocalVideoPlayer activity, int id) {
        // performClick returns false when no click listener is set, so the assert catches a button
        // that is not wired.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static String text(LocalVideoPlayer activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
