package com.ky.express.modules.eshop.config;

import java.io.Serializable;
import java.util.Map;

/**
 * With RATE at 0.005, a price of 1.5 comes to 1.5 / 0.005 = 300 points.
 */
public class Constant {

    /**
     * Price of one point: points = price / RATE.
     */
    public static final double RATE = 0.005;

    /**
     * How the product filter screen was opened.
     */
    public static class Type {
        public static final int SEACH = 0;
        public static final int KDH = 1;
        public static final int CLASS = 2;
    }

    /**
     * Query parameters handed to the product filter screen as the extra "params".
     */
    public static class Params implements Serializable {
        /**
         * Map is not Serializable itself; the map set here must be, such as a HashMap, or writing
         * Params as an extra fails.
         */
        private Map<String, String> map;

        public Map<String, String> getMap() {
            return map;
        }

        public void setMap(Map<String, String> map) {
            this.map = map;
        }
    }
}
