/*
 * Pairs a record count with an array of String entries. The count is stored as given and never
 * checked against datas.length, and the array is stored by reference. The array's accessors are
 * named getData/setData although the field is datas.
 */
package com.ky.express.bean;

import java.io.Serializable;

/**
 * 签收人员Bean
 */
public class SRPersonInfos implements Serializable{
	
	private int recordCount;
	private String[] datas;
	public SRPersonInfos(){
	}
	public SRPersonInfos(int recordCount,String[] datas){
		this.recordCount = recordCount;
		this.datas = datas;
	}
	public String[] getData() {
		return datas;
	}
	public int getRecordCount() {
		return recordCount;
	}
	public void setData(String[] data) {
		this.datas = data;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	
}
