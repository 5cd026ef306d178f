/*
 * Carries the charging-point search and filter settings: keyword, location and its name, radius,
 * sort order, plug types, AC/DC/industrial-socket toggles, status and ownership toggles, a
 * certified-only switch, operators keyed by integer, a code string and a property code. The status
 * and ownership toggles start true and the certified switch starts false, so a new instance
 * filters nothing out by those. The AC/DC/socket flags start null. Three "first" flags start true
 * and isSearchFirst starts false, and each changes only through its setter. The distance has two
 * readers: one returns the stored value, the other a scaled one.
 */
package com.evteto.evclub.bean;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterItem implements Serializable {
    private int locationType;

    private String keyWord;

    /**
     * Boxed and unset by default. Until setDistance receives a non-null value, getDistance throws
     * a NullPointerException and getDefaultDistance returns null.
     */
    private Double distance;

    private int sortType;

    private String locationName;

    private LatLng location;

    /**
     * Starts false, unlike the three filter flags further down, which start true.
     */
    private boolean isSearchFirst = false;

    private List<String> plugTypes;

    /**
     * These boxed Booleans have no initial value, so they read as null until set. Callers that
     * unbox them need to handle that.
     */
    private Boolean show_dc;

    private Boolean show_ac;

    private Boolean show_industry_socket;

    /**
     * 筛选
     */
    private Boolean showStatusFree = true;
    private Boolean showStatusOccupy = true;// 占用
    private Boolean showStatusRepair = true;// 维护
    private Boolean showStatusOffline = true;// 离线

    private Boolean showOwnerPublic = true;// 公桩
    private Boolean showOwnerPrivate = true; // 私桩

    private Boolean showCertifiedCharger = false; // 认证充电桩

    /**
     * Starts as an empty HashMap, so a fresh filter has no operators chosen. The getter hands back
     * this same live map, so callers' edits change the filter. setOpertorValues replaces the map
     * object itself.
     */
    private Map<Integer, Operators> opertorValues = new HashMap<>(); // 这里存放运营商服务

    private String codeBit;

    private int propertyCode;

    /**
     * These three flags start true and change only through their setters; nothing in this class
     * resets them.
     */
    private boolean plugTypeFilterFirst=true;

    private boolean operatorFilterFirst=true;

    private boolean equitFilterFirst=true;

    public String getCodeBit() {
        return codeBit;
    }

    /**
     * Returns the stored distance unchanged, including null.
     */
    public Double getDefaultDistance() {
        return distance;
    }

    public Double getDistance() {
        // Divides the stored value by 142: a stored 710.0 gives 5.0 and 0.0 gives 0.0.
        // Auto-unboxing makes a null distance throw here.
        return distance / 142;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getLocationType() {
        return locationType;
    }

    public Map<Integer, Operators> getOpertorValues() {
        return opertorValues;
    }

    public List<String> getPlugTypes() {
        return plugTypes;
    }

    public int getPropertyCode() {
        return propertyCode;
    }

    public Boolean getShowCertifiedCharger() {
        return showCertifiedCharger;
    }

    public Boolean getShowOwnerPrivate() {
        return showOwnerPrivate;
    }

    public Boolean getShowOwnerPublic() {
        return showOwnerPublic;
    }

    public Boolean getShowStatusFree() {
        return showStatusFree;
    }

    public Boolean getShowStatusOccupy() {
        return showStatusOccupy;
    }

    public Boolean getShowStatusOffline() {
        return showStatusOffline;
    }

    public Boolean getShowStatusRepair() {
        return showStatusRepair;
    }

    public Boolean getShow_ac() {
        return show_ac;
    }

    public Boolean getShow_dc() {
        return show_dc;
    }

    public Boolean getShow_industry_socket() {
        return show_industry_socket;
    }

    public int getSortType() {
        return sortType;
    }

    public boolean isEquitFilterFirst() {
        return equitFilterFirst;
    }

    public boolean isOperatorFilterFirst() {
        return operatorFilterFirst;
    }

    public boolean isPlugTypeFilterFirst() {
        return plugTypeFilterFirst;
    }

    public boolean isSearchFirst() {
        return isSearchFirst;
    }

    public void setCodeBit(String codeBit) {
        this.codeBit = codeBit;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEquitFilterFirst(boolean equitFilterFirst) {
        this.equitFilterFirst = equitFilterFirst;
    }

    public void setIsSearchFirst(boolean isSearchFirst) {
        this.isSearchFirst = isSearchFirst;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setOperatorFilterFirst(boolean operatorFilterFirst) {
        this.operatorFilterFirst = operatorFilterFirst;
    }

    public void setOpertorValues(Map<Integer, Operators> opertorValues) {
        this.opertorValues = opertorValues;
    }

    public void setPlugTypeFilterFirst(boolean plugTypeFilterFirst) {
        this.plugTypeFilterFirst = plugTypeFilterFirst;
    }

    public void setPlugTypes(List<String> plugTypes) {
        this.plugTypes = plugTypes;
    }

    public void setPropertyCode(int propertyCode) {
        this.propertyCode = propertyCode;
    }

    public void setShowCertifiedCharger(Boolean showCertifiedCharger) {
        this.showCertifiedCharger = showCertifiedCharger;
    }

    public void setShowOwnerPrivate(Boolean showOwnerPrivate) {
        this.showOwnerPrivate = showOwnerPrivate;
    }

    public void setShowOwnerPublic(Boolean showOwnerPublic) {
        this.showOwnerPublic = showOwnerPublic;
    }

    public void setShowStatusFree(Boolean showStatusFree) {
        this.showStatusFree = showStatusFree;
    }

    public void setShowStatusOccupy(Boolean showStatusOccupy) {
        this.showStatusOccupy = showStatusOccupy;
    }

    public void setShowStatusOffline(Boolean showStatusOffline) {
        this.showStatusOffline = showStatusOffline;
    }

    public void setShowStatusRepair(Boolean showStatusRepair) {
        this.showStatusRepair = showStatusRepair;
    }

    public void setShow_ac(Boolean show_ac) {
        this.show_ac = show_ac;
    }

    public void setShow_dc(Boolean show_dc) {
        this.show_dc = show_dc;
    }

    public void setShow_industry_socket(Boolean show_industry_socket) {
        this.show_industry_socket = show_industry_socket;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
