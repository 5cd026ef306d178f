/*
 * Holds a charging station's details (location, contact, service, images, open time, payment,
 * operator, device summary, parks, use state and review note) and converts them into a
 * StationInfoLocal. covertToLocal copies the scalar and nested fields across, then walks the parks
 * in order. For each park it adds the park to the local copy and passes that park's devices to
 * collectionDevices. The helper merges devices from every park into one list, so a device found
 * under several parks appears once and records each park it sits in. Data wraps a single station
 * for a BaseBean response, and Status carries the use state that covertToLocal writes last.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HaveStationInfo implements Serializable {

    private StationInfo.Location location;// 坐标
    private String type;// 类型
    private String supportBrandsNew;// 支持的车类
    private String name;// 充电站名称
    private String plugId;//充电桩id
    private String remark;// 备注
    private String checkDesc;//审核失败原因
    private StationInfo.Contact contact;// 联系人
    private StationInfo.Service service;// 服务
    private StationInfo.Image.ImageList image;// 图片
    private StationInfo.OpenTime openTime;// 开放时间
    private StationInfo.Payment payment;// 支付方式
    private StationInfo.Operator operator;// 充电站运营商
    private List<StationInfo.SimpleDevice> simpleDevice;// 充电设备列表
    private List<StationInfo.Park> park;// 充电桩列表
    private int inuse;// 使用状态
    private List<String> propertyType;// 属性
    private Status status;
    private StationInfo.InuseInfo inuseInfo; //使用情况

    // 把每个设备归到总列表中，并记录它所在的停车位
    private void collectionDevices(List<StationInfo.Park.DeviceInfos> allDevices, List<StationInfo.Park.DeviceInfos> devices, StationInfo.Park park) {
        // A null or empty device list does nothing. Duplicates are found with contains and
        // indexOf, so equality is whatever DeviceInfos.equals defines. Example: park A lists d1
        // and d2 and park B lists d1; after both calls allDevices is [d1, d2], d1 has parks [A, B]
        // and d2 has [A].
        if (devices != null && devices.size() != 0) {
            for (StationInfo.Park.DeviceInfos deviceInfos : devices) {
                // A fresh DevicePark is built for each pairing of a device with a park. The name
                // comes from the park; the space numbers and count come from the device.
                StationInfo.Park.DevicePark devicePark = new StationInfo.Park.DevicePark();
                devicePark.setParkName(park.getParkName());
                devicePark.setParkingSpaceNumbers(deviceInfos.getParkingSpaceNumbers());
                devicePark.setParkNum(deviceInfos.getParkNum());
                if (allDevices.contains(deviceInfos)) {
                    // Updates the entry already in the list, not the incoming device. This needs
                    // that entry's parks list to be non-null, which holds for entries added by the
                    // branch below.
                    allDevices.get(allDevices.indexOf(deviceInfos)).getParks().add(devicePark);
                } else {
                    // A device that arrives without a parks list gets a new one before its first
                    // park is recorded.
                    if (deviceInfos.getParks() == null) {
                        deviceInfos.setParks(new ArrayList<StationInfo.Park.DevicePark>());
                    }
                    deviceInfos.getParks().add(devicePark);
                    // The device object itself is added, not a copy, so the park's device and the
                    // merged entry share one parks list.
                    allDevices.add(deviceInfos);
                }
            }
        }
    }

    public StationInfoLocal covertToLocal() {
        StationInfoLocal stationInfoLocal = new StationInfoLocal();
        stationInfoLocal.setName(name);
        stationInfoLocal.setContact(contact);
        stationInfoLocal.setService(service);
        stationInfoLocal.setLocation(location);
        stationInfoLocal.setImage(image);
        stationInfoLocal.setOpenTime(openTime);
        stationInfoLocal.setPayment(payment);
        stationInfoLocal.setRemark(remark);
        stationInfoLocal.setSimpleDevice(simpleDevice);
        stationInfoLocal.setOperator(operator);
        stationInfoLocal.setPropertyType(propertyType);
        stationInfoLocal.setInuse(inuse);
        // When inuseInfo is null, the inuse time is not set on the local copy.
        if (inuseInfo != null) {
            stationInfoLocal.setInuseTime(inuseInfo.getInuseTime());
        }

        stationInfoLocal.setType(type);
        stationInfoLocal.setPlugId(plugId);
        // Runs after the earlier setInuse, so the status value is the one that remains. status
        // must be non-null here or this call throws.
        stationInfoLocal.setInuse(status.getInuse());
        stationInfoLocal.setCheckDesc(checkDesc);

        // Parks are added by reference, in list order. getPark() and getDeviceInfos() on the new
        // object must return non-null, mutable lists for these adds to work.
        if (park != null) {
            for (int i = 0; i < park.size(); i++) {
                StationInfo.Park parkTemp = park.get(i);
                stationInfoLocal.getPark().add(parkTemp);
                // Passing the same device list for every park is what lets devices merge across
                // parks.
                collectionDevices(stationInfoLocal.getDeviceInfos(), parkTemp.getDeviceInfos(), parkTemp);
            }
        }
        return stationInfoLocal;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public StationInfo.Contact getContact() {
        return contact;
    }

    public StationInfo.Image.ImageList getImage() {
        return image;
    }

    public int getInuse() {
        return inuse;
    }

    public StationInfo.InuseInfo getInuseInfo() {
        return inuseInfo;
    }

    public StationInfo.Location getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public StationInfo.OpenTime getOpenTime() {
        return openTime;
    }

    public StationInfo.Operator getOperator() {
        return operator;
    }

    public List<StationInfo.Park> getPark() {
        return park;
    }

    public StationInfo.Payment getPayment() {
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

    public StationInfo.Service getService() {
        return service;
    }

    public List<StationInfo.SimpleDevice> getSimpleDevice() {
        return simpleDevice;
    }

    public Status getStatus() {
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

    public void setContact(StationInfo.Contact contact) {
        this.contact = contact;
    }

    public void setImage(StationInfo.Image.ImageList image) {
        this.image = image;
    }

    public void setInuse(int inuse) {
        this.inuse = inuse;
    }

    public void setInuseInfo(StationInfo.InuseInfo inuseInfo) {
        this.inuseInfo = inuseInfo;
    }

    public void setLocation(StationInfo.Location location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(StationInfo.OpenTime openTime) {
        this.openTime = openTime;
    }

    public void setOperator(StationInfo.Operator operator) {
        this.operator = operator;
    }

    public void setPark(List<StationInfo.Park> park) {
        this.park = park;
    }

    public void setPayment(StationInfo.Payment payment) {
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

    public void setService(StationInfo.Service service) {
        this.service = service;
    }

    public void setSimpleDevice(List<StationInfo.SimpleDevice> simpleDevice) {
        this.simpleDevice = simpleDevice;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSupportBrandsNew(String supportBrandsNew) {
        this.supportBrandsNew = supportBrandsNew;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Wraps one station in a BaseBean response; it is null until set.
     */
    public static class Data extends BaseBean{
        private HaveStationInfo data;

        public HaveStationInfo getData() {
            return data;
        }

        public void setData(HaveStationInfo data) {
            this.data = data;
        }
    }

    /**
     * During conversion its inuse value replaces the top-level inuse field.
     */
    public static class Status implements Serializable{
        private int inuse;

        public int getInuse() {
            return inuse;
        }

        public void setInuse(int inuse) {
            this.inuse = inuse;
        }
    }
}
