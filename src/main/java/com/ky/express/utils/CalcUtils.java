package com.ky.express.utils;

import java.text.DecimalFormat;

/**
 * Display strings for points.
 */
public class CalcUtils {

    /**
     * The points as a plain number.
     */
    public static String getPriceByExchangeRate(long integral) {
        return integral + "";
    }

    /**
     * Points in units of ten thousand (万): above 10000 with two decimals ("1.20万"), exactly
     * 10000 as "1万", below that the plain number.
     */
    public static String getPriceByExchangeRateToTenThousand(long integral) {
        if (integral > 10000) {
            // Two decimals are always kept: 15000 gives "1.50万" and 10001 gives "1.00万".
            return new DecimalFormat("#.00").format(integral / 10000.0) + "万";
        }
        if (integral == 10000) {
            return 1 + "万";
        }
        return integral + "";
    }

    /**
     * The points a price costs (price / rate, truncated), formatted as above.
     */
    public static String getPriceByExchangeRateToTenThousand(double price, double rate) {
        // Truncates toward zero: price 30 at rate 0.5 gives 60 points, shown as "60".
        return getPriceByExchangeRateToTenThousand((long) (price / rate));
    }
}
