/*
 * Shared constants for the engine layer: numeric result codes, broadcast action strings, keys for
 * values carried with those actions, and small integer code sets for operations, terminals, users,
 * invites, media, rooms, rights, drawing and connection states. Most fields are static final
 * compile-time constants. A block of plain static ints and strings near the end holds defaults and
 * limits that can be reassigned at run time.
 */
package com.ralberex.engine;

public class CommonDefine {

    // 接口返回码
    public static final int RESULT_SUCCESS = 0x0;
    /**
     * Codes fall in bands by their high bits: 0x1 for timeout, 0x1001 to 0x1008 for general
     * failures, 0x2101 to 0x2113 for room and server refusals, 0x5000 for room relogin, and 0xD000
     * to 0xD001 for login conflicts. In decimal these are 1, 4097 to 4104, 8449 to 8467, 20480,
     * and 53248 to 53249.
     */
    public static final int RESULT_TIMEOUT = 0x1;
    public static final int RESULT_UNKNOWN = 0x1001;
    public static final int RESULT_EXCEPTION = 0x1002;
    public static final int RESULT_SERVERERROR = 0x1003;
    public static final int RESULT_INVALIDSESSION = 0x1004;
    public static final int RESULT_USERNOTFOUND = 0x1005;
    public static final int RESULT_VERIFYFAILED = 0x1006;
    public static final int RESULT_ACCESSDENIED = 0x1007;
    public static final int RESULT_INVALIDARG = 0x1008;
    public static final int RESULT_PASSWORDERROR = 0x2101;
    public static final int RESULT_ROOMNOTFOUND = 0x2102;
    public static final int RESULT_ROOMOVERFLOW = 0x2103;
    public static final int RESULT_APPMISMATCH = 0x2104;
    public static final int RESULT_SRVMISMATCH = 0x2105;
    public static final int RESULT_SRVNOTFOUND = 0x2106;
    public static final int RESULT_SRVOVERFLOW = 0x2107;
    public static final int RESULT_USEREXISTED = 0x2108;
    public static final int RESULT_NEEDROOMPASSWORD = 0x2109;
    /**
     * The band counts on in hex, so 0x2109 is followed by 0x210A (8458), and 0x210F by 0x2110.
     */
    public static final int RESULT_ROOMLOCKED = 0x210A;
    public static final int RESULT_ROOMOVERTIME = 0x210B;
    public static final int RESULT_ROOMOFF = 0x210C;
    public static final int RESULT_DENYKNOCK = 0x210D;
    public static final int RESULT_MULTIDENYKNOCK = 0x210E;
    public static final int RESULT_SERVERCASFAILED = 0x210F;
    public static final int RESULT_SERVERCASDISCONNECT = 0x2110;
    public static final int RESULT_DENYIMINVITE = 0x2111;
    public static final int RESULT_IMSAMEACCOUNT = 0x2112;
    public static final int RESULT_BUSY = 0x2113;
    public static final int RESULT_SAME_LOGIN = 0xD000;
    public static final int RESULT_OTHER_LOGIN = 0xD001;
    public static final int RESULT_RELOGIN_ROOM = 0x5000;


