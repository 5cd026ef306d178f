/*
 * Plain serializable holder for a station in the shape that StationInfoLocal.covertToCommit
 * produces. It carries shared StationInfo parts, a park list regrouped into this class's own Park
 * and DeviceInfos types, and a Status object that bundles the in-use value with its time. Data
 * wraps one instance on top of BaseBean. No method here does more than read or assign a field.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class StationInfoCommit implements Serializable {
	private String collectUser;
	private StationInfo.Contact contact;
	/**
	 * covertToCommit fills this with a new ImageList that keeps only images whose filename begins
	 * with "http". When the draft had no image list, the ImageList has no list set.
	 */
	private StationInfo.Image.ImageList image;
	/**
	 * covertToCommit does not set this, so it keeps the int default 0 unless setIsCollectStaff is
	 * called.
	 */
	private int isCollectStaff;
	private StationInfo.Location location;
	private String name;
	private StationInfo.OpenTime openTime;
	private StationInfo.Operator operator;
	/**
	 * Uses this class's own Park type, not StationInfo.Park. covertToCommit leaves it null when
	 * the draft has no parks.
	 */
	private List<Park> park;
	private StationInfo.Payment payment;
	private List<String> propertyType;
	private String remark;
	private StationInfo.Service service;
	private List<StationInfo.SimpleDevice> simpleDevice;
	/**
	 * covertToCommit builds this from the draft's separate inuse and inuseTime fields.
	 */
	private Status status;


	public String getCollectUser() {
		return collectUser;
	}

	public StationInfo.Contact getContact() {
		return contact;
	}

	public StationInfo.Image.ImageList getImage() {
		return image;
	}

	public int getIsCollectStaff() {
		return isCollectStaff;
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

	public List<Park> getPark() {
		return park;
	}

	public StationInfo.Payment getPayment() {
		return payment;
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

	public void setCollectUser(String collectUser) {
		this.collectUser = collectUser;
	}

	public void setContact(StationInfo.Contact contact) {
		this.contact = contact;
	}

	public void setImage(StationInfo.Image.ImageList image) {
		this.image = image;
	}

	public void setIsCollectStaff(int isCollectStaff) {
		this.isCollectStaff = isCollectStaff;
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

	public void setPark(List<Park> park) {
		this.park = park;
	}

	public void setPayment(StationInfo.Payment payment) {
		this.payment = payment;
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


	/**
	 * Envelope that adds a single StationInfoCommit payload to whatever BaseBean provides.
	 */
	public static class Data extends BaseBean{
		private StationInfoCommit data;

		public StationInfoCommit getData() {
			return data;
		}

		public void setData(StationInfoCommit data) {
			this.data = data;
		}
	}

	/**
	 * One park name with the devices that covertToCommit matched to it by exact name. The device
	 * list may be empty, but covertToCommit sets it for every park it builds.
	 */
	public static class Park {

		private String parkName;
		private List<DeviceInfos> deviceInfos;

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

		public static class DeviceInfos {
			/**
			 * Holds the device id string from
			 * StationInfo.Park.DeviceInfos.getDeviceInfo().getDeviceId(), not the whole device
			 * object.
			 */
			private String deviceInfo;
			/**
			 * Copied from the device's entry for this park, so one device can carry different
			 * numbers under different parks.
			 */
			private String parkingSpaceNumbers;
			private String deviceRemark;

			public String getDeviceInfo() {
				return deviceInfo;
			}

			public String getDeviceRemark() {
				return deviceRemark;
			}

			public String getParkingSpaceNumbers() {
				return parkingSpaceNumbers;
			}

			public void setDeviceInfo(String deviceInfo) {
				this.deviceInfo = deviceInfo;
			}

			public void setDeviceRemark(String deviceRemark) {
				this.deviceRemark = deviceRemark;
			}

			public void setParkingSpaceNumbers(String parkingSpaceNumbers) {
				this.parkingSpaceNumbers = parkingSpaceNumbers;
			}
		}
	}

	public static class Status implements Serializable{
		/**
		 * Set from StationInfoLocal.inuse, which starts at 1 there.
		 */
		private int inuse;
		private String inuseTime;

		public int getInuse() {
			return inuse;
		}

		public String getInuseTime() {
			return inuseTime;
		}

		public void setInuse(int inuse) {
			this.inuse = inuse;
		}

		public void setInuseTime(String inuseTime) {
			this.inuseTime = inuseTime;
		}
	}
}
