/*
 * Event carrying a logout flag fixed at construction.
 */
package com.bratemex.zalrevex.common.bean;

public class LogoutEvent {
    private boolean logout;

    public LogoutEvent(boolean logout) {
        this.logout = logout;
    }

    public boolean getLogout() {
        return logout;
    }
}
