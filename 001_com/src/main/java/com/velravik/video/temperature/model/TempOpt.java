package com.velravik.video.temperature.model;

/**
 * One option row of the thermostat popup: the text shown, whether it is the current choice, and
 * the enum name reported when it is picked.
 */
public class TempOpt {
    private String name;
    private boolean selected;
    private String function;

    public TempOpt(String name, boolean selected, String function) {
        this.name = name;
        this.selected = selected;
        this.function = function;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFunction() {
        return function;
    }
}
