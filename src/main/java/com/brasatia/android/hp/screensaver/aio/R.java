package com.brasatia.android.hp.screensaver.aio;

public final class R {
    public static final class anim {
        public static final int fadeout=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int imagebutton_landscape=0x7f020001;
        public static final int imagebutton_portrait=0x7f020002;
        public static final int phobos_landscape=0x7f020003;
        public static final int phobos_landscape_click=0x7f020004;
        public static final int phobos_portrait=0x7f020005;
        public static final int phobos_portrait_click=0x7f020006;
        public static final int widget_background=0x7f020007;
        public static final int widget_preview=0x7f020008;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class id {
        public static final int VideoView=0x7f0b0003;
        public static final int action_settings=0x7f0b0007;
        public static final int dream=0x7f0b0004;
        public static final int dreamvideoview=0x7f0b0005;
        public static final int imageButtonLandscape=0x7f0b0001;
        public static final int imageButtonPortrait=0x7f0b0002;
        public static final int layout_main=0x7f0b0000;
        public static final int the_picture=0x7f0b0006;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dream=0x7f030001;
        public static final int widget=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int aio_21_landscape_1080=0x7f060000;
        public static final int aio_21_portrait_1080=0x7f060001;
    }
    public static final class string {
        public static final int action_settings=0x7f080000;
        public static final int app_name=0x7f080001;
        public static final int daydream_name=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int appwidgetproviderinfo=0x7f050000;
        public static final int dream_info=0x7f050001;
    }
}
