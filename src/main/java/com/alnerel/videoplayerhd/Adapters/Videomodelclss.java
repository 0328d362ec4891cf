/*
 * A plain holder of one video's columns, filled through setters and read through getters;
 * toJSONObject turns it into the JSON form the recent-videos history stores. Because equals and
 * hashCode both use only _ID, an object rebuilt from that JSON matches one fetched fresh from the
 * store even when its title or size differ.
 */
package com.alnerel.videoplayerhd.Adapters;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One video row of the media store. Serializable so that the list can travel to LocalVideoPlayer
 * in a Bundle; two entries are equal when their _id is.
 */
public class Videomodelclss implements Serializable {
    /**
     * The media-store row id, which ContentUris.withAppendedId appends to the video content Uri to
     * address the row.
     */
    private long _ID;
    private String name;
    private String title;
    private String dateAdded;
    private String duration;
    private String resolution;
    /**
     * Bytes as a number; sizeReadable holds its display text separately, and nothing here keeps
     * the two in step.
     */
    private long size;
    private String sizeReadable;
    /**
     * The file's path; the player test compares history entries by it.
     */
    private String data;
    private String mime;

    public long get_ID() {
        return _ID;
    }

    public void set_ID(long _ID) {
        this._ID = _ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeReadable() {
        return sizeReadable;
    }

    public void setSizeReadable(String sizeReadable) {
        this.sizeReadable = sizeReadable;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    /**
     * Writes the keys RecentVidUtility reads back. A value the media store left empty is written
     * as "", since a null would drop its key and RecentVidUtility stops reading at a missing key.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number, which these puts
        // cannot produce; if it did throw, the partly filled object is still returned.
        try {
            // The id and the byte size are stored as JSON numbers, every other field as a string.
            jsonObject.put("_id", _ID);
            jsonObject.put("_display_name", orEmpty(name));
            jsonObject.put("title", orEmpty(title));
            jsonObject.put("date_added", orEmpty(dateAdded));
            jsonObject.put("duration", orEmpty(duration));
            jsonObject.put("resolution", orEmpty(resolution));
            jsonObject.put("_size", size);
            jsonObject.put("size_readable", orEmpty(sizeReadable));
            jsonObject.put("_data", orEmpty(data));
            jsonObject.put("mime_type", orEmpty(mime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public boolean equals(Object o) {
        // A matching _ID is enough, whatever the other fields hold; an instance of a subclass with
        // the same id also compares equal.
        return o instanceof Videomodelclss && ((Videomodelclss) o)._ID == _ID;
    }

    @Override
    public int hashCode() {
        // Kept in line with equals, so HashSet and HashMap treat all objects of one row as one
        // key.
        return Long.hashCode(_ID);
    }
}
