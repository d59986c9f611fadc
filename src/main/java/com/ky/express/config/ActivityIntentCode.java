/*
 * Groups the int codes used when starting screens for a result. RequestCode values tell which
 * request is being answered, and ResultCode values tell which kind of answer is sent back. All
 * members are compile-time constants, so callers inline their values.
 */
package com.ky.express.config;

public class ActivityIntentCode {
	
	/**
	 * Result codes lie between 64 and 69 and request codes between 23 and 29. The two groups
	 * therefore never share a value, and a code from one group cannot be mistaken for one from the
	 * other.
	 */
	public static class ResultCode {
		
		/** 启动寄件人的intent值 */
		public static final int INTENT_SENDER_ACTIVITY_RESULT_CODE = 65;
		
		/** 启动收件人的intent值 */
		public static final int INTENT_RECIPIENT_ACTIVITY_RESULT_CODE = 66;
		
		/** 启动增加收件人的intent值 */
		public static final int INTENT_ADD_RECIPIENT_ACTIVITY_RESULT_CODE = 66;
		
		/** 启动计费方式的intent值 */
		public static final int INTENT_SERVICE_MODE_ACTIVITY_RESULT_CODE = 67;
		
		/** 启动选择城市activity的intent值 */
		public static final int INTENT_CITY_SELECTOR_RESULT_CODE = 64;
		
		/** 启动网络查询activity的intent值 */
		public static final int INTENT_NETWORK_QUERY_RESULT_CODE = 67;
		
		/** 启动上传业务员信息的intent值 */
		public static final int Upload_SRPersonInfo_RESULT_CODE = 68;
		/** 规章中通讯录信息的intent值 */
		public static final int Rule_AddressBook_RESULT_CODE = 69;

	}
	
	public static class RequestCode {
		
		/** 当值为23时启动下单activity的intent值 */
		public static final int PLACE_AN_ORDER_INTENT_REQUEST_CODE = 23;
		
		/** 当值为24时启动选择城市activity的intent值 */
		public static final int INTENT_CITY_SELECTOR_REQUEST_CODE = 24;
		
		/** 当值为25时启动下单收件人信息修改的intent值 */
		public static final int RECIPIENT_INTENT_REQUEST_CODE = 25;
		
		/** 启动消息设置的intent值 */
		public static final int MSG_SETTING_REQUEST_CODE = 26;
		
		/** 启动网络查询activity的intent值 */
		public static final int INTENT_NETWORK_QUERY_REQUEST_CODE = 27;
		/** 启动上传业务员信息的intent值 */
		public static final int Upload_SRPersonInfo_CODE = 28;
		/** 规章中通讯录信息的intent值 */
		public static final int Rule_AddressBook_CODE = 29;
	}
}
