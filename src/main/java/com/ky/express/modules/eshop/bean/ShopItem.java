package com.ky.express.modules.eshop.bean;

/**
 * Display record: title and content text plus an image resource id.
 */
public class ShopItem {
	private String content;
	private String title;
	private int imgResid;

	public String getContent() {
		return content;
	}

	public int getImgResid() {
		return imgResid;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgResid(int imgResid) {
		this.imgResid = imgResid;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
