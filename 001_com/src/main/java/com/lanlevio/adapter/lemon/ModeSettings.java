/*
 * Holds a lazily created, process-wide mode value, and resetMode puts it back to defaultMode.
 */
package com.lanlevio.adapter.lemon;

public class ModeSettings {

    /**
     * Static fields are set before any instance exists, so each new instance starts at defaultMode
     * despite the declaration order.
     */
    public int mode = defaultMode;
    public static int defaultMode =2;
    public static ModeSettings instance = null;

    public static ModeSettings getInstance() {
        if (instance == null) {
            instance = new ModeSettings();
        }
        return instance;
    }

    public static void resetMode(){
        if(instance != null){
            instance.mode = defaultMode;
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


}
