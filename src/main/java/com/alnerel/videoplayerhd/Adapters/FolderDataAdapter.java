/*
 * RecyclerView adapter that shows each folder's name and a total-videos label, and keeps a
 * multi-selection keyed by adapter position. toggleSelection flips one position and rebinds it,
 * onBindViewHolder paints the background from that set, and getSelectedItems and clearSelections
 * read or reset it. The list is kept by reference, so removeItem edits the caller's list.
 * Selection keys are positions and are not shifted when an item is removed.
 */
package com.alnerel.videoplayerhd.Adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnerel.videoplayerhd.R;

import java.util.ArrayList;
import java.util.List;

public class FolderDataAdapter extends RecyclerView.Adapter<FolderDataAdapter.FolderViewHolder>  {
    private Context Fcontext;
    private List<ModelFolderClass> foldersList;
    /**
     * Only true values are ever stored, because toggleSelection deletes instead of storing false,
     * so size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public FolderDataAdapter(Context context, List<ModelFolderClass> foldersList) {
        Fcontext = context;
        this.foldersList = foldersList;
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    @Override
    public int getItemCount() {
        return foldersList.size();
    }
    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {

        ModelFolderClass mfc = foldersList.get(position);
        holder.NameFolder.setText(mfc.getName());
        // The count is appended straight after the resource string; if that string is "Total: "
        // and the folder has 12 videos, the label reads "Total: 12".
        holder.VideoTotal_txt.setText(Fcontext.getString(R.string.total)+mfc.getTotalVideos());

        // Both branches set the background, because holders are reused and would otherwise keep a
        // previous row's highlight.
        if (selectedItems.get(position, false)) {
            holder.setItemActivated();
        } else {
            holder.setItemDeactivated();
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    public void removeItem(int position) {
        foldersList.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * Keys come back in ascending order because SparseBooleanArray keeps them sorted; toggling 5
     * and then 2 yields [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items =
                new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Rebinds only the toggled row, which repaints its background through onBindViewHolder.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);
        }
        else {
            selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView NameFolder, VideoTotal_txt;
        RelativeLayout LayFolder_Item;

        FolderViewHolder(View itemView) {
            super(itemView);
            LayFolder_Item = itemView.findViewById(R.id.folder_item_layout);
            NameFolder =  itemView.findViewById(R.id.tv_folder_name);
            VideoTotal_txt =  itemView.findViewById(R.id.tv_total_videos);
        }
        /**
         * Selected rows use the selected_item drawable; deselected rows go back to plain white.
         */
        public void setItemActivated() {
            LayFolder_Item.setBackgroundResource(R.drawable.selected_item);
        }

        public void setItemDeactivated() {
            LayFolder_Item.setBackgroundResource(R.color.colorWhite);
        }

    }
}
