package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Room record passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor together fix its layout: fifteen fields in one set order.
 */
public class RoomInterBean extends BaseBean {

    private String roomId;
    private String roomName;
    private int maxUserCount;
    private int curUserCount;
    private int appType;
    private String roomRouterAddr;

    private String srvAddr;
    private int roomAppId;
    private int vertifyMode;
    private int userRight; // 用户权限
    private int roomType;
    private String hopeStartTime;
    private String hopeEndTime;
    private String createTime;
    /**
     * SchoolBean.getRoomInfo passes this int, not the String roomId, to RoomInfo.setRoomID.
     */
    private int id;

    /**
     * No-arg constructor leaves every String null and every int 0 until the setters fill them in.
     */
    public RoomInterBean() {
    }

    /**
     * RoomInterBean构造函数
     *
     * @param roomId         教室ID
     * @param roomName       教室名称
     * @param maxUserCount   最大人数
     * @param curUserCount   当前用户数量
     * @param appType        应用ID
     * @param roomRouterAddr 地址
     * @param srvAddr        服务器地址
     * @param roomAppId      应用id
     * @param vertifyMode    验证模式
     * @param userRight      用户权限
     * @param roomType       教室类型
     * @param hopeStartTime  期望开启时间
     * @param hopeEndTime    期望结束时间
     * @param createTime     创建时间
     */
    public RoomInterBean(String roomId, String roomName, int maxUserCount, int
            curUserCount, int appType, String roomRouterAddr, String srvAddr, int roomAppId, int
                                 vertifyMode, int userRight, int roomType, String hopeStartTime, String
                                 hopeEndTime, String createTime) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.maxUserCount = maxUserCount;
        this.curUserCount = curUserCount;
        this.appType = appType;
        this.roomRouterAddr = roomRouterAddr;
        this.srvAddr = srvAddr;
        this.roomAppId = roomAppId;
        this.vertifyMode = vertifyMode;
        this.userRight = userRight;
        this.roomType = roomType;
        this.hopeStartTime = hopeStartTime;
        this.hopeEndTime = hopeEndTime;
        this.createTime = createTime;
    }

    /**
     * 应用ID
     *
     * @return appType
     */
    public int getAppType() {
        return appType;
    }

    /**
     * 创建时间
     *
     * @return createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 当前用户数量
     *
     * @return curUserCount
     */
    public int getCurUserCount() {
        return curUserCount;
    }

    /**
     * 期望结束时间
     *
     * @return hopeEndTime
     */
    public String getHopeEndTime() {
        return hopeEndTime;
    }

    /**
     * 期望开启时间
     *
     * @return hopeStartTime
     */
    public String getHopeStartTime() {
        return hopeStartTime;
    }

    /**
     * 教室ID
     *
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * 最大人数
     *
     * @return maxUserCount
     */
    public int getMaxUserCount() {
        return maxUserCount;
    }

    /**
     * 应用id
     *
     * @return roomAppId
     */
    public int getRoomAppId() {
        return roomAppId;
    }

    /**
     * 教室ID
     *
     * @return String
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 教室名称
     *
     * @return roomName
     */
    public String getRoomName() {
        return roomName;
    }

    /**
     * addr/roomRouterAddr
     *
     * @return roomRouterAddr
     */
    public String getRoomRouterAddr() {
        return roomRouterAddr;
    }

    /**
     * 教室类型
     *
     * @return roomType
     */
    public int getRoomType() {
        return roomType;
    }

    /**
     * 服务器地址
     *
     * @return srvAddr
     */
    public String getSrvAddr() {
        return srvAddr;
    }

    /**
     * 用户权限
     *
     * @return userRight
     */
    public int getUserRight() {
        return userRight;
    }

    /**
     * 验证模式
     *
     * @return vertifyMode
     */
    public int getVertifyMode() {
        return vertifyMode;
    }

    /**
     * @param appType 应用ID
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    /**
     * @param createTime 创建时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @param curUserCount 当前用户数量
     */
    public void setCurUserCount(int curUserCount) {
        this.curUserCount = curUserCount;
    }

    /**
     * @param hopeEndTime 期望结束时间
     */
    public void setHopeEndTime(String hopeEndTime) {
        this.hopeEndTime = hopeEndTime;
    }

    /**
     * @param hopeStartTime 期望开启时间
     */
    public void setHopeStartTime(String hopeStartTime) {
        this.hopeStartTime = hopeStartTime;
    }

    /**
     * 教室ID
     *
     * @param id int
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param maxUserCount 最大人数
     */
    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    /**
     * @param roomAppId 应用id
     */
    public void setRoomAppId(int roomAppId) {
        this.roomAppId = roomAppId;
    }

    /**
     * @param roomId 教室ID
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * @param roomName 教室名称
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * @param roomRouterAddr addr/roomRouterAddr
     */
    public void setRoomRouterAddr(String roomRouterAddr) {
        this.roomRouterAddr = roomRouterAddr;
    }

    /**
     * @param roomType 教室类型
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * @param srvAddr 服务器地址
     */
    public void setSrvAddr(String srvAddr) {
        this.srvAddr = srvAddr;
    }

    /**
     * @param userRight 用户权限
     */
    public void setUserRight(int userRight) {
        this.userRight = userRight;
    }

    /**
     * @param vertifyMode 验证模式
     */
    public void setVertifyMode(int vertifyMode) {
        this.vertifyMode = vertifyMode;
    }

    /**
     * 打印各个成员
     */
    @Override
    public String toString() {
        // Each int uses %d and each String uses %s, and a null String prints as "null". The
        // argument list must stay in the same order as the labels.
        return String.format("roomId:%s," +
                        "roomName:%s," +
                        "maxUserCount:%d," +
                        "curUserCount:%d," +
                        "appType:%d," +
                        "roomRouterAddr:%s," +
                        "srvAddr:%s," +
                        "roomAppId:%d," +
                        "vertifyMode:%d," +
                        "userRight:%d," +
                        "roomType:%d," +
                        "hopeStartTime:%s," +
                        "hopeEndTime:%s," +
                        "createTime:%s",
                roomId, roomName, maxUserCount, curUserCount, appType, roomRouterAddr, srvAddr,
                roomAppId, vertifyMode, userRight, roomType, hopeStartTime, hopeEndTime,
                createTime);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order and types here must match the reads in RoomInterBean(Parcel) one for one.
        // Adding, removing or reordering a field on one side only shifts every later read.
        // writeString accepts null, and it reads back as null.
        dest.writeString(this.roomId);
        dest.writeString(this.roomName);
        dest.writeInt(this.maxUserCount);
        dest.writeInt(this.curUserCount);
        dest.writeInt(this.appType);
        dest.writeString(this.roomRouterAddr);
        dest.writeString(this.srvAddr);
        dest.writeInt(this.roomAppId);
        dest.writeInt(this.vertifyMode);
        dest.writeInt(this.userRight);
        dest.writeInt(this.roomType);
        dest.writeString(this.hopeStartTime);
        dest.writeString(this.hopeEndTime);
        dest.writeString(this.createTime);
        dest.writeInt(this.id);
    }

    /**
     * Reads must follow writeToParcel's order exactly: String, String, int, int, int, String,
     * String, int, int, int, int, String, String, String, int.
     */
    protected RoomInterBean(Parcel in) {
        this.roomId = in.readString();
        this.roomName = in.readString();
        this.maxUserCount = in.readInt();
        this.curUserCount = in.readInt();
        this.appType = in.readInt();
        this.roomRouterAddr = in.readString();
        this.srvAddr = in.readString();
        this.roomAppId = in.readInt();
        this.vertifyMode = in.readInt();
        this.userRight = in.readInt();
        this.roomType = in.readInt();
        this.hopeStartTime = in.readString();
        this.hopeEndTime = in.readString();
        this.createTime = in.readString();
        this.id = in.readInt();
    }

    /**
     * Android finds this through reflection, so it must stay public static and be named CREATOR.
     * It rebuilds the bean from a Parcel, for example from Intent extras.
     */
    public static final Parcelable.Creator<RoomInterBean> CREATOR = new Parcelable
            .Creator<RoomInterBean>() {
        @Override
        public RoomInterBean createFromParcel(Parcel source) {
            return new RoomInterBean(source);
        }

        @Override
        public RoomInterBean[] newArray(int size) {
            // Every slot of the new array starts as null.
            return new RoomInterBean[size];
        }
    };
}
