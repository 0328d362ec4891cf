/*
 * Shows a list of videos in a RecyclerView and lets the user play, select, inspect and delete
 * them. onCreateView picks the list from the fragment arguments: all videos from the host
 * activity, the recent history, the favourites, or one folder's videos. Touches on the list go to
 * a gesture detector through onInterceptTouchEvent. A single tap plays a video or, while a
 * contextual action mode is open, toggles its selection. A long press opens that mode. The mode's
 * menu deletes, describes or plays the selected positions, and deletion is finished by a
 * background task that asks the host to reload.
 */
package com.alnerel.videoplayerhd.Fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnerel.videoplayerhd.Activities.LocalVideoPlayer;
import com.alnerel.videoplayerhd.Activities.MainVideoActivity;
import com.alnerel.videoplayerhd.Adapters.Videomodelclss;
import com.alnerel.videoplayerhd.Adapters.VideosAdapter;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.Common;
import com.alnerel.videoplayerhd.Utils.MyRecyclerView;
import com.alnerel.videoplayerhd.Utils.RecentVidUtility;
import com.alnerel.videoplayerhd.Utils.TheUtility;
import com.alnerel.videoplayerhd.Utils.Utilsdatafromsdcard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideosListFragment extends Fragment implements RecyclerView.OnItemTouchListener,
        View.OnClickListener, ActionMode.Callback {
    /**
     * Non-null only while the contextual action mode is open; onClick reads it to choose between
     * selecting and playing, and onDestroyActionMode sets it back to null.
     */
    public ActionMode PlayactionMode;
    public VideosAdapter videosAdapter;
    public MyRecyclerView recyclerView;
    public Context Vcontext;
    private View view;
    ImageView img;
    private Bundle ArgBundled;
    private GestureDetectorCompat gestureDetectorCompat;
    /**
     * Adapter positions from the RecyclerView index straight into this list, so it must be the
     * same list handed to videosAdapter; it is empty until onCreateView replaces it.
     */
    public List<Videomodelclss> Vidlist = new ArrayList<>();

    public VideosListFragment() {

    }

    @Override
    public void onPause() {
        // Finishing the mode runs onDestroyActionMode, which clears the adapter's selections, so a
        // half-made selection does not survive leaving the screen.
        if (PlayactionMode != null) {
            PlayactionMode.finish();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public static VideosListFragment newInstance() {
        return new VideosListFragment();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Every touch is fed to the detector, but returning false lets the RecyclerView keep scrolling
     * and handling events itself; taps and long presses reach this fragment only through
     * RecyclerViewOnGestureListener.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetectorCompat.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {


    }

    @Override
    public void onClick(View v) {

        // v is null when a tap lands between or below the rows, because findChildViewUnder found
        // no child there.
        if (v != null) {

            switch (v.getId()) {
                case R.id.video_item: {
                    // Can be -1 (no adapter position) while a layout is pending; playVideo ignores
                    // negative positions.
                    int position = recyclerView.getChildAdapterPosition(v);
                    if (PlayactionMode != null) {
                        myToggleSelection(position);
                        // invalidate re-runs onPrepareActionMode so the menu follows the new
                        // count, and deselecting the last row closes the mode.
                        PlayactionMode.invalidate();
                        if (videosAdapter.getSelectedItemCount() == 0) {
                            PlayactionMode.finish();
                        }
                    } else {
                        playVideo(position);
                    }
                }
                break;

            }
        }

    }

    private void playVideo(int position) {
        // isAdded guards getActivity, which the Intent needs; an entry whose data path is null
        // starts nothing.
        if (isAdded() && position>=0){
            Intent playVideoIntent = new Intent(getActivity(), LocalVideoPlayer.class);
            if(Vidlist.get(position).getData()!=null){
                Bundle bundle=new Bundle();
                bundle.putInt("video_index",position);
                // Intent extras are parceled, so the player receives its own deserialized copy of
                // the whole list plus the tapped index, all inside the "video_info" bundle.
                bundle.putSerializable("video_list", (Serializable) Vidlist);
                playVideoIntent.putExtra("video_info",bundle);
                startActivity(playVideoIntent);
            }
        }


    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends (finish, back key or the done button); clearing the field
        // makes the next tap play instead of select.
        PlayactionMode = null;
        videosAdapter.clearSelections();
    }

    /**
     * Requires PlayactionMode to be set. After toggling, the title shows the new count, e.g. a
     * second selected row makes selected_count format 2.
     */
    public void myToggleSelection(int idx) {
        videosAdapter.toggleSelection(idx);
        String title = getString(R.string.selected_count, videosAdapter.getSelectedItemCount());
        PlayactionMode.setTitle(title);
    }

    private class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once the double-tap timeout passes without a second tap, so a plain tap
            // reaches onClick slightly delayed.
            onClick(recyclerView.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A long press is ignored while the mode is already open or when it lands off a row.
            // PlayactionMode must be assigned before myToggleSelection, which sets the title on
            // it.
            if (PlayactionMode == null && view != null) {
                PlayactionMode = getActivity().startActionMode(VideosListFragment.this);
                myToggleSelection(recyclerView.getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The first menu item is shown for exactly one selection and hidden for several; with zero
        // selections its visibility is left as it was.
        if (videosAdapter.getSelectedItemCount() == 1) {
            menu.getItem(0).setVisible(true);
        } else if (videosAdapter.getSelectedItemCount() > 1) {
            menu.getItem(0).setVisible(false);

        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
        // Adapter positions of the selected rows, read once when the menu item is pressed and
        // reused by the dialog buttons below.
        final List<Integer> selectedItems = videosAdapter.getSelectedItemsVideo();
        Button okButton;
        switch (menuItem.getItemId()) {
            case R.id.menu_delete:
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View dialogView = inflater.inflate(R.layout.delete_dialogbox, null);
                TextView dialogMsg = dialogView.findViewById(R.id.message);
                ((TextView) dialogView.findViewById(R.id.title_text)).setText(getResources().getString(R.string.delete_video));
                dialogMsg.setText(getResources().getString(R.string.this_will_delete_video));
                Button yesButton = dialogView.findViewById(R.id.btn_ok);
                Button noButton = dialogView.findViewById(R.id.btn_cancel);
                final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);


                dialog.setContentView(dialogView);
                dialog.show();

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Database ids are gathered here because the rows themselves are gone from
                        // the adapter before the background deletion runs.
                        List<Long> deletingVideos = new ArrayList<>();
                        // Walk backwards so earlier indices stay valid while removing
                        for (int i = selectedItems.size() - 1; i >= 0; --i) {
                            int videoToDelete = selectedItems.get(i);
                            deletingVideos.add(Vidlist.get(videoToDelete).get_ID());
                            // The deleted video leaves the recent-videos store at its own position
                            // there, which is the list position only on the Recent list.
                            List<Videomodelclss> history = RecentVidUtility.getHistory(Vcontext);
                            // A video that is not in the recent store gives -1 and leaves the
                            // store untouched.
                            int inHistory = history == null ? -1 : history.indexOf(Vidlist.get(videoToDelete));
                            if (inHistory >= 0) {
                                RecentVidUtility.removeItemAt(Vcontext, inHistory);
                            }

                            videosAdapter.removeItem(videoToDelete);

                        }
                        // Storage deletion runs off the main thread after the rows have already
                        // left the list, so the screen updates at once.
                        new DeletedvideoAsnc().execute(deletingVideos);

                        dialog.dismiss();
                        // Finishing the mode also clears the adapter's selections through
                        // onDestroyActionMode.
                        actionMode.finish();
                    }
                });
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The mode stays open behind the dialog; cancelling keeps the selection as it was.
                return true;

            case R.id.menu_details:
                LayoutInflater inflater2;
                View dialogView2;
                // Full details fit only one video, so with a single selection the loop below runs
                // once and fills every field from it.
                if (videosAdapter.getSelectedItemCount() == 1) {
                    inflater2 = LayoutInflater.from(getActivity());
                    dialogView2 = inflater2.inflate(R.layout.dialog_box_details_video, null);
                    TextView videoTitle = dialogView2.findViewById(R.id.video_title);
                    TextView videoName = dialogView2.findViewById(R.id.video_name);
                    TextView videoPath = dialogView2.findViewById(R.id.video_path);
                    TextView videoDateAdded = dialogView2.findViewById(R.id.video_date_added);
                    TextView videoType = dialogView2.findViewById(R.id.video_mime);
                    TextView videoResolution = dialogView2.findViewById(R.id.video_resolution);
                    TextView videoDuration = dialogView2.findViewById(R.id.video_duration);
                    TextView videoSize = dialogView2.findViewById(R.id.video_size);
                    okButton = dialogView2.findViewById(R.id.btn_ok);

                    for (int i = selectedItems.size() - 1; i >= 0; --i) {
                        int videoIndex = selectedItems.get(i);

                        videoTitle.setText(Vidlist.get(videoIndex).getTitle());
                        videoName.setText(Vidlist.get(videoIndex).getName());
                        videoPath.setText(Vidlist.get(videoIndex).getData());
                        videoDateAdded.setText(Vidlist.get(videoIndex).getDateAdded());
                        videoType.setText(Vidlist.get(videoIndex).getMime());
                        videoResolution.setText(Vidlist.get(videoIndex).getResolution());
                        videoDuration.setText(Vidlist.get(videoIndex).getDuration());
                        videoSize.setText(Vidlist.get(videoIndex).getSizeReadable());
                    }
                } else {
                    inflater2 = LayoutInflater.from(getActivity());
                    dialogView2 = inflater2.inflate(R.layout.multiplevideo_dialogbox, null);
                    TextView videoSizes = dialogView2.findViewById(R.id.video_size);
                    okButton = dialogView2.findViewById(R.id.btn_ok);
                    TextView totalSelectedVideos = dialogView2.findViewById(R.id.total_selected);
                    totalSelectedVideos.setText(videosAdapter.getSelectedItemCount() + "");

                    // Sizes are summed before formatting, e.g. selections of 1,500,000 and
                    // 2,500,000 give 4,000,000, which humanReadableByteCount then formats with its
                    // flag set to false.
                    long totalSize = 0;
                    for (int i = selectedItems.size() - 1; i >= 0; --i) {
                        int videoIndex = selectedItems.get(i);
                        totalSize += Vidlist.get(videoIndex).getSize();
                    }
                    videoSizes.setText(TheUtility.humanReadableByteCount(totalSize, false));
                }
                final Dialog dialog2nd = new Dialog(getActivity(), R.style.CustomDialog);
                dialog2nd.setContentView(dialogView2);
                dialog2nd.show();
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2nd.dismiss();
                    }
                });
                // Unlike delete, this path falls through to return false; the mode and its
                // selection stay open either way.
                break;


            case R.id.menu_play:
                // Plays the first selected position; playVideo applies the same attachment and
                // null-path checks as a tap does.
                int videoPosition = selectedItems.get(0);
                playVideo(videoPosition);
                return true;

        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Vcontext = getActivity();
        view = inflater.inflate(R.layout.fragment_videos_list, container, false);
        ArgBundled = getArguments();
        // With no arguments the fragment lists the host's shared VideosList. Otherwise the keys
        // are checked in order: "history", then "Favourites", then the "folder_path" string.
        // Common.isfav is set true only in the favourites branch.
        if (ArgBundled == null) {
            Common.isfav = false;
            Vidlist = MainVideoActivity.VideosList;
        } else if (ArgBundled.getString("history") != null) {
            List<Videomodelclss> videoClassList = RecentVidUtility.getHistory(Vcontext);
            Common.isfav = false;
            // When the store returns null, Vidlist keeps its current value, which is the empty
            // list on first creation.
            if (videoClassList != null) {
                Vidlist = videoClassList;
            }
        } else if (ArgBundled.getString("Favourites") != null) {
            List<Videomodelclss> videoClassList = RecentVidUtility.getfavourites(Vcontext);
            Common.isfav = true;
            if (videoClassList != null) {
                Vidlist = videoClassList;
            }
        } else {
            Common.isfav = false;

            Utilsdatafromsdcard videoUtils = new Utilsdatafromsdcard(getActivity());
            String folderPath = ArgBundled.getString("folder_path");
            Vidlist = videoUtils.FetchFolderOfVideos(folderPath);
        }


        // The adapter is built only after Vidlist has its final value, since positions it reports
        // must index that same list.
        videosAdapter = new VideosAdapter(Vcontext,Vidlist);
        recyclerView = view.findViewById(R.id.rv_videos);

        LinearLayoutManager llm = new LinearLayoutManager(Vcontext);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(videosAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(Vcontext));
        recyclerView.addOnItemTouchListener(this);
        // The detector is created before the view is returned, so it exists before any touch can
        // reach onInterceptTouchEvent, which uses it without a null check.
        gestureDetectorCompat = new GestureDetectorCompat(Vcontext, new RecyclerViewOnGestureListener());
        return view;
    }



    /**
     * Deletes videos by id in the background, then asks the host to reload its list when the host
     * is a MainVideoActivity.
     */
    public class DeletedvideoAsnc extends AsyncTask<List<Long>, Void, Void> {

        @Override
        public void onPreExecute() {
        }

        @Override
        @SafeVarargs
        public final Void doInBackground(List<Long>... ids) {
            // Uses the Context saved in onCreateView; ids[0] is the only list passed by execute.
            Utilsdatafromsdcard videoUtils = new Utilsdatafromsdcard(Vcontext);
            videoUtils.deleteVideos(ids[0]);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // getActivity is null once the fragment is detached, and instanceof is false for null,
            // so the reload is then skipped.
            if (getActivity() instanceof MainVideoActivity)
                ((MainVideoActivity) getActivity()).ListofallVideos(true);

        }

    }
}
