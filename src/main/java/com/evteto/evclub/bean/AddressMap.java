/*
 * Node of an address tree. Each node points up to one parent, down to its children in sub, and
 * also holds a second list in supAddress. Two nodes count as equal when their id strings match.
 */
package com.evteto.evclub.bean;

import java.util.List;

//Address实体类
public class AddressMap {
    private String id;
    private String name;
    private AddressMap parent;
    private List<AddressMap> sub;
    private List<AddressMap> supAddress;
    /**
     * Starts at -1 and keeps that value until setLeave is called, so -1 tells an unset node from
     * any value a caller assigns.
     */
    private int leave = -1;

    /**
     * Compares id only, ignoring name, parent and both lists, so two separately built nodes with
     * the same id match in sets and in list lookups.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        else if (!(o instanceof AddressMap))
            return false;
        AddressMap address = (AddressMap) o;
        return id.equals(address.id);
    }

    public String getId() {
        return id;
    }

    public int getLeave() {
        return leave;
    }

    public String getName() {
        return name;
    }

    public AddressMap getParent() {
        return parent;
    }

    public List<AddressMap> getSub() {
        return sub;
    }

    public List<AddressMap> getSupAddress() {
        return supAddress;
    }

    /**
     * Hashes id alone, the same field equals compares, so equal nodes share a hash.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(AddressMap parent) {
        this.parent = parent;
    }

    public void setSub(List<AddressMap> sub) {
        this.sub = sub;
    }

    public void setSupAddress(List<AddressMap> supAddress) {
        this.supAddress = supAddress;
    }
}
