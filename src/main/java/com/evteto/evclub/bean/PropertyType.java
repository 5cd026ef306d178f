/*
 * Describes one property category with its id, its name and a selection flag, and wraps a list of
 * them in two layers: PropertyTypes holds a Data, which holds the list. Reaching the list takes
 * getData().getPropertyTypes(), and either step may return null.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A property category of a station site (e.g. public car park, residential); isSelected is the
 * client's pick in the station forms.
 */
public class PropertyType implements Serializable {
    private String propertyTypeId;
    private String propertyTypeName;
    /**
     * Starts false in every new instance and only setIsSelected changes it; several entries can be
     * selected at once, since nothing clears the others.
     */
    private boolean isSelected;

    public String getPropertyTypeId() { return propertyTypeId; }
    public void setPropertyTypeId(String propertyTypeId) { this.propertyTypeId = propertyTypeId; }
    public String getPropertyTypeName() { return propertyTypeName; }
    public void setPropertyTypeName(String propertyTypeName) { this.propertyTypeName = propertyTypeName; }
    public boolean isSelected() { return isSelected; }
    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }

    public static class PropertyTypes extends BaseBean {
        private Data data;

        public Data getData() { return data; }
        public void setData(Data data) { this.data = data; }
    }

    public static class Data implements Serializable {
        private List<PropertyType> propertyTypes;

        public List<PropertyType> getPropertyTypes() { return propertyTypes; }
        public void setPropertyTypes(List<PropertyType> propertyTypes) { this.propertyTypes = propertyTypes; }
    }
}
