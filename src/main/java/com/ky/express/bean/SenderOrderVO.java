/*
 * Holds one shipment's tracking state as String fields, mostly numbered columns plus two
 * coordinate fields, each with a plain getter and setter. Nothing is parsed or validated, and
 * every field is null until set. Coded values such as col_112 and col_324 stay as raw text, so
 * callers compare them as strings, for example "1".equals(getCol_324()). Two separate fields,
 * pS_Dist and ps_Dist, differ only in letter case.
 */
package com.ky.express.bean;

import java.io.Serializable;

/**
 * 物流状态信息类SenderOrderVO
 */
public class SenderOrderVO implements Serializable{
	/**
	 * This field is separate from ps_Dist below. setpS_Dist writes only this field and getpS_Dist
	 * reads only it, so a value set through one pair is not seen through the other.
	 */
	private String pS_Dist;//配送目的网店编码
	
	private String col_049 ;//上一网点和上一物流网点状态
	private String col_003 ;//订单号
	private String col_007 ;//寄件人
	private String col_043 ;//寄件人编码
	private String col_044 ;//收件人
	private String col_046 ;//收件人编码
	private String col_051 ;//收件网点
	private String col_052 ;//收件网点编码
	private String col_054 ;//寄件网点
	private String col_060 ;//拟到货时间(拟达货) 
	/**
	 * col_062 and col_109 carry the same note but are distinct fields with their own accessors,
	 * and setting one leaves the other unchanged.
	 */
	private String col_062 ;//寄件人电话
	private String col_063 ;//寄件城市编码
	private String col_064 ;
	private String col_068 ;
	private String col_076 ;//运输编码
	/**
	 * Times here and in col_060 and col_329 are plain strings, so ordering them chronologically
	 * needs parsing or a fixed-width format.
	 */
	private String col_106 ;//中转时间，取最新中转网点时间
	private String col_107 ;//上一中转网点名称（物流所在网点）
	private String col_108 ;//配送网点(配送信息)
	private String col_109 ;//寄件人电话
	/**
	 * The code is compared as text, so "0" and "00" count as different values in this field.
	 */
	private String col_112 ;//物流待派件（0-出库，1-网点扫枪操作转派,2-现场收货） 
	private String col_113 ;//当前处理人
	private String col_281 ;//收件地址1
	private String col_282 ;//寄件地址1
	private String col_324 ;//签收状态 1正常 2异常
	private String col_328 ;//签收人
	private String col_329 ;//开单时间
	private String col_336 ;//包装箱信息
	private String col_377 ;//开件状态
	private String col_378 ;//拣货员
	private String col_379 ;//配送状态
	private String col_380 ;//配送员
	/**
	 * Differs from pS_Dist only in case and is reached through its own accessor pair,
	 * getPs_Dist/setPs_Dist.
	 */
	private String ps_Dist;
	
	/**
	 * Coordinates are kept as text. Converting them with Double.parseDouble throws
	 * NullPointerException while they are still unset, and NumberFormatException on non-numeric
	 * text.
	 */
	private String latitude;
	private String longitude;
	
	public String getCol_003() {
		return col_003;
	}
	public String getCol_007() {
		return col_007;
	}
	public String getCol_043() {
		return col_043;
	}
	public String getCol_044() {
		return col_044;
	}
	public String getCol_046() {
		return col_046;
	}
	public String getCol_049() {
		return col_049;
	}
	public String getCol_051() {
		return col_051;
	}
	public String getCol_052() {
		return col_052;
	}
	public String getCol_054() {
		return col_054;
	}
	public String getCol_060() {
		return col_060;
	}
	public String getCol_062() {
		return col_062;
	}
	public String getCol_063() {
		return col_063;
	}
	public String getCol_064() {
		return col_064;
	}
	public String getCol_068() {
		return col_068;
	}
	public String getCol_076() {
		return col_076;
	}
	public String getCol_106() {
		return col_106;
	}
	public String getCol_107() {
		return col_107;
	}
	public String getCol_108() {
		return col_108;
	}
	public String getCol_109() {
		return col_109;
	}
	public String getCol_112() {
		return col_112;
	}
	public String getCol_113() {
		return col_113;
	}
	public String getCol_281() {
		return col_281;
	}
	public String getCol_282() {
		return col_282;
	}
	public String getCol_324() {
		return col_324;
	}
	public String getCol_328() {
		return col_328;
	}
	public String getCol_329() {
		return col_329;
	}
	public String getCol_336() {
		return col_336;
	}
	public String getCol_377() {
		return col_377;
	}
	public String getCol_378() {
		return col_378;
	}
	public String getCol_379() {
		return col_379;
	}
	public String getCol_380() {
		return col_380;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	/**
	 * Returns ps_Dist. The getter just below, getpS_Dist, returns the other field.
	 */
	public String getPs_Dist() {
		return ps_Dist;
	}
	public String getpS_Dist() {
		return pS_Dist;
	}
	public void setCol_003(String col_003) {
		this.col_003 = col_003;
	}
	public void setCol_007(String col_007) {
		this.col_007 = col_007;
	}
	public void setCol_043(String col_043) {
		this.col_043 = col_043;
	}
	public void setCol_044(String col_044) {
		this.col_044 = col_044;
	}
	public void setCol_046(String col_046) {
		this.col_046 = col_046;
	}
	public void setCol_049(String col_049) {
		this.col_049 = col_049;
	}
	public void setCol_051(String col_051) {
		this.col_051 = col_051;
	}
	public void setCol_052(String col_052) {
		this.col_052 = col_052;
	}
	public void setCol_054(String col_054) {
		this.col_054 = col_054;
	}
	public void setCol_060(String col_060) {
		this.col_060 = col_060;
	}
	public void setCol_062(String col_062) {
		this.col_062 = col_062;
	}
	public void setCol_063(String col_063) {
		this.col_063 = col_063;
	}
	public void setCol_064(String col_064) {
		this.col_064 = col_064;
	}
	public void setCol_068(String col_068) {
		this.col_068 = col_068;
	}
	public void setCol_076(String col_076) {
		this.col_076 = col_076;
	}
	public void setCol_106(String col_106) {
		this.col_106 = col_106;
	}
	public void setCol_107(String col_107) {
		this.col_107 = col_107;
	}
	public void setCol_108(String col_108) {
		this.col_108 = col_108;
	}
	public void setCol_109(String col_109) {
		this.col_109 = col_109;
	}
	public void setCol_112(String col_112) {
		this.col_112 = col_112;
	}
	public void setCol_113(String col_113) {
		this.col_113 = col_113;
	}
	public void setCol_281(String col_281) {
		this.col_281 = col_281;
	}
	public void setCol_282(String col_282) {
		this.col_282 = col_282;
	}
	public void setCol_324(String col_324) {
		this.col_324 = col_324;
	}
	public void setCol_328(String col_328) {
		this.col_328 = col_328;
	}
	public void setCol_329(String col_329) {
		this.col_329 = col_329;
	}
	public void setCol_336(String col_336) {
		this.col_336 = col_336;
	}
	public void setCol_377(String col_377) {
		this.col_377 = col_377;
	}
	public void setCol_378(String col_378) {
		this.col_378 = col_378;
	}
	public void setCol_379(String col_379) {
		this.col_379 = col_379;
	}
	public void setCol_380(String col_380) {
		this.col_380 = col_380;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setPs_Dist(String ps_Dist) {
		this.ps_Dist = ps_Dist;
	}
	public void setpS_Dist(String pS_Dist) {
		this.pS_Dist = pS_Dist;
	}
}
