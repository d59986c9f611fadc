/*
 * Non-book product variant that adds origin, sale unit, stock state, introduction, parameters,
 * weight, product code, category and brand name as String fields. It also gives access to classID,
 * which JDProduct declares but exposes nowhere. It re-declares the imagePath, productData and
 * productName accessors with the same behavior as the parent ones. Its getContentToHtml returns an
 * empty string instead of null.
 */
package com.ky.express.modules.eshop.bean.jd;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class JDProductOther extends JDProduct implements Serializable {

	/**
	 * Returns an empty string where JDProduct returns null, so callers always get non-null text
	 * for this kind.
	 */
	@Override
	public String getContentToHtml(Activity mAct) {
		new ArrayList<String>();
		return "";
	}

	private static final long serialVersionUID = 8395844270053720430L;

	private String productArea;
	private String saleUnit;
	// 库存状态 {"有货"}
	private String state;
	// 产品介绍{""}
	private String introduction;
	private String param;
	// 重量 {"54.50"}
	private String weight;
	// 产品标识码 {"6925281913999"}
	private String upc;

	private String category;

	private String brandName;

	public String getBrandName() {
		return brandName;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * Reads the classID field declared in JDProduct, which has no accessor of its own there.
	 */
	public String getClassID() {
		return classID;
	}

	@Override
	public String getImagePath() {
		return imagePath;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getParam() {
		return param;
	}

	public String getProductArea() {
		return productArea;
	}

	@Override
	public String getProductData() {
		return productData;
	}

	@Override
	public String getProductName() {
		return productName;
	}

	public String getSaleUnit() {
		return saleUnit;
	}

	public String getState() {
		return state;
	}

	/**
	 * Held as text, so a product code keeps any leading zeros.
	 */
	public String getUpc() {
		return upc;
	}

	/**
	 * Weight stays as text such as "54.50" and must be parsed before any calculation.
	 */
	public String getWeight() {
		return weight;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Writes the inherited classID, which JDProduct leaves unset.
	 */
	public void setClassID(String classID) {
		this.classID = classID;
	}

	@Override
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * This introduction is separate from the one in JDProductBook; JDProduct declares no shared
	 * introduction field.
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public void setProductArea(String productArea) {
		this.productArea = productArea;
	}

	@Override
	public void setProductData(String productData) {
		this.productData = productData;
	}

	@Override
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setSaleUnit(String saleUnit) {
		this.saleUnit = saleUnit;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUpc(String upc) {
		this.upc = upc;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
