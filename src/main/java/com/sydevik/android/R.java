package com.sydevik.android;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int balloon_overlay_bg_selector=0x7f020000;
        public static final int balloon_overlay_close=0x7f020001;
        public static final int balloon_overlay_focused=0x7f020002;
        public static final int balloon_overlay_unfocused=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int mall2=0x7f020006;
        public static final int malls=0x7f020007;
        public static final int me=0x7f020008;
    }
    public static final class id {
        public static final int accuracyText=0x7f050009;
        public static final int balloon_close=0x7f050001;
        public static final int balloon_inner_layout=0x7f050000;
        public static final int balloon_item_snippet=0x7f050004;
        public static final int balloon_item_title=0x7f050003;
        public static final int balloon_main_layout=0x7f050002;
        public static final int infoLinearLayout=0x7f050006;
        public static final int latitudeText=0x7f050007;
        public static final int longitudeText=0x7f050008;
        public static final int mapView=0x7f050005;
        public static final int menu_settings=0x7f05000c;
        public static final int providerText=0x7f05000a;
        public static final int youtube_view=0x7f05000b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int ballon_overlay=0x7f030001;
        public static final int facilitiesmap=0x7f030002;
        public static final int main=0x7f030003;
        public static final int playerview_demo=0x7f030004;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int accuracy=0x7f060004;
        public static final int app_id=0x7f060007;
        public static final int app_name=0x7f060001;
        public static final int flurryKey=0x7f060006;
        public static final int hello=0x7f060000;
        public static final int hello_world=0x7f060008;
        public static final int latitude=0x7f060002;
        public static final int longitude=0x7f060003;
        public static final int menu_settings=0x7f060009;
        public static final int provider=0x7f060005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int cordova=0x7f040000;
        public static final int plugins=0x7f040001;
    }
}
