/*
 * Carries one record of string values: a session id and session time, an address, and a set of
 * col_ values, each with a plain getter and setter. The nested Data class wraps a list of these
 * records so that many of them can travel as one serializable object.
 */
package com.ky.express.bean;

import java.io.Serializable;
import java.util.List;

public class UserRegist implements Serializable {
	/**
	 * Fixed value, so Java serialization keeps reading streams written by earlier builds as long
	 * as the fields stay compatible. Change it only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = 7155478013562261358L;
	/**
	 * Every field starts null, and the setters store whatever they are given without trimming or
	 * format checks. That includes sessionDT, which is kept as text, not as a date type.
	 */
	private String sessionID;
	private String sessionDT;
	private String address;
	private String col_002;
	private String col_003;
	private String col_004;
	private String col_006;
	private String col_008;
	private String col_009;
	private String col_011;
	private String col_012;
	private String col_013;
	private String col_014;
	private String col_015;
	private String col_016;
	private String col_017;
	private String col_022;

	public String getAddress() {
		return address;
	}

	public String getSessionDT() {
		return sessionDT;
	}

	public String getSessionID() {
		return sessionID;
	}

	/**
	 * The accessors keep the lowercase col_ form after get and set, so JavaBeans introspection
	 * derives a property name equal to the field name; for example, getcol_002 gives col_002.
	 */
	public String getcol_002() {
		return col_002;
	}

	public String getcol_003() {
		return col_003;
	}

	public String getcol_004() {
		return col_004;
	}

	public String getcol_006() {
		return col_006;
	}

	public String getcol_008() {
		return col_008;
	}

	public String getcol_009() {
		return col_009;
	}

	public String getcol_011() {
		return col_011;
	}

	public String getcol_012() {
		return col_012;
	}

	public String getcol_013() {
		return col_013;
	}

	public String getcol_014() {
		return col_014;
	}

	public String getcol_015() {
		return col_015;
	}

	public String getcol_016() {
		return col_016;
	}

	public String getcol_017() {
		return col_017;
	}

	public String getcol_022() {
		return col_022;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSessionDT(String sessionDT) {
		this.sessionDT = sessionDT;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public void setcol_002(String col_002) {
		this.col_002 = col_002;
	}

	public void setcol_003(String col_003) {
		this.col_003 = col_003;
	}

	public void setcol_004(String col_004) {
		this.col_004 = col_004;
	}

	public void setcol_006(String col_006) {
		this.col_006 = col_006;
	}

	public void setcol_008(String col_008) {
		this.col_008 = col_008;
	}

	public void setcol_009(String col_009) {
		this.col_009 = col_009;
	}

	public void setcol_011(String col_011) {
		this.col_011 = col_011;
	}

	public void setcol_012(String col_012) {
		this.col_012 = col_012;
	}

	public void setcol_013(String col_013) {
		this.col_013 = col_013;
	}

	public void setcol_014(String col_014) {
		this.col_014 = col_014;
	}

	public void setcol_015(String col_015) {
		this.col_015 = col_015;
	}

	public void setcol_016(String col_016) {
		this.col_016 = col_016;
	}

	public void setcol_017(String col_017) {
		this.col_017 = col_017;
	}

	public void setcol_022(String col_022) {
		this.col_022 = col_022;
	}

    // 用于表示返回数据集合
	public static class Data implements Serializable{
		/**
		 * Separate from the outer class's serialVersionUID, because the nested class has its own
		 * serialized form.
		 */
		private static final long serialVersionUID = -8020135336674081082L;

		/**
		 * Serializing a Data object also serializes this list. That works only if the list
		 * implementation and every element are serializable; UserRegist itself is.
		 */
		private List<UserRegist> datas;

		public List<UserRegist> getDatas() {
			return datas;
		}

		/**
		 * Keeps the caller's list reference rather than a copy, so later changes to that list show
		 * through getDatas. Null is accepted.
		 */
		public void setDatas(List<UserRegist> datas) {
			this.datas = datas;
		}
	}
}
