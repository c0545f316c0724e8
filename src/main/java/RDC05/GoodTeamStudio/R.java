package RDC05.GoodTeamStudio;

public final class R {
    public static final class attr {
        public static final int backgroundColor = 0x7f010003;
        public static final int isGoneWithoutAd = 0x7f010007;
        public static final int keywords = 0x7f010005;
        public static final int refreshInterval = 0x7f010006;
        public static final int testing = 0x7f010002;
        public static final int text = 0x7f010000;
        public static final int textColor = 0x7f010004;
        public static final int textSize = 0x7f010001;
    }
    public static final class drawable {
        public static final int bank_0=0x7f020000; 
        public static final int bank_1=0x7f020001; 
        public static final int bank_2=0x7f020002;
        public static final int bank_3=0x7f020003;
        public static final int bank_4=0x7f020004;
        public static final int bank_5=0x7f020005;
        public static final int bank_6=0x7f020006;
        public static final int bank_7=0x7f020007;
        public static final int bank_8=0x7f020008;
        public static final int bank_9=0x7f020009;
        public static final int bank_bg = 0x7f02000A; 
        public static final int bank_c=0x7f02000B;
        public static final int bank_h=0x7f02000C;
        public static final int bank_max=0x7f02000D;
        public static final int bg = 0x7f02000E; 
        public static final int black=0x7f02000F;
        public static final int but_back=0x7f020010;
        public static final int but_deposit=0x7f020011;
        public static final int but_help = 0x7f020012; 
        public static final int but_left_1=0x7f020013;
        public static final int but_left_2=0x7f020014;
        public static final int but_no=0x7f020015;
        public static final int but_off_1=0x7f020016;
        public static final int but_off_2 = 0x7f020017;
        public static final int but_ok=0x7f020018;
        public static final int but_on_1=0x7f020019;
        public static final int but_on_2=0x7f02001A;
        public static final int but_right_3=0x7f02001B;   
        public static final int but_right_4=0x7f02001C;   
        public static final int but_withdraw=0x7f02001D;
        public static final int but_yes=0x7f02001E;
        public static final int cashout01 =0x7f02001F;
        public static final int cashout02=0x7f020020;
        public static final int exit01=0x7f020021;
        public static final int exit02 = 0x7f020022; 
        public static final int font_1 = 0x7f020023; 
        public static final int font_2 = 0x7f020024; 
        public static final int font_3 = 0x7f020025; 
        public static final int font_arial_14 = 0x7f020026; 
        public static final int girl001 = 0x7f020027; 
        public static final int girl002 = 0x7f020028; 
        public static final int gold = 0x7f020029; 
        public static final int goodteam = 0x7f02002A; 
        public static final int icon = 0x7f02002B; 
        public static final int loading =0x7f02002C; 
        public static final int loading_00 = 0x7f02002D; 
        public static final int loading_01 = 0x7f02002E; 
        public static final int loading_j1 = 0x7f02002F; 
        public static final int logo = 0x7f020030; 
        public static final int menu_bg = 0x7f020031; 
        public static final int menu_button_004 = 0x7f020032; 
        public static final int menu_button_010 = 0x7f020033; 
        public static final int menu_button_011 = 0x7f020034; 
        public static final int menu_button_012 = 0x7f020035; 
        public static final int menu_button_013 = 0x7f020036; 
        public static final int n = 0x7f020037; 
        public static final int name = 0x7f020038; 
        public static final int name_b = 0x7f020039; 
        public static final int setting_about = 0x7f02003A; 
        public static final int setting_hand = 0x7f02003B; 
        public static final int setting_refresh = 0x7f02003C; 
        public static final int setting_sound = 0x7f02003D; 
        public static final int setting_vidrator = 0x7f02003E; 
        public static final int slot_bashou_1 = 0x7f02003F; 
        public static final int slot_bashou_2 = 0x7f020040; 
        public static final int slot_bashou_3 = 0x7f020041; 
        public static final int slot_bet_01 = 0x7f020042; 
        public static final int slot_bet_02 = 0x7f020043; 
        public static final int slot_bet_03 = 0x7f020044; 
        public static final int slot_betmax_01 = 0x7f020045; 
        public static final int slot_betmax_02 = 0x7f020046; 
        public static final int slot_betmax_03 = 0x7f020047; 
        public static final int slot_bg_02 = 0x7f020048; 
        public static final int slot_icon_00 = 0x7f020049; 
        public static final int slot_icon_01 = 0x7f02004A; 
        public static final int slot_icon_02 = 0x7f02004B; 
        public static final int slot_icon_03 = 0x7f02004C; 
        public static final int slot_icon_04 = 0x7f02004D; 
        public static final int slot_icon_05 = 0x7f02004E; 
        public static final int slot_light = 0x7f02004F; 
        public static final int slot_press_01 = 0x7f020050; 
        public static final int slot_press_02 = 0x7f020051; 
        public static final int slot_press_03 = 0x7f020052; 
        public static final int sound0 = 0x7f020053; 
        public static final int state01 = 0x7f020054; 
        public static final int state02 = 0x7f020055; 
        public static final int talkbar_01 = 0x7f020056; 
        public static final int talkbar_02 = 0x7f020057; 
        public static final int talkbar_03 = 0x7f020058; 
    }
    public static final class id {
        public static final int AbsoluteLayout01 = 0x7f060000; 
        public static final int GameView = 0x7f060001; 
        public static final int Help = 0x7f060004; 
        public static final int Inputname = 0x7f060003; 
        public static final int Name = 0x7f060002; 
        public static final int Rank = 0x7f060007; 
        public static final int TableLayout01 = 0x7f060005; 
        public static final int TableRow01 = 0x7f060006; 
        public static final int ad_adgoogle = 0x7f06000A; 
        public static final int ad_admob = 0x7f060008; 
        public static final int ad_moblicx = 0x7f060009; 
    }
    public static final class layout {
        public static final int main = 0x7f030000;

  
    }
    public static final class raw {
         public static final int sd_bet = 0x7f040000;  
        public static final int sd_bg2 = 0x7f040001;  
        public static final int sd_btn = 0x7f040002;  
        public static final int sd_lhj_pull = 0x7f040003;  
        public static final int sd_lhj_stop = 0x7f040004;  
        public static final int sd_lost = 0x7f040005;   
        public static final int sd_win = 0x7f040006;   
   }
    public static final class string {
        public static final int app_name = 0x7f050001;
        public static final int hello = 0x7f050000;
    }
    public static final class styleable {
        /** Attributes that can be used with a Gallery1.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery1_android_galleryItemBackground Gallery1_android_galleryItemBackground}</code></td><td></td></tr>
           </table>
           @see #Gallery1_android_galleryItemBackground
         */
        public static final int[] Gallery1 = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery1} array.


