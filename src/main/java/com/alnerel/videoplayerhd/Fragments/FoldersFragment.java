/*
 * Shows the video folders held by the main activity in a list, opens a folder's video list on tap,
 * and lets a long press start a selection mode for deleting folders or viewing their details. Taps
 * and long presses do not come from item views. A gesture detector fed by the RecyclerView's touch
 * interception maps each point to the row under it. Opening a folder may first show an
 * interstitial from the network that Common.isadmob picks, and that ad's close callback then
 * navigates using the arguments saved in bundle2ad. Deletion removes rows at once and deletes the
 * files in a background task, after which the activity reloads its videos.
 */
package com.alnerel.videoplayerhd.Fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.alnerel.videoplayerhd.Activities.CustomProgressbar;
import com.alnerel.videoplayerhd.Activities.MainVideoActivity;
import com.alnerel.videoplayerhd.Adapters.FolderDataAdapter;
import com.alnerel.videoplayerhd.Adapters.ModelFolderClass;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.Common;
import com.alnerel.videoplayerhd.Utils.MyRecyclerView;
import com.alnerel.videoplayerhd.Utils.TheUtility;
import com.alnerel.videoplayerhd.Utils.Utilsdatafromsdcard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FoldersFragment extends Fragment implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {
    /**
     * Refers to the same list object as MainVideoActivity.Folderlist once onCreateView runs, so
     * adapter positions index straight into it.
     */
    public List<ModelFolderClass> folders = new ArrayList<>();
    public FolderDataAdapter AdapterFolder;
    /**
     * Non-null only while the selection mode is open; onDestroyActionMode sets it back to null.
     * Taps use it to choose between toggling a selection and opening a folder.
     */
    public ActionMode MactionMode;
    private View view;
    public MyRecyclerView rvFolders;
    private Context context;
    private GestureDetectorCompat gestureDetector;
    /**
     * Static, so one progress dialog holder is shared by every instance of this fragment.
     */
    private static CustomProgressbar progressBar = new CustomProgressbar();
    com.google.android.gms.ads.InterstitialAd admobInterstitialAd;

    InterstitialAd interstitialAd;

    // Arguments for the folder screen opened once an interstitial is closed
    Bundle bundle2ad;


    @Override
    public void onPause() {
        // Ending the selection mode here runs onDestroyActionMode, which clears the adapter's
        // selection before the fragment leaves the screen.
        if (MactionMode != null) {
            MactionMode.finish();

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static FoldersFragment newInstance() {
        return new FoldersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = getActivity();
        view = inflater.inflate(R.layout.folder_fragment, container, false);


        interstitialAd = new InterstitialAd(context,Common.adhomesecondinter);

        // Both interstitials are built on every view creation, but only the one chosen by
        // Common.isadmob is loaded and given a listener. The other is never loaded, so its loaded
        // check in onClick stays false.
        admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitialAd.setAdUnitId(Common.admobvideointer);
        if (Common.isadmob){
            admobInterstitialAd.loadAd(new AdRequest.Builder().
                    build());
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }



                // When an AdMob ad was shown, the folder's video list is opened here rather than
                // in onClick, using the arguments onClick stored in bundle2ad just before.
                @Override
                public void onAdClosed() {


                    Fragment vd = new VideosListFragment();
                    vd.setArguments(bundle2ad);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();

                    ft.replace(R.id.Fragment_containerf, vd, "open_folder");


                    // The back stack gains an entry only when it is empty, so pressing back from
                    // the video list returns here. A later opening with an entry already present
                    // replaces the screen without stacking another.
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        ft.commit();
                    } else {
                        ft.addToBackStack(null)
                                .commit();
                    }

                    // Code to be executed when when the interstitial ad is closed.
                    admobInterstitialAd.loadAd(new AdRequest.Builder()
                            .build());

                }
            });



        }
        else {
            // Loads at once so that an ad may be ready for the first even-position folder tap.
            interstitialAd.loadAd();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e("hj", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Fragment vd = new VideosListFragment();
                    vd.setArguments(bundle2ad);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();

                    ft.replace(R.id.Fragment_containerf, vd, "open_folder");


                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        ft.commit();
                    } else {
                        ft.addToBackStack(null)
                                .commit();
                    }

                    // Requests a new ad after each dismissal so that a later even-position tap can
                    // find one loaded again.
                    interstitialAd.loadAd();
                    // Interstitial dismissed callback
                    Log.e("hj", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("hj", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("hj", "Interstitial ad is loaded and ready to be displayed!");

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("hj", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("hj", "Interstitial ad impression logged!");
                }
            });
        }

        // Assigned, not copied, so this fragment and MainVideoActivity.Folderlist refer to one
        // list object.
        folders = MainVideoActivity.Folderlist;
        AdapterFolder = new FolderDataAdapter(context, folders);
        rvFolders = view.findViewById(R.id.rv_folders);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvFolders.setLayoutManager(llm);
        rvFolders.setHasFixedSize(true);
        rvFolders.setAdapter(AdapterFolder);

        // Lets this fragment see touches before the rows do; together with the gesture detector
        // below, this takes the place of per-item click listeners.
        rvFolders.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(context, new RecyclerViewOnGestureListener());
        return view;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // The contextual menu supplies the delete and details actions handled in
        // onActionItemClicked.
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_cab_folders, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returns false because the menu inflated in onCreateActionMode does not change while the
        // mode is open.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        // Positions are read once, when the action is chosen; the delete dialog's OK handler later
        // uses this captured list, not the selection as it is then.
        final List<Integer> selectedItemPositions = AdapterFolder.getSelectedItems();
        final Dialog customDialog;
        Button btnCancel, btnOk;


        switch (item.getItemId()) {
            case R.id.menu_delete:
                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.delete_dialogbox, null);
                TextView txtMessage = customView.findViewById(R.id.message);
                txtMessage.setText(getResources().getString(R.string.this_will_delete_folder));
                TextView txtTitle = customView.findViewById(R.id.title_text);
                txtTitle.setText(getResources().getString(R.string.delete_folder));
                btnOk = customView.findViewById(R.id.btn_ok);
                btnCancel = customView.findViewById(R.id.btn_cancel);
                customDialog = new Dialog(getActivity(), R.style.CustomDialog);
                customDialog.setContentView(customView);
                customDialog.show();

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> filePaths = new ArrayList<>();

                        // Walks the selected positions from last to first and reads each path
                        // before removeItem is called for that position. If the positions are in
                        // ascending order, higher rows go first, so lower positions still to be
                        // read keep pointing at the same folders. For example, with 1 and 4
                        // selected, row 4 is removed before row 1.
                        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                            int position = selectedItemPositions.get(i);
                            filePaths.add(folders.get(position).getPath());
                            AdapterFolder.removeItem(position);

                        }
                        // Only the paths go to the background task; the rows are already gone from
                        // the list, so the screen updates before the files are deleted.
                        new AsyncDeleteFolders().execute(filePaths);
                        customDialog.dismiss();
                        // Finishing the mode clears the selection through onDestroyActionMode.
                        mode.finish();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });


                // True marks the click as handled; the mode stays open until OK is pressed, and
                // Cancel only dismisses the dialog and keeps the selection.
                return true;
            case R.id.menu_details:
                // One folder gets a dialog with its name, path, video count and size; more than
                // one get a dialog with the count and the summed size.
                if (AdapterFolder.getSelectedItemCount() == 1) {

                    View customView1 = LayoutInflater.from(getActivity()).inflate(R.layout.folder_detaildilog, null);
                    TextView txtFolderName, txtFolderPath, txtTotalVideos, txtFolderSize;

                    txtFolderName = customView1.findViewById(R.id.folder_name);
                    txtFolderPath = customView1.findViewById(R.id.folder_path);
                    txtTotalVideos = customView1.findViewById(R.id.total_videos);
                    txtFolderSize = customView1.findViewById(R.id.size);
                    btnOk = customView1.findViewById(R.id.btn_ok);

                    // With exactly one selected position this loop runs once and fills the four
                    // fields from that folder.
                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        int position = selectedItemPositions.get(i);
                        txtFolderName.setText(folders.get(position).getName());
                        txtFolderPath.setText(folders.get(position).getPath());
                        // Locale.US keeps the count in ASCII digits whatever the device language.
                        txtTotalVideos.setText(String.format(Locale.US, "%d", folders.get(position).getTotalVideos()));
                        txtFolderSize.setText(TheUtility.humanReadableByteCount(folders.get(position).getTotalSize(), false));

                    }

                    customDialog = new Dialog(getActivity(), R.style.CustomDialog);
                    customDialog.setContentView(customView1);
                    customDialog.show();
                } else {

                    long size = 0;
                    View customView2 = LayoutInflater.from(getActivity()).inflate(R.layout.multiplefolder_detaildialogbox, null);
                    TextView txtTotalSize = customView2.findViewById(R.id.video_size);
                    btnOk = customView2.findViewById(R.id.btn_ok);
                    TextView txtTotalSelectedFolders = customView2.findViewById(R.id.total_selected);
                    txtTotalSelectedFolders.setText("" + AdapterFolder.getSelectedItemCount());

                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                        int position = selectedItemPositions.get(i);

                        // Adds up the total size of each selected folder; for example, folders of
                        // 1024 and 2048 bytes give 3072, which is formatted once below.
                        size = size + folders.get(position).getTotalSize();
                    }
                    txtTotalSize.setText(TheUtility.humanReadableByteCount(size, false));
                    customDialog = new Dialog(getActivity(), R.style.CustomDialog);

                    customDialog.setContentView(customView2);
                    customDialog.show();
                }
                // btnOk and customDialog were assigned in whichever branch ran, so this one
                // listener serves both detail dialogs.
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
                break;
        }
        // Reached after the details dialog and for any other item id; the mode is not finished, so
        // the selection stays as it was.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field lets the next tap open a folder and the next long press start a new
        // mode.
        MactionMode = null;
        AdapterFolder.clearSelections();

    }

    /**
     * Expects MactionMode to be set: onLongPress starts the mode before its first call, and
     * onClick calls it only while the mode exists. The title then shows the new count, for example
     * 2 after a second folder is selected.
     */
    public void myToggleSelection(int idx) {
        AdapterFolder.toggleSelection(idx);
        String title = getString(R.string.selected_count, AdapterFolder.getSelectedItemCount());
        MactionMode.setTitle(title);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // Every touch goes to the detector, and returning false never takes the stream over, so
        // scrolling and flinging still reach the RecyclerView.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onClick(View view) {
        // A tap outside any row arrives as null from findChildViewUnder and is ignored.
        if (view == null) return;
        switch (view.getId()) {
            case R.id.folder_item:
                // The adapter position, which also indexes folders.
                int idx = rvFolders.getChildAdapterPosition(view);
                if (MactionMode != null) {
                    myToggleSelection(idx);
                    // Deselecting the last folder ends the mode instead of leaving an empty
                    // selection open.
                    if (AdapterFolder.getSelectedItemCount() == 0) {
                        MactionMode.finish();
                    }

                }


                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("folder_path", folders.get(idx).getPath());
                    bundle.putString("folder_name", folders.get(idx).getName());
                    // Kept for the ad close callbacks, which navigate with it once the ad is
                    // dismissed.
                    bundle2ad=bundle;

                    // An interstitial is offered only on every other folder position
                    if (idx % 2 == 0) {
                        // The com.facebook.ads interstitial is checked first. It can only be
                        // loaded when Common.isadmob is false, and the AdMob one only when it is
                        // true. The progress dialog shows for 2000 ms here, or 1000 ms for AdMob,
                        // before the ad appears, and navigation then waits for the ad's close
                        // callback.
                        if (interstitialAd!= null&&interstitialAd.isAdLoaded()) {
                            progressBar.show(context, "Please Wait Ad Is Loading");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.getDialog().dismiss();
                                    interstitialAd.show();
                                }
                            }, 2000);

                        } else if (admobInterstitialAd.isLoaded()) {
                            progressBar.show(context, "Please Wait Ad Is Loading");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    admobInterstitialAd.show();
                                    progressBar.getDialog().dismiss();
                                }
                            }, 1000);

                        } else {
                            // No ad is ready, so the folder opens at once under the same
                            // back-stack rule as the ad callbacks.
                            Fragment vd = new VideosListFragment();
                            vd.setArguments(bundle);
                            FragmentTransaction ft = getFragmentManager().beginTransaction();

                            ft.replace(R.id.Fragment_containerf, vd, "open_folder");


                            if (getFragmentManager().getBackStackEntryCount() > 0) {
                                ft.commit();
                            } else {
                                ft.addToBackStack(null)
                                        .commit();
                            }

                        }
                    }
                else {
                        // Odd positions, such as 1 or 3, always open directly without an ad.
                        Fragment vd = new VideosListFragment();
                        vd.setArguments(bundle);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();

                        ft.replace(R.id.Fragment_containerf, vd, "open_folder");


                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            ft.commit();
                        } else {
                            ft.addToBackStack(null)
                                    .commit();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Turns the raw touches passed in by onInterceptTouchEvent into two gestures: a confirmed
     * single tap, routed to onClick with the row under the finger, and a long press, which starts
     * selection.
     */
    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed fires only once the detector knows no double tap follows, so a
            // double tap opens nothing.
            onClick(rvFolders.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = rvFolders.findChildViewUnder(e.getX(), e.getY());
            // A long press while the mode is already open, or on empty space, does nothing; the
            // first long press both starts the mode and selects the pressed row.
            if (MactionMode == null && view != null) {
                MactionMode = getActivity().startActionMode(FoldersFragment.this);
                myToggleSelection(rvFolders.getChildAdapterPosition(view));

                super.onLongPress(e);
            }

        }
    }


    /**
     * Receives one list of paths, deletes those folders off the main thread through
     * Utilsdatafromsdcard, then asks the activity to reload.
     */
    public class AsyncDeleteFolders extends AsyncTask<List<String>, Void, Void> {


        public AsyncDeleteFolders() {

        }

        @SafeVarargs
        @Override
        public final Void doInBackground(List<String>... filePathArray) {
            // Uses the context field set in onCreateView.
            Utilsdatafromsdcard contentManager = new Utilsdatafromsdcard(context);

            // Only the first argument is used; the delete handler passes exactly one list.
            contentManager.FolderDelete(filePathArray[0]);

            return null;
        }

        @Override
        public void onPreExecute() {

        }

        /**
         * Runs on the main thread after the deletion and asks the activity to reload its video
         * list, unless the fragment has left it since.
         */
        @Override
        public void onPostExecute(Void result) {
            if (getActivity() instanceof MainVideoActivity)
                ((MainVideoActivity) getActivity()).ListofallVideos(true);

        }
    }

}
