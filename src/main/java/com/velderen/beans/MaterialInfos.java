package com.velderen.beans;

/**
 * A textbook of the filter lists.
 */
public class MaterialInfos extends BaseBean {

    private int id;
    private String matName;

    public int getId() {
        return id;
    }

    public String getMatName() {
        return matName;
    }
}
