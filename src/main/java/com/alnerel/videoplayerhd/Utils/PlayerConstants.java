/*
 * Shared string keys and names, each with a distinct value. HISTORY has the same value as the
 * history file name that RecentVidUtility uses.
 */
package com.alnerel.videoplayerhd.Utils;

public interface PlayerConstants {
    String VIDEO_INFO = "video_info";
    String VIDEO_INDEX = "video_index";
    String VIDEO_LIST = "video_list";
    String VIDEO_PATH = "video_path";
    String VIDEO_TITLE = "video_title";
    String FOLDER_NAME = "folder_name";
    String VIDEOS = "videos";
    String HISTORY = "history";
    String OPENED_FOLDER = "open_folder";
    String FOLDER_PATH = "folder_path";
    String PLAY_LIST = "playlist";
    String RATE_US = "rate_us";
    String FOLDERS = "folders";
    String ABOUT = "about";
    String HOME= "home";
    String Favourites = "Favourites";

}
