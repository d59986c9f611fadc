/*
 * Holds a public, mutable host string that starts out empty.
 */
package com.ky.express.dao;

public class KyeBaseAction {

    public String HOST = "";
}
