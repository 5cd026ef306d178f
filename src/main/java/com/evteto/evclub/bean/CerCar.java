/*
 * Holds one submitted car, both as the shape of a server reply and as the input of
 * UserApi.submitCar. That method reads brand, model, carNo, engine, vin, sn and hasFetchCar from
 * the changes when given, else from the car, and sends the car's id only when editing. Java
 * serialization of an instance also writes the nested user, which must itself be serializable.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * A car that a user submitted for certification. status: 1 certified, -1 under review, -2 refused
 * (reason says why), -3 to resubmit. brand and model are ids; hasFetchCar is 1 once a Tesla has
 * been delivered (then sn and snImage are set).
 */
public class CerCar implements Serializable {
    private String id;
    private String brand;
    private String model;
    /**
     * Display names kept beside the ids in brand and model; submitCar sends only the ids.
     */
    private String brandName;
    private String modelName;
    private String logo;
    private String carNo;
    private String engine;
    private String vin;
    /**
     * submitCar never sends these two strings; it uploads picked Resource files under the same
     * names, driveImage and snImage.
     */
    private String driveImage;
    private String sn;
    private String snImage;
    /**
     * An int flag rather than a boolean; submitCar forwards the raw value, so 1 or 0 reaches the
     * server as it is.
     */
    private int hasFetchCar;
    /**
     * A separate boolean from hasFetchCar; nothing in this class ties the two together.
     */
    private boolean tesla;
    private int status;
    private String reason;
    private User user;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getCarNo() { return carNo; }
    public void setCarNo(String carNo) { this.carNo = carNo; }
    public String getEngine() { return engine; }
    public void setEngine(String engine) { this.engine = engine; }
    public String getVin() { return vin; }
    public void setVin(String vin) { this.vin = vin; }
    public String getDriveImage() { return driveImage; }
    public void setDriveImage(String driveImage) { this.driveImage = driveImage; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getSnImage() { return snImage; }
    public void setSnImage(String snImage) { this.snImage = snImage; }
    public int isHasFetchCar() { return hasFetchCar; }
    public void setHasFetchCar(int hasFetchCar) { this.hasFetchCar = hasFetchCar; }
    public boolean isTesla() { return tesla; }
    public void setTesla(boolean tesla) { this.tesla = tesla; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    /**
     * Wraps a list of cars as the data of a reply, next to the fields it inherits from BaseBean;
     * data stays null when the reply carries none.
     */
    public static class CarList extends BaseBean {
        private java.util.List<CerCar> data;

        public java.util.List<CerCar> getData() { return data; }
        public void setData(java.util.List<CerCar> data) { this.data = data; }
    }
}
