/*
 * Describes one service point with thirteen package-private String fields and matching getters and
 * setters. No field is parsed or checked, so coordinates and times stay as the text they were
 * given. Three fields, Col_005, Col_009 and Id, start with a capital letter, while their accessors
 * use the usual getCol_005 and getId form.
 */
package com.ky.express.bean;

import java.io.Serializable;

/**
 * 分校网点信息
 */
public class CompanyNetWorkVO implements Serializable{
	
	/**
	 * 城市编号
	 */
	String cityId;
	
	/**
	 * 公司编号
	 */
	String Col_005;
	
	/**
	 * 公司名称
	 */
	String Col_009;
	
	/**
	 * 唯一标识，id主键
	 */
	String Id;
	
	/**
	 * 标点的经度
	 */
	String lnglatX;
	
	/**
	 * 标点的纬度
	 */
	String lnglatY;
	
	/**
	 * 标点的地址
	 */
	String pointAddress;
	
	/**
	 * 标点的区域  对应城市/区县/郊区
	 */
	String pointArea;
	
	/**
	 * 上门回访人
	 */
	String pointContactmen;
	
	/**
	 * 上门回访电话
	 */
	String pointLxdh;
	
	/**
	 * 标点的名称
	 */
	String pointName;
	
	/**
	 * 主要为 标点服务的内容
	 */
	String pointServiceContent;
	
	/**
	 * 标点的服务时间
	 */
	String pointTime;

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

	/**
	 * The coordinates are Strings. Numeric use needs Double.parseDouble, which throws
	 * NumberFormatException on empty or malformed text and NullPointerException on null.
	 */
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

	/**
	 * The parameter col_005 differs in case from the field Col_005, so the bare assignment reaches
	 * the field without this. Renaming the parameter to match the field would make it assign to
	 * itself.
	 */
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
