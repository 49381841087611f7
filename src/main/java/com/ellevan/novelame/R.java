package com.ellevan.novelame;

public final class R {
  private R() {}

  public static final class color {
    public static final int color_4b89ed = 2131099770;

    public static final int color_9ca3b7 = 2131099772;

    public static final int color_F6D365 = 2131099773;

    public static final int color_e5e5e5 = 2131099775;

    private color() {}
  }

  public static final class drawable {
    public static final int alert_btn = 2131230855;

    public static final int alert_btn_left = 2131230856;

    public static final int alert_btn_left_sel = 2131230857;

    public static final int alert_btn_right = 2131230858;

    public static final int alert_btn_right_sel = 2131230859;

    public static final int alert_btn_sel = 2131230860;

    public static final int alert_dialog_bg = 2131230861;

    public static final int alert_dialog_left_selector = 2131230862;

    public static final int alert_dialog_right_selector = 2131230863;

    public static final int alert_dialog_selector = 2131230864;

    public static final int base_btn_bg = 2131231118;

    public static final int edit_bg = 2131231169;

    public static final int edit_cursor_color = 2131231170;

    private drawable() {}
  }

  public static final class id {
    public static final int app_logo = 2131362220;

    public static final int btn_neg = 2131362269;

    public static final int btn_pos = 2131362270;

    public static final int btn_upgrade = 2131362271;

    public static final int card_logo = 2131362279;

    public static final int edit = 2131362346;

    public static final int img_line = 2131362391;

    public static final int iv_upgrade_close = 2131362404;

    public static final int lLayout_bg = 2131362407;

    public static final int ll_container = 2131362419;

    public static final int logo_area = 2131362431;

    public static final int openH5 = 2131362669;

    public static final int splash_ad_container = 2131362729;

    public static final int tv_upgrade_desc = 2131362801;

    public static final int txt_msg = 2131362802;

    public static final int txt_title = 2131362803;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_upgrade = 2131558558;

    public static final int splash_activity = 2131558663;

    public static final int test_layout = 2131558665;

    public static final int view_alert_dialog = 2131558666;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_dismiss = 2131689480;

    public static final int ic_launcher = 2131689481;

    public static final int ic_upgrade = 2131689482;

    public static final int splash_img = 2131689483;

    private mipmap() {}
  }

  public static final class style {
    public static final int AlertDialogStyle = 2131951618;

    public static final int upgradeDialog = 2131952108;

    private style() {}
  }
}
