/*
 * Holds the fixed prefix that image paths are appended to.
 */
package com.ky.express.modules.eshop.config;

public class JDConfig {
    //京东商品图片的地址前缀
    public static final String JD_IMAGE_URL_HEAD = "http://img13.360buyimg.com/n0/";

}
