/*
 * Reads the device's external video MediaStore, turns each row into a Videomodelclss, groups
 * videos into ModelFolderClass entries by parent directory, and removes media rows and folders.
 * FetchVideoFromData loads every video newest first through getcursorvideos and stores the result
 * in the videos field. fetchAllFolders reads only that stored list, so it returns an empty list
 * until FetchVideoFromData has run at least once. FetchFolderOfVideos queries one folder directly
 * and leaves the stored list alone. Deletion works by MediaStore row id, either for a given list
 * of ids or for the videos directly inside a folder path.
 */
package com.alnerel.videoplayerhd.Utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alnerel.videoplayerhd.Adapters.ModelFolderClass;
import com.alnerel.videoplayerhd.Adapters.Videomodelclss;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Utilsdatafromsdcard {
    private Context Vidcontext;
    /**
     * Shared projection for both fetch paths. Every row is read through getColumnIndexOrThrow, so
     * dropping a column here makes the matching read throw IllegalArgumentException.
     */
    @SuppressLint("InlinedApi")
    private String[] VIDEO_COLUMNS = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MIME_TYPE
    };

    /**
     * Holds the list from the last FetchVideoFromData call that got a cursor, and is the only
     * input of fetchAllFolders. It starts as an empty list.
     */
    private List<Videomodelclss> videos = new ArrayList<>();

    public Utilsdatafromsdcard(Context context) {
        // Keeping the application context means later queries do not depend on the lifetime of the
        // context passed in.
        Vidcontext = context.getApplicationContext();
    }
    public List<Videomodelclss> FetchFolderOfVideos(String folderPath) {
        ArrayList<Videomodelclss> models = new ArrayList<>();
        /* DATA LIKE "folder%" matches every file whose path starts with the folder path;
        only files directly inside the folder are kept below. DATE_ADDED is in seconds, so it is multiplied by 1000 */
        Cursor cursor = Vidcontext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, MediaStore.Video.Media.DATA + " Like ?", new String[]{folderPath + "%"}, MediaStore.Video.Media.DATE_ADDED + " DESC");
        assert cursor != null;
        while (cursor.moveToNext()) {
            File videoFile = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
            // folderPath must have no trailing separator, because getParent() never ends with one;
            // the match ignores case. For example, "/sdcard/Movies%" also matches
            // "/sdcard/Movies2/a.mp4", but that file's parent is "/sdcard/Movies2", so it is
            // skipped.
            if (videoFile.getParent().equalsIgnoreCase(folderPath)) {
                Videomodelclss videomodelclss = new Videomodelclss();
                videomodelclss.set_ID(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))));
                videomodelclss.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                videomodelclss.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                // For example, a stored 1700000000 seconds becomes 1700000000000 milliseconds
                // before formatting.
                videomodelclss.setDateAdded(TheUtility.humanReadableDate(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))) * 1000));
                videomodelclss.setDuration(TheUtility.parseTimeFromMilliseconds(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
                videomodelclss.setResolution(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION)));
                // SIZE is parsed twice: the raw byte count is kept so fetchAllFolders can add it
                // up with sizePP, and the next line stores a formatted copy for display.
                videomodelclss.setSize(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
                videomodelclss.setSizeReadable(TheUtility.humanReadableByteCount(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))), false));
                videomodelclss.setData(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                videomodelclss.setMime(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
                models.add(videomodelclss);
            }
        }
        cursor.close();
        return models;
    }


    /**
     * Returns the field, not a fresh local list, so a null cursor yields the previous result, or
     * the initial empty list.
     */
    public List<Videomodelclss> FetchVideoFromData() {
        Cursor query = Vidcontext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (query != null) {
            // Replacing the reference instead of appending keeps repeated calls from duplicating
            // entries.
            videos = getcursorvideos(query);
            query.close();
        }
        return videos;
    }

    /**
     * Reads every row from the cursor's current position to the end and leaves closing the cursor
     * to the caller. It builds each model the same way as FetchFolderOfVideos, but without the
     * folder filter.
     */
    private List<Videomodelclss> getcursorvideos(Cursor cursor) {
        ArrayList<Videomodelclss> models = new ArrayList<>();
        while (cursor.moveToNext()) {
            Videomodelclss videomodelclss = new Videomodelclss();
            videomodelclss.set_ID(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))));
            videomodelclss.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
            videomodelclss.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
            videomodelclss.setDateAdded(TheUtility.humanReadableDate(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))) * 1000));
            videomodelclss.setDuration(TheUtility.parseTimeFromMilliseconds(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
            videomodelclss.setResolution(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION)));
            videomodelclss.setSize(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
            videomodelclss.setSizeReadable(TheUtility.humanReadableByteCount(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))), false));
            videomodelclss.setData(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
            videomodelclss.setMime(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
            models.add(videomodelclss);
        }
        return models;
    }
    /**
     * Issues one delete per id against EXTERNAL_CONTENT_URI with the id appended. The returned row
     * counts are ignored, so an id with no matching row is skipped silently.
     */
    public void deleteVideos(List<Long> videoids) {

        for (Long id : videoids) {
            Vidcontext.getContentResolver().delete(ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id), null, null);
        }

    }

    public void FolderDelete(List<String> folderpaths) {
        // DeleteFolderVideo's boolean result is discarded, so a folder that cannot be removed does
        // not stop the remaining paths.
        for (String path : folderpaths) {
            DeleteFolderVideo(path);
        }
    }
    // removes the media entries of the videos directly inside the folder, then deletes the folder itself
    public boolean DeleteFolderVideo(String folderPath) {

        File folderFile = new File(folderPath);
        String[] idAndDataColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
        // When the path is missing or is not a directory, the query is skipped and only the final
        // delete runs. That delete returns false for a missing path.
        if (folderFile.exists() && folderFile.isDirectory()) {
            Cursor cursor =
                    Vidcontext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            idAndDataColumns,
                            MediaStore.Video.Media.DATA + " Like ?",
                            new String[]{folderPath + "%"},
                            MediaStore.Video.Media.DATE_ADDED + " DESC");

            assert cursor != null;
            while (cursor.moveToNext()) {
                File videoFile = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                // Same direct-child test as in FetchFolderOfVideos, so videos in subfolders keep
                // their media rows.
                if (videoFile.getParent().equalsIgnoreCase(folderPath)) {
                    Vidcontext.getContentResolver()
                            .delete(
                                    ContentUris.withAppendedId(
                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                            Long.parseLong(
                                                    cursor.getString
                                                            (cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)))
                                    ), null, null);
                }
            }
            cursor.close();
            // File.delete removes a directory only when it is empty, so the result is false if
            // anything is still inside it.
            return folderFile.delete();
        }
        return folderFile.delete();
    }

    /**
     * Builds one entry per distinct parent directory from the stored videos list, in the order
     * each directory is first met. The order of the list is newest first.
     */
    public List<ModelFolderClass> fetchAllFolders() {
        List<ModelFolderClass> folders = new ArrayList<>();
        for (Videomodelclss vids : videos) {
            File videoFile = new File(vids.getData());
            String folderPath = videoFile.getParent();
            String folderName = new File(folderPath).getName();

            // The candidate gets this video's videosPP and sizePP before the lookup, so a new
            // folder is added already holding this video's contribution.
            ModelFolderClass folderMedia = new ModelFolderClass();
            folderMedia.setName(folderName);
            folderMedia.setPath(folderPath);
            folderMedia.videosPP();
            folderMedia.sizePP(vids.getSize());

            // contains and indexOf compare with ModelFolderClass.equals and scan the whole list.
            // On a match, the existing entry receives videosPP and sizePP and the candidate is
            // discarded. Cost grows with the number of videos times the number of folders.
            if (folders.contains(folderMedia)) {
                folders.get(folders.indexOf(folderMedia)).videosPP();
                folders.get(folders.indexOf(folderMedia)).sizePP(vids.getSize());
            } else {
                folders.add(folderMedia);
            }
        }
        return folders;
    }
}
