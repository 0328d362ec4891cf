/*
 * RecyclerView adapter for video rows. Each bind fills the title, duration and resolution, sets
 * the favourite icon from the stored favourites, and starts a background task that resolves a
 * thumbnail path from the video's content URI and loads it with Picasso. The favourite button adds
 * or removes the video through RecentVidUtility, with the static Common.isremovefav flag choosing
 * the branch. Selection is a position-keyed set, and the last row gets its own card margins. Each
 * holder keeps its running thumbnail task so a rebind can cancel it.
 */
package com.alnerel.videoplayerhd.Adapters;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.Common;
import com.alnerel.videoplayerhd.Utils.RecentVidUtility;
import com.alnerel.videoplayerhd.Utils.ThumbUtility;
import com.alnerel.videoplayerhd.Utils.UnitConversionUtiil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {
    public Context Vcontext;
    private List<Videomodelclss> videos;
    /**
     * Only true values are stored, so size() is the selection count and its keys are the selected
     * positions.
     */
    private SparseBooleanArray selectedItemsVideo = new SparseBooleanArray();

    public VideosAdapter(Context context, List<Videomodelclss> videos) {
        Vcontext = context;
        this.videos = videos;
    }

    public void clearSelections() {
        selectedItemsVideo.clear();
        notifyDataSetChanged();
    }
    public int getSelectedItemCount() {
        return selectedItemsVideo.size();
    }

    /**
     * True only when the id matches the first history entry; a null or empty history gives false.
     * With history [7, 3], id 7 gives true and id 3 gives false.
     */
    public boolean checkfav(long id)
    {
        List<Videomodelclss> history = RecentVidUtility.getHistory(Vcontext);
        if (history != null && history.size() > 0)
        {
            return id == history.get(0).get_ID();
        }
        return false;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder videoViewHolder, final int position) {
        final Videomodelclss video = videos.get(position);
        videoViewHolder.tvTitle.setText(video.getTitle());
        videoViewHolder.tvDuration.setText(video.getDuration());
        videoViewHolder.tvResolution.setText(video.getResolution());
        final Uri uri = ThumbUtility.getVideoContentUri(Vcontext, new File(video.getData()));
        // Bundles the URI with the image view captured at bind time, so the background result goes
        // back to this holder's view.
        final VideoAndView videoAndView = new VideoAndView();
        videoAndView.uri = uri;
        videoAndView.Thumbimage = videoViewHolder.ImgvidThumb;

        // This block only hides the button; nothing in this bind makes it visible again.
        if (Common.isfav)
        {
            videoViewHolder.fav_btn.setVisibility(View.GONE);
        }


        // Reset the icon first, since the holder may be recycled from a favourite item
        videoViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        // Scans the stored favourites by id and stops at the first match, which switches the icon
        // to filled.
        List<Videomodelclss> favourites = RecentVidUtility.getfavourites(Vcontext);
        if (favourites != null)
        {
            for (int i = 0; i < favourites.size(); i++) {
                if (video.get_ID() == favourites.get(i).get_ID())
                {
                    videoViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite);
                    break;
                }
            }
        }


        // Reloads favourites on each click instead of reusing the bind-time list, so the index
        // passed to removefav matches the list as currently stored.
        videoViewHolder.fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Common.isremovefav = false;
                List<Videomodelclss> favourites = RecentVidUtility.getfavourites(Vcontext);
                if (favourites != null)
                {
                    for (int i = 0; i < favourites.size(); i++) {
                        if (video.get_ID() == favourites.get(i).get_ID())
                        {
                            // This static flag chooses the branch below: when it is set, nothing
                            // is added. Each click clears it first.
                            Common.isremovefav = true;
                            RecentVidUtility.removefav(Vcontext, i);
                            videoViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                            Log.e("valuer",i+"");
                            break;
                        }
                    }
                }

                // The flag stays false when there was no match or the list was null; the video is
                // then added and the filled icon shown.
                if (Common.isremovefav) {
                    videoViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                } else {
                    RecentVidUtility.addItemFav(Vcontext, video);
                    videoViewHolder.fav_btn.setImageResource(R.drawable.ic_favorite);
                }
            }
        });


        // Cancels any task still running for this holder before starting a new one, so a thumbnail
        // from an earlier row is not delivered into this view.
        if (videoViewHolder.asyncLoadThumbs == null) {
            videoViewHolder.asyncLoadThumbs = new ThumbLoadAsc();
        } else {
            videoViewHolder.asyncLoadThumbs.cancel(true);
            videoViewHolder.asyncLoadThumbs = new ThumbLoadAsc();
        }
        videoViewHolder.asyncLoadThumbs.execute(videoAndView);


        if (selectedItemsVideo.get(position, false)) {
            videoViewHolder.setItemActivated();
        } else {
            videoViewHolder.setItemDeactivated();
        }
        // Only the last position gets explicit card margins of 3dp top and bottom and 10dp left
        // and right, converted to pixels. Other rows get no layout params here, so a holder reused
        // from the last row keeps these margins.
        if (position == videos.size() - 1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int px = (int) UnitConversionUtiil.convertDpToPixel(3, Vcontext);
            int px1 = (int) UnitConversionUtiil.convertDpToPixel(10, Vcontext);
            layoutParams.topMargin = px;
            layoutParams.leftMargin = px1;
            layoutParams.rightMargin = px1;
            layoutParams.bottomMargin = px;
            videoViewHolder.Card_Item.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        CardView Card_Item;
        RelativeLayout rlytVideoItemLayout;
        TextView tvTitle, tvDuration, tvResolution;
        ImageView ImgvidThumb,fav_btn;
        /**
         * Thumbnail task started by the latest bind; it is replaced on every bind and cancelled
         * when the holder is bound again.
         */
        ThumbLoadAsc asyncLoadThumbs;

        VideoViewHolder(View itemView) {
            super(itemView);
            Card_Item = itemView.findViewById(R.id.video_item);
            rlytVideoItemLayout = itemView.findViewById(R.id.video_item_layout);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvResolution = itemView.findViewById(R.id.tv_resolution);
            ImgvidThumb = itemView.findViewById(R.id.iv_video_thumb);
            fav_btn = itemView.findViewById(R.id.fav_btn);

        }

        public void setItemActivated() {
            rlytVideoItemLayout.setBackgroundResource(R.drawable.selected_item);
        }
        public void setItemDeactivated() {
            rlytVideoItemLayout.setBackgroundResource(R.color.colorWhite);
        }
    }

    /**
     * Cancels any pending Picasso request for the thumbnail and shows the default_video
     * placeholder; the AsyncTask itself is cancelled only at the next bind.
     */
    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        super.onViewRecycled(holder);
        Picasso.get().cancelRequest(holder.ImgvidThumb);
        Picasso.get().load(R.drawable.default_video).into(holder.ImgvidThumb);
    }
    public void toggleSelection(int pos) {
        if (selectedItemsVideo.get(pos, false)) {
            selectedItemsVideo.delete(pos);
        }
        else {
            selectedItemsVideo.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Positions come back in ascending order, as in the sorted SparseBooleanArray keys.
     */
    public List<Integer> getSelectedItemsVideo() {
        List<Integer> items =
                new ArrayList<>(selectedItemsVideo.size());
        for (int i = 0; i < selectedItemsVideo.size(); i++) {
            items.add(selectedItemsVideo.keyAt(i));
        }
        return items;
    }

    /**
     * Resolves the thumbnail path off the main thread, then loads that file into the captured
     * ImageView on the main thread, unless the task was cancelled.
     */
    private class ThumbLoadAsc extends AsyncTask<VideoAndView, Void, VideoAndView> {
        @Override
        public final VideoAndView doInBackground(VideoAndView... viewAndVideoPath) {
            VideoAndView videoAndView = viewAndVideoPath[0];
            videoAndView.strthumbnail = ThumbUtility.getThumbnailPathForLocalFile(Vcontext, videoAndView.uri);
            return videoAndView;
        }

        @Override
        public void onPostExecute(VideoAndView videoAndView) {
            if (!isCancelled()) {
                Uri uri = null;
                // If the path is null, building the File throws; the error is printed and the null
                // uri is still passed to Picasso.
                try {
                    uri = Uri.fromFile(new File(videoAndView.strthumbnail));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Picasso.get().load(uri).into(videoAndView.Thumbimage);
            }
        }

        @Override
        public void onPreExecute() {
        }
    }
    /**
     * Input and result of ThumbLoadAsc: uri and Thumbimage are set at bind time, and strthumbnail
     * is filled in the background.
     */
    class VideoAndView {
        Uri uri;
        ImageView Thumbimage;
        String strthumbnail;
    }
}
