/*
 * Carries five String fields for an order lookup result. Unlike AddressVO it does not implement
 * Serializable, so Java object serialization of it fails.
 */
package com.ky.express.bean;

/**
 * 查询预约单信息VO对象
 */
public class CheckOrderVO {
	/**
	 * 寄件人手机号
	 */
	private String dd_102;
	
	/**
	 * 发件人地址
	 */
	private String dd_108;
	
	/**
	 * 城市
	 */
	private String dd_110;
	
	/**
	 * 是否已上门取件 1已上门取件   0 未上门取件
	 */
	private String dd_133;
	
	/**
	 * 0表示未审核    3代表已审核
	 */
	private String dd_State;

	public String getDd_102() {
		return dd_102;
	}

	public String getDd_108() {
		return dd_108;
	}

	public String getDd_110() {
		return dd_110;
	}

	/**
	 * dd_133 and dd_State hold status codes as text, so callers compare strings. For example,
	 * "1".equals(getDd_133()) also handles a null field without throwing.
	 */
	public String getDd_133() {
		return dd_133;
	}

	public String getDd_State() {
		return dd_State;
	}

	public void setDd_102(String dd_102) {
		this.dd_102 = dd_102;
	}

	public void setDd_108(String dd_108) {
		this.dd_108 = dd_108;
	}

	public void setDd_110(String dd_110) {
		this.dd_110 = dd_110;
	}

	public void setDd_133(String dd_133) {
		this.dd_133 = dd_133;
	}

	public void setDd_State(String dd_State) {
		this.dd_State = dd_State;
	}
	
}
