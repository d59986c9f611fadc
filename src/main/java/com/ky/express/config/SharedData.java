/*
 * A static int counter, starting at zero, shared across the whole process.
 */
package com.ky.express.config;

public class SharedData {
	/**
	 * 运行中的Activity个数
	 */
	public static int runningActivities = 0;
}
