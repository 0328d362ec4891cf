package com.alnerel.videoplayerhd.Adapters;

import java.util.Objects;

/**
 * A folder that holds videos, with their count and total size. Two entries are equal when their
 * path is, so that the videos of one folder are merged into one entry.
 */
public class ModelFolderClass {
    private String name;
    private String path;
    private int totalVideos;
    private long totalSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /** Counts one more video. */
    public void videosPP() {
        totalVideos++;
    }

    /** Adds the bytes of one more video. */
    public void sizePP(long size) {
        totalSize += size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelFolderClass && Objects.equals(path, ((ModelFolderClass) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
