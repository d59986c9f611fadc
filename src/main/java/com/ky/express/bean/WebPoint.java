/*
 * Describes one service point as plain strings: identifiers, its city, name, area, address,
 * contact person and phone, service hours and content, and a coordinate pair. Every field starts
 * null and is set and read through trivial accessors with no validation. Unlike UserRegist, the
 * class is not Serializable.
 */
package com.ky.express.bean;

public class WebPoint {
	/**
	 * Id, Col_005 and Col_009 start with a capital letter, so their setters assign by bare name.
	 * Because Java is case-sensitive, Id = id writes the field from the lowercase parameter rather
	 * than assigning the parameter to itself.
	 */
	private String Id;
	private String Col_005;
	private String Col_009;// 业务员ID
	private String cityId;//城市id
	private String pointName;
	private String pointArea;
	
	private String pointAddress;
	private String pointContactmen;// 服务点负责人
	private String pointLxdh;// 联系电话
	
	private String pointTime;// 服务时间
	private String pointServiceContent;
	
	/**
	 * Both coordinates are kept as text, and nothing here parses them or checks their range.
	 * Callers that need numbers must convert them and handle malformed values themselves.
	 */
	private String lnglatX;
	private String lnglatY;
	
	public String getCityId() {
		return cityId;
	}
	public String getCol_005() {
		return Col_005;
	}
	public String getCol_009() {
		return Col_009;
	}
	public String getId() {
		return Id;
	}
	public String getLnglatX() {
		return lnglatX;
	}
	public String getLnglatY() {
		return lnglatY;
	}
	public String getPointAddress() {
		return pointAddress;
	}
	public String getPointArea() {
		return pointArea;
	}
	public String getPointContactmen() {
		return pointContactmen;
	}
	public String getPointLxdh() {
		return pointLxdh;
	}
	public String getPointName() {
		return pointName;
	}
	public String getPointServiceContent() {
		return pointServiceContent;
	}
	public String getPointTime() {
		return pointTime;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCol_005(String col_005) {
		Col_005 = col_005;
	}
	public void setCol_009(String col_009) {
		Col_009 = col_009;
	}
	public void setId(String id) {
		Id = id;
	}
	public void setLnglatX(String lnglatX) {
		this.lnglatX = lnglatX;
	}
	public void setLnglatY(String lnglatY) {
		this.lnglatY = lnglatY;
	}
	public void setPointAddress(String pointAddress) {
		this.pointAddress = pointAddress;
	}
	public void setPointArea(String pointArea) {
		this.pointArea = pointArea;
	}
	public void setPointContactmen(String pointContactmen) {
		this.pointContactmen = pointContactmen;
	}
	public void setPointLxdh(String pointLxdh) {
		this.pointLxdh = pointLxdh;
	}
	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	public void setPointServiceContent(String pointServiceContent) {
		this.pointServiceContent = pointServiceContent;
	}
	public void setPointTime(String pointTime) {
		this.pointTime = pointTime;
	}
}
