/*
 * Wraps a friends response. Friends extends BaseBean and holds a Data, which groups users into
 * three UserData sections; each section has a list of User and a total. Callers reach a section as
 * getData().getMakeFriends(), getArea() or getRecommend().
 */
package com.evteto.evclub.bean;

import java.util.List;

public class Friends extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Extends BaseBean as well; only its three sections are declared here, and each is null until
     * set.
     */
    public static class Data extends BaseBean {

        private UserData makeFriends;
        private UserData area;
        private UserData recommend;


        public UserData getArea() {
            return area;
        }

        public UserData getMakeFriends() {
            return makeFriends;
        }

        public UserData getRecommend() {
            return recommend;
        }

        public void setArea(UserData area) {
            this.area = area;
        }

        public void setMakeFriends(UserData makeFriends) {
            this.makeFriends = makeFriends;
        }

        public void setRecommend(UserData recommend) {
            this.recommend = recommend;
        }
    }

    public static class UserData {
        private List<User> list;
        /**
         * Stored separately from the list; nothing here keeps it equal to the list's size.
         */
        private int total;

        public List<User> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<User> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
