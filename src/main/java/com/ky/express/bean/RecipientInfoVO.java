/*
 * Holds one recipient entry as eight serializable String columns. Equality and hashing look only
 * at col_01, so two objects with the same col_01 count as the same recipient in List.contains,
 * HashSet or HashMap, whatever their other columns hold.
 */
package com.ky.express.bean;

import android.text.TextUtils;

import java.io.Serializable;

//收件人信息Bean类
public class RecipientInfoVO implements Serializable{
	
	/**
	 * [收件人]：收件人编码_自定义编码_收件人姓名_收件人电话_客户编码_省_市_地址
	 */
	private String col_01;
	/**
	 * [座机]：收件人编码_自定义编码_收件人固定电话_客户编码_省_市_地址
	 */
	private String col_02;
	/**
	 * [公司]：收件人编码_自定义编码_收件人所属公司名称_客户编码_省_市_地址
	 */
	private String col_03;
	/**
	 * [代码]：收件人编码_自定义编码_收件人仓详代码_客户编码_省_市_地址
	 */
	private String col_04;
	/**
	 * 第五列信息
	 */
	private String col_05;
	/**
	 * 第六列信息
	 */
	private String col_06;
	/**
	 * 第七列信息
	 */
	private String col_07;
	/**
	 * 第八列信息
	 */
	private String col_08;
	
	@Override
	/**
	 * 重写equals方法，用于contains比较是否相等
	 */
	public boolean equals(Object o) {
		// TextUtils.equals treats two nulls as equal, so two objects whose col_01 is null are
		// equal. A null argument, or one that is not a RecipientInfoVO, gives false.
		if (o != null && o instanceof RecipientInfoVO) {
			RecipientInfoVO object = (RecipientInfoVO) o;
			if (TextUtils.equals(object.getCol_01(), col_01)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hashes col_01 alone, giving 0 when it is null, which matches equals so that equal objects
	 * always share a hash. Any change to equals must be mirrored here.
	 */
	@Override
	public int hashCode() {
		return col_01 == null ? 0 : col_01.hashCode();
	}
	/**
	 * 收件人信息
	 * @return
	 */
	public String getCol_01() {
		return col_01;
	}
	/**
	 * 座机
	 * @return
	 */
	public String getCol_02() {
		return col_02;
	}
	/**
	 * 公司
	 * @return
	 */
	public String getCol_03() {
		return col_03;
	}
	/**
	 * 代码
	 * @return
	 */
	public String getCol_04() {
		return col_04;
	}
	/**
	 * 第五列信息
	 * @return
	 */
	public String getCol_05() {
		return col_05;
	}
	/**
	 * 第六列信息
	 * @return
	 */
	public String getCol_06() {
		return col_06;
	}
	/**
	 * 第七列信息
	 * @return
	 */
	public String getCol_07() {
		return col_07;
	}
	/**
	 * 第八列信息
	 * @return
	 */
	public String getCol_08() {
		return col_08;
	}
	public void setCol_01(String col_01) {
		this.col_01 = col_01;
	}
	public void setCol_02(String col_02) {
		this.col_02 = col_02;
	}
	public void setCol_03(String col_03) {
		this.col_03 = col_03;
	}
	public void setCol_04(String col_04) {
		this.col_04 = col_04;
	}
	public void setCol_05(String col_05) {
		this.col_05 = col_05;
	}
	public void setCol_06(String col_06) {
		this.col_06 = col_06;
	}
	public void setCol_07(String col_07) {
		this.col_07 = col_07;
	}
	public void setCol_08(String col_08) {
		this.col_08 = col_08;
	}
}
