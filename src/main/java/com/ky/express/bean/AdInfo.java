/*
 * A mutable value holder for one advertisement record with its category, schedule and image data.
 * Each of the 23 private fields has a plain getter and setter, nothing validates or converts
 * input, and no method reads one field to set another. Unset int fields read as 0 and unset String
 * fields as null, so a 0 from getSort or getClassLevel cannot be told apart from a value that was
 * never set. It implements Serializable without declaring serialVersionUID, so the runtime derives
 * one from the class shape, and adding or removing a field changes it.
 */
package com.ky.express.bean;

import java.io.Serializable;

/**
 * 广告信息
 */
public class AdInfo implements Serializable{

	/**
	 * adType and the other int fields have no range checks; any int, negative included, is stored
	 * as given.
	 */
	private int adType;
	private String adName;
	private String url;
	private String content;
	private int id;
	private int classSort;
	private int classRecomdFlag;
	private String classRemark;
	private String className;
	/**
	 * classParentId is a String while classid and id are int, so relating a class to its parent
	 * needs an explicit conversion such as Integer.parseInt, which throws on null or non-numeric
	 * text.
	 */
	private String classParentId;
	private int classLevel;
	private String classKeyword;
	private String publishUser;
	/**
	 * startDate and endDate stay raw text. Comparing them with compareTo orders them by character,
	 * so "9" sorts after "10" unless values are zero-padded to the same width.
	 */
	private String startDate;
	private String endDate;
	private int sort;
	private int classVisible;
	private int classid;
	/**
	 * imgPaths is held as one String; this class does not split it into separate paths.
	 */
	private String imgPaths;
	private String titleImg;
	private String smallImg;
	private String largeImg;
	private String imagePath;

	public String getAdName() {
		return adName;
	}

	public int getAdType() {
		return adType;
	}

	public String getClassKeyword() {
		return classKeyword;
	}

	public int getClassLevel() {
		return classLevel;
	}

	public String getClassName() {
		return className;
	}

	public String getClassParentId() {
		return classParentId;
	}

	public int getClassRecomdFlag() {
		return classRecomdFlag;
	}

	public String getClassRemark() {
		return classRemark;
	}

	public int getClassSort() {
		return classSort;
	}

	public int getClassVisible() {
		return classVisible;
	}

	public int getClassid() {
		return classid;
	}

	public String getContent() {
		return content;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getImgPaths() {
		return imgPaths;
	}

	public String getLargeImg() {
		return largeImg;
	}

	public String getPublishUser() {
		return publishUser;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public int getSort() {
		return sort;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public String getUrl() {
		return url;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setClassKeyword(String classKeyword) {
		this.classKeyword = classKeyword;
	}

	public void setClassLevel(int classLevel) {
		this.classLevel = classLevel;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassParentId(String classParentId) {
		this.classParentId = classParentId;
	}

	public void setClassRecomdFlag(int classRecomdFlag) {
		this.classRecomdFlag = classRecomdFlag;
	}

	public void setClassRemark(String classRemark) {
		this.classRemark = classRemark;
	}

	public void setClassSort(int classSort) {
		this.classSort = classSort;
	}

	public void setClassVisible(int classVisible) {
		this.classVisible = classVisible;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImgPaths(String imgPaths) {
		this.imgPaths = imgPaths;
	}

	public void setLargeImg(String largeImg) {
		this.largeImg = largeImg;
	}

	public void setPublishUser(String publishUser) {
		this.publishUser = publishUser;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
