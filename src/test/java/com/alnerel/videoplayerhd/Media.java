/*
 * Registers MediaStoreProvider under the media authority and inserts video rows that point at real
 * files. The app's media-store queries and its file deletes therefore act on the same videos, and
 * tests can check both the row count and whether the files exist.
 */
package com.alnerel.videoplayerhd;

import android.content.ContentValues;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediastore.MediaStoreProvider;

/** Registers the media-store stand-in and puts rows into it for video files it makes. */
public final class Media {

    public static void register() {
        // media is MediaStore's authority, so queries on EXTERNAL_CONTENT_URI reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Makes the file dir/name of size bytes and its media-store row; returns the file. */
    public static File addVideo(File dir, String name, long dateAddedSeconds, String durationMs, int size) throws IOException {
        // Creates any missing parent folders; the file is filled with size zero bytes, since only
        // its length matters.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        // Drops the last extension, so a.mp4 gives a; a name with no dot stays unchanged.
        values.put(MediaStore.Video.Media.TITLE, name.replaceFirst("\\.[^.]*$", ""));
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAddedSeconds);
        // Duration is stored as text in milliseconds; 65000 is shown as 1:05.
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        // Every row gets the same resolution and MIME type, which the details dialog shows.
        values.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }
}
