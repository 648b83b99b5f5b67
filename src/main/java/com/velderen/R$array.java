/*
 * Gives each array resource an int constant, with no state or methods. The eleven values share the
 * high half 0x7f0d and count up from 0x0000 to 0x000a in the alphabetical order of the names.
 */
package com.velderen;

public final class R$array {
        /**  快速登录账号  */
        public static final int fast_login_account=0x7f0d0000;
        public static final int main_center_icons=0x7f0d0001;
        public static final int main_center_text=0x7f0d0002;
        /**  首页Tab  */
        public static final int main_tab_icons=0x7f0d0003;
        public static final int main_tab_text=0x7f0d0004;
        public static final int me_parent=0x7f0d0005;
        public static final int me_student=0x7f0d0006;
        public static final int me_teacher=0x7f0d0007;
        public static final int me_tourist=0x7f0d0008;
        public static final int push_group_array=0x7f0d0009;
        public static final int share_text_array=0x7f0d000a;
    }
