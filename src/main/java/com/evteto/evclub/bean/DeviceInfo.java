/*
 * Holds the technical record of one device: identity and descriptive strings, electrical limits
 * kept as text, integer type codes, a list of per-interface limits and a set of image slots. Every
 * member is a plain getter or setter, so values come back exactly as set and nothing is parsed,
 * checked or derived. The nested DeviceInterface repeats the limit and type fields for each
 * interface, and no code here keeps the outer values in step with that list.
 */
package com.evteto.evclub.bean;

import com.obvezo.mediapicker.Resource;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the computed one changes whenever fields or methods change,
 * and copies written before such an edit fail to deserialize with InvalidClassException. Every
 * Resource stored here must be Serializable, or writing fails with NotSerializableException.
 */
public class DeviceInfo implements Serializable {
    private String deviceId;
    private String deviceName;
    private String deviceDescription;
    /**
     * The production date is kept as a String, so no format is enforced, and any text, empty or
     * null, passes through.
     */
    private String deviceProductDate;
    private String deviceProductor;
    /**
     * Power, current and voltage limits are Strings with no unit or numeric check. Callers that
     * compute with them must parse each one and handle null or non-numeric text themselves.
     */
    private String deviceMaxPower;
    private String deviceChargerId;
    private String deviceMaxElectricCurrent;
    private String deviceMaxVoltage;
    private String deviceMinPower;
    private String deviceMinElectricCurrent;
    private String deviceMinVoltage;
    /**
     * Stored and returned as the same reference with no copy, so a caller that edits the returned
     * list edits this object's state. It is null until set.
     */
    private List<DeviceInterface> deviceInterfaces;
    /**
     * These integer codes default to 0 when never set, which cannot be told apart from an explicit
     * 0.
     */
    private int deviceInterfaceType;
    private int deviceStatnard;
    private int deviceType;

    /**
     * Each named view slot holds one Resource or null, while othersImage collects any further
     * pictures in a list, which is also kept by reference.
     */
    private Resource sideViewImage;
    private Resource frontViewImage;
    private Resource degreesViewImage;
    private Resource nameplateViewImage;
    private Resource chargerViewImage;
    private Resource emergencyStopImage;
    private Resource chargerLogoImage;
    private List<Resource> othersImage;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public String getDeviceProductDate() {
        return deviceProductDate;
    }

    public String getDeviceProductor() {
        return deviceProductor;
    }

    public String getDeviceMaxPower() {
        return deviceMaxPower;
    }

    public String getDeviceChargerId() {
        return deviceChargerId;
    }

    public String getDeviceMaxElectricCurrent() {
        return deviceMaxElectricCurrent;
    }

    public String getDeviceMaxVoltage() {
        return deviceMaxVoltage;
    }

    public String getDeviceMinPower() {
        return deviceMinPower;
    }

    public String getDeviceMinElectricCurrent() {
        return deviceMinElectricCurrent;
    }

    public String getDeviceMinVoltage() {
        return deviceMinVoltage;
    }

    public int getDeviceInterfaceType() {
        return deviceInterfaceType;
    }

