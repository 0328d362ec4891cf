/*
 * Gives each library screen test a fresh Robolectric setup, plus helpers that start activities,
 * find the fragment in the shared container, feed touches to list rows, click action-mode items
 * and read texts back. setUp runs before every test. It registers the media-store provider and
 * Picasso's provider, grants storage reading, clears the static lists and flags kept in
 * MainVideoActivity and Common, and makes AsyncTask work run inline. The helpers idle the main
 * looper after each step, so posted work and fragment transactions finish before a test reads the
 * views.
 */
package com.alnerel.videoplayerhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnerel.videoplayerhd.Activities.MainVideoActivity;
import com.alnerel.videoplayerhd.Fragments.VideosListFragment;
import com.alnerel.videoplayerhd.Utils.Common;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the library screen tests share: a fresh media store and app state, and ways to drive the lists. */
abstract class LibraryTestBase {
    /** 14 Nov 2023, 12:00 UTC: the same day in every time zone from -11 to +11. */
    static final long DAY = 1_699_963_200L;

    /**
     * Each test gets its own root for the Movies and Camera folders, removed after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Application app;
    File movies, camera;

    /** A fresh media store, Picasso's provider (Robolectric installs none from the manifest) and app state; AsyncTasks inline. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Media.register();
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // These lists and flags are static, so without a reset, rows or favourite state from an
        // earlier test could carry over.
        MainVideoActivity.VideosList.clear();
        MainVideoActivity.Folderlist.clear();
        Common.isfav = false;
        Common.isremovefav = false;
        Common.isadmob = true;
        // Inline execution makes list loads and deletes finish within the click that starts them;
        // one test swaps in a collecting executor instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Only paths are set here; Media.addVideo creates each folder when it first writes into
        // it.
        movies = new File(tmp.getRoot(), "Movies");
        camera = new File(tmp.getRoot(), "Camera");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T> T shown(Activity activity, Class<T> type) {
        // Reads the fragment in Fragment_containerf from the platform FragmentManager; the cast
        // throws if a fragment of another type is shown.
        return type.cast(activity.getFragmentManager().findFragmentById(R.id.Fragment_containerf));
    }

    /** The library's home screen, then the all-videos entry. */
    static VideosListFragment allVideos() {
        MainVideoActivity activity = start(MainVideoActivity.class, null);
        activity.findViewById(R.id.nav_all_videos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity, VideosListFragment.class);
    }

    /** A confirmed single tap, or a long press, on row i, fed through the RecyclerView. */
    static void touch(RecyclerView rv, int i, boolean longPress) {
        View row = rv.getChildAt(i);
        // getX and getY are relative to the RecyclerView, the same coordinates its
        // dispatchTouchEvent takes, so the touch lands at the centre of row i.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding past the long-press timeout before lifting lets the long press fire.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idling past the double-tap timeout lets a gesture detector confirm a single tap.
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 100, TimeUnit.MILLISECONDS);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Only attached children are read, so rows scrolled off screen are left out.
     */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Clicks the item of the action mode's menu; returns the latest dialog. */
    static Dialog menu(ActionMode.Callback fragment, ActionMode mode, int id) {
        // Calls the callback directly, bypassing the toolbar; when the item opens no dialog, the
        // returned one is an older dialog or null, and callers ignore it.
        fragment.onActionItemClicked(mode, mode.getMenu().findItem(id));
        return ShadowDialog.getLatestDialog();
    }

    static int mediaRows(Application app) {
        // Counts every video row under the external URI with no filter; try-with-resources closes
        // the cursor.
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }
}
