/*
 * Checks the start screen's buttons, the library home's entries, the all-videos list with its tap,
 * long-press action mode and delete, the Recent list and the policy page's link handling. Screens
 * start through the LibraryTestBase helpers on a media store seeded by Media. Started activities
 * are read back with Robolectric's getNextStartedActivity, which hands out each started intent
 * once. The Recent and delete tests also seed the play history with RecentVidUtility.addItem,
 * using model objects fetched through Utilsdatafromsdcard.
 */
package com.alnerel.videoplayerhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.alnerel.videoplayerhd.Activities.Favoutiteactivity;
import com.alnerel.videoplayerhd.Activities.LocalVideoPlayer;
import com.alnerel.videoplayerhd.Activities.MainVideoActivity;
import com.alnerel.videoplayerhd.Activities.StartHomeActivity;
import com.alnerel.videoplayerhd.Adapters.Videomodelclss;
import com.alnerel.videoplayerhd.Fragments.FoldersFragment;
import com.alnerel.videoplayerhd.Fragments.VideosListFragment;
import com.alnerel.videoplayerhd.Utils.Common;
import com.alnerel.videoplayerhd.Utils.MyApplication;
import com.alnerel.videoplayerhd.Utils.PlayerConstants;
import com.alnerel.videoplayerhd.Utils.PolicyActivity;
import com.alnerel.videoplayerhd.Utils.RecentVidUtility;
import com.alnerel.videoplayerhd.Utils.Utilsdatafromsdcard;
import com.alnerel.videoplayerhd.onlineplaymodule.ui.components.LiveStremActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The start screen, the library home, the video lists and their action mode, Recent, the policy page. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest extends LibraryTestBase {
    /**
     * Asserts that the intent targets LocalVideoPlayer and returns its VIDEO_INFO bundle, which
     * carries the index and the list.
     */
    static Bundle playerInfo(Intent intent) {
        assertEquals(LocalVideoPlayer.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra(PlayerConstants.VIDEO_INFO);
    }

    @Test
    public void appStartsAndEachButtonOpensItsScreen() {
        assertTrue(app instanceof MyApplication);
        // The launcher intent must resolve to StartHomeActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartHomeActivity.class.getName(), launch.getComponent().getClassName());
        StartHomeActivity home = start(StartHomeActivity.class, launch);

        // buttons and screens are parallel arrays: Library and Recent both open MainVideoActivity
        // and differ only by the HISTORY extra, which is true just for Recent.
        int[] buttons = {R.id.btn_library, R.id.btn_favourites, R.id.btn_recent, R.id.btn_live, R.id.btn_policy};
        Class<?>[] screens = {MainVideoActivity.class, Favoutiteactivity.class, MainVideoActivity.class,
                LiveStremActivity.class, PolicyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each click's intent is taken here, so the next pass of the loop sees only its own.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(buttons[i] == R.id.btn_recent, next.getBooleanExtra(PlayerConstants.HISTORY, false));
        }
        home.findViewById(R.id.btn_more_apps).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(Common.Moreapplink), more.getData());
    }

    @Test
    public void homeEntriesShowTheRowsAndRateAndShareLeaveTheApp() throws Exception {
        Media.addVideo(movies, "new.mp4", DAY + 60, "1000", 10);
        Media.addVideo(camera, "old.mp4", DAY, "1000", 10);

        // new (DAY + 60) is listed above old (DAY).
        RecyclerView videos = allVideos().recyclerView;
        assertEquals(List.of("new", "old"), texts(videos, R.id.tv_title));

        MainVideoActivity activity = start(MainVideoActivity.class, null);
        activity.findViewById(R.id.nav_folders).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView folders = shown(activity, FoldersFragment.class).rvFolders;
        assertEquals(List.of("Movies", "Camera"), texts(folders, R.id.tv_folder_name));
        // Row 1 is Camera, which holds one video; its count text is the total string with 1
        // appended.
        assertEquals(app.getString(R.string.total) + 1, texts(folders, R.id.tv_total_videos).get(1));

        MainVideoActivity home = start(MainVideoActivity.class, null);
        // The expected store link is built from the package name and reused for both rate and
        // share.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        home.findViewById(R.id.nav_rate).performClick();
        assertEquals(Uri.parse(store), shadowOf(home).getNextStartedActivity().getData());

        // With the network reported as disconnected, rate opens nothing and shows a toast instead.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED));
        home.findViewById(R.id.nav_rate).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.nav_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, and the shared text ends with the store
        // link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
    }

    @Test
    public void tapPlaysTheVideoWithTheListAndIndex() throws Exception {
        Media.addVideo(movies, "a.mp4", DAY + 60, "1000", 10);
        Media.addVideo(movies, "b.mp4", DAY, "1000", 10);

        VideosListFragment list = allVideos();
        // Row 1 is b; the player receives its index together with the whole shared list.
        touch(list.recyclerView, 1, false);

        Bundle info = playerInfo(shadowOf(list.getActivity()).getNextStartedActivity());
        assertEquals(1, info.getInt(PlayerConstants.VIDEO_INDEX));
        assertEquals(List.of("a", "b"), texts(list.recyclerView, R.id.tv_title));
        assertEquals(MainVideoActivity.VideosList, info.getSerializable(PlayerConstants.VIDEO_LIST));
    }

    @Test
    public void longPressModePlaysAndShowsDetailsOfOneOrSeveral() throws Exception {
        // a lasts 65000 ms and holds 2048 bytes, giving 1:05 and 2.0 kB in the details dialog.
        File a = Media.addVideo(movies, "a.mp4", DAY + 60, "65000", 2048);
        Media.addVideo(movies, "b.mp4", DAY, "1000", 3072);
        VideosListFragment list = allVideos();

        touch(list.recyclerView, 0, true);
        assertEquals("1 selected", list.PlayactionMode.getTitle().toString());
        // Play is visible while one video is selected and hidden once two are.
        assertTrue(list.PlayactionMode.getMenu().findItem(R.id.menu_play).isVisible());
        // menu's returned dialog is ignored here, since play starts the player instead.
        menu(list, list.PlayactionMode, R.id.menu_play);
        assertEquals(0, playerInfo(shadowOf(list.getActivity()).getNextStartedActivity()).getInt(PlayerConstants.VIDEO_INDEX));

        Dialog one = menu(list, list.PlayactionMode, R.id.menu_details);
        // The date text comes from DAY in seconds; the resolution and MIME type are the fixed
        // values Media writes.
        assertEquals(List.of("a", "a.mp4", a.getAbsolutePath(), "14 Nov 2023", "video/mp4", "1280x720", "1:05", "2.0 kB"),
                List.of(text(one, R.id.video_title), text(one, R.id.video_name), text(one, R.id.video_path),
                        text(one, R.id.video_date_added), text(one, R.id.video_mime), text(one, R.id.video_resolution),
                        text(one, R.id.video_duration), text(one, R.id.video_size)));

        touch(list.recyclerView, 1, false); // a tap in the mode selects instead of playing
        assertNull(shadowOf(list.getActivity()).getNextStartedActivity());
        assertEquals("2 selected", list.PlayactionMode.getTitle().toString());
        assertFalse(list.PlayactionMode.getMenu().findItem(R.id.menu_play).isVisible());
        Dialog several = menu(list, list.PlayactionMode, R.id.menu_details);
        assertEquals("2", text(several, R.id.total_selected));
        // 2048 + 3072 = 5120 bytes, shown as 5.0 kB.
        assertEquals("5.0 kB", text(several, R.id.video_size));

        // Tapping both rows in turn deselects them; the next tap outside the mode plays again.
        touch(list.recyclerView, 0, false);
        touch(list.recyclerView, 1, false); // the last one deselected ends the mode
        assertNull(list.PlayactionMode);
        touch(list.recyclerView, 1, false);
        assertEquals(1, playerInfo(shadowOf(list.getActivity()).getNextStartedActivity()).getInt(PlayerConstants.VIDEO_INDEX));
    }

    @Test
    public void deleteRemovesTheRowsAndMediaRowsAndReloadsTheLists() throws Exception {
        Media.addVideo(movies, "a.mp4", DAY + 120, "1000", 10);
        Media.addVideo(movies, "b.mp4", DAY + 60, "1000", 10);
        Media.addVideo(camera, "c.mp4", DAY, "1000", 10);
        // Fetched newest first: a, b, c.
        List<Videomodelclss> all = new Utilsdatafromsdcard(app).FetchVideoFromData();
        RecentVidUtility.addItem(app, all.get(2));
        RecentVidUtility.addItem(app, all.get(1)); // history: b, c

        VideosListFragment list = allVideos();
        touch(list.recyclerView, 0, true);
        // Rows 0 and 1 are a and b, which leaves c in Camera as the only row.
        touch(list.recyclerView, 1, false);
        menu(list, list.PlayactionMode, R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("c"), texts(list.recyclerView, R.id.tv_title));
        assertEquals(1, mediaRows(app));
        assertEquals(1, MainVideoActivity.VideosList.size());
        // Movies lost both its videos, so only the Camera folder remains.
        assertEquals(1, MainVideoActivity.Folderlist.size());
        assertEquals("Camera", MainVideoActivity.Folderlist.get(0).getName());
        // Only the deleted b leaves the history; c, not deleted, stays.
        assertEquals(List.of(all.get(2)), RecentVidUtility.getHistory(app));
    }

    @Test
    public void recentShowsThePlayedVideos() throws Exception {
        Media.addVideo(movies, "a.mp4", DAY + 120, "1000", 10);
        Media.addVideo(movies, "b.mp4", DAY + 60, "1000", 10);
        Media.addVideo(movies, "c.mp4", DAY, "1000", 10);
        List<Videomodelclss> all = new Utilsdatafromsdcard(app).FetchVideoFromData();
        RecentVidUtility.addItem(app, all.get(2));
        // c is added before a, so Recent shows a above c; b, never played, is absent.
        RecentVidUtility.addItem(app, all.get(0));

        MainVideoActivity recent = start(MainVideoActivity.class,
                new Intent(app, MainVideoActivity.class).putExtra(PlayerConstants.HISTORY, true));
        VideosListFragment list = shown(recent, VideosListFragment.class);
        // The activity got HISTORY as a boolean extra; the fragment receives it as a string
        // argument.
        assertNotNull(list.getArguments().getString(PlayerConstants.HISTORY));
        assertEquals(List.of("a", "c"), texts(list.recyclerView, R.id.tv_title));
    }

    @Test
    public void policyPageLoadsTheLinkAndKeepsOnlyWebLinks() {
        PolicyActivity policy = start(PolicyActivity.class, null);
        WebView web = policy.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(Common.Privacypolicylink, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false lets the WebView load web links itself, so no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://example.com/a"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/b"));
        assertNull(shadowOf(policy).getNextStartedActivity());

        // Other schemes such as mailto go to an ACTION_VIEW intent, and the WebView is told not to
        // load them.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:someone@example.com"));
        Intent mail = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals(Uri.parse("mailto:someone@example.com"), mail.getData());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so this call shows the client copes with that case and still returns
        // true.
        shadowOf(app).checkActivities(true); // no app takes the link: nothing opens, nothing crashes
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:someone@example.com"));
    }
}
