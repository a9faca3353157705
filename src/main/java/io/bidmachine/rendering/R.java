package io.bidmachine.rendering;

public final class R {

    private R() {
        // do nothing
    }

    public static final class anim {

        public static int bm_bottom_sheet_slide_in = 2130771982;
        public static int bm_bottom_sheet_slide_out = 2130771983;

        private anim() {
            // do nothing
        }
    }

    public static final class color {

        public static int bm_privacy_button_bg_color = 2131099706;
        public static int bm_privacy_button_icon_color = 2131099707;
        public static int bm_privacy_button_ripple_color = 2131099708;
        public static int bm_privacy_button_text_color = 2131099709;
        public static int bm_privacy_icon_ripple_color = 2131099710;
        public static int bm_privacy_sheet_bg_color = 2131099711;
        public static int bm_privacy_subtitle_color = 2131099712;
        public static int bm_privacy_title_color = 2131099713;

        private color() {
            // do nothing
        }

    }

    public static final class dimen {

        public static int bm_bottom_sheet_round_radius = 2131165278;

        private dimen() {
            // do nothing
        }
    }

    public static final class drawable {

        public static int bm_bg_privacy_button = 2131231008;
        public static int bm_bg_privacy_divider = 2131231009;
        public static int bm_bg_privacy_sheet = 2131231010;
        public static int bm_bg_ripple_circle = 2131231011;
        public static int bm_ic_close = 2131231012;

        private drawable() {
            // do nothing
        }
    }

    public static final class id {

        public static int bmPrivacySheetActionButtonsContainer = 2131361995;
        public static int bmPrivacySheetClose = 2131361996;
        public static int bmPrivacySheetSubtitle = 2131361997;
        public static int bmPrivacySheetTitle = 2131361998;

        private id() {
            // do nothing
        }
    }

    public static final class integer {

        public static int bm_bottom_sheet_slide_duration = 2131427330;

        private integer() {
            // do nothing
        }
    }

    public static final class layout {

        public static int bm_privacy_sheet = 2131558621;

        private layout() {
            // do nothing
        }
    }

    public static final class style {

        public static int Bm_Animation_BottomSheetDialog = 2131951782;
        public static int Bm_BottomSheetDialog = 2131951783;

        private style() {
            // do nothing
        }
    }
}
