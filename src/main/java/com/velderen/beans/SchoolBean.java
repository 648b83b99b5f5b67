/*
 * Groups a node's id and name, a nullable frontUserID and a list of RoomInterBean rooms, and sends
 * them through Android Parcels. getRoomInfo merges one room from the list with the node-level
 * fields into a RoomInfo. The Parcel layout is two Strings, a value-written Integer and a typed
 * list, read back in that order. Each room is written by RoomInterBean's own writeToParcel and
 * rebuilt through RoomInterBean.CREATOR.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralberex.engine.RoomInfo;

import java.util.List;

public class SchoolBean extends BaseBean {
    private String nodeId;  // 联邦
    private String nodeName;
    /**
     * Boxed, so it can hold null. writeToParcel writes it as a value, so null is carried
     * through the Parcel as null.
     */
    private Integer frontUserID;
    /**
     * May be null; writeTypedList then writes a null marker, and createTypedArrayList turns it
     * back into null.
     */
    private List<RoomInterBean> classRoomList;

    public SchoolBean() {
    }

    /**
     * SchoolBean的构造函数
     *
     * @param nodeId        联邦ID
     * @param nodeName      联邦名称
     * @param frontUserID   管理员ID
     * @param classRoomList 教室列表
     */
    public SchoolBean(String nodeId, String nodeName, int frontUserID, List<RoomInterBean>
            classRoomList) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        // The int argument is boxed here, so this constructor never stores a null frontUserID;
        // only setFrontUserID or a Parcel can.
        this.frontUserID = frontUserID;
        this.classRoomList = classRoomList;
    }

    /**
     * 获取教室列表
     *
     * @return classRoomList
     */
    public List<RoomInterBean> getClassRoomList() {
        return classRoomList;
    }

    /**
     * 获取管理员ID
     *
     * @return frontUserID
     */
    public Integer getFrontUserID() {
        return frontUserID;
    }

    /**
     * 获取联邦ID
     *
     * @return nodeId
     */
    public String getNodeId() {
        return nodeId;
    }

    /**
     * 获取联邦名称
     *
     * @return nodeName
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * Builds a new RoomInfo from room i and this school's own fields, so i must index a non-null
     * classRoomList or get throws. For example, with two rooms, getRoomInfo(1) copies the second
     * room's counts, type, right, verify mode, name and addresses, plus frontUserID, nodeId and
     * nodeName.
     */
    public RoomInfo getRoomInfo(int i){
        RoomInfo roomInfo = new RoomInfo();
        RoomInterBean roomInterBean = classRoomList.get(i);
        roomInfo.setMaxUserCount(roomInterBean.getMaxUserCount());
        roomInfo.setCurUserCount(roomInterBean.getCurUserCount());
        // The room ID given to RoomInfo is the int id field, not the String roomId.
        // RoomInterBean's fourteen-argument constructor leaves id at 0 until setId or a Parcel
        // fills it.
        roomInfo.setRoomID(roomInterBean.getId());
        roomInfo.setRoomType(roomInterBean.getRoomType());
        roomInfo.setUserRight(roomInterBean.getUserRight());
        roomInfo.setFrontUserId(frontUserID);
        roomInfo.setVerifyMode(roomInterBean.getVertifyMode());
        roomInfo.setRoomName(roomInterBean.getRoomName());
        roomInfo.setRouterAddr(roomInterBean.getRoomRouterAddr());
        roomInfo.setServerAddr(roomInterBean.getSrvAddr());
        roomInfo.setNodeDoMainID(nodeId);
        roomInfo.setNodeDoMainName(nodeName);
        return roomInfo;
    }
    /**
     * @param classRoomList 教室列表
     */
    public void setClassRoomList(List<RoomInterBean> classRoomList) {
        this.classRoomList = classRoomList;
    }

    /**
     * @param frontUserID 管理员ID
     */
    public void setFrontUserID(Integer frontUserID) {
        this.frontUserID = frontUserID;
    }

    /**
     * @param nodeId 联邦ID
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * @param nodeName 联邦名称
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * 打印各个成员
     */
    @Override
    public String toString() {
        // String.format prints a null frontUserID as null under %d; the room list is not printed.
        return String.format("nodeId:%s,nodeName:%s,frontUserID:%d", nodeId, nodeName,
                frontUserID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nodeId);
        dest.writeString(this.nodeName);
        // Written as a value so that a null frontUserID is allowed here.
        dest.writeValue(this.frontUserID);
        dest.writeTypedList(this.classRoomList);
    }

    protected SchoolBean(Parcel in) {
        this.nodeId = in.readString();
        this.nodeName = in.readString();
        this.frontUserID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.classRoomList = in.createTypedArrayList(RoomInterBean.CREATOR);
    }

    public static final Parcelable.Creator<SchoolBean> CREATOR = new Parcelable
            .Creator<SchoolBean>() {
        @Override
        public SchoolBean createFromParcel(Parcel source) {
            return new SchoolBean(source);
        }

        @Override
        public SchoolBean[] newArray(int size) {
            return new SchoolBean[size];
        }
    };
}
