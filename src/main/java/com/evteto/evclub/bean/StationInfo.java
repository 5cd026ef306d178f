/*
 * Holds a station's details as a serializable bean, with nested value types for operator, contact,
 * location, payment, images, services, opening hours, simple devices, in-use info and parks.
 * covertToLocal copies these fields into a StationInfoLocal. It then walks each park and hands its
 * devices to collectionDevices, which folds them into one device list in which each distinct
 * device carries the parks it is bound to. Most nested types pair a field-by-field equals with an
 * isNull check that reports when all of their content is empty. Data wraps one StationInfo in its
 * data field.
 */
package com.evteto.evclub.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every nested type also implements Serializable, so a whole StationInfo graph can go through Java
 * serialization; a new field type added here must be serializable too.
 */
public class StationInfo implements Serializable {

    private String name;
    private Operator operator;
    private Contact contact;
    private Location location;
    private Payment payment;
    private Image.ImageList image;
    private Service service;
    private OpenTime openTime;
    private String remark;
    private List<SimpleDevice> simpleDevice;

    private int inuse;
    /**
     * Only inuseTime is read from this object when converting; a null value is allowed and is
     * skipped by covertToLocal.
     */
    private InuseInfo inuseInfo;
    private String checkDesc;
    /**
     * Each Park has its own device list, and the same device may appear under several parks;
     * covertToLocal merges those repeats rather than listing the device once per park.
     */
    private List<Park> park;
    private List<String> propertyType;
    private String type;
    private String plugId;
    private int status;
    private String supportBrandsNew;


    /**
     * Builds a StationInfoLocal by copying each scalar and object field by setter, then moves the
     * park data in two forms: every Park is appended to getPark(), and every device is merged into
     * getDeviceInfos() with its park bindings. Both lists are read from the new StationInfoLocal
     * and appended to directly, so they must already exist after construction. supportBrandsNew is
     * not passed to the result.
     */
    public StationInfoLocal covertToLocal() {

        StationInfoLocal stationInfo = new StationInfoLocal();
        stationInfo.setName(name);
        stationInfo.setContact(contact);
        stationInfo.setService(service);
        stationInfo.setLocation(location);
        stationInfo.setImage(image);
        stationInfo.setOpenTime(openTime);
        stationInfo.setPayment(payment);
        stationInfo.setRemark(remark);
        stationInfo.setSimpleDevice(simpleDevice);
        stationInfo.setOperator(operator);
        stationInfo.setPropertyType(propertyType);
        stationInfo.setInuse(inuse);
        // When inuseInfo is null, setInuseTime is never called, so the result keeps whatever
        // in-use time StationInfoLocal starts with.
        if (inuseInfo != null) {
            stationInfo.setInuseTime(inuseInfo.getInuseTime());
        }
        stationInfo.setType(type);
        stationInfo.setPlugId(plugId);
        stationInfo.setStatus(status);
        stationInfo.setCheckDesc(checkDesc);
        // A null park list leaves both the park list and the device list of the result untouched.
        if (park != null) {
            for (int i = 0; i < park.size(); i++) {
                Park currentPark = park.get(i);
                // The park is added first and its devices second. That way, after each pass,
                // getPark() and the merged device list reflect the same set of parks processed so
                // far.
                stationInfo.getPark().add(currentPark);
                // The same result list is passed for every park, so devices from later parks are
                // matched against those merged from earlier ones.
                collectionDevices(stationInfo.getDeviceInfos(), currentPark.getDeviceInfos(), currentPark);
            }
        }
        return stationInfo;

    }

