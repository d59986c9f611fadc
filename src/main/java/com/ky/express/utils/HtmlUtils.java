package com.ky.express.utils;

/**
 * HTML pieces for the product detail page.
 */
public class HtmlUtils {

    private int mScreenWidth;

    public HtmlUtils(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    /**
     * A rule across the page (at most the screen width), between two HTML parts.
     */
    public String getLine2() {
        // The width is the int given to the constructor, used as CSS pixels of the page.
        return "<hr style=\"width:100%;max-width:" + mScreenWidth + "px\"/>";
    }
}
