package com.mibenex.qiyiquan.entity;

/**
 * A network video to cast: its id is the url that is cast, and the rest is the DIDL metadata that
 * goes with it.
 */
public class RemoteItem {

    private String title;
    private String id;
    private String creator;
    private long size;
    private String duration;
    private String resolution;

    /**
     * @param url the first play url; callers set the id to the url to cast
     */
    public RemoteItem(String title, String id, String creator, long size, String duration, String resolution, String url) {
        this.title = title;
        this.id = id;
        this.creator = creator;
        this.size = size;
        this.duration = duration;
        this.resolution = resolution;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreator() {
        return creator;
    }

    public long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }
}
