/*
 * Holds one public static final int identifier per animation resource, with no state and no
 * methods. All 38 constants share the high half 0x7f05, and their low half runs without gaps from
 * 0x0000 to 0x0025 in the alphabetical order of the field names.
 */
package com.velderen;

public final class R$anim {
        /**
         * Each value is a compile-time constant, so Java inlines it into any code that reads it,
         * and a change here only takes effect in callers once they are recompiled.
         */
        public static final int abc_fade_in=0x7f050000;
        public static final int abc_fade_out=0x7f050001;
        public static final int abc_grow_fade_in_from_bottom=0x7f050002;
        public static final int abc_popup_enter=0x7f050003;
        public static final int abc_popup_exit=0x7f050004;
        public static final int abc_shrink_fade_out_from_bottom=0x7f050005;
        public static final int abc_slide_in_bottom=0x7f050006;
        public static final int abc_slide_in_top=0x7f050007;
        public static final int abc_slide_out_bottom=0x7f050008;
        public static final int abc_slide_out_top=0x7f050009;
        /**
         * anim_loading gets the low half 0x000a, which is 10, because it is the eleventh name
         * alphabetically, after the ten abc_ entries.
         */
        public static final int anim_loading=0x7f05000a;
        public static final int anim_normal=0x7f05000b;
        public static final int design_appbar_state_list_animator=0x7f05000c;
        public static final int design_bottom_sheet_slide_in=0x7f05000d;
        public static final int design_bottom_sheet_slide_out=0x7f05000e;
        public static final int design_fab_in=0x7f05000f;
        public static final int design_fab_out=0x7f050010;
        public static final int design_snackbar_in=0x7f050011;
        public static final int design_snackbar_out=0x7f050012;
        public static final int dialog_enter=0x7f050013;
        public static final int dialog_exit=0x7f050014;
        public static final int loading=0x7f050015;
        public static final int mask_in=0x7f050016;
        public static final int mask_out=0x7f050017;
        public static final int menu_in=0x7f050018;
        public static final int menu_out=0x7f050019;
        public static final int popup_scale_enter=0x7f05001a;
        public static final int popup_scale_exit=0x7f05001b;
        public static final int popup_top_in=0x7f05001c;
        public static final int popup_top_out=0x7f05001d;
        public static final int push_bottom_in=0x7f05001e;
        public static final int push_bottom_out=0x7f05001f;
        public static final int push_right_in=0x7f050020;
        public static final int push_right_out=0x7f050021;
        public static final int reverse_anim=0x7f050022;
        public static final int rotate_animation=0x7f050023;
        public static final int rotating=0x7f050024;
        /**
         * scale_with_alpha closes the run at 0x0025, so 0x7f050000 through 0x7f050025 gives
         * exactly 38 distinct values with no duplicates.
         */
        public static final int scale_with_alpha=0x7f050025;
    }
