/*
 * Holds one phone contact as a serializable record: the number, a remark name, the number it came
 * from, its region, a device ID, and two permission flags with their times. Each value has a plain
 * getter and setter, and dates and times are kept as Strings in whatever format the caller
 * supplies.
 */
package com.ky.express.bean;

import java.io.Serializable;

public class PhoneContactVO implements Serializable{
	String addDate;//新增时间
	/**
	 * allowReadCRecord and notAllowReadCRecord are separate booleans with their own setters. The
	 * class does not keep them opposite, so both start false and either may be set without
	 * changing the other.
	 */
	boolean allowReadCRecord;//是否允许查看物流信息
	String allowTime;//授权时间
	String city;//号码所属地
	String comeFromNo;//来源号码
	String deviceID;//设备ID
	String mobileNa;//备注名称
	String mobileNo;//号码
	boolean notAllowReadCRecord;//是否不允许查看物流信息
	String notAllowTime;//未授权时间
	String province;//所属省份
	
	/**
	 * 新增时间	
	 * @return
	 */
	public String getAddDate() {
		return addDate;
	}
	/**
	 * 授权时间
	 * @return
	 */
	public String getAllowTime() {
		return allowTime;
	}
	
	/**
	 * 号码所属地
	 * @return
	 */
	public String getCity() {
		return city;
	}
	/**
	 * 来源号码
	 * @return
	 */
	public String getComeFromNo() {
		return comeFromNo;
	}
	/**
	 * 手机的device
	 * @return
	 */
	public String getDeviceID() {
		return deviceID;
	}
	/**
	 * 备注名称
	 * @return
	 */
	public String getMobileNa() {
		return mobileNa;
	}
	/**
	 * 手机联系人号码
	 * @return
	 */
	public String getMobileNo() {
		return mobileNo;
	}
	/**
	 * 未授权时间
	 * @return
	 */
	public String getNotAllowTime() {
		return notAllowTime;
	}
	/**
	 * 号码所属的省
	 * @return
	 */
	public String getProvince() {
		return province;
	}
	/**
	 * 是否允许查看此人物流信息
	 */
	public boolean isAllowReadCRecord() {
		return allowReadCRecord;
	}
	/**
	 * 是否不允许查看此人物流信息
	 */
	public boolean isNotAllowReadCRecord() {
		return notAllowReadCRecord;
	}
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
	public void setAllowReadCRecord(boolean allowReadCRecord) {
		this.allowReadCRecord = allowReadCRecord;
	}
	public void setAllowTime(String allowTime) {
		this.allowTime = allowTime;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setComeFromNo(String comeFromNo) {
		this.comeFromNo = comeFromNo;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	public void setMobileNa(String mobileNa) {
		this.mobileNa = mobileNa;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public void setNotAllowReadCRecord(boolean notAllowReadCRecord) {
		this.notAllowReadCRecord = notAllowReadCRecord;
	}
	public void setNotAllowTime(String notAllowTime) {
		this.notAllowTime = notAllowTime;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	
}
