/*
 * Holds nine String columns, col_001 through col_009, for one address entry. Each has a plain
 * getter and setter with no conversion, and all start as null.
 */
package com.ky.express.bean;

import java.io.Serializable;

/**
 * 地址信息VO对象
 */
public class AddressVO implements Serializable{

	/**
	 * 城市名称
	 */
	String col_001;
	/**
	 * The fields carry no access modifier, so other classes in this package can read or write them
	 * directly and bypass the setters.
	 */
	String col_002;
	String col_003;
	
	/**
	 * 城市编号
	 */
	String col_004;
	
	/**
	 * 父一级片区编号
	 */
	String col_005;
	String col_006;
	
	/**
	 * 城市描述
	 */
	String col_007;
	
	/**
	 * 5位的城市编码
	 */
	String col_008;
	
	/**
	 * 英文城市名称
	 */
	String col_009;
	/**
	 * Getter and setter names keep the underscore form of the fields; for example, getCol_004
	 * reads col_004.
	 */
	public String getCol_001() {
		return col_001;
	}
	public String getCol_002() {
		return col_002;
	}
	public String getCol_003() {
		return col_003;
	}
	public String getCol_004() {
		return col_004;
	}
	public String getCol_005() {
		return col_005;
	}
	public String getCol_006() {
		return col_006;
	}
	public String getCol_007() {
		return col_007;
	}
	public String getCol_008() {
		return col_008;
	}
	public String getCol_009() {
		return col_009;
	}
	public void setCol_001(String col_001) {
		this.col_001 = col_001;
	}
	public void setCol_002(String col_002) {
		this.col_002 = col_002;
	}
	public void setCol_003(String col_003) {
		this.col_003 = col_003;
	}
	public void setCol_004(String col_004) {
		this.col_004 = col_004;
	}
	public void setCol_005(String col_005) {
		this.col_005 = col_005;
	}
	public void setCol_006(String col_006) {
		this.col_006 = col_006;
	}
	public void setCol_007(String col_007) {
		this.col_007 = col_007;
	}
	public void setCol_008(String col_008) {
		this.col_008 = col_008;
	}
	public void setCol_009(String col_009) {
		this.col_009 = col_009;
	}
	
	
	
}
