/*
 * Car brand or model node. It holds name, icon, logo and color strings, a set of int flags, a
 * boolean selection flag and a sub list of the same type, so entries can nest as a tree. Equality
 * and hashing depend only on code. CategoryList wraps a flat list of them as a BaseBean response.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class CarBrand implements Serializable {

    private String code;
    private String name;
    private String icon;
    private String logo;
    private String color;
    private int authFlag;
    private int codeBit;
    private String id;
    /**
     * Children of the same type. It stays null until setSub is called, so a leaf cannot be told
     * apart from an entry whose children were never loaded.
     */
    private List<CarBrand> sub;
    private int carOwer;
    private int isDefault;
    private int show;
    private int isPublic;
    private boolean isSelected;
    private int dicPublic;
    private int flag;
    private int canPost;

    /**
     * Compares code only. Name, id, flags and sub are ignored, so two entries with code "A" match
     * even when every other field differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof CarBrand)) return false;

        CarBrand carBrand = (CarBrand) o;

        // Reads as follows: when code is non-null, return code.equals(other.code); otherwise
        // return whether other.code is also null. Two null codes are therefore equal, and a null
        // code never equals a non-null one.
        return !(code != null ? !code.equals(carBrand.code) : carBrand.code != null);
    }

    public int getAuthFlag() {
        return authFlag;
    }

    public int getCarOwer() {
        return carOwer;
    }

    public String getCode() {
        return code;
    }

    public int getCodeBit() {
        return codeBit;
    }

    public String getColor() {
        return color;
    }

    public int getDicPublic() {
        return dicPublic;
    }

    public int getFlag() {
        return flag;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getShow() {
        return show;
    }

    public List<CarBrand> getSub() {
        return sub;
    }

    /**
     * Mirrors equals by hashing code, or returning 0 when code is null. Equal entries therefore
     * share a hash, and all null-code entries land in the same bucket.
     */
    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setCarOwer(int carOwer) {
        this.carOwer = carOwer;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeBit(int codeBit) {
        this.codeBit = codeBit;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDicPublic(int dicPublic) {
        this.dicPublic = dicPublic;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setSub(List<CarBrand> sub) {
        this.sub = sub;
    }

    /**
     * 车型实体类
     */
    public static class CategoryList extends BaseBean {
        /**
         * Has package access rather than private, so same-package code can reach it directly.
         */
        List<CarBrand> list;

        public List<CarBrand> getList() {
            return list;
        }

        public void setList(List<CarBrand> list) {
            this.list = list;
        }
    }
}
