package com.ky.express.bean;

/**
 * A grid cell: an icon and its label.
 */
public class Option {
    private String name;
    /**
     * Stays 0 until set; HomePageAdapter passes it to setImageResource.
     */
    private int resId;

    public Option() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
