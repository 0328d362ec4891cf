/*
 * Drives LiveStremActivity under Robolectric: an empty URL must show a toast and start nothing;
 * the preparing dialog must belong only to the activity instance that opened it; an entered URL
 * must start LocalVideoPlayer with that URL as intent data, and that player must then prepare and
 * play it. Time and queued work are advanced by hand through the main looper.
 */
package com.alnerel.videoplayerhd.onlineplaymodule.ui.components;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.EditText;
import android.widget.TextView;

import com.alnerel.videoplayerhd.Activities.LocalVideoPlayer;
import com.alnerel.videoplayerhd.Playerviwe.ResizeSurfaceView;
import com.alnerel.videoplayerhd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveStremActivityTest {

    @Test
    public void emptyUrlShowsToastAndStartsNothing() {
        LiveStremActivity activity = Robolectric.buildActivity(LiveStremActivity.class).setup().get();
        activity.findViewById(R.id.playu).performClick();

        // The toast text is compared exactly, spelling included.
        assertEquals("Plaese Enter Url", ShadowToast.getTextOfLatestToast());
        // No intent was queued, so no startActivity call happened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Turning the screen within the four seconds closes the old screen's dialog, and its timer leaves the new one. */
    @Test
    public void preparingDialogBelongsToItsOwnScreen() {
        // Timeline: the first dialog opens at 0 ms; at 2000 ms the activity is recreated, which
        // must close it.
        ActivityController<LiveStremActivity> screen = Robolectric.buildActivity(LiveStremActivity.class).setup();
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        screen.recreate();
        Dialog after = ShadowDialog.getLatestDialog();
        assertFalse(before.isShowing());
        // At 4100 ms the old dialog's four-second timer has fired, yet the new dialog, opened at
        // 2000 ms, must still show.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue(after.isShowing());
        // At 6100 ms, 4100 ms after the new dialog opened, its own timer has closed it.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(after.isShowing());
    }

    @Test
    public void urlStartsThePlayerWhichPreparesAndPlaysItUnderItsTitle() throws Exception {
        String url = "https://stream.test/live/index.m3u8";
        Uri uri = Uri.parse(url);
        LiveStremActivity activity = Robolectric.buildActivity(LiveStremActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_query)).setText(url);
        activity.findViewById(R.id.playu).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalVideoPlayer.class.getName(), started.getComponent().getClassName());
        // The typed text reaches the player as the intent's data URI.
        assertEquals(uri, started.getData());

        // Registers a 60000 ms duration and a zero preparation delay for this URI with the shadow
        // player; getDuration reads back that 60000 at the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        LocalVideoPlayer player = Robolectric.buildActivity(LocalVideoPlayer.class, started).setup().get();
        SurfaceHolder holder = ((ResizeSurfaceView) player.findViewById(R.id.videoSurface)).getHolder();
        // Robolectric draws no real surface, so the callback is driven by hand with the view's own
        // holder.
        player.surfaceCreated(holder);
        // On a device the prepared event of prepare() arrives through the player's handler, after
        // LocalVideoPlayer has set its listener; Robolectric's shadow calls it inside prepare().
        player.onPrepared(null);
        // Runs any work posted to the main thread so that playback state is settled before
        // checking it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlaying());
        // The title is compared exactly, trailing space included.
        assertEquals("Live Videos ", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        assertEquals(60000, player.getDuration());
    }
}