    // ACTION
    private static final String ACTION_TAG = "anyv.broadcast.action";
    /**
     * Each action is ACTION_TAG plus a suffix; for example, ACTION_FRONT_LOGIN is
     * "anyv.broadcast.action.front_login". Because ACTION_TAG is a final String set from a
     * literal, these concatenations are compile-time constants and can serve as switch case
     * labels. ACTION_TAG itself stays private, so other classes can reach only the full strings.
     */
    public static final String ACTION_FRONT_LOGIN = ACTION_TAG + ".front_login";
    public static final String ACTION_FRONT_STATE = ACTION_TAG + ".front_state";
    public static final String ACTION_ROOM_LOGIN = ACTION_TAG + ".room_login";
    public static final String ACTION_CONF_STATE = ACTION_TAG + ".conf_state";
    public static final String ACTION_USER_ENTER = ACTION_TAG + ".user_enter";
    public static final String ACTION_USER_LEAVE = ACTION_TAG + ".user_leave";
    public static final String ACTION_USER_KNOCK = ACTION_TAG + ".user_knocked";
    public static final String ACTION_CLOSE_ROOM = ACTION_TAG + ".close_room";
    public static final String ACTION_IM_LOGIN = ACTION_TAG + ".im_login";
    public static final String ACTION_IM_STATE = ACTION_TAG + ".im_state";
    public static final String ACTION_IM_USER_MESSAGE = ACTION_TAG + ".im_user_message";
    public static final String ACTION_CONF_INVITE_REQ = ACTION_TAG + ".conf_invite_req";
    public static final String ACTION_CONF_INVITE_RESP = ACTION_TAG + ".conf_invite_resp";
    public static final String ACTION_CONF_INVITE_CONN = ACTION_TAG + ".conf_invite_conn";
    public static final String ACTION_AUDIO_SEND = ACTION_TAG + ".audio_send";
    public static final String ACTION_VIDEO_SEND = ACTION_TAG + ".video_send";
    public static final String ACTION_AUDIO_STATE = ACTION_TAG + ".audio_state";
    public static final String ACTION_VIDEO_STATE = ACTION_TAG + ".video_state";
    public static final String ACTION_AV_INFO = ACTION_TAG + ".av_info";
    public static final String ACTION_VNC_STATE = ACTION_TAG + ".vnc_state";
    public static final String ACTION_MIXER_PARAM = ACTION_TAG + ".mixer_param";
    public static final String ACTION_RMT_AUDIO_PARAM = ACTION_TAG + ".rmt_audio_param";
    public static final String ACTION_RMT_VIDEO_PARAM = ACTION_TAG + ".rmt_video_param";
    public static final String ACTION_NET_CTRL_LOGIN = ACTION_TAG + ".net_ctrl_login";
    public static final String ACTION_NET_CTRL_STATE = ACTION_TAG + ".net_ctrl_state";
    public static final String ACTION_NET_CTRL_MESSAGE = ACTION_TAG + ".net_ctrl_message";
    public static final String ACTION_NET_CTRL_USER_MSG = ACTION_TAG + ".net_ctrl_user_msg";
    public static final String ACTION_MEETING_CHAR = ACTION_TAG + ".meeting_char";
    public static final String ACTION_ROOM_LIST = ACTION_TAG + ".room_list";
    public static final String ACTION_ONLINE_USERLIST = ACTION_TAG + ".online_user_list";
    public static final String ACTION_SET_AUDIO_PARAM = ACTION_TAG + ".set_audio_param";
    public static final String ACTION_SET_VIDEO_PARAM = ACTION_TAG + ".set_video_param";
    public static final String ACTION_UPDATE_FOUND = ACTION_TAG + ".update_found";
    
    
    // 回调参数
    public static final String PARAM_RMT_VIDEO_PARAM = "rmt_video_param";
    /**
     * Unlike the actions, these keys carry no prefix, so the same key string can appear alongside
     * any action.
     */
    public static final String PARAM_SRC_USER_ID = "src_user_id";
    public static final String PARAM_DST_USER_ID = "dst_user_id";
    public static final String PARAM_RESULT = "result";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_ROOM_NAME = "room_name";
    public static final String PARAM_MEDIA_TYPE = "media_type";
    public static final String PARAM_DURATION = "duration";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_USER_NAME = "user_name";
    public static final String PARAM_ROOM_LIST = "room_list";
    public static final String PARAM_USER_NODE = "user_node";
    public static final String PARAM_NICK_NAME = "nick_name";
    public static final String PARAM_INVITE_TYPE = "invite_type";
    public static final String PARAM_RMT_AUDIO_PARAM = "rmt_audio_param";
    public static final String PARAM_MIX_PARAM = "mix_param";
    public static final String PARAM_MEDIA_NAME = "media_name";
    public static final String PARAM_MEDIA_ID = "media_id";
    public static final String PARAM_MEDIA_STATE = "media_state";
    public static final String PARAM_USER_INFO = "user_info";
    public static final String PARAM_USER_LIST = "user_list";
    public static final String PARAM_SEND_FLAG = "send_flag";
    public static final String PARAM_COLOR = "color";

    /**
     * Differs from PARAM_RMT_AUDIO_PARAM ("rmt_audio_param"), so the two never collide in one set
     * of extras.
     */
    public static final String PARAM_AUDIO_PARAM = "audio_param";
    public static final String PARAM_VIDEO_PARAM = "video_param";

    public static final String PARAM_OPERATION = "operation";

    public static final String PARAM_ROLL_TIME = "roll_time";

    /**
     * Operation codes run 0 to 3, with 0 as the null operation. A check such as op >
     * OPERATION_NULL therefore covers add, modify and delete.
     */
    public static final int OPERATION_NULL = 0x0;
    public static final int OPERATION_ADD = 0x1;
    public static final int OPERATION_MODIFY = 0x2;
    public static final int OPERATION_DEL = 0x3;