          @attr name android:galleryItemBackground
        */
        public static final int Gallery1_android_galleryItemBackground = 0;
        public static final int[] LabelView = {
            0x7f010000, 0x7f010001
        };
        public static final int LabelView_text = 0;
        public static final int LabelView_textSize = 1;
        public static final int[] TogglePrefAttrs = {
            0x01010094
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#preferenceLayoutChild}
          attribute's value can be found in the {@link #TogglePrefAttrs} array.


          @attr name android:preferenceLayoutChild
        */
        public static final int TogglePrefAttrs_android_preferenceLayoutChild = 0;
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 
            0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.admob.android.ads.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:backgroundColor
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.admob.android.ads.R.attr#isGoneWithoutAd}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          <p>Must be a boolean value, either <code>true</code> or <code>false</code>.

          @attr name com.admob.android.ads:isGoneWithoutAd
        */
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
        /**
          <p>This symbol is the offset where the {@link com.admob.android.ads.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.


          @attr name com.admob.android.ads:keywords
        */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link com.admob.android.ads.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:refreshInterval
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.admob.android.ads.R.attr#testing}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          <p>Must be a boolean value, either <code>true</code> or <code>false</code>.

          @attr name com.admob.android.ads:testing
        */
        public static final int com_admob_android_ads_AdView_testing = 0;
        /**
          <p>This symbol is the offset where the {@link com.admob.android.ads.R.attr#textColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:textColor
        */
        public static final int com_admob_android_ads_AdView_textColor = 2;
    };
}
