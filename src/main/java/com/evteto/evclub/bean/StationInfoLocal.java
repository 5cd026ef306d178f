/*
 * Editable draft of a station whose parts start as empty objects and lists, so a fresh instance
 * has non-null parts a form can fill in. covertToCommit turns the draft into a StationInfoCommit,
 * filtering images and regrouping devices under parks. isNull reports whether nothing worth
 * keeping was entered. equals compares the draft part by part, and hashCode uses only inuse,
 * status and name so it agrees with equals. Devices and parks sit in two separate lists, each
 * device carries its own park entries, and covertToCommit joins them by park name.
 */
package com.evteto.evclub.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationInfoLocal implements Serializable{
	private StationInfo.Contact contact = new StationInfo.Contact();
	private StationInfo.Service service = new StationInfo.Service();
	private StationInfo.Location location = new StationInfo.Location();
	private StationInfo.Image.ImageList image = new StationInfo.Image.ImageList();
	private StationInfo.OpenTime openTime = new StationInfo.OpenTime();
	private StationInfo.Payment payment = new StationInfo.Payment();
	private String remark;
	private List<StationInfo.Park> park = new ArrayList<StationInfo.Park>();
	/**
	 * Each device lists, through getParks(), the parks it serves with their parking space numbers.
	 * covertToCommit matches those entries to the park list by name.
	 */
	private List<StationInfo.Park.DeviceInfos> deviceInfos = new ArrayList<StationInfo.Park.DeviceInfos>();
	private String inuseTime;
	private String type;
	private String name;
	private String plugId;
	private List<StationInfo.SimpleDevice> simpleDevice = new ArrayList<StationInfo.SimpleDevice>();
	private StationInfo.Operator operator = new StationInfo.Operator();
	private List<String> propertyType = new ArrayList<String>();
	/**
	 * covertToCommit does not copy status, type, plugId or checkDesc. status still takes part in
	 * equals and hashCode.
	 */
	private int status;
	private String checkDesc;
	/**
	 * Starts at 1, and isNull reports an empty draft only while inuse is still 1.
	 */
	private int inuse = 1;
	
	
	/**
	 * Most parts are passed by reference. Later edits to the draft's contact, service, location,
	 * openTime, payment, simpleDevice, operator or propertyType therefore show through in the
	 * returned commit. Only image, status and park are built fresh.
	 */
	public StationInfoCommit covertToCommit(){
		StationInfoCommit bean = new StationInfoCommit();
		bean.setName(this.name);
		bean.setContact(this.contact);
		bean.setService(this.service);
		bean.setLocation(this.location);
		// Keeps only images whose filename starts with "http". Of three images with a local path,
		// a null filename and a name beginning with "http", only the third survives. When the
		// draft has no image list, the commit gets an empty ImageList with no list set.
		StationInfo.Image.ImageList image = new StationInfo.Image.ImageList();
		if(this.image.getImages()!=null) {
			List<StationInfo.Image> images = new ArrayList<StationInfo.Image>();
			for(StationInfo.Image item:this.image.getImages()){
				if(item.getFilename() != null && item.getFilename().startsWith("http"))
					images.add(item);
			}
			image.setImages(images);
		}
		bean.setImage(image);
		bean.setOpenTime(this.openTime);
		bean.setPayment(this.payment);
		bean.setRemark(this.remark);
		bean.setSimpleDevice(this.simpleDevice);
		bean.setOperator(this.operator);
		bean.setPropertyType(propertyType);
		StationInfoCommit.Status status = new StationInfoCommit.Status();
		status.setInuse(inuse);
		status.setInuseTime(inuseTime);
		bean.setStatus(status);
		
		if(park!=null && park.size()>0){        //构造充电桩和路外停车的对应关系
			// For each park in order, every device is scanned and contributes at most one entry,
			// taken from its first DevicePark whose name equals the park's. A device can therefore
			// appear under several parks. Example: parks A and B, device d1 with entry A:"1-2",
			// and device d2 with entries A:"3" and B:"4". A gets d1 "1-2" and d2 "3"; B gets d2
			// "4". A park that no device names still gets an empty device list. Park names and
			// each matched device's getDeviceInfo() must be non-null, since both are dereferenced.
			List<StationInfoCommit.Park> parks = new ArrayList<StationInfoCommit.Park>();
			StationInfoCommit.Park commitPark = null;
			StationInfo.Park.DeviceInfos device = null;
			StationInfoCommit.Park.DeviceInfos deviceInfo = null;
			for(int i=0; i<park.size(); i++){
				commitPark = new StationInfoCommit.Park();
				List<StationInfoCommit.Park.DeviceInfos> parkDevices = new ArrayList<StationInfoCommit.Park.DeviceInfos>();
				StationInfo.Park stationPark = park.get(i);
				for(int j=0; j<deviceInfos.size(); j++){
					device = deviceInfos.get(j);
					List<StationInfo.Park.DevicePark> deviceParks = device.getParks();
					for(int k = 0; deviceParks!=null && k<deviceParks.size(); k++){
						StationInfo.Park.DevicePark item = deviceParks.get(k);
						if(!stationPark.getParkName().equals(item.getParkName()))
							continue;
						else{
							deviceInfo = new StationInfoCommit.Park.DeviceInfos();
							deviceInfo.setDeviceInfo(device.getDeviceInfo().getDeviceId());
							deviceInfo.setParkingSpaceNumbers(item.getParkingSpaceNumbers());
							deviceInfo.setDeviceRemark(device.getDeviceRemark());
							parkDevices.add(deviceInfo);
							// Stops at the first matching entry, so a second entry with the same
							// park name in one device is ignored.
							break;
						}
					}
				}
				commitPark.setParkName(stationPark.getParkName());
				commitPark.setDeviceInfos(parkDevices);
				parks.add(commitPark);
			}
			// Set only when there are parks; otherwise the commit's park stays null.
			bean.setPark(parks);
		}
		return bean;
	}
	
	
	
	/**
	 * Returns false as soon as one part differs. type, plugId, checkDesc and inuseTime are not
	 * compared, so drafts that differ only there are equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean same = false;
		if(this == o) {
			same = true;
		}else if(o != null && getClass() == o.getClass()) {
			StationInfoLocal item = (StationInfoLocal) o;
			if(inuse!=item.inuse || status!=item.status)
				return false;
			else if((name!=null?!name.equals(item.name): item.name!=null))
				return false;
			else if(contact!=null?!contact.equals(item.contact): item.contact!=null)
				return false;
			else if(service!=null?!service.equals(item.service): item.service!=null)
				return false;
			else if(location!=null?!location.equals(item.location): item.location!=null)
				return false;
			else if(image!=null?!image.equals(item.image): item.image!=null)
				return false;
			else if(openTime!=null?!openTime.equals(item.openTime): item.openTime!=null)
				return false;
			else if(payment!=null?!payment.equals(item.payment): item.payment!=null)
				return false;
			else if((item.park!=null?!(park.size() == item.park.size() && park.equals(item.park)):park.size()!=0))
				return false;
			else if((deviceInfos != null?!deviceInfos.equals(item.deviceInfos): item.deviceInfos!=null) || (deviceInfos != null && deviceInfos.size()!=item.deviceInfos.size()))
				return false;
			else {
				// Runs only after the whole deviceInfos list has already matched through
				// List.equals and size. Each pair of devices is then compared again on parks,
				// device info, parking space numbers and park number. Both lists have the same
				// size here, so index i is valid in item.deviceInfos.
				for(int i=0; deviceInfos != null && i<deviceInfos.size(); i++){
					if((deviceInfos.get(i).getParks()!=null?!deviceInfos.get(i).getParks().equals(item.deviceInfos.get(i).getParks()):item.deviceInfos.get(i).getParks()!=null)
							|| (deviceInfos.get(i).getDeviceInfo()!=null?!deviceInfos.get(i).getDeviceInfo().equals(item.deviceInfos.get(i).getDeviceInfo()):item.deviceInfos.get(i).getDeviceInfo()!=null)
							|| (deviceInfos.get(i).getParkingSpaceNumbers()!=null?!deviceInfos.get(i).getParkingSpaceNumbers().equals(item.deviceInfos.get(i).getParkingSpaceNumbers()):item.deviceInfos.get(i).getParkingSpaceNumbers()!=null)
							|| (deviceInfos.get(i).getParkNum()!=null?!deviceInfos.get(i).getParkNum().equals(item.deviceInfos.get(i).getParkNum()):item.deviceInfos.get(i).getParkNum()!=null))
						return false;
				}
			}
			
			// propertyType is compared by equal size plus containsAll, so order is ignored:
			// ["a","b"] equals ["b","a"]. remark is the last check.
			if(simpleDevice != null?!simpleDevice.equals(item.simpleDevice): item.simpleDevice!=null)
				return false;
			else if(operator!=null?!operator.equals(item.operator): item.operator!=null)
				return false;
			else if((item.propertyType!=null?!(propertyType.size() == item.propertyType.size() && propertyType.containsAll(item.propertyType)):propertyType.size()!=0))
				return false;
			else if(remark!=null?!remark.equals(item.remark): item.remark!=null)
				return false;
			else
				return true;
		}
		// Reached only for the same reference (true) or for null or a different class (false).
		// Every other path returns inside the branch above.
		return same;
		
	}


	/**
	 * Built only from inuse, status and name, all of which equals compares, so equal drafts hash
	 * alike. With inuse 1, status 0 and name null: 31*1+0 = 31, then 31*31+0 = 961.
	 */
	@Override
	public int hashCode() {
		int result = 31 * inuse + status;
		return 31 * result + (name != null ? name.hashCode() : 0);
	}


	public String getCheckDesc() {
		return checkDesc;
	}


	public StationInfo.Contact getContact() {
		return contact;
	}


	public List<StationInfo.Park.DeviceInfos> getDeviceInfos() {
		return deviceInfos;
	}


	public StationInfo.Image.ImageList getImage() {
		return image;
	}


	public int getInuse() {
		return inuse;
	}


	public String getInuseTime() {
		return inuseTime;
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


	public int getStatus() {
		return status;
	}


	public String getType() {
		return type;
	}
	
	/**
	 * True when every part is null or reports itself empty, remark is empty and inuse is still 1.
	 * For deviceInfos and simpleDevice only the first element is checked, so a list whose first
	 * entry is empty counts as empty. name, status, inuseTime, type, plugId and checkDesc are not
	 * looked at, so a draft with only a name set still counts as empty.
	 */
	public boolean isNull(){
		return (contact==null || contact.isNull())
				&& (service==null || service.isNull())
				&& (location == null || location.isNull())
				&& (openTime == null || openTime.isNull())
				&& (payment == null || payment.isNull())
				&& (image == null || image.isNull())
				&& (park == null || park.size()==0)
				&& (deviceInfos == null || deviceInfos.size()==0 || deviceInfos.get(0).isNull())
				&& TextUtils.isEmpty(remark)
				&& (simpleDevice == null || simpleDevice.size()==0 || simpleDevice.get(0).isNull())
				&& (operator == null || operator.isNull())
				&& (propertyType == null || propertyType.size()==0)
				&& inuse==1;
	}


	public void setCheckDesc(String checkDesc) {
		this.checkDesc = checkDesc;
	}


	public void setContact(StationInfo.Contact contact) {
		this.contact = contact;
	}


	public void setDeviceInfos(List<StationInfo.Park.DeviceInfos> deviceInfos) {
		this.deviceInfos = deviceInfos;
	}


	public void setImage(StationInfo.Image.ImageList image) {
		this.image = image;
	}


	public void setInuse(int inuse) {
		this.inuse = inuse;
	}


	public void setInuseTime(String inuseTime) {
		this.inuseTime = inuseTime;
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


	public void setStatus(int status) {
		this.status = status;
	}


	public void setType(String type) {
		this.type = type;
	}
	
}
