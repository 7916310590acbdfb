/*
 * Holds the display state of one row in a settings list: title and item text, sub and status
 * strings, a Type of NORMAL, SWITCHABLE or PROGRESS, check and progress values, visibility and
 * enablement flags, a "new" tip with its colors, and separate loading states for switchable and
 * normal rows. The three constructors differ in which extra values they take: a status text, a
 * checked flag, or progress and step. Fields a constructor does not take keep their defaults.
 * setBottom, setHaveGuideHelp and setItemTextColorResid return the item, so they can be chained
 * after construction.
 */
package com.garviza.common.bean;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class SettingItem {

    private int title;
    private int itemText;
    private String subText;
    private String statusText;
    private boolean checked;
    private int background;
    private boolean line = true;
    private int progress;
    private int step;
    private Type type;

    private int position;

    /**
     * imageDisplay, visible, actionable and enable start true, and bottom, haveGuideHelp and
     * needNewRedPoint start false, so a new item is shown and usable until a setter changes that.
     */
    private boolean imageDisplay = true;
    private boolean visible = true;
    private boolean actionable = true;
    private boolean enable = true;
    private boolean bottom = false;
    private boolean haveGuideHelp = false;
    private boolean needNewRedPoint = false;
    private boolean isStatusTextSingleLine = true;
    /**
     * Both start at -1 until set, and this class only passes them through their getters and
     * setters.
     */
    private int rightIconResId = -1;
    private int statusTextLength = -1;
    private boolean isShowNewTip = false;
    /**
     * Per the annotations, newTipBackgroundColor holds a color resource id while newTipColor holds
     * a resolved color value; the four-argument setShowNewTip sets both together.
     */
    @ColorRes
    private int newTipBackgroundColor;
    private String newTipText = "";
    /** 文字的颜色 */
    private int itemTextColorResid;
    /** 新标志上的文字颜色 */
    @ColorInt
    private int newTipColor;
    /**
     * Both loading states start as LOADED and are stored independently of the item's type.
     */
    private SwitchableSettingItem.State switchState = SwitchableSettingItem.State.LOADED;

    private NormalSettingItem.State normalState = NormalSettingItem.State.LOADED;


    /**
     * Toggles only the flag; the tip text and colors keep whatever the four-argument overload last
     * set, or their defaults of empty text and zero colors.
     */
    public void setShowNewTip(boolean showNewTip) {
        isShowNewTip = showNewTip;
    }

    /**
     * Sets the text and its line mode together, whereas the one-argument overload leaves
     * isStatusTextSingleLine unchanged.
     */
    public void setStatusText(String text,boolean isStatusTextSingleLine) {
        statusText = text;
        this.isStatusTextSingleLine=isStatusTextSingleLine;
    }

    public void setShowNewTip(boolean showNewTip, String tipText, @ColorInt int textColor,
                              @ColorRes int background) {
        isShowNewTip = showNewTip;
        newTipColor = textColor;
        newTipBackgroundColor = background;
        newTipText = tipText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public enum Type {
        NORMAL,
        SWITCHABLE,
        PROGRESS
    }

    /**
     * background arrives as an Integer and is unboxed into an int field, so passing null throws
     * NullPointerException; the same holds for the other two constructors. This one leaves checked
     * false and progress and step at 0.
     */
    public SettingItem(Type type, int title, int itemText, String subText,String statusText, Integer background, boolean line) {
        this.type = type;
        this.title = title;
        this.itemText = itemText;
        this.subText = subText;
        this.background = background;
        this.line = line;
        this.statusText = statusText;
    }

    /**
     * Sets the checked flag while statusText stays null and progress and step stay 0.
     */
    public SettingItem(Type type, int title, int itemText, String subText, Integer background, boolean checked, boolean line) {
        this.type = type;
        this.title = title;
        this.itemText = itemText;
        this.subText = subText;
        this.background = background;
        this.line = line;
        this.checked = checked;
    }

    /**
     * Sets progress and step while subText and statusText stay null and checked stays false.
     */
    public SettingItem(Type type, int title, int itemText, Integer background, int progress, int step, boolean line) {
        this.type = type;
        this.title = title;
        this.itemText = itemText;
        this.background = background;
        this.progress = progress;
        this.step = step;
        this.line = line;
    }


    public void setNeedNewRedPoint(boolean needNewRedPoint) {
        this.needNewRedPoint = needNewRedPoint;
    }

    public boolean isNeedNewRedPoint() {
        return needNewRedPoint;
    }

    public void setSwitchState(SwitchableSettingItem.State switchState) {
        this.switchState = switchState;
    }

    public SwitchableSettingItem.State getSwitchState() {
        return switchState;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getItemText() {
        return itemText;
    }

    public void setItemText(int itemText) {
        this.itemText = itemText;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getBackground() {
        return background;
    }

    public void setBackground(Integer background) {
        this.background = background;
    }

    public boolean getLine() {
        return line;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The Integer is unboxed on assignment, so null throws NullPointerException; setStep behaves
     * the same.
     */
    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public int getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isImageDisplay() {
        return imageDisplay;
    }

    public void setImageDisplay(boolean imageDisplay) {
        this.imageDisplay = imageDisplay;
    }

    public boolean isActionable() {
        return actionable;
    }

    public void setActionable(boolean actionable) {
        this.actionable = actionable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 设置此项是否为设置页末尾的项
     * @param bottom 是否为末尾项
     * @return 设置接口
     */
    public SettingItem setBottom(boolean bottom) {
        this.bottom = bottom;
        // Returning the item allows chains such as setBottom(true).setHaveGuideHelp(true) on a
        // newly built row.
        return this;
    }

    public boolean isBottom() {
        return bottom;
    }

    /**
     * 设置是否有专门的帮助按钮
     * @param have 是否有独立的帮助按钮
     * @return 设置接口
     */
    public SettingItem setHaveGuideHelp(boolean have) {
        this.haveGuideHelp = have;
        return this;
    }

    public boolean haveGuideHelp() {
        return haveGuideHelp;
    }

    public SettingItem setItemTextColorResid(int textColorResid) {
        this.itemTextColorResid = textColorResid;
        return this;
    }

    public int getItemTextColorResid() {
        return itemTextColorResid;
    }

    public int getRightIconResId() {
        return rightIconResId;
    }

    public void setRightIconResId(int rightIconResId) {
        this.rightIconResId = rightIconResId;
    }

    public String getStatusText() {
        return statusText;
    }

    public boolean isStatusTextSingleLine() {
        return isStatusTextSingleLine;
    }

    public void setStatusTextSingleLine(boolean statusTextSingleLine) {
        isStatusTextSingleLine = statusTextSingleLine;
    }

    public int getStatusTextLength() {
        return statusTextLength;
    }

    public void setStatusTextLength(int length) {
        this.statusTextLength = length;
    }

    public boolean isShowNewTip() {
        return isShowNewTip;
    }

    public int getNewTipBackgroundColor() {
        return newTipBackgroundColor;
    }

    public String getNewTipText() {
        return newTipText;
    }

    public int getNewTipColor() {
        return newTipColor;
    }

    public NormalSettingItem.State getNormalState() {
        return normalState;
    }

    public void setNormalState(NormalSettingItem.State normalState) {
        this.normalState = normalState;
    }

    /**
     * Prints only some fields: enable, needNewRedPoint, the tip, color, icon and status-length
     * values are left out, so two items that print alike can still differ.
     */
    @Override
    public String toString() {
        return "SettingItem{" +
                "title=" + title +
                ", itemText=" + itemText +
                ", subText='" + subText + '\'' +
                ", statusText='" + statusText + '\'' +
                ", checked=" + checked +
                ", background=" + background +
                ", line=" + line +
                ", type=" + type +
                ", position=" + position +
                ", imageDisplay=" + imageDisplay +
                ", visible=" + visible +
                ", actionable=" + actionable +
                ", bottom=" + bottom +
                ", haveGuideHelp=" + haveGuideHelp +
                ", switchState=" + switchState +
                ", normalState=" + normalState +
                '}';
    }
}