    public int getDeviceStatnard() {
        return deviceStatnard;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public Resource getSideViewImage() {
        return sideViewImage;
    }

    public Resource getFrontViewImage() {
        return frontViewImage;
    }

    public Resource getDegreesViewImage() {
        return degreesViewImage;
    }

    public Resource getNameplateViewImage() {
        return nameplateViewImage;
    }

    public Resource getChargerViewImage() {
        return chargerViewImage;
    }

    public Resource getEmergencyStopImage() {
        return emergencyStopImage;
    }

    public Resource getChargerLogoImage() {
        return chargerLogoImage;
    }

    public List<Resource> getOthersImage() {
        return othersImage;
    }

    public List<DeviceInterface> getDeviceInterfaces() {

        return deviceInterfaces;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public void setDeviceProductDate(String deviceProductDate) {
        this.deviceProductDate = deviceProductDate;
    }

    public void setDeviceProductor(String deviceProductor) {
        this.deviceProductor = deviceProductor;
    }

    public void setDeviceMaxPower(String deviceMaxPower) {
        this.deviceMaxPower = deviceMaxPower;
    }

    public void setDeviceChargerId(String deviceChargerId) {
        this.deviceChargerId = deviceChargerId;
    }

    public void setDeviceMaxElectricCurrent(String deviceMaxElectricCurrent) {
        this.deviceMaxElectricCurrent = deviceMaxElectricCurrent;
    }

    public void setDeviceMaxVoltage(String deviceMaxVoltage) {
        this.deviceMaxVoltage = deviceMaxVoltage;
    }

    public void setDeviceMinPower(String deviceMinPower) {
        this.deviceMinPower = deviceMinPower;
    }

    public void setDeviceMinElectricCurrent(String deviceMinElectricCurrent) {
        this.deviceMinElectricCurrent = deviceMinElectricCurrent;
    }

    public void setDeviceMinVoltage(String deviceMinVoltage) {
        this.deviceMinVoltage = deviceMinVoltage;
    }

    public void setDeviceInterfaceType(int deviceInterfaceType) {
        this.deviceInterfaceType = deviceInterfaceType;
    }

    public void setDeviceStatnard(int deviceStatnard) {
        this.deviceStatnard = deviceStatnard;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Replaces the reference wholesale, so passing null clears the interfaces instead of emptying
     * a list.
     */
    public void setDeviceInterfaces(List<DeviceInterface> deviceInterfaces) {
        this.deviceInterfaces = deviceInterfaces;
    }

    public void setChargerLogoImage(Resource chargerLogoImage) {
        this.chargerLogoImage = chargerLogoImage;
    }

    public void setSideViewImage(Resource sideViewImage) {
        this.sideViewImage = sideViewImage;
    }

    public void setFrontViewImage(Resource frontViewImage) {
        this.frontViewImage = frontViewImage;
    }

    public void setDegreesViewImage(Resource degreesViewImage) {
        this.degreesViewImage = degreesViewImage;
    }

    public void setNameplateViewImage(Resource nameplateViewImage) {
        this.nameplateViewImage = nameplateViewImage;
    }

    public void setChargerViewImage(Resource chargerViewImage) {
        this.chargerViewImage = chargerViewImage;
    }

    public void setEmergencyStopImage(Resource emergencyStopImage) {
        this.emergencyStopImage = emergencyStopImage;
    }

    public void setOthersImage(List<Resource> othersImage) {
        this.othersImage = othersImage;
    }

    /**
     * Static, so instances hold no reference to an enclosing DeviceInfo and can be created and
     * serialized on their own. Like the outer class, its limits are uninterpreted Strings and its
     * codes default to 0.
     */
    public static class DeviceInterface implements Serializable {
        private String deviceMaxPower;
        private String deviceMaxElectricCurrent;
        private String deviceMaxVoltage;
        private String deviceMinPower;
        private String deviceMinElectricCurrent;
        private String deviceMinVoltage;
        private int deviceInterfaceType;
        private int deviceStatnard;

        public String getDeviceMaxPower() {
            return deviceMaxPower;
        }

        public String getDeviceMaxElectricCurrent() {
            return deviceMaxElectricCurrent;
        }

        public String getDeviceMaxVoltage() {
            return deviceMaxVoltage;
        }

        public String getDeviceMinPower() {
            return deviceMinPower;
        }

        public String getDeviceMinElectricCurrent() {
            return deviceMinElectricCurrent;
        }

        public String getDeviceMinVoltage() {
            return deviceMinVoltage;
        }

        public int getDeviceInterfaceType() {
            return deviceInterfaceType;
        }

        public int getDeviceStatnard() {
            return deviceStatnard;
        }

        public void setDeviceMaxPower(String deviceMaxPower) {
            this.deviceMaxPower = deviceMaxPower;
        }

        public void setDeviceMaxElectricCurrent(String deviceMaxElectricCurrent) {
            this.deviceMaxElectricCurrent = deviceMaxElectricCurrent;
        }

        public void setDeviceMaxVoltage(String deviceMaxVoltage) {
            this.deviceMaxVoltage = deviceMaxVoltage;
        }

        public void setDeviceMinPower(String deviceMinPower) {
            this.deviceMinPower = deviceMinPower;
        }

        public void setDeviceMinElectricCurrent(String deviceMinElectricCurrent) {
            this.deviceMinElectricCurrent = deviceMinElectricCurrent;
        }

        public void setDeviceMinVoltage(String deviceMinVoltage) {
            this.deviceMinVoltage = deviceMinVoltage;
        }

        public void setDeviceInterfaceType(int deviceInterfaceType) {
            this.deviceInterfaceType = deviceInterfaceType;
        }

        public void setDeviceStatnard(int deviceStatnard) {
            this.deviceStatnard = deviceStatnard;
        }
    }

}
