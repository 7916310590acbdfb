package com.lanlevio.adapter.lemon;

/**
 * Data-binding property ids (a generated class): 0 is every property; the others name bindable
 * properties and layout variables.
 */
public class BR {
    public static final int _all = 0;
    public static final int PASSWORD_ENABLED = 1;
    public static final int PASSWORD_VISIBLE = 2;
    public static final int SSID_ENABLED = 3;
    public static final int SSID_VISIBLE = 4;
    public static final int TITLEBAR = 5;
    public static final int VIEW_MODEL = 6;
    public static final int accountViewModel = 7;
    public static final int active = 8;
    public static final int allSelected = 9;
    public static final int audioOn = 10;
    public static final int checkable = 11;
    public static final int checked = 12;
    public static final int connectivityState = 13;
    public static final int detail = 14;
    public static final int disabled = 15;
    public static final int editMode = 16;
    public static final int editing = 17;
    public static final int enabled = 18;
    public static final int expanded = 19;
    public static final int firstText = 20;
    public static final int handler = 21;
    public static final int hidden = 22;
    public static final int interestingEnabled = 23;
    public static final int leftIconVisible = 24;
    public static final int leftText = 25;
    public static final int leftTextVisible = 26;
    public static final int locked = 27;
    public static final int mode = 28;
    public static final int onBtnBuy = 29;
    public static final int panoramaImage = 30;
    public static final int password = 31;
    public static final int permission = 32;
    public static final int playRecordViewModel = 33;
    public static final int playStatusView = 34;
    public static final int progress = 35;
    public static final int property = 36;
    public static final int pspAdded = 37;
    public static final int pspChecked = 38;
    public static final int pspEnabled = 39;
    public static final int pspMode = 40;
    public static final int pspSelected = 41;
    public static final int pspTipShown = 42;
    public static final int recordType = 43;
    public static final int rightText = 44;
    public static final int secondText = 45;
    public static final int selectAll = 46;
    public static final int selected = 47;
    public static final int selectedPosition = 48;
    public static final int shareAllowed = 49;
    public static final int shareFinished = 50;
    public static final int shareNoPermission = 51;
    public static final int shareable = 52;
    public static final int showDivider = 53;
    public static final int showIcon = 54;
    public static final int showPassword = 55;
    public static final int ssid = 56;
    public static final int subtitle = 57;
    public static final int switchChecked = 58;
    public static final int text = 59;
    public static final int title = 60;
    public static final int variableId = 61;
    public static final int viewModel = 62;
    public static final int viewState = 63;
    public static final int viewStatus = 64;
    public static final int visible = 65;
    public static final int wifiName = 66;
    public static final int showHorizontalCenterAdd1 = 67;
    public static final int showHorizontalCenterAdd2 = 68;
}
