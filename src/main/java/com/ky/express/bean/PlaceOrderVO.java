/*
 * Holds order-entry values in numbered fields, mostly Strings plus five ints, and is serializable
 * so the whole object can be passed along. The constructor sets every String field to an empty
 * string, except col_032, which starts at "1". As a result, a fresh object returns no null from
 * its String getters, while the int fields keep Java's default of 0. Setters store whatever they
 * receive, including null, and only getCol_191 turns a null back into an empty string.
 */
package com.ky.express.bean;

import java.io.Serializable;

public class PlaceOrderVO implements Serializable{

	private String col_002 ;//用于存放默认数据
	
	private String col_003;
	private String col_004;
	/**
	 * col_005, col_006, col_015, col_018 and col_021 are ints that the constructor leaves at 0, so
	 * a value of 0 cannot be told apart from one that was never set.
	 */
	private int col_005;
	private int col_006;
	private String col_008;//收件人名称
	private String col_009;//收件人电话
	private String col_010;//收件地址
	private String col_012;//网点编码
	private String col_025;//寄件人标识
	private String col_026;//收件员编码
	private String col_027;//坐标编码
	private String col_028;//收件员姓名
	private String col_023;//收件地址1
	private String col_013;//收件网点
	private String col_014;//收件网点编码
	private int col_015;
	private String col_016;//寄件地址1
	private String col_017;//寄件网点
	private int col_018;
	private String col_019;
	private String col_020;//寄件人电话
	private int col_021;
	private String col_011;//收货时间
	
	private String col_029;//到达网点
	private String col_030;//到达位置
	private String col_032;//城市id
	private String col_031;//订单号
	
	private String col_024 ;//寄件地址2
	
	private String col_191;
	/**
	 * The defaults let callers concatenate or compare String fields on a new object without null
	 * checks. A later setter call with null removes that guarantee for that field.
	 */
	public PlaceOrderVO(){
		col_024 = "";
		col_002 = "";
		col_003 = "";
		col_004 = "";

		col_008 = "";//收件人名称
		col_009 = "";//收件人电话
		col_010 = "";//收件地址
		col_012 = "";//网点编码
		col_025 = "";//寄件人标识
		col_026 = "";//收件员编码
		col_027 = "";//坐标编码
		col_028 = "";//收件员姓名
		col_023 = "";//收件地址1
		col_013 = "";//收件网点
		col_014 = "";//收件网点编码
		col_016 = "";//寄件地址1
		col_017 = "";//寄件网点
		col_019 = "";
		col_020 = "";//寄件人电话
		col_011 = "";//收货时间

		col_029 = "";//到达网点
		col_030 = "";//到达位置
		// This is the only non-empty default: a new order carries "1" in col_032 until setCol_032
		// replaces it.
		col_032 = "1";//城市id
		col_031 = "";//订单号
		col_191 = "";
		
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
	public int getCol_005() {
		return col_005;
	}
	public int getCol_006() {
		return col_006;
	}
	public String getCol_008() {
		return col_008;
	}
	public String getCol_009() {
		return col_009;
	}
	public String getCol_010() {
		return col_010;
	}
	public String getCol_011() {
		return col_011;
	}
	public String getCol_012() {
		return col_012;
	}
	public String getCol_013() {
		return col_013;
	}
	public String getCol_014() {
		return col_014;
	}
	public int getCol_015() {
		return col_015;
	}
	public String getCol_016() {
		return col_016;
	}
	public String getCol_017() {
		return col_017;
	}
	public int getCol_018() {
		return col_018;
	}
	public String getCol_019() {
		return col_019;
	}
	public String getCol_020() {
		return col_020;
	}
	public int getCol_021() {
		return col_021;
	}
	public String getCol_023() {
		return col_023;
	}
	public String getCol_024() {
		return col_024;
	}
	public String getCol_025() {
		return col_025;
	}
	public String getCol_026() {
		return col_026;
	}
	public String getCol_027() {
		return col_027;
	}
	public String getCol_028() {
		return col_028;
	}
	public String getCol_029() {
		return col_029;
	}
	public String getCol_030() {
		return col_030;
	}
	public String getCol_031() {
		return col_031;
	}
	public String getCol_032() {
		return col_032;
	}
	/**
	 * Null-safe read: after setCol_191(null), this returns "" instead of null, so
	 * getCol_191().length() gives 0. No other getter in this class guards against null this way.
	 */
	public String getCol_191() {
		if(col_191 == null){
			return "";
		}
		return col_191;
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
	public void setCol_005(int col_005) {
		this.col_005 = col_005;
	}
	public void setCol_006(int col_006) {
		this.col_006 = col_006;
	}
	public void setCol_008(String col_008) {
		this.col_008 = col_008;
	}
	public void setCol_009(String col_009) {
		this.col_009 = col_009;
	}
	public void setCol_010(String col_010) {
		this.col_010 = col_010;
	}
	public void setCol_011(String col_011) {
		this.col_011 = col_011;
	}
	public void setCol_012(String col_012) {
		this.col_012 = col_012;
	}
	public void setCol_013(String col_013) {
		this.col_013 = col_013;
	}
	public void setCol_014(String col_014) {
		this.col_014 = col_014;
	}
	public void setCol_015(int col_015) {
		this.col_015 = col_015;
	}
	public void setCol_016(String col_016) {
		this.col_016 = col_016;
	}
	public void setCol_017(String col_017) {
		this.col_017 = col_017;
	}
	public void setCol_018(int col_018) {
		this.col_018 = col_018;
	}
	public void setCol_019(String col_019) {
		this.col_019 = col_019;
	}
	public void setCol_020(String col_020) {
		this.col_020 = col_020;
	}
	public void setCol_021(int col_021) {
		this.col_021 = col_021;
	}
	public void setCol_023(String col_023) {
		this.col_023 = col_023;
	}
	public void setCol_024(String col_024) {
		this.col_024 = col_024;
	}
	public void setCol_025(String col_025) {
		this.col_025 = col_025;
	}
	public void setCol_026(String col_026) {
		this.col_026 = col_026;
	}
	public void setCol_027(String col_027) {
		this.col_027 = col_027;
	}
	public void setCol_028(String col_028) {
		this.col_028 = col_028;
	}
	public void setCol_029(String col_029) {
		this.col_029 = col_029;
	}
	public void setCol_030(String col_030) {
		this.col_030 = col_030;
	}
	public void setCol_031(String col_031) {
		this.col_031 = col_031;
	}
	public void setCol_032(String col_032) {
		this.col_032 = col_032;
	}
	public void setCol_191(String col_191) {
		this.col_191 = col_191;
	}
	
}
