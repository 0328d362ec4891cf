/*
 * Drives the folders screen, the heart buttons on video rows and the Favourites screen through
 * Robolectric. Each test seeds the media store through Media and reaches its screen through the
 * LibraryTestBase helpers. It then touches rows or action-mode items and checks rows, dialogs,
 * files on disk and media-store row counts. AsyncTask work runs inline by default, but one test
 * collects it in a list so the screen can be removed before that work runs. Tests lean on static
 * app state such as MainVideoActivity.VideosList and Common.isadmob, which the base class resets
 * before each test.
 */
package com.alnerel.videoplayerhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnerel.videoplayerhd.Activities.Favoutiteactivity;
import com.alnerel.videoplayerhd.Activities.MainVideoActivity;
import com.alnerel.videoplayerhd.Adapters.Videomodelclss;
import com.alnerel.videoplayerhd.Fragments.FoldersFragment;
import com.alnerel.videoplayerhd.Fragments.VideosListFragment;
import com.alnerel.videoplayerhd.Utils.Common;
import com.alnerel.videoplayerhd.Utils.PlayerConstants;
import com.alnerel.videoplayerhd.Utils.RecentVidUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The folders screen with its action mode, the favourite hearts and the Favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FoldersAndFavouritesTest extends LibraryTestBase {
    /** Two videos in Movies (2 and 3 kB), one in Camera (1 kB) and one in Movies2. */
    FoldersFragment folders() throws Exception {
        // Dates added fall 180, 120, 60 and 0 seconds after DAY, so a is the newest video and d
        // the oldest; the sizes give Movies 2048 + 3072 bytes and Camera 1024.
        Media.addVideo(movies, "a.mp4", DAY + 180, "1000", 2048);
        Media.addVideo(camera, "c.mp4", DAY + 120, "1000", 1024);
        Media.addVideo(movies, "b.mp4", DAY + 60, "1000", 3072);
        // Movies2's path begins with the Movies path, so the tap test can tell whether d leaks
        // into the Movies list.
        Media.addVideo(new File(tmp.getRoot(), "Movies2"), "d.mp4", DAY, "1000", 10);
        MainVideoActivity activity = start(MainVideoActivity.class, null);
        // The click queues a fragment transaction; the idle runs it before the fragment is read
        // from the container.
        activity.findViewById(R.id.nav_folders).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(activity, FoldersFragment.class);
    }

    @Test
    public void folderTapOpensOnlyThatFoldersVideos() throws Exception {
        FoldersFragment folders = folders();
        // Row 0 is Movies, as the FOLDER_PATH argument shows; a plain tap outside the action mode
        // opens that folder's list instead of selecting it.
        touch(folders.rvFolders, 0, false);

        VideosListFragment list = shown(folders.getActivity(), VideosListFragment.class);
        assertEquals(movies.getAbsolutePath(), list.getArguments().getString(PlayerConstants.FOLDER_PATH));
        // a (DAY + 180) comes before b (DAY + 60), while c from Camera and d from Movies2 are both
        // absent.
        assertEquals(List.of("a", "b"), texts(list.recyclerView, R.id.tv_title));
    }

    @Test
    public void folderDetailsForOneAndForSeveral() throws Exception {
        FoldersFragment folders = folders();
        // A long press starts the action mode with the pressed folder selected.
        touch(folders.rvFolders, 0, true);
        assertEquals("1 selected", folders.MactionMode.getTitle().toString());

        Dialog one = menu(folders, folders.MactionMode, R.id.menu_details);
        // Movies holds 2048 + 3072 = 5120 bytes, shown as 5.0 kB.
        assertEquals(List.of("Movies", movies.getAbsolutePath(), "2", "5.0 kB"),
                List.of(text(one, R.id.folder_name), text(one, R.id.folder_path), text(one, R.id.total_videos), text(one, R.id.size)));

        // Inside the mode a plain tap adds row 1, Camera, to the selection, and the several-folder
        // dialog uses different views: total_selected and video_size.
        touch(folders.rvFolders, 1, false);
        Dialog several = menu(folders, folders.MactionMode, R.id.menu_details);
        assertEquals("2", text(several, R.id.total_selected));
        // 5120 + 1024 = 6144 bytes across both folders, shown as 6.0 kB.
        assertEquals("6.0 kB", text(several, R.id.video_size));
    }

    @Test
    public void folderDeleteRemovesTheFolderAndItsMediaRows() throws Exception {
        FoldersFragment folders = folders();
        touch(folders.rvFolders, 0, true);
        // btn_ok confirms the dialog that the delete item opens; the idle then runs the work the
        // delete posts back to the main thread.
        menu(folders, folders.MactionMode, R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting ends the action mode and clears the field, and the Movies directory itself is
        // gone, not only its files.
        assertNull(folders.MactionMode);
        assertFalse(movies.exists());
        // Four rows minus Movies' two leaves c and d.
        assertEquals(2, mediaRows(app));
        assertEquals(List.of("Camera", "Movies2"), texts(folders.rvFolders, R.id.tv_folder_name));
        // The shared static list is reloaded too, not only the folder rows.
        assertEquals(2, MainVideoActivity.VideosList.size());
    }

    /** Leaving the folders or the videos screen before its delete has run still deletes, and nothing crashes. */
    @Test
    public void deletesFinishAfterTheirScreenIsLeft() throws Exception {
        FoldersFragment folders = folders();
        List<Runnable> background = new ArrayList<>();
        // Collecting instead of running holds the delete's AsyncTask work back until leave runs
        // it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        touch(folders.rvFolders, 0, true);
        menu(folders, folders.MactionMode, R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        // The folders fragment is removed first, so the delete's work finishes with no screen
        // attached.
        leave(folders, background);
        assertFalse(movies.exists());
        assertEquals(2, mediaRows(app));

        // Work runs inline again while the all-videos screen is built, then is collected again so
        // that only this delete is held back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VideosListFragment list = allVideos();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Row 0 is c, newer than d, the other video left.
        touch(list.recyclerView, 0, true);
        menu(list, list.PlayactionMode, R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        leave(list, background);
        // Two media-store rows before this delete, one after it.
        assertEquals(1, mediaRows(app));
    }

    /** Takes the fragment off its screen, then runs the background work it left. */
    static void leave(android.app.Fragment shown, List<Runnable> background) {
        // commit only queues the transaction; the first idle runs it, so the fragment is detached
        // before its work runs.
        shown.getFragmentManager().beginTransaction().remove(shown).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The held runnables run here on the test thread; clearing the list keeps a later leave
        // from running them twice, and the last idle delivers the results they posted to the main
        // looper.
        background.forEach(Runnable::run);
        background.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the resource id the heart's drawable came from, or 0 when the heart is not visible,
     * so a single int tells filled, outline and absent apart.
     */
    static int heart(RecyclerView rv, int row) {
        ImageView fav = rv.getChildAt(row).findViewById(R.id.fav_btn);
        return fav.getVisibility() == View.VISIBLE ? shadowOf(fav.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void heartAddsAndRemovesFavouritesAndTheFavouritesScreenListsThem() throws Exception {
        Media.addVideo(movies, "a.mp4", DAY + 60, "1000", 10);
        Media.addVideo(movies, "b.mp4", DAY, "1000", 10);
        RecyclerView rv = allVideos().recyclerView;
        // With a at DAY + 60 and b at DAY, a is row 0 and the first item of the shared list.
        Videomodelclss a = MainVideoActivity.VideosList.get(0), b = MainVideoActivity.VideosList.get(1);
        View heartA = rv.getChildAt(0).findViewById(R.id.fav_btn);

        // Each click toggles the favourite: add, remove, then add again.
        heartA.performClick();
        assertEquals(List.of(a), RecentVidUtility.getfavourites(app));
        assertEquals(R.drawable.ic_favorite, heart(rv, 0));
        heartA.performClick();
        // Once the last favourite is removed, getfavourites returns null rather than an empty
        // list.
        assertNull(RecentVidUtility.getfavourites(app));
        assertEquals(R.drawable.ic_favorite_border_black_24dp, heart(rv, 0));
        heartA.performClick(); // added again after a remove
        assertEquals(List.of(a), RecentVidUtility.getfavourites(app));
        assertEquals(R.drawable.ic_favorite, heart(rv, 0));
        rv.getChildAt(1).findViewById(R.id.fav_btn).performClick();
        // The later favourite, b, comes first.
        assertEquals(List.of(b, a), RecentVidUtility.getfavourites(app));

        Common.isadmob = false; // the Facebook banner's branch: its empty ad view must leave the list room
        Favoutiteactivity favourites = start(Favoutiteactivity.class, null);
        RecyclerView favRows = shown(favourites, VideosListFragment.class).recyclerView;
        // The check fails if the list was laid out with zero height or if its first row lies off
        // screen.
        assertTrue(favRows.getHeight() > 0 && favRows.getChildAt(0).getGlobalVisibleRect(new Rect()));
        assertEquals(List.of("b", "a"), texts(favRows, R.id.tv_title));
        assertEquals(0, heart(favRows, 0)); // no hearts on the Favourites screen
    }

    @Test
    public void deletingFromTheFavouritesScreenRemovesTheRowWithoutCrashing() throws Exception {
        Media.addVideo(movies, "a.mp4", DAY + 60, "1000", 10);
        Media.addVideo(movies, "b.mp4", DAY, "1000", 10);
        // Only a, row 0, is made a favourite, so the Favourites list has one row.
        allVideos().recyclerView.getChildAt(0).findViewById(R.id.fav_btn).performClick();

        VideosListFragment list = shown(start(Favoutiteactivity.class, null), VideosListFragment.class);
        // Long press, then delete from the action mode, the same path the all-videos screen uses.
        touch(list.recyclerView, 0, true);
        menu(list, list.PlayactionMode, R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row leaves the adapter and the media store drops from two rows to one.
        assertEquals(0, list.recyclerView.getChildCount());
        assertEquals(1, mediaRows(app));
    }

    /** Each screen's dialog goes after its own four seconds, or when that screen closes. */
    @Test
    public void favouritesPreparingDialogIsGoneAfterFourSeconds() {
        start(Favoutiteactivity.class, null);
        // Right after start, the latest dialog is the Favourites screen's own preparing dialog.
        Dialog preparing = ShadowDialog.getLatestDialog();
        assertEquals("Preparing..", text(preparing, R.id.id_title));
        // Trace: the first dialog opens at 0 ms and the second at 2000 ms. At 3900 ms the first
        // still shows; at 4100 ms it is gone, while the second, only 2100 ms old, stays up until
        // its activity is destroyed.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        ActivityController<Favoutiteactivity> second = Robolectric.buildActivity(Favoutiteactivity.class).setup();
        Dialog secondPreparing = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertTrue(preparing.isShowing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(preparing.isShowing());
        assertTrue(secondPreparing.isShowing());
        second.destroy();
        assertFalse(secondPreparing.isShowing());
    }
}
