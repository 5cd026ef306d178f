/*
 * Flat serializable record of a station, with most values kept as strings. Small nested types hold
 * images, service numbers, location and an in-use value. Data wraps one instance on top of
 * BaseBean. Every method only reads or assigns a field, and nothing here converts, validates or
 * fills defaults. Unset strings and objects are therefore null, and unset numbers are 0.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class StationInfoShare implements Serializable {
	/**
	 * Values such as chargePrice, chargeSpeed, isPublic, isFree and isNeedOrder are plain strings,
	 * held exactly as set. Nothing here parses or checks them.
	 */
	private String chargePrice;
	private String chargeSpeed;
	private String id;
	private String name;
	private String type;
	private Location location;
	/**
	 * A list, so one station can hold several entries, each with a main part and an ext part.
	 */
	private List<ServiceTel> serviceTel;
	private List<String> propertyType;
	private String uid;
	private String contactType;
	private String paymentDescription;
	private String mtime;
	private String ctime;
	/**
	 * Images can sit in two places: wrapped inside ParkImg and as a direct list in parkImgs.
	 * Nothing here keeps the two in step.
	 */
	private ParkImg parkImg;
	private List<Image> parkImgs;
	private String parkNums;
	private String plugId;
	private String plugType;
	private String equipmentInfo;
	private String isPublic;
	private String isFree;
	private String isNeedOrder;
	private String paymentType;
	/**
	 * supportBrands is an int and supportBrandsNew a separate string. Each has its own accessors,
	 * and neither is derived from the other.
	 */
	private int supportBrands;
	private String supportBrandsNew;
	private String priceParking;
	private String priceService;
	private String collectUser;
	private String checkStatus;
	private String checkDesc;
	/**
	 * statusInt is a String despite its name, while status below is an int. The two are
	 * independent fields.
	 */
	private String statusInt;
	private String created_at;
	/**
	 * A plain int, not the nested Status type, which no field of this class uses.
	 */
	private int status;
	private int stateType;

    public String getChargePrice() {
        return chargePrice;
    }

    public String getChargeSpeed() {
        return chargeSpeed;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCollectUser() {
        return collectUser;
    }

    public String getContactType() {
        return contactType;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCtime() {
        return ctime;
    }

    public String getEquipmentInfo() {
        return equipmentInfo;
    }

    public String getId() {
        return id;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsNeedOrder() {
        return isNeedOrder;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public Location getLocation() {
        return location;
    }

    public String getMtime() {
        return mtime;
    }

    public String getName() {
        return name;
    }

    public ParkImg getParkImg() {
        return parkImg;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object. The same
     * holds for the other list getters here.
     */
    public List<Image> getParkImgs() {
        return parkImgs;
    }

    public String getParkNums() {
        return parkNums;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPlugId() {
        return plugId;
    }

    public String getPlugType() {
        return plugType;
    }

    public String getPriceParking() {
        return priceParking;
    }

    public String getPriceService() {
        return priceService;
    }

    public List<String> getPropertyType() {
        return propertyType;
    }

    public List<ServiceTel> getServiceTel() {
        return serviceTel;
    }

    public int getStateType() {
        return stateType;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInt() {
        return statusInt;
    }

    public int getSupportBrands() {
        return supportBrands;
    }

    public String getSupportBrandsNew() {
        return supportBrandsNew;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setChargePrice(String chargePrice) {
        this.chargePrice = chargePrice;
    }

    public void setChargeSpeed(String chargeSpeed) {
        this.chargeSpeed = chargeSpeed;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCollectUser(String collectUser) {
        this.collectUser = collectUser;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setEquipmentInfo(String equipmentInfo) {
        this.equipmentInfo = equipmentInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setIsNeedOrder(String isNeedOrder) {
        this.isNeedOrder = isNeedOrder;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkImg(ParkImg parkImg) {
        this.parkImg = parkImg;
    }

    public void setParkImgs(List<Image> parkImgs) {
        this.parkImgs = parkImgs;
    }

    public void setParkNums(String parkNums) {
        this.parkNums = parkNums;
    }

    public void setPaymentDescription(String paymentDescription) {
        this.paymentDescription = paymentDescription;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public void setPlugType(String plugType) {
        this.plugType = plugType;
    }

    public void setPriceParking(String priceParking) {
        this.priceParking = priceParking;
    }

    public void setPriceService(String priceService) {
        this.priceService = priceService;
    }

    public void setPropertyType(List<String> propertyType) {
        this.propertyType = propertyType;
    }

    public void setServiceTel(List<ServiceTel> serviceTel) {
        this.serviceTel = serviceTel;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusInt(String statusInt) {
        this.statusInt = statusInt;
    }

    public void setSupportBrands(int supportBrands) {
        this.supportBrands = supportBrands;
    }

    public void setSupportBrandsNew(String supportBrandsNew) {
        this.supportBrandsNew = supportBrandsNew;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Envelope that adds one StationInfoShare payload to whatever BaseBean provides.
     */
    public static class Data extends BaseBean{
        private StationInfoShare data;

        public StationInfoShare getData() {
            return data;
        }

        public void setData(StationInfoShare data) {
            this.data = data;
        }
    }

    /**
     * Wrapper whose only content is a list of images. Its field has package access rather than
     * private.
     */
    public static class ParkImg implements Serializable{
        List<Image> parkImgs;

        public List<Image> getParkImgs() {
            return parkImgs;
        }

        public void setParkImgs(List<Image> parkImgs) {
            this.parkImgs = parkImgs;
        }
    }

    /**
     * Holds inuse as a String, unlike StationInfoCommit.Status, which uses an int.
     */
    public static class Status implements Serializable{
        private String inuse;

        public String getInuse() {
            return inuse;
        }

        public void setInuse(String inuse) {
            this.inuse = inuse;
        }
    }

    /**
     * This class's own image type, separate from StationInfo.Image. height and width are ints that
     * read 0 when never set.
     */
    public static class Image implements Serializable {
        private String filename;
        private int height;
        private int width;

        public String getFilename() {
            return filename;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * One serviceTel entry held as two independent strings, main and ext. Either may be null.
     */
    public static class ServiceTel implements Serializable{
        private String ext;
        private String main;

        public String getExt() {
            return ext;
        }

        public String getMain() {
            return main;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setMain(String main) {
            this.main = main;
        }
    }

	/**
	 * The address is split into province, city, district, address and addressExt strings. latitude
	 * and longitude are doubles that read 0.0 when never set, so these fields alone cannot tell an
	 * unset location from coordinates 0,0.
	 */
	public static class Location implements Serializable{
	    private String address;
	    private String addressExt;
	    private String city;
	    private String district;
	    private double latitude;
	    private double longitude;
	    private String province;

        public String getAddress() {
            return address;
        }

        public String getAddressExt() {
            return addressExt;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getProvince() {
            return province;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressExt(String addressExt) {
            this.addressExt = addressExt;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }


}
