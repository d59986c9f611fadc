package com.ky.express.modules.eshop.bean.jd;

import java.io.Serializable;

/**
 * Record for one product image. Nothing here enforces a single primary image or ordering by
 * orderSort.
 */
public class JDImage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String path; //图片路径
	private int isPrimary;//是否主图    是_1,否_0
	private int orderSort;//图片排序
	public int getIsPrimary() {
		return isPrimary;
	}
	public int getOrderSort() {
		return orderSort;
	}
	public String getPath() {
		return path;
	}
	public void setIsPrimary(int isPrimary) {
		this.isPrimary = isPrimary;
	}
	public void setOrderSort(int orderSort) {
		this.orderSort = orderSort;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	
}
