/*
 * Carries a profile's contact details as twelve String fields, each with a getter and a setter,
 * and no other logic. Nothing here checks a format or a range, so birthday, cell and postCode hold
 * whatever text they were given, and every field stays null until it is set.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * Contact data of a profile (Profile.contact). province, city and district are region ids;
 * areaStr is their display text from the server.
 */
public class Contact implements Serializable {
    /**
     * Serializable without a declared serialVersionUID, so the runtime derives one from the class
     * shape; adding or removing a field makes Contacts serialized earlier unreadable.
     */
    private String name;
    private String enName;
    private String birthday;
    private String contact;
    private String cell;
    /**
     * The setters for province, city and district do not touch areaStr, so changing a region id
     * here leaves areaStr showing the old text until it is set again.
     */
    private String province;
    private String city;
    private String district;
    private String areaStr;
    private String address;
    private String postCode;
    private String street;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEnName() { return enName; }
    public void setEnName(String enName) { this.enName = enName; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
    public String getCell() { return cell; }
    public void setCell(String cell) { this.cell = cell; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAreaStr() { return areaStr; }
    public void setAreaStr(String areaStr) { this.areaStr = areaStr; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPostCode() { return postCode; }
    public void setPostCode(String postCode) { this.postCode = postCode; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
}
