package com.belvilix.player.constant;

/**
 * One voice-change choice of the talk panel: its label, the SoundTouch tempo and pitch it applies,
 * and whether it is the selected row.
 */
public class Crack {

    private final String name;
    private final float tempo;
    private final float pitch;
    private boolean select;

    public Crack(String name, float tempo, float pitch, boolean select) {
        this.name = name;
        this.tempo = tempo;
        this.pitch = pitch;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
