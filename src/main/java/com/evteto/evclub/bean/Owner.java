/*
 * Plain holder of the sharing user's id and username, both strings that stay null until set, with
 * no logic.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * The user who shared a plug (Plug.owner).
 */
public class Owner implements Serializable {
    private String id;
    private String username;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
