package com.velderen.provider.sqlite;

import android.net.Uri;

/**
 * Tables of the app's database: their content URIs and column names.
 */
public final class TableInfo {

    /**
     * Private, so the class serves only as a namespace for its nested constants.
     */
    private TableInfo() {
    }

    /** 联系人 (ContactProvider) */
    public static final class ContactTableData {
        public static final String TABLE = "edu_contact";
        /**
         * The authority is written inline and must match the one the provider declares, or a
         * resolver cannot reach it; the path segment is the table name.
         */
        public static final Uri contentUri = Uri.parse("content://com.edu.school.contact/" + TABLE);
    }

    /** 搜索历史 (HistoryProvider) */
    public static final class HistoryTableData {
        public static final String TABLE = "edu_history";
        public static final Uri contentUri = Uri.parse("content://com.edu.school.history/" + TABLE);
    }

    /** 资源发布信息 (PublishProvider) */
    public static final class PublishTableData {
        public static final String TABLE = "edu_publish";
        /**
         * Only this class exposes its authority as a constant; the URI below is built from it.
         */
        public static final String AUTHORITY = "com.edu.school.publish";
        public static final Uri contentUri = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }

    /** 本地录制视频 */
    public static final class LocalVideoTableData {
        /**
         * Must differ from every other TABLE value, since DBHelper creates and drops tables by
         * these names.
         */
        public static final String TABLE = "edu_localvideo";
        public static final String userId = "lv_userid";
        public static final String taskKey = "lv_taskkey";
        public static final String targetFolder = "lv_targetfolder";
        public static final String targetPath = "lv_targetpath";
        public static final String fileName = "lv_filename";
        public static final String showFileName = "lv_showfilename";
        public static final String totalSize = "lv_totalsize";
        public static final String state = "lv_state";
    }

    /** 登录记录 */
    public static final class LoginRecordTableData {
        public static final String TABLE = "edu_loginrecord";
        public static final String userId = "lr_userid";
        public static final String loginIp = "lr_loginip";
        public static final String createTime = "lr_createtime";
        /**
         * DBHelper gives this column DEFAULT 1.
         */
        public static final String loginNum = "lr_loginnum";
    }

    /** 消息, kept per receiving user (saveUser) */
    public static final class MessageTableData {
        public static final String TABLE = "edu_message";
        public static final String usmId = "msg_usmid";
        public static final String title = "msg_title";
        public static final String desc = "msg_desc";
        public static final String type = "msg_type";
        public static final String plugType = "msg_plugtype";
        /**
         * DBHelper stores this column as TEXT, unlike lr_createtime, which is INTEGER.
         */
        public static final String createTime = "msg_createtime";
        public static final String attachment = "msg_attachment";
        public static final String receipt = "msg_receipt";
        public static final String fromId = "msg_from_id";
        public static final String fromName = "msg_from_name";
        public static final String fromPicUrl = "msg_from_picurl";
        public static final String fromType = "msg_from_type";
        public static final String toId = "msg_to_id";
        public static final String toName = "msg_to_name";
        public static final String toPicUrl = "msg_to_picurl";
        public static final String toType = "msg_to_type";
        public static final String saveUser = "msg_saveuser";
    }
}
