/*
 * Serializable holder for a playlist of VideoVo items; the list stays null until setPlayList is
 * called.
 */
package com.mibenex.qiyiquan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DLanVodEntity implements Serializable {

    private ArrayList<VideoVo> playList;

    public ArrayList<VideoVo> getPlayList() {
        return playList;
    }

    public void setPlayList(ArrayList<VideoVo> playList) {
        this.playList = playList;
    }
}
