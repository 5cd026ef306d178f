/*
 * Response body pairing one page of User records with the Pager that describes it, on top of the
 * code and message fields inherited from BaseBean.
 */
package com.evteto.evclub.bean;

import java.util.List;

public class Adorables extends BaseBean {

    private Pager pager;
    private List<User> users;

    public Pager getPager() {
        return pager;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

}
