/*
 * Holds one category node: name, id, parent id, image path, flag, a min and max price and a
 * resource id. The Nodes list holds child categories of the same type, so nodes form a tree. The
 * class is Serializable, and the node's children come along with it.
 */
package com.ky.express.modules.eshop.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassItem implements Serializable {
	private String imagePath;
	private String ClassName;
	private String recomdFlag;
	private String ParentID;
	private int ID;
	private int resId;
	private int maxPrice;
	private int minPrice;
	/**
	 * Starts as an empty list, so getNodes returns null only after setNodes(null).
	 */
	private List<ClassItem> Nodes = new ArrayList<ClassItem>();

	public ClassItem() {
	}

	/**
	 * Sets only the resource id and name; ID, maxPrice and minPrice stay 0 and the other strings
	 * stay null.
	 */
	public ClassItem(int resId, String ClassName) {
		this.resId = resId;
		this.ClassName = ClassName;
	}

	public ClassItem(String className) {
		this.ClassName = className;
	}

	public String getClassName() {
		return ClassName;
	}

	public int getID() {
		return ID;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public List<ClassItem> getNodes() {
		return Nodes;
	}

	public String getParentID() {
		return ParentID;
	}

	public String getRecomdFlag() {
		return recomdFlag;
	}

	public int getResId() {
		return resId;
	}

	public void setClassName(String className) {
		this.ClassName = className;
	}

	public void setID(int iD) {
		this.ID = iD;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	/**
	 * Keeps the given list by reference, so later changes to it show through getNodes.
	 */
	public void setNodes(List<ClassItem> nodes) {
		this.Nodes = nodes;
	}

	public void setParentID(String parentID) {
		this.ParentID = parentID;
	}

	public void setRecomdFlag(String recomdFlag) {
		this.recomdFlag = recomdFlag;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

}
