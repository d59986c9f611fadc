package com.ky.express.modules.eshop.bean.jd;

/**
 * Price for one SKU: the id is text, the price a float.
 */
public class JDPrice {
	private String skuId;
	private float jdPrice;
	public float getJdPrice() {
		return jdPrice;
	}
	public String getSkuId() {
		return skuId;
	}
	public void setJdPrice(float jdPrice) {
		this.jdPrice = jdPrice;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	
}
