/*
 * Base product for the shop lists, holding id, name, icon URL, price text, extra data, a type code
 * and points. Two products with the same id are equal, and hashCode follows the id. Subclasses
 * copy their own fields into these through setBaseInfo, which does nothing here.
 */
package com.ky.express.modules.eshop.bean;

import java.io.Serializable;

public class Product implements Serializable{

	private static final long serialVersionUID = -2886142178345763804L;

	protected String iconUrl;
	protected String id;
	protected String price;
	protected String name;
	protected String productData;
	/**
	 * Defaults to 0 and has no accessor here, so only subclasses and classes in this package read
	 * or set it.
	 */
	protected int type = 0;
	private long integral;
	private String showIntegral;
	
	public Product(){};
	
	public Product(String id){
		this.id = id;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof Product && o != null ){
			Product product = (Product)o;
			// Equal ids make the products equal; otherwise the check falls back to identity, so
			// two objects with different ids are never equal.
			if(this.id.equals(product.id)){
				return true;
			}
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Equal ids give equal hashes, as equals asks.
		return id == null ? 0 : id.hashCode();
	}
	
	public String getIconUrl() {
		return iconUrl;
	}
	public String getId() {
		return id;
	}
	public void setBaseInfo(){
	};
	public long getIntegral() {
		return integral;
	}

	public String getName() {
		return name;
	}

	/**
	 * The price is held as text: Float.parseFloat throws NumberFormatException if it is not a
	 * number and NullPointerException if it was never set.
	 */
	public float getPrice() {
		return Float.parseFloat(price);
	}

	public String getProductData() {
		return productData;
	}

	public String getShowIntegral() {
		return showIntegral;
	}


	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIntegral(long integral) {
		this.integral = integral;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Stores the float as text, so setPrice(12f) keeps "12.0" and getPrice later returns 12.0.
	 */
	public void setPrice(float price) {
		this.price = String.valueOf(price);
	}

	public void setProductData(String productData) {
		this.productData = productData;
	}

	public void setShowIntegral(String showIntegral) {
		this.showIntegral = showIntegral;
	}
}
