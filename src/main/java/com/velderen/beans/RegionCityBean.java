/*
 * Describes a region by id and name, with child regions of the same type and its schools, forming
 * a tree that parcels recursively. writeToParcel sends id, name, the sub-regions and the school
 * list, and the Parcel constructor rebuilds them in that order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 功能说明：区域信息实体类
 */
public class RegionCityBean extends PinyinComparatorBean {

    private int id;
    private String name;
    /**
     * Each element is itself a RegionCityBean, so a tree of any depth nests inside one Parcel.
     */
    private List<RegionCityBean> regions;
    private List<RegionSchoolInfoBean> schoolInfos;

    public RegionCityBean() {
    }

    protected RegionCityBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Recurses through this class's own CREATOR; each child reads its id, name and two lists
        // before the next child starts. A list written as null comes back null.
        regions = in.createTypedArrayList(RegionCityBean.CREATOR);
        schoolInfos = in.createTypedArrayList(RegionSchoolInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<RegionCityBean> CREATOR = new Parcelable.Creator<RegionCityBean>() {
        @Override
        public RegionCityBean createFromParcel(Parcel in) {
            return new RegionCityBean(in);
        }

        @Override
        public RegionCityBean[] newArray(int size) {
            return new RegionCityBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RegionCityBean> getRegions() {
        return regions;
    }

    public List<RegionSchoolInfoBean> getSchoolInfos() {
        return schoolInfos;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegions(List<RegionCityBean> regions) {
        this.regions = regions;
    }

    public void setSchoolInfos(List<RegionSchoolInfoBean> schoolInfos) {
        this.schoolInfos = schoolInfos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // Must match the order in which the Parcel constructor reads.
        dest.writeTypedList(regions);
        dest.writeTypedList(schoolInfos);
    }
}
