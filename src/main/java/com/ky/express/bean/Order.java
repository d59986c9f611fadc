package com.ky.express.bean;

/**
 * Both fields are private and have no accessors, so code outside this class cannot read or set
 * them.
 */
public class Order {
	
	private String orderNumber;
	private String orderDetail;
}
