/*
 * Keeps two lists of Videomodelclss, recent history and favourites, as JSON arrays in the
 * app-private files "history" and "favourite". Every change is read-modify-write: the add and
 * remove methods load the whole list through getHistory or getfavourites, edit it in memory and
 * rewrite the entire file. The readers return null when the file is missing or holds an empty
 * array, and the add methods treat null and empty the same way. The two lists use separate files,
 * so a change to one never touches the other.
 */
package com.alnerel.videoplayerhd.Utils;

import android.content.Context;

import com.alnerel.videoplayerhd.Adapters.Videomodelclss;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentVidUtility {

    /**
     * Name of the history file; the favourites file name is written inline.
     */
    private static final String HISTORY = "history";


    /**
     * Puts a video at the front of history unless an equal one is already stored, in which case
     * nothing is written. The check uses List.contains, so it depends on how Videomodelclss
     * defines equality.
     */
    public static void addItem(Context context,Videomodelclss videomodelclss) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = videomodelclss.toJSONObject();
        List<Videomodelclss> videos = getHistory(context);

        // With no stored list, or an empty one, the file becomes a one-element array holding only
        // this video.
        if (videos == null || videos.size() == 0) {
            jsonArray.put(jsonObject);
        } else {
            if (videos.contains(videomodelclss)) {
                return;
            } else {
                // Caps the list at ten. With 10 stored, the item at index 9 is dropped before the
                // new one goes to index 0, so the list stays at 10; with 4 stored, it grows to 5.
                if (videos.size() < 10) {
                    videos.add(0, videomodelclss);
                } else {
                    videos.remove(9);
                    videos.add(0, videomodelclss);
                }
            }

            for (Videomodelclss video : videos) {
                jsonArray.put(video.toJSONObject());
            }
        }
        writeJSONArrayToFile(context, jsonArray);
    }

    /**
     * Same steps as addItem, applied to the favourites file, including the skip on duplicates and
     * the cap of ten.
     */
    public static void addItemFav(Context context,Videomodelclss videomodelclss) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = videomodelclss.toJSONObject();
        List<Videomodelclss> videos = getfavourites(context);

        if (videos == null || videos.size() == 0) {
            jsonArray.put(jsonObject);
        } else {
            if (videos.contains(videomodelclss)) {
                return;
            } else {
                if (videos.size() < 10) {
                    videos.add(0, videomodelclss);
                } else {
                    videos.remove(9);
                    videos.add(0, videomodelclss);
                }
            }

            for (Videomodelclss video : videos) {
                jsonArray.put(video.toJSONObject());
            }
        }
        writeJSONArrayToFileFav(context, jsonArray);
    }

    public static List<Videomodelclss> getfavourites(Context context) {

        List<Videomodelclss> videolist = new ArrayList<>();
        FileInputStream fileInputStream;
        String response;
        try {
            fileInputStream = context.openFileInput("favourite");
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Copies the file one byte at a time while available() reports unread bytes, then
            // decodes the collected bytes as UTF-8.
            while (bufferedInputStream.available() != 0)
                bytes.write(bufferedInputStream.read());
            fileInputStream.close();
            bufferedInputStream.close();
            response = bytes.toString("UTF-8");

            JSONArray jsonArray = new JSONArray(response);

            // Each entry must have all ten keys read below; getInt and getLong also accept numeric
            // strings.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Videomodelclss videomodelclss = new Videomodelclss();
                    videomodelclss.set_ID(jsonArray.getJSONObject(i).getInt("_id"));
                    videomodelclss.setName(jsonArray.getJSONObject(i).getString("_display_name"));
                    videomodelclss.setTitle(jsonArray.getJSONObject(i).getString("title"));
                    videomodelclss.setDateAdded(jsonArray.getJSONObject(i).getString("date_added"));
                    videomodelclss.setDuration(jsonArray.getJSONObject(i).getString("duration"));
                    videomodelclss.setResolution(jsonArray.getJSONObject(i).getString("resolution"));
                    videomodelclss.setSize(jsonArray.getJSONObject(i).getLong("_size"));
                    videomodelclss.setSizeReadable(jsonArray.getJSONObject(i).getString("size_readable"));
                    videomodelclss.setData(jsonArray.getJSONObject(i).getString("_data"));
                    videomodelclss.setMime(jsonArray.getJSONObject(i).getString("mime_type"));
                    videolist.add(videomodelclss);
                }
            } else {
                // An empty array gives null, not an empty list, so callers must check for null.
                videolist = null;
            }


            return videolist;
        } catch (FileNotFoundException e) {
            // A missing file, as before the first save, also gives null.
            videolist = null;
        }catch (IOException e) {
            // An I/O or JSON error is printed and the list parsed so far is returned: if entry 2
            // of 5 lacks a key, only entries 0 and 1 come back.
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  videolist;
    }

    /**
     * Reads the history file the same way getfavourites reads favourites, with the same null and
     * partial-list results.
     */
    public static List<Videomodelclss> getHistory(Context context) {

        List<Videomodelclss> videolist = new ArrayList<>();
        FileInputStream fileInputStream;
        String response;
        try {
            fileInputStream = context.openFileInput(HISTORY);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (bufferedInputStream.available() != 0)
                bytes.write(bufferedInputStream.read());
            fileInputStream.close();
            bufferedInputStream.close();
            response = bytes.toString("UTF-8");

            JSONArray jsonArray = new JSONArray(response);

            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Videomodelclss videomodelclss = new Videomodelclss();
                    videomodelclss.set_ID(jsonArray.getJSONObject(i).getInt("_id"));
                    videomodelclss.setName(jsonArray.getJSONObject(i).getString("_display_name"));
                    videomodelclss.setTitle(jsonArray.getJSONObject(i).getString("title"));
                    videomodelclss.setDateAdded(jsonArray.getJSONObject(i).getString("date_added"));
                    videomodelclss.setDuration(jsonArray.getJSONObject(i).getString("duration"));
                    videomodelclss.setResolution(jsonArray.getJSONObject(i).getString("resolution"));
                    videomodelclss.setSize(jsonArray.getJSONObject(i).getLong("_size"));
                    videomodelclss.setSizeReadable(jsonArray.getJSONObject(i).getString("size_readable"));
                    videomodelclss.setData(jsonArray.getJSONObject(i).getString("_data"));
                    videomodelclss.setMime(jsonArray.getJSONObject(i).getString("mime_type"));
                    videolist.add(videomodelclss);
                }
            } else {
                videolist = null;
            }


            return videolist;
        } catch (FileNotFoundException e) {
            videolist = null;
        }catch (IOException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  videolist;
    }


    private static void writeJSONArrayToFile(Context context, JSONArray jsonArray) {
        try {
            // MODE_PRIVATE replaces the file rather than appending, so every write stores the
            // whole list.
            FileOutputStream fos = context.openFileOutput(HISTORY, Context.MODE_PRIVATE);
            fos.write(jsonArray.toString().getBytes("UTF-8"));
            fos.close();
        } catch (IOException e) {
            // A failed write is only printed; callers are not told.
            e.printStackTrace();
        }
    }

    private static void writeJSONArrayToFileFav(Context context, JSONArray jsonArray) {
        try {
            // MODE_PRIVATE, so the whole favourites list replaces the file on each write.
            FileOutputStream fos = context.openFileOutput("favourite", Context.MODE_PRIVATE);
            fos.write(jsonArray.toString().getBytes("UTF-8"));
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the history entry at index and rewrites the file. The index must not be negative; an
     * index at or past the end, or a missing list, returns without writing.
     */
    public static void removeItemAt(Context context, int index) {
        JSONArray jsonArray = new JSONArray();
        List<Videomodelclss> videos = getHistory(context);
        // With 3 stored videos, index 3 gives 3 < 4, so nothing is removed.
        if (videos == null || videos.size() < index + 1) {
            return;
        } else {
            videos.remove(index);
            for (Videomodelclss video : videos) {
                jsonArray.put(video.toJSONObject());
            }
            writeJSONArrayToFile(context, jsonArray);
        }
    }

    /**
     * Removes a favourite by index, with the same bounds rule as removeItemAt.
     */
    public static void removefav(Context context, int index) {
        JSONArray jsonArray = new JSONArray();
        List<Videomodelclss> videos = getfavourites(context);
        if (videos == null || videos.size() < index + 1) {
            return;
        } else {
            videos.remove(index);
            for (Videomodelclss video : videos) {
                jsonArray.put(video.toJSONObject());
            }
            writeJSONArrayToFileFav(context, jsonArray);
        }
    }



}
