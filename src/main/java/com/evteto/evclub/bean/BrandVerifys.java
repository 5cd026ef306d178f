/*
 * Serializable brand entry with id, name and icon. It carries its list of Car models, where each
 * Car pairs a model name with a modelId.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class BrandVerifys implements Serializable {

    private String brandId;
    /**
     * Stays null until setCars is called, since no empty-list default is given.
     */
    private List<Car> cars;
    private String icon;
    private String name;

    public String getBrandId() {
        return brandId;
    }

    public List<Car> getCars() {
        return cars;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCars(List<Car> cars) {
        this.cars = cars;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Serializable so the cars list can be serialized along with its BrandVerifys.
     */
    public static class Car implements Serializable {

        private String model;
        private String modelId;

        public String getModel() {
            return model;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }
    }
}
