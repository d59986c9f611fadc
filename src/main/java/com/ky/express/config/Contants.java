package com.ky.express.config;

public class Contants {

    /**
     * Demo product images of the VIP shop screens (they index 0..19).
     */
    public static final String[] imageUrls = {
            "http://img.example/vip/1.jpg",
            "http://img.example/vip/2.jpg",
            "http://img.example/vip/3.jpg",
            "http://img.example/vip/4.jpg",
            "http://img.example/vip/5.jpg",
            "http://img.example/vip/6.jpg",
            "http://img.example/vip/7.jpg",
            "http://img.example/vip/8.jpg",
            "http://img.example/vip/9.jpg",
            "http://img.example/vip/10.jpg",
            "http://img.example/vip/11.jpg",
            "http://img.example/vip/12.jpg",
            "http://img.example/vip/13.jpg",
            "http://img.example/vip/14.jpg",
            "http://img.example/vip/15.jpg",
            "http://img.example/vip/16.jpg",
            "http://img.example/vip/17.jpg",
            "http://img.example/vip/18.jpg",
            "http://img.example/vip/19.jpg",
            "http://img.example/vip/20.jpg"
    };
}
