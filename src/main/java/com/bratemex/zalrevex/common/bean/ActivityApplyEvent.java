/*
 * Event carrying a single flag, fixed when it is constructed and read through getIsComplete.
 */
package com.bratemex.zalrevex.common.bean;

public class ActivityApplyEvent {
    private boolean isComplete;

    public ActivityApplyEvent(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public boolean getIsComplete() {
        return isComplete;
    }
}
