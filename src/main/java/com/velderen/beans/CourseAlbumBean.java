/*
 * Read-only Gson holder of a courseware album: id, name, cover, teacher, score and item counts. It
 * has no setters, so values come only from deserialisation.
 */
package com.velderen.beans;

/**
 * An album of courseware with its counts per resource type.
 */
public class CourseAlbumBean extends BaseBean {

    private String id;
    private String albumName;
    private String cover;
    private String teaName;
    private double score;
    /**
     * The total as the server sends it; nothing here checks it against the per-type counts below.
     */
    private int allCount;
    private int videoCount;
    private int miniCount;
    private int docCount;
    /**
     * Counts missing from the JSON stay 0.
     */
    private int picCount;

    public String getAlbumName() {
        return albumName;
    }

    public int getAllCount() {
        return allCount;
    }

    public String getCover() {
        return cover;
    }

    public int getDocCount() {
        return docCount;
    }

    public String getId() {
        return id;
    }

    public int getMiniCount() {
        return miniCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public double getScore() {
        return score;
    }

    public String getTeaName() {
        return teaName;
    }

    public int getVideoCount() {
        return videoCount;
    }
}
