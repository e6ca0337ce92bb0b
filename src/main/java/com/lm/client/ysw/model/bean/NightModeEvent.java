/*
 * Event carrying a single flag for whether night mode is on; it is false until set.
 */
package com.lm.client.ysw.model.bean;

public class NightModeEvent {

    private boolean isNightMode;

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    public boolean getNightMode() {
        return isNightMode;
    }
}
