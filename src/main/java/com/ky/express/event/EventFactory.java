/*
 * Holds event payload types as static nested classes of one class: a profile-update event carrying
 * a UserInfo, a points event that reads integer counts out of an InteralAndExchangeRate, and a
 * close event with no payload.
 */
package com.ky.express.event;

import com.ky.express.dao.login.UserInfo;
import com.ky.express.modules.eshop.bean.InteralAndExchangeRate;

public class EventFactory {
	/**
	 * 通知修改个人资料
	 */
	public static class UserInfoUpdateEvent extends BaseEvent{
		public UserInfo userInfo;
	}
	public static class InteralAndExchangeRateEvent extends BaseEvent{
		public InteralAndExchangeRate interalAndExchangeRate;

		public int getAvbCredit() {
			if (interalAndExchangeRate != null) {
				// The string must parse as an int, or parseInt throws NumberFormatException.
				return Integer.parseInt(interalAndExchangeRate.getAvbCredit());
			} else {
				return 0;
			}
		}

		/**
		 * Uses the available credit unless it is 0, then falls back to the total; for example
		 * avbCredit "0" and col_003 "500" give 500, and a null payload gives 0 from both.
		 */
		public int getMyInteral() {
			if (getAvbCredit() == 0) {
				return getToalInteral();
			} else {
				return getAvbCredit();
			}
		}

		public int getToalInteral() {
			if (interalAndExchangeRate != null) {
				return Integer.parseInt(interalAndExchangeRate.getCol_003());
			} else {
				return 0;
			}
		}
	}

	public static class CloseEvent extends BaseEvent{

	}

}
