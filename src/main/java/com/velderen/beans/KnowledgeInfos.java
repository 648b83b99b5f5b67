package com.velderen.beans;

/**
 * A knowledge point of the filter lists.
 */
public class KnowledgeInfos extends BaseBean {

    private int id;
    private String knoName;

    public int getId() {
        return id;
    }

    public String getKnoName() {
        return knoName;
    }
}
