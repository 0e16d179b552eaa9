package com.mibenex.qiyiquan.utils;

import com.mibenex.qiyiquan.ui.event.ParseResultEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared video constants and playback state.
 */
public class VConstants {

    /**
     * Lowercase file extensions counted as playable video.
     */
    public static final String[] videos_download = {"mp4", "m3u8", "flv", "f4v", "avi", "mkv", "mov",
            "wmv", "3gp", "rmvb", "rm", "webm", "mpg", "mpeg", "m4v"};

    /**
     * Play url now being played; "" while none.
     */
    public static String CurrentUrl = "";

    /**
     * Play urls resolved for the current video.
     */
    public static List<ParseResultEvent> resultEvents = new ArrayList<>();
}
