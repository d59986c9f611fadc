/*
 * Extends Product with sku, class id, image path, product name, sku type and product type, and
 * copies some of them into the base fields the shop list shows. setBaseInfo and setKyeInfo both
 * map productName to name and sku to id and differ only in how iconUrl is built. Until one of them
 * runs, name, iconUrl and id stay unset unless set directly.
 */
package com.ky.express.modules.eshop.bean.jd;

import android.app.Activity;

import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.config.JDConfig;

public class JDProduct extends Product {

	private static final long serialVersionUID = 7705040495686000143L;
	protected String sku;
	protected String classID;
	protected String imagePath;
	protected String productName;
	private String skuType;
	private int productType;

	/**
	 * 商品的类型
	 */
	public static interface Type {
		public static final int book = 0;
		public static final int video = 1;
		public static final int other = 2;
	}

	/**
	 * Returns null here, whereas JDProductOther returns an empty string.
	 */
	public String getContentToHtml(Activity mAct) {
		return null;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getProductName() {
		return productName;
	}

	public int getProductType() {
		return productType;
	}

	public String getSku() {
		return sku;
	}

	public String getSkuType() {
		return skuType;
	}

	@Override
	public void setBaseInfo() {
		name = productName;
		// Prefixes JDConfig.JD_IMAGE_URL_HEAD to imagePath, whereas setKyeInfo uses imagePath
		// unchanged.
		iconUrl = JDConfig.JD_IMAGE_URL_HEAD + imagePath;
		// Once this runs, id holds the sku, so Product's equals and hashCode compare products by
		// sku.
		id = sku;
	};

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Not an override, so code that calls setBaseInfo through a Product reference never reaches
	 * this mapping.
	 */
	public void setKyeInfo() {
		name = productName;
		iconUrl = imagePath;
		id = sku;
	};

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setSkuType(String skuType) {
		this.skuType = skuType;
	}
}
