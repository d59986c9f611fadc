/*
 * Describes one product pool: its name, a count held as text, and the array of product id strings
 * it contains, set and read through plain accessors.
 */
package com.ky.express.modules.eshop.bean.jd;

public class JDProductPool {
	/**
	 * 商品池中商品的个数
	 */
	private String page_num;

	/**
	 * 商品池名称
	 */
	private String name;
	/**
	 * 所有的产品ID数组
	 */
	private String[] productArrayId;

	public String getName() {
		return name;
	}

	public String getPage_num() {
		return page_num;
	}

	public String[] getProductArrayId() {
		return productArrayId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	/**
	 * Keeps the given array by reference, so later changes to it show through getProductArrayId.
	 */
	public void setProductArrayId(String[] productArrayId) {
		this.productArrayId = productArrayId;
	}
}
