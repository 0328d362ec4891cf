/*
 * Loads the device's videos and folders into the two static lists once storage may be read, and
 * puts the first library screen into the container. Without the read permission it asks for it,
 * and the answer arrives in onRequestPermissionsResult, which loads the lists and then redraws the
 * adapter of whichever list fragment is on screen. The first screen is MainFragment, or
 * VideosListFragment with a HISTORY argument when the launching intent carries the HISTORY extra.
 */
package com.alnerel.videoplayerhd.Activities;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alnerel.videoplayerhd.Adapters.ModelFolderClass;
import com.alnerel.videoplayerhd.Adapters.Videomodelclss;
import com.alnerel.videoplayerhd.Fragments.FoldersFragment;
import com.alnerel.videoplayerhd.Fragments.MainFragment;
import com.alnerel.videoplayerhd.Fragments.VideosListFragment;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.PlayerConstants;
import com.alnerel.videoplayerhd.Utils.Utilsdatafromsdcard;

import java.util.ArrayList;
import java.util.List;

/**
 * The video library: MainFragment, the folders and the video lists replace each other in
 * Fragment_containerf. The fragments share Folderlist and VideosList by reference, so a reload
 * fills these same lists.
 */
public class MainVideoActivity extends AppCompatActivity {
    /**
     * Static, so the contents live as long as the process and are shared by every instance of this
     * activity until the next ListofallVideos call.
     */
    public static List<ModelFolderClass> Folderlist = new ArrayList<>();
    public static List<Videomodelclss> VideosList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_video);

        // When the permission is already held, the lists load at once without a refresh, since no
        // fragment is in the container yet.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            ListofallVideos(false);
        } else {
            // The user's answer comes back through onRequestPermissionsResult below.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        // Only on a first start; after a recreation the fragment manager puts back the fragment
        // that was shown.
        if (savedInstanceState == null) {
            Fragment fragment = MainFragment.newInstance();
            // With the extra, the home fragment is swapped for a video list whose arguments carry
            // the HISTORY constant under the HISTORY key.
            if (getIntent().getBooleanExtra(PlayerConstants.HISTORY, false)) {
                Bundle bundle = new Bundle();
                bundle.putString(PlayerConstants.HISTORY, PlayerConstants.HISTORY);
                fragment = VideosListFragment.newInstance();
                fragment.setArguments(bundle);
            }
            getFragmentManager().beginTransaction().replace(R.id.Fragment_containerf, fragment).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, loads nothing. Here a refresh
        // is asked for, because the fragment was committed in onCreate and its adapter must
        // redraw.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ListofallVideos(true);
        }
    }

    /**
     * Reads the media store into VideosList and Folderlist; with refresh, the list on screen is
     * redrawn from them.
     */
    public void ListofallVideos(boolean refresh) {
        Utilsdatafromsdcard videoUtils = new Utilsdatafromsdcard(this);
        List<Videomodelclss> videos = videoUtils.FetchVideoFromData();
        List<ModelFolderClass> folders = videoUtils.fetchAllFolders();
        // Both fetches finish before either list is cleared, so an exception thrown by a fetch
        // leaves the old contents in place.
        VideosList.clear();
        VideosList.addAll(videos);
        Folderlist.clear();
        Folderlist.addAll(folders);

        if (refresh) {
            // Only the two list fragments have an adapter to notify; MainFragment or an empty
            // container is left as it is.
            Fragment shown = getFragmentManager().findFragmentById(R.id.Fragment_containerf);
            if (shown instanceof VideosListFragment) {
                ((VideosListFragment) shown).videosAdapter.notifyDataSetChanged();
            } else if (shown instanceof FoldersFragment) {
                ((FoldersFragment) shown).AdapterFolder.notifyDataSetChanged();
            }
        }
    }
}
