/*
 * Serializable session record that holds the user id, password, login response bean, registration
 * data, an InteralAndExchangeRate object and a balance string. LoginHelper builds it during login
 * and writes it to a file, and SharedUtils can store it as JSON. The derived getters parse numbers
 * from the string fields of InteralAndExchangeRate.
 */
package com.ky.express.dao.login;

import com.ky.express.bean.UserRegist;
import com.ky.express.modules.eshop.bean.InteralAndExchangeRate;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * A fixed ID keeps sessions saved earlier readable while the fields stay compatible; changing
	 * it makes saved files fail to load.
	 */
	private static final long serialVersionUID = 5461510547941052581L;

	private String userid;
	private String password;
	private LoginBean loginBean;
	private UserRegist userRegist;
	private InteralAndExchangeRate interalAndExchangeRate;
	private String userBalance;

	/**
	 * Integer.parseInt throws on a null or non-numeric value; the method returns 0 only when the
	 * InteralAndExchangeRate object is missing.
	 */
	public int getAvbCredit() {
		if (interalAndExchangeRate != null) {
			return Integer.parseInt(interalAndExchangeRate.getAvbCredit());
		} else {
			return 0;
		}
	}

	public InteralAndExchangeRate getInteralAndExchangeRate() {
		return interalAndExchangeRate;
	}

	public LoginBean getLoginBean() {
		return loginBean;
	}

	/**
	 * Falls back to the total when available credit is 0, for example a credit of "0" with a
	 * col_003 of "120" returns 120; with no InteralAndExchangeRate object both calls give 0.
	 */
	public int getMyInteral() {
		int temp = getAvbCredit();
		if (temp == 0) {
			temp = getToalInteral();
		}
		return temp;
	}

	public String getPassword() {
		return password;
	}

	public int getToalInteral() {
		if (interalAndExchangeRate != null) {
			return Integer.parseInt(interalAndExchangeRate.getCol_003());
		} else {
			return 0;
		}
	}

	public String getUserBalance() {
		return userBalance;
	}

	public UserRegist getUserRegist() {
		return userRegist;
	}

	public String getUserid() {
		return userid;
	}

	/**
	 * Null-safe shortcut that returns null before login data exists.
	 */
	public String getUuid() {
		if (getLoginBean() != null) {
			return getLoginBean().getUuid();
		} else {
			return null;
		}
	}

	public void setInteralAndExchangeRate(
			InteralAndExchangeRate interalAndExchangeRate) {
		this.interalAndExchangeRate = interalAndExchangeRate;
	}

	public void setLoginBean(LoginBean loginBean) {
		this.loginBean = loginBean;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserBalance(String userBalance) {
		this.userBalance = userBalance;
	}

	public void setUserRegist(UserRegist userRegist) {
		this.userRegist = userRegist;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * As a non-static inner class, each LoginBean keeps a reference to the UserInfo that encloses
	 * it, and Java serialization writes that enclosing object along with it.
	 */
	public class LoginBean implements Serializable {

		private static final long serialVersionUID = -2752449483138542250L;

		private int openID;
		private boolean reconFalg;
		private boolean isKEYCustomer;
		private int isCanFQ;
		private String uuid;

		public int getIsCanFQ() {
			return isCanFQ;
		}

		public int getOpenID() {
			return openID;
		}

		public String getUuid() {
			return uuid;
		}

		public boolean isKEYCustomer() {
			return isKEYCustomer;
		}

		public boolean isReconFalg() {
			return reconFalg;
		}

		public void setIsCanFQ(int isCanFQ) {
			this.isCanFQ = isCanFQ;
		}

		public void setIsKEYCustomer(boolean isKEYCustomer) {
			this.isKEYCustomer = isKEYCustomer;
		}

		public void setOpenID(int openID) {
			this.openID = openID;
		}

		public void setReconFalg(boolean reconFalg) {
			this.reconFalg = reconFalg;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

	}

}