    /**
     * 将桩的信息内> 车位信息合并到设备里
     *
     * @param allDevices  合并后的设备列表
     * @param deviceInfos 当前车位下的设备
     * @param park        当前车位
     */
    private void collectionDevices(List<Park.DeviceInfos> allDevices, List<Park.DeviceInfos> deviceInfos,
                                   Park park) {
        // A park with a null or empty device list adds nothing. It is still recorded in the park
        // list by the caller.
        if (deviceInfos == null || deviceInfos.size() == 0) {
            return;
        }

        for (int i = 0; i < deviceInfos.size(); i++) {
            Park.DeviceInfos device = deviceInfos.get(i);
            // The binding takes its name from the park, but the space numbers and park number come
            // from this device entry. So when a device repeats, each binding keeps the numbers
            // given under that particular park.
            Park.DevicePark devicePark = new Park.DevicePark();
            devicePark.setParkName(park.getParkName());
            devicePark.setParkingSpaceNumbers(device.getParkingSpaceNumbers());
            devicePark.setParkNum(device.getParkNum());

            // contains and indexOf both use DeviceInfos.equals, so the first matching entry found
            // is the one that gains the binding.
            if (allDevices.contains(device)) {
                // For a repeated device only the binding is kept. The second DeviceInfos object is
                // not stored, so its own deviceRemark and other fields are dropped in favour of
                // the first one.
                Park.DeviceInfos existing = allDevices.get(allDevices.indexOf(device));
                existing.getParks().add(devicePark);
            } else {
                // Entries added through this branch always get a non-null parks list before they
                // are stored. This is what lets the repeat branch above append to getParks() later
                // without a check.
                if (device.getParks() == null) {
                    device.setParks(new ArrayList<Park.DevicePark>());
                }
                device.getParks().add(devicePark);
                allDevices.add(device);
            }
        }

    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public Contact getContact() {
        return contact;
    }

    public Image.ImageList getImage() {
        return image;
    }

    public int getInuse() {
        return inuse;
    }

    public InuseInfo getInuseInfo() {
        return inuseInfo;
    }

    public Location getLocation() {
        return location;
    }

    public String getName() {

        return name;
    }

    public OpenTime getOpenTime() {
        return openTime;
    }

    public Operator getOperator() {
        return operator;
    }

    public List<Park> getPark() {
        return park;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getPlugId() {
        return plugId;
    }

    public List<String> getPropertyType() {
        return propertyType;
    }

    public String getRemark() {
        return remark;
    }

    public Service getService() {
        return service;
    }

    public List<SimpleDevice> getSimpleDevice() {
        return simpleDevice;
    }

    public int getStatus() {
        return status;
    }

    public String getSupportBrandsNew() {
        return supportBrandsNew;
    }

    public String getType() {
        return type;
    }

    public void setCheckDesc(String checkDesc) {
        this.checkDesc = checkDesc;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setImage(Image.ImageList image) {
        this.image = image;
    }

    public void setInuse(int inuse) {
        this.inuse = inuse;
    }

    public void setInuseInfo(InuseInfo inuseInfo) {
        this.inuseInfo = inuseInfo;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(OpenTime openTime) {
        this.openTime = openTime;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public void setPark(List<Park> parks) {
        this.park = parks;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public void setPropertyType(List<String> propertyType) {
        this.propertyType = propertyType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setSimpleDevice(List<SimpleDevice> simpleDevice) {
        this.simpleDevice = simpleDevice;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupportBrandsNew(String supportBrandsNew) {
        this.supportBrandsNew = supportBrandsNew;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Station address split into region parts plus free-text address lines, and a coordinate pair.
     */
    public static class Location implements Serializable {
        private String address;
        private String addressExt;
        private String city;
        private String district;
        private double latitude;
        private double longitude;
        private String province;

        /**
         * Compares coordinates with Double.compare, which treats NaN as equal to NaN and 0.0 as
         * different from -0.0. Text parts are compared null-safely, so two null values match but
         * null and "" do not.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Location location = (Location) o;

            if (Double.compare(location.longitude, longitude) != 0) return false;
            if (Double.compare(location.latitude, latitude) != 0) return false;
            if (province != null ? !province.equals(location.province) : location.province != null)
                return false;
            if (city != null ? !city.equals(location.city) : location.city != null) return false;
            if (district != null ? !district.equals(location.district) : location.district != null)
                return false;
            if (address != null ? !address.equals(location.address) : location.address != null)
                return false;
            return addressExt != null ? addressExt.equals(location.addressExt)
                    : location.addressExt == null;

        }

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

        /**
         * Looks only at the five text fields, which TextUtils.isEmpty treats as empty when null or
         * zero-length. Coordinates are ignored, so a location with a latitude and longitude but no
         * text still counts as null.
         */
        public boolean isNull() {
            return TextUtils.isEmpty(province) && TextUtils.isEmpty(city)
                    && TextUtils.isEmpty(district) && TextUtils.isEmpty(address)
                    && TextUtils.isEmpty(addressExt);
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

    /**
     * Operator contact data; equals compares all three text fields null-safely.
     */
    public static class Operator implements Serializable {
        private String operatorName;
        private String operatorPhone;
        private String operatorDescription;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Operator operator = (Operator) o;

            if (operatorName != null ? !operatorName.equals(operator.operatorName)
                    : operator.operatorName != null)
                return false;
            if (operatorPhone != null ? !operatorPhone.equals(operator.operatorPhone)
                    : operator.operatorPhone != null)
                return false;
            return operatorDescription != null
                    ? operatorDescription.equals(operator.operatorDescription)
                    : operator.operatorDescription == null;

        }

        public String getOperatorDescription() {
            return operatorDescription;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperatorPhone() {
            return operatorPhone;
        }

        /**
         * True only when name, phone and description are all null or empty.
         */
        public boolean isNull() {
            return TextUtils.isEmpty(operatorName) && TextUtils.isEmpty(operatorPhone)
                    && TextUtils.isEmpty(operatorDescription);
        }

        public void setOperatorDescription(String operatorDescription) {
            this.operatorDescription = operatorDescription;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public void setOperatorPhone(String operatorPhone) {
            this.operatorPhone = operatorPhone;
        }


    }

    /**
     * The phone list is package-private, so code in this package can reach it without the getter.
     */
    public static class Contact implements Serializable {
        List<String> phones;

        /**
         * A null list and an empty list count as the same here, while a non-empty list must equal
         * the other list element by element in order. So [] equals null, but ["a","b"] does not
         * equal ["b","a"].
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Contact contact = (Contact) o;

            if (phones != null && phones.size() != 0) {

                if (!phones.equals(contact.phones)) {
                    return false;
                }
            } else {
                if (!(contact.phones == null || contact.phones.size() == 0)) {
                    return false;
                }
            }

            return true;
        }

        public List<String> getPhones() {
            return phones;
        }

        /**
         * Uses the same rule as equals: a null or empty phone list is null.
         */
        public boolean isNull() {
            return phones == null || phones.size() == 0;
        }

        public void setPhones(List<String> phones) {
            this.phones = phones;
        }


    }

    /**
     * <p>
     * 支付方式
     *
     * <p/>
     *
     */
    public static class Payment implements Serializable {

        private String paymentDescription;
        private String priceDescription;
        private String priceParking;
        private String priceService;
        private double pricePerUnit;
        private int paymentType;

        /**
         * paymentType and pricePerUnit are compared first as primitives; pricePerUnit uses
         * Double.compare, which has the same NaN and signed-zero behaviour as in Location.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Payment payment = (Payment) o;

            if (paymentType != payment.paymentType) return false;
            if (Double.compare(payment.pricePerUnit, pricePerUnit) != 0) return false;
            if (paymentDescription != null ? !paymentDescription.equals(payment.paymentDescription)
                    : payment.paymentDescription != null)
                return false;
            if (priceDescription != null ? !priceDescription.equals(payment.priceDescription)
                    : payment.priceDescription != null)
                return false;
            if (priceService != null ? !priceService.equals(payment.priceService)
                    : payment.priceService != null)
                return false;
            return priceParking != null ? priceParking.equals(payment.priceParking)
                    : payment.priceParking == null;

        }

        public String getPaymentDescription() {
            return paymentDescription;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public String getPriceDescription() {
            return priceDescription;
        }

        public String getPriceParking() {
            return priceParking;
        }

        public double getPricePerUnit() {
            return pricePerUnit;
        }

        public String getPriceService() {
            return priceService;
        }

        /**
         * pricePerUnit takes no part in this check. For example, type 0 with a price per unit of
         * 1.5 and all four text fields empty still returns true. A non-zero paymentType alone is
         * enough to make it false.
         */
        public boolean isNull() {
            return paymentType == 0 && TextUtils.isEmpty(paymentDescription)
                    && TextUtils.isEmpty(priceDescription)
                    && TextUtils.isEmpty(priceService)
                    && TextUtils.isEmpty(priceParking);
        }

        public void setPaymentDescription(String paymentDescription) {
            this.paymentDescription = paymentDescription;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public void setPriceDescription(String priceDescription) {
            this.priceDescription = priceDescription;
        }

        public void setPriceParking(String priceParking) {
            this.priceParking = priceParking;
        }

        public void setPricePerUnit(double pricePerUnit) {
            this.pricePerUnit = pricePerUnit;
        }

        public void setPriceService(String priceService) {
            this.priceService = priceService;
        }
    }

    /**
     * <p>
     * 配套服务
     *
     * <p/>
     *
     */
    public static class Service implements Serializable {
        private int serviceType;
        private String serviceDescription;

        /**
         * Equal when the type numbers match and the descriptions are both null or equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Service service = (Service) o;

            if (serviceType != service.serviceType) return false;
            return serviceDescription != null
                    ? serviceDescription.equals(service.serviceDescription)
                    : service.serviceDescription == null;

        }

        public String getServiceDescription() {
            return serviceDescription;
        }

        public int getServiceType() {
            return serviceType;
        }

        /**
         * Null only when serviceType is 0 and the description is null or empty.
         */
        public boolean isNull() {
            return serviceType == 0 && TextUtils.isEmpty(serviceDescription);
        }

        public void setServiceDescription(String serviceDescription) {
            this.serviceDescription = serviceDescription;
        }

        public void setServiceType(int serviceType) {
            this.serviceType = serviceType;
        }


    }

    /**
     * Opening hours held as separate open and close strings for workdays and weekends, plus an
     * all-day flag.
     */
    public static class OpenTime implements Serializable {
        private String closeTimeWeekend;
        private String closeTimeWorkday;
        private boolean openAllDay;
        private String openTimeWeekend;
        private String openTimeWorkday;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OpenTime openTime = (OpenTime) o;

            // The all-day flag is compared too, so the same time strings with a different flag are
            // not equal.
            if (openAllDay != openTime.openAllDay) return false;
            if (openTimeWeekend != null ? !openTimeWeekend.equals(openTime.openTimeWeekend)
                    : openTime.openTimeWeekend != null)
                return false;
            if (closeTimeWeekend != null ? !closeTimeWeekend.equals(openTime.closeTimeWeekend)
                    : openTime.closeTimeWeekend != null)
                return false;
            if (openTimeWorkday != null ? !openTimeWorkday.equals(openTime.openTimeWorkday)
                    : openTime.openTimeWorkday != null)
                return false;
            return closeTimeWorkday != null
                    ? closeTimeWorkday.equals(openTime.closeTimeWorkday)
                    : openTime.closeTimeWorkday == null;

        }

        public String getCloseTimeWeekend() {
            return closeTimeWeekend;
        }

        public String getCloseTimeWorkday() {
            return closeTimeWorkday;
        }

        public String getOpenTimeWeekend() {
            return openTimeWeekend;
        }

        public String getOpenTimeWorkday() {
            return openTimeWorkday;
        }

        /**
         * An object with no time strings but openAllDay set to true still holds information, so it
         * is not null.
         */
        public boolean isNull() {
            return TextUtils.isEmpty(openTimeWeekend)
                    && TextUtils.isEmpty(closeTimeWeekend)
                    && TextUtils.isEmpty(openTimeWorkday)
                    && TextUtils.isEmpty(closeTimeWorkday) && !openAllDay;
        }

        public boolean isOpenAllDay() {
            return openAllDay;
        }

        public void setCloseTimeWeekend(String closeTimeWeekend) {
            this.closeTimeWeekend = closeTimeWeekend;
        }

        public void setCloseTimeWorkday(String closeTimeWorkday) {
            this.closeTimeWorkday = closeTimeWorkday;
        }

        public void setOpenAllDay(boolean openAllDay) {
            this.openAllDay = openAllDay;
        }

        public void setOpenTimeWeekend(String openTimeWeekend) {
            this.openTimeWeekend = openTimeWeekend;
        }

        public void setOpenTimeWorkday(String openTimeWorkday) {
            this.openTimeWorkday = openTimeWorkday;
        }
    }

    /**
     * Image metadata with a file name, path and pixel size.
     */
    public static class Image implements Serializable {
        private String filename;
        private String filepath;
        private int height;
        private int width;

        /**
         * Identity rests on filepath alone. Two images with the same path but a different
         * filename, width or height are equal, and two images with null paths are also equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Image image = (Image) o;

            return filepath != null ? filepath.equals(image.filepath) : image.filepath == null;

        }

        public String getFilename() {
            return filename;
        }

        public String getFilepath() {
            return filepath;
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

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }


        /**
         * Wraps the station's image list; it is this wrapper, not the list, that StationInfo
         * stores.
         */
        public static class ImageList implements Serializable {

            List<Image> images;

            /**
             * List.equals is order-sensitive and uses Image.equals, so two lists are equal when
             * their file paths match in the same order.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                ImageList imageList = (ImageList) o;

                return images != null ? images.equals(imageList.images)
                        : imageList.images == null;

            }

            public List<Image> getImages() {
                return images;
            }

            public void setImages(List<Image> images) {
                this.images = images;
            }


            /**
             * A null or empty image list makes the wrapper null.
             */
            public boolean isNull() {
                return images == null || images.size() == 0;
            }
        }

    }

    /**
     * <p>
     * 设备信息
     * <p>
     */
    public static class SimpleDevice implements Serializable {

        /**
         * Free-text device description and remark; both take part in equals and isNull.
         */
        private String deviceDescription;
        private String deviceRemark;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SimpleDevice simpleDevice = (SimpleDevice) o;

            if (deviceDescription != null ? !deviceDescription
                    .equals(simpleDevice.deviceDescription)
                    : simpleDevice.deviceDescription != null)
                return false;
            return deviceRemark != null ? deviceRemark.equals(simpleDevice.deviceRemark)
                    : simpleDevice.deviceRemark == null;

        }

        public String getDeviceDescription() {
            return deviceDescription;
        }

        public String getDeviceRemark() {
            return deviceRemark;
        }

        /**
         * Null when both strings are null or empty.
         */
        public boolean isNull() {
            return TextUtils.isEmpty(deviceDescription) && TextUtils.isEmpty(deviceRemark);
        }

        public void setDeviceDescription(String deviceDescription) {
            this.deviceDescription = deviceDescription;
        }

        public void setDeviceRemark(String deviceRemark) {
            this.deviceRemark = deviceRemark;
        }

    }

    /**
     * Holds one StationInfo in its data field, on top of whatever BaseBean provides.
     */
    public static class Data extends BaseBean {
        private StationInfo data;

        public StationInfo getData() {
            return data;
        }

        public void setData(StationInfo data) {
            this.data = data;
        }
    }

    /**
     * Carries only the in-use time string, which covertToLocal copies out when present.
     */
    public static class InuseInfo implements Serializable {
        private String inuseTime;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            InuseInfo inuseInfo = (InuseInfo) o;

            return inuseTime != null ? inuseTime.equals(inuseInfo.inuseTime)
                    : inuseInfo.inuseTime == null;

        }

        public String getInuseTime() {
            return inuseTime;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        /**
         * An empty or null time string makes this null.
         */
        public boolean isNull() {
            return TextUtils.isEmpty(inuseTime);
        }

        public void setInuseTime(String inuseTime) {
            this.inuseTime = inuseTime;
        }
    }

    /**
     * A named parking area and the devices listed under it.
     */
    public static class Park implements Serializable {
        private List<DeviceInfos> deviceInfos;
        private String parkName;

        /**
         * Parks are identified only by name; two parks with the same name but different device
         * lists are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Park park = (Park) o;

            return parkName != null ? parkName.equals(park.parkName) : park.parkName == null;

        }

        public List<DeviceInfos> getDeviceInfos() {
            return deviceInfos;
        }

        public String getParkName() {
            return parkName;
        }

        public void setDeviceInfos(List<DeviceInfos> deviceInfos) {
            this.deviceInfos = deviceInfos;
        }

        public void setParkName(String parkName) {
            this.parkName = parkName;
        }

        /**
         * One binding of a device to a park. It holds the park name, the device's space numbers
         * and its park number as recorded under that park.
         */
        public static class DevicePark implements Serializable {

            private String parkName;
            private String parkingSpaceNumbers;
            private String parkNum;
            /**
             * A mutable public flag. It is left out of equals and hashCode, so toggling it does
             * not change how a binding is matched in lists or hash sets.
             */
            public boolean isCheck;

            /**
             * Equality and hashCode both use parkName only, so two bindings to the same park with
             * different space numbers are equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                DevicePark that = (DevicePark) o;

                return parkName != null ? parkName.equals(that.parkName) : that.parkName == null;

            }

            public String getParkName() {
                return parkName;
            }

            public String getParkNum() {
                return parkNum;
            }

            public String getParkingSpaceNumbers() {
                return parkingSpaceNumbers;
            }

            /**
             * Agrees with equals: a null parkName hashes to 0, and equal names give equal hashes.
             */
            @Override
            public int hashCode() {
                return parkName != null ? parkName.hashCode() : 0;
            }

            public void setParkName(String parkName) {
                this.parkName = parkName;
            }

            public void setParkNum(String parkNum) {
                this.parkNum = parkNum;
            }

            public void setParkingSpaceNumbers(String parkingSpaceNumbers) {
                this.parkingSpaceNumbers = parkingSpaceNumbers;
            }
        }

        /**
         * A device placed under a park, with its factory details, space data and remark. The parks
         * list holds every park this device was found under once covertToLocal has merged it.
         */
        public static class DeviceInfos implements Serializable {

            private DeviceFactory deviceInfo;
            private String parkingSpaceNumbers;
            private String parkNum;
            private String deviceRemark;

            /**
             * Filled by collectionDevices; entries added there always start with at least one
             * binding.
             */
            private List<DevicePark> parks;

            /**
             * 检查设备的型号
             *
             * @return 如果型号为空，则返回false, 否则返回true
             */
            public boolean checkDeviceType() {
                // True only when deviceInfo exists and its device name is not null or empty.
                return deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceName());
            }

            /**
             * 检查品牌
             */
            public boolean checkFactory() {
                // True only when deviceInfo exists and its developing company is not null or
                // empty.
                return !(deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDevelopCompany()));
            }

            /**
             * 检查与车位号的绑定关系
             */
            public boolean checkPark() {

                // True when at least one park binding is present; a null or empty list gives
                // false.
                return !(parks == null || parks.size() <= 0);

            }

            /**
             * Devices are matched only on deviceInfo, using DeviceFactory's own equals. Space
             * numbers, park number, remark and park bindings play no part, which is what lets
             * collectionDevices spot the same device under different parks.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                DeviceInfos that = (DeviceInfos) o;

                return deviceInfo != null ? deviceInfo.equals(that.deviceInfo)
                        : that.deviceInfo == null;

            }

            public DeviceFactory getDeviceInfo() {
                return deviceInfo;
            }

            public String getDeviceRemark() {
                return deviceRemark;
            }

            public String getParkNum() {
                return parkNum;
            }

            public String getParkingSpaceNumbers() {
                return parkingSpaceNumbers;
            }

            public List<DevicePark> getParks() {
                return parks;
            }

            /**
             * The hash is derived from deviceInfo's device id, so deviceInfo and its id must be
             * non-null before a DeviceInfos is put in a hash-based collection.
             */
            @Override
            public int hashCode() {
                return deviceInfo.getDeviceId().hashCode();
            }

            /**
             * Checks only for null references, not empty strings or an empty parks list, and
             * leaves deviceRemark out. So an entry with parkNum set to "" is not null.
             */
            public boolean isNull() {
                return deviceInfo == null && parkingSpaceNumbers == null && parkNum == null
                        && parks == null;
            }

            public void setDeviceInfo(DeviceFactory deviceInfo) {
                this.deviceInfo = deviceInfo;
            }

            public void setDeviceRemark(String deviceRemark) {
                this.deviceRemark = deviceRemark;
            }

            public void setParkNum(String parkNum) {
                this.parkNum = parkNum;
            }

            public void setParkingSpaceNumbers(String parkingSpaceNumbers) {
                this.parkingSpaceNumbers = parkingSpaceNumbers;
            }

            public void setParks(List<DevicePark> parks) {
                this.parks = parks;
            }


        }

    }
}
