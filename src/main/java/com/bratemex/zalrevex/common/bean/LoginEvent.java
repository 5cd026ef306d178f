/*
 * Event carrying a login flag fixed at construction.
 */
package com.bratemex.zalrevex.common.bean;

public class LoginEvent {
    private boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean getLogin() {
        return login;
    }
}
