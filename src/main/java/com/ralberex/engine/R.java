package com.ralberex.engine;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f080057;

        public static final int content_description_mark = 0x7f080014;

        public static final int error_access_denied = 0x7f080015;
        public static final int error_appmismatch = 0x7f0800df;
        public static final int error_deny_knock = 0x7f080016;
        public static final int error_exception = 0x7f080017;
        public static final int error_fail_connect = 0x7f080018;
        public static final int error_invalid_arg = 0x7f080019;
        public static final int error_invalid_session = 0x7f08001a;
        public static final int error_multi_deny_knock = 0x7f08001b;
        public static final int error_need_room_passwd = 0x7f08001c;
        public static final int error_network_invalid = 0x7f08001d;
        public static final int error_other_login = 0x7f0800e2;
        public static final int error_password_error = 0x7f08001e;
        public static final int error_permission_invalid = 0x7f08001f;
        public static final int error_relogin_im = 0x7f080020;
        public static final int error_relogin_room = 0x7f080021;
        public static final int error_room_locked = 0x7f080022;
        public static final int error_room_not_found = 0x7f080023;
        public static final int error_room_off = 0x7f080024;
        public static final int error_room_over_time = 0x7f080025;
        public static final int error_room_overflow = 0x7f080026;
        public static final int error_same_login = 0x7f0800e3;
        public static final int error_server_business = 0x7f080027;
        public static final int error_server_cas_disconnect = 0x7f080028;
        public static final int error_server_cas_failed = 0x7f080029;
        public static final int error_server_error = 0x7f08002a;
        public static final int error_server_invalid = 0x7f08002b;
        public static final int error_srvmismatch = 0x7f0800e6;
        public static final int error_srvnotfound = 0x7f0800e7;
        public static final int error_srvoverflow = 0x7f0800e8;
        public static final int error_time_out = 0x7f08002c;
        public static final int error_unkown = 0x7f08002d;
        public static final int error_used_timeout = 0x7f08002e;
        public static final int error_user_not_found = 0x7f08002f;
        public static final int error_userexisted = 0x7f0800e9;
        public static final int error_verify_failed = 0x7f080030;

        public static final int pref_ace_switch_key = 0x7f08019b;
        public static final int pref_agc_mode_key = 0x7f08019c;
        public static final int pref_agc_switch_key = 0x7f08019d;
        public static final int pref_ans_mode_key = 0x7f08019e;
        public static final int pref_ans_switch_key = 0x7f08019f;
        public static final int pref_audio_codec_key = 0x7f0801a0;
        public static final int pref_audio_fec_key = 0x7f0801a1;
        public static final int pref_capture2render_switch_key = 0x7f0801a2;
        public static final int pref_capture_bit_rate_key = 0x7f0801a3;
        public static final int pref_capture_codec_key = 0x7f0801a4;
        public static final int pref_capture_frame_rate_key = 0x7f0801a5;
        public static final int pref_capture_height_key = 0x7f0801a6;
        public static final int pref_capture_index_key = 0x7f0801a7;
        public static final int pref_capture_width_key = 0x7f0801a8;
        public static final int pref_cpuinfo_switch_key = 0x7f0801a9;
        public static final int pref_enableuseopensles_switch_key = 0x7f0801aa;
        public static final int pref_floatcapture_switch_key = 0x7f0801ab;
        public static final int pref_im_switch_key = 0x7f0801ac;
        public static final int pref_name_key = 0x7f0801ad;
        public static final int pref_opengl_switch_key = 0x7f0801ae;
        public static final int pref_vad_switch_key = 0x7f0801af;
        public static final int pref_vgate_switch_key = 0x7f0801b0;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f03004c;
    }

    public static final class bool {
        public static final int anyv_ace_switch=0x7f0b0005;
        public static final int anyv_agc_switch=0x7f0b0006;
        public static final int anyv_ans_switch=0x7f0b0007;
        public static final int anyv_capture_2_render_switch=0x7f0b0008;
        public static final int anyv_cup_info_switch=0x7f0b0009;
        public static final int anyv_enable_use_open_sles=0x7f0b000a;
        public static final int anyv_im_switch=0x7f0b000b;
        public static final int anyv_open_gl_switch=0x7f0b000c;
        public static final int anyv_vad_switch=0x7f0b000d;
        public static final int anyv_vage_switch=0x7f0b000e;
        public static final int anyv_video_hwdecoder=0x7f0b000f;
        public static final int anyv_video_hwencoder=0x7f0b0010;
    }

    public static final class color {
        public static final int transpant=0x7f0e00a4;
    }

    public static final class integer {
        public static final int anyv_agc_mode=0x7f0c0004;
        public static final int anyv_ans_mode=0x7f0c0005;
        public static final int anyv_capture_bit_rate=0x7f0c0006;
        public static final int anyv_capture_frame_rate=0x7f0c0007;
        public static final int anyv_capture_height=0x7f0c0008;
        public static final int anyv_capture_id=0x7f0c0009;
        public static final int anyv_capture_video_codec=0x7f0c000a;
        public static final int anyv_capture_width=0x7f0c000b;
        public static final int anyv_float_capture_switch=0x7f0c000c;
    }
}
