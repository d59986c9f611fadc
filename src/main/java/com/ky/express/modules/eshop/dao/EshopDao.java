/*
 * Lazily created single instance with a private constructor; getInstance takes the class lock only
 * while the instance is still null.
 */
package com.ky.express.modules.eshop.dao;

public class EshopDao {
	
    // 单例模式：
    private EshopDao() { }
    private static EshopDao instance;
    
    public static EshopDao getInstance() {
		if (instance == null) {
			syncInit();
		}
		return instance;
	}
    
    // 加锁，防止在多线程中创建多次；
 	private static void syncInit() {
 		synchronized (EshopDao.class) {
 			// The check is repeated inside the lock because another thread may have created the
 			// instance while this one was waiting.
 			if (instance == null) {
 				instance = new EshopDao();
 			}
 		}
 	}
}