    /**
     * Terminal types start at 1; no terminal type here uses 0.
     */
    public static final int TERMINAL_TYPE_DESKTOP = 0x1;
    public static final int TERMINAL_TYPE_HARDWARE = 0x2;
    public static final int TERMINAL_TYPE_MOBILE = 0x3;

    public static final int USER_STATE_OFFLINE = 0x0;
    public static final int USER_STATE_ONLINE = 0x1;

    public static final int CONF_INVITE_PERMANENT = 0x1;
    public static final int CONF_INVITE_TEMPORARY = 0x2;

    public static final int MEDIA_TYPE_AUDIO = 0x1;
    public static final int MEDIA_TYPE_VIDEO = 0x2;

    /**
     * Media states step 0, 1, 2 from none through waiting to done.
     */
    public static final int MEDIA_STATE_NONE = 0x0;
    public static final int MEDIA_STATE_WAITING = 0x1;
    public static final int MEDIA_STATE_DONE = 0x2;

    public static final int MEDIA_SOURCE_TYPE_LOCAL_RTSP  = 0x1;
    public static final int MEDIA_SOURCE_TYPE_REMOTE_RTSP = 0x2;

    public static final int ROOM_TYPE_INTERACTION_RECORD = 4;

    /**
     * Rights ascend from 0 to 3. A comparison such as right >= USER_RIGHT_ATTENDER therefore
     * admits attenders and chairs, but not listeners or unknown.
     */
    public static final int USER_RIGHT_UNKNOW = 0;
    public static final int USER_RIGHT_LISTENER = 1;
    public static final int USER_RIGHT_ATTENDER = 2;
    public static final int USER_RIGHT_CHAIR = 3;

    public static final int VIDEO_DRAW_NO = 0x0;
    public static final int VIDEO_DRAW_STRIP_LINE = 0x1;
    public static final int VIDEO_DRAW_LINE = 0x2;
    public static final int VIDEO_DRAW_RECT = 0x3;


    /**
     * From here the fields are not final, so any class can reassign them. Because they are not
     * constant expressions, code reads their current value at run time and cannot use them as case
     * labels.
     */
    public static int DEFAULT_MEDIA_ID = 0;
    public static String VR_MEDIA_NAME = "VR";

    public static int DEFAULT_PROJECT_TYPE = 1;
    /**
     * Copies TERMINAL_TYPE_DESKTOP (1) during class initialization. That source is final, so the
     * value changes only if DEFAULT_PROJECT_APP itself is reassigned.
     */
    public static int DEFAULT_PROJECT_APP = TERMINAL_TYPE_DESKTOP;
    public static int DEFAULT_PROJECT_TV = TERMINAL_TYPE_HARDWARE;

    public static int CAP_DEV_BACK = 0;
    public static int CAP_DEV_FRONT = 1;


    /**
     * The bounds 1 to 30 and 10 to 4096 are declared here, but nothing in this class clamps any
     * value to them.
     */
    public static int MIN_FRAME_RATE = 1;
    public static int MAX_FRAME_RATE = 30;
    public static int MIN_BITRATE = 10;
    public static int MAX_BITRATE = 4096;

    /**
     * FEC levels run 0 to 2, while the codec ids below are sparse (5, 6, 8), so codec values
     * cannot be treated as a contiguous range.
     */
    public static int AUDIO_FEC_NO = 0;
    public static int AUDIO_FEC_LOW = 1;
    public static int AUDIO_FEC_NORMAL = 2;

    public static int AUDIO_CODEC_G7221_12K = 5;
    public static int AUDIO_CODEC_G7221_24K = 6;
    public static int AUDIO_CODEC_AMRWB_6K = 8;

    /**
     * Video codec ids 3 and 6 are likewise not consecutive.
     */
    public static int VIDEO_CODEC_H264 = 3;
    public static int VIDEO_CODEC_VPX = 6;


    public static final int ROLL_TIME_CYCLE = 800000;

    /**
     * Connection states run 0 to 4. STATE_CONNECTING shares 0 with OPERATION_NULL and
     * USER_STATE_OFFLINE, so an integer alone does not tell which set a value belongs to.
     */
    public static final int STATE_CONNECTING    = 0;
    public static final int STATE_CONNECTED     = 1;
    public static final int STATE_DISCONNECT    = 2;
    public static final int STATE_RECONNECTING  = 3;
    public static final int STATE_RECONNECTED   = 4;

}
