/*
 * Plain mutable holder for a view's interaction flags, with a getter and setter for each flag;
 * setters store values as given, with no validation or change notification.
 */
package com.lanlevio.adapter.lemon;

public class ViewState {
    /**
     * A new state is enabled, and every other flag starts off.
     */
    public ViewState() {
        this.enabled = true;
        this.pressed = false;
        this.focused = false;
        this.selected = false;
        this.checked = false;
    }

    /**
     * Public fields, so callers can bypass the setters.
     */
    public boolean enabled;
    public boolean pressed;
    public boolean focused;
    public boolean selected;
    public boolean checked;


    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isFocused() {
        return focused;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
