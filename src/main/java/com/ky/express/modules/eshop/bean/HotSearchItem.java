/*
 * Holds one hot-search entry: the search word, an icon URL and a resource id, set and read through
 * plain accessors.
 */
package com.ky.express.modules.eshop.bean;

public class HotSearchItem {
	/**
	 * These fields have package access, so other classes in this package can also set them without
	 * the setters.
	 */
	String iconUrl;
	String hotWord;
	int resId;

	public String getHotWord() {
		return hotWord;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getResId() {
		return resId;
	}

	public void setHotWord(String hotWord) {
		this.hotWord = hotWord;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
