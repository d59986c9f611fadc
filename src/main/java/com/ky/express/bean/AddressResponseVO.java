/*
 * Bundles two lists of AddressVO. The setters store the list reference passed in and the getters
 * return that same reference, so callers and this object share one list. Either field stays null
 * until it is set.
 */
package com.ky.express.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地址信息列表VO对象
 */
public class AddressResponseVO implements Serializable{
	/**
	 * 全部城市数据
	 */
	ArrayList<AddressVO> datas;
	
	/**
	 * 热门城市数据
	 */
	ArrayList<AddressVO> hotCitys;
	
	public ArrayList<AddressVO> getDatas() {
		return datas;
	}
	public ArrayList<AddressVO> getHotCitys() {
		return hotCitys;
	}
	public void setDatas(ArrayList<AddressVO> datas) {
		this.datas = datas;
	}
	public void setHotCitys(ArrayList<AddressVO> hotCitys) {
		this.hotCitys = hotCitys;
	}
}
