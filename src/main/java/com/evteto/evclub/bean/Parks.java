/*
 * Describes one park entry with its name, two identifiers, group, quantity, box number, link state
 * and the Charger equipment attached to it; isOnline derives a flag from link. ParkList extends
 * BaseBean and carries a list of these entries.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class Parks extends BaseBean implements Serializable{

    private String name;
    private String parkIdx;
    /**
     * index is an int and parkIdx a separate String; neither is computed from the other.
     */
    private int  index ;
    private String groups ;
    private int quantity ;
    private String boxNo ;
    private List<Charger> equipments;
    /**
     * isOnline is true only when link is exactly 1, so 0, 2 or any other value reads as offline.
     */
    private int  link;



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParkIdx() {
        return parkIdx;
    }

    public void setParkIdx(String parkIdx) {
        this.parkIdx = parkIdx;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    /**
     * Returns the stored list itself, null until setEquipments runs.
     */
    public List<Charger> getEquipments() {
        return equipments;
    }

    public void setEquipments(List<Charger> equipments) {
        this.equipments = equipments;
    }

    //是否在线
    public boolean isOnline() { return link==1; }

    // 是否联通
    public int getLink() {
        return link;
    }
    public void setLink(int link) {
        this.link = link;
    }

    public static class ParkList extends BaseBean{

        private List<Parks> parks;

        public List<Parks> getParks() { return parks;  }

        public  void setParks(List<Parks> parks) {
            this.parks = parks;
        }

    }

}
