/*
 * Holds one shipment record as String columns named col_xxx and turns selected pairs of them into
 * an ordered list of tracking steps. getRoute builds seven Route objects, each pairing a time
 * column with a record column, and keeps only those where both are non-empty. Route is an inner
 * class, so each instance keeps a reference to the Express that made it. Data wraps a list of
 * Express objects with a separate record count. Several getters, such as getExpressNum and
 * getRecipient, are second names for the matching col_ getters.
 */
package com.ky.express.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Express implements Serializable {
	private static final long serialVersionUID = -8207071770956720922L;

	private String col_003;// 订单编号（快件单号）

	private String col_007;// 业务类型 || 运送方式

	private String col_049;// 发件所在公司

	private String col_060;// CODE

	private String col_062;// 签收时间

	private String col_063;// 收件人

	private String col_064;// 寄件时间

	private String col_068;// 寄件人


	private String col_106;// 配送记录

	private String col_107;// 到件时间

	private String col_108;// 发件时间

	private String col_109;// 停留时间

	private String col_112;// 分拣记录

	private String col_113;// 到件时间

	private String col_281;// 行包总包退回

	private String col_282;// 行包总包退回时间

	private String col_283;// 行包总包接收

	private String col_284;// 行包总包接受时间

	private String col_324;// 预计到达地

	private String col_328;// 行包总包发送时间

	private String col_329;// 行包总包发送记录

	private String col_379;// 订单临时地址

	private String col_380;// 地址修正记录

	/**
	 * Exposes the serialization ID through a static method. Changing the constant stops streams
	 * written with the old value from deserializing into this class.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getExpressNum() {
		return col_003;
	}

	public String getServiceWay() {
		return col_007;
	}

	/**
	 * Returns col_062, which getRoute also uses as the time of its first candidate entry.
	 */
	public String signInDate() {
		return col_062;
	}

	public String getRecipient() {
		return col_063;
	}

	public String getSendDate() {
		return col_076;
	}

	/**
	 * col_076 is declared after its getter. Field order in the source does not matter in Java, and
	 * both getSendDate and deliveryRoute read this field.
	 */
	private String col_076;// 寄件日期

	public List<Route> getRoute() {
		// A new list is built on each call, so edits to the returned list do not affect this
		// Express. An Express with no complete pairs yields an empty list, not null.
		List<Route> route = new ArrayList<Express.Route>();
		// Route takes (time, record), so here col_076 is the time and col_106 the record; every
		// line below follows the same order. Swapping the arguments would still pass checkIsNull
		// but put the text in the wrong slot.
		Route deliveryRoute = new Route(col_076, col_106);
		Route sortRoute = new Route(col_107, col_112);
		Route dispatchRoute = new Route(col_113, col_108);
		Route bagReturnRoute = new Route(col_282, col_281);
		Route bagSendRoute = new Route(col_328, col_329);
		Route addressRoute = new Route(col_379, col_380);
		// Example: with col_062 and col_109 set, col_076 and col_106 set, and every other pair
		// missing a side, the result is [signIn, deliveryRoute]. If col_107 is set but col_112 is
		// "", sortRoute is dropped.
		Route signIn = new Route(col_062, col_109);// 签收时间
		// Entries are added in reverse of construction: the sign-in entry first, then addressRoute
		// down to deliveryRoute. Changing the order of these checks reorders the returned list.
		if (!signIn.checkIsNull()) {
			route.add(signIn);
		}
		if (!addressRoute.checkIsNull()) {
			route.add(addressRoute);
		}
		if (!bagSendRoute.checkIsNull()) {
			route.add(bagSendRoute);
		}
		if (!bagReturnRoute.checkIsNull()) {
			route.add(bagReturnRoute);
		}
		if (!dispatchRoute.checkIsNull()) {
			route.add(dispatchRoute);
		}
		if (!sortRoute.checkIsNull()) {
			route.add(sortRoute);
		}
		if (!deliveryRoute.checkIsNull()) {
			route.add(deliveryRoute);
		}
		return route;
	}

	public String getCol_003() {
		return col_003;
	}

	public String getCol_007() {
		return col_007;
	}

	public String getCol_049() {
		return col_049;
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

	public String getCol_283() {
		return col_283;
	}

	public String getCol_284() {
		return col_284;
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

	public String getCol_379() {
		return col_379;
	}

	public String getCol_380() {
		return col_380;
	}

	public void setCol_003(String col_003) {
		this.col_003 = col_003;
	}

	public void setCol_007(String col_007) {
		this.col_007 = col_007;
	}

	public void setCol_049(String col_049) {
		this.col_049 = col_049;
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

	public void setCol_283(String col_283) {
		this.col_283 = col_283;
	}

	public void setCol_284(String col_284) {
		this.col_284 = col_284;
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

	public void setCol_379(String col_379) {
		this.col_379 = col_379;
	}

	public void setCol_380(String col_380) {
		this.col_380 = col_380;
	}

	/**
	 * A non-static inner class, so it can only be created through an Express instance. Serializing
	 * a Route also writes out its enclosing Express, which works because Express is Serializable.
	 */
	public class Route implements Serializable {
		private static final long serialVersionUID = 3198148783867269473L;
		// 记录
		private String record;
		// 时间
		private String time;

		public Route(String time, String record) {
			this.time = time;
			this.record = record;
		}

		public boolean checkIsNull() {
			// TextUtils.isEmpty is true for null or a zero-length string, so a Route counts as
			// empty when either side is missing. A string of spaces is not empty and is kept.
			if (TextUtils.isEmpty(time) || TextUtils.isEmpty(record)) {
				return true;
			} else {
				return false;
			}
		}

		public String getRecord() {
			return record;
		}

		public String getTime() {
			return time;
		}

		public void setRecord(String record) {
			this.record = record;
		}

		public void setTime(String time) {
			this.time = time;
		}

	}

	public static class Data implements Serializable {
		private List<Express> datas;
		/**
		 * recordcount is set separately from datas and is not derived from datas.size(), so it may
		 * differ from the number of items actually held.
		 */
		private int recordcount;

		public List<Express> getDatas() {
			return datas;
		}

		public int getRecordcount() {
			return recordcount;
		}

		public void setDatas(List<Express> datas) {
			this.datas = datas;
		}

		public void setRecordcount(int recordcount) {
			this.recordcount = recordcount;
		}

	}
}
