/*
 * Declares only an empty public no-argument constructor and no fields.
 */
package com.ky.express.bean;

/**
 * 参数类
 */
public class PlaceOrderParam {//下单提交参数

	public PlaceOrderParam (){
		
	}
	
}
