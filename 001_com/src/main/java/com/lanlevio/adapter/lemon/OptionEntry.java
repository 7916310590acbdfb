/*
 * Plain mutable holder for a string value and an enabled flag; the fields are public, so code can
 * change them without going through the setters.
 */
package com.lanlevio.adapter.lemon;

public class OptionEntry {

    public String value;

    public boolean enabled;

    public String getValue() {
        return this.value;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
