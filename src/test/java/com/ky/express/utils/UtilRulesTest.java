package com.ky.express.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Date;

/** The input rules of StringUtils, the points display of CalcUtils and DataTimeUtils' parsing. */
public class UtilRulesTest {

    @Test
    public void inputRules() {
        assertTrue(StringUtils.isNullOrEmpty(null));
        assertTrue(StringUtils.isNullOrEmpty(""));
        assertFalse(StringUtils.isNullOrEmpty(new Date()));
        // mobile only vs. mobile or fixed line
        assertTrue(StringUtils.isMobileNO("13800138000"));
        assertFalse(StringUtils.isMobileNO("1380013800"));
        assertFalse(StringUtils.isMobileNO("0755-12345678"));
        assertTrue(StringUtils.isPhoneNumber("0755-12345678"));
        assertTrue(StringUtils.isPhoneNumber("13800138000"));
        assertFalse(StringUtils.isPhoneNumber("12345"));
        // 6-12 letters and digits
        assertTrue(StringUtils.Passwordcheck("abc123"));
        assertFalse(StringUtils.Passwordcheck("abc12"));
        assertFalse(StringUtils.Passwordcheck("abc123abc1234"));
        assertFalse(StringUtils.Passwordcheck("abc 123"));
        assertTrue(StringUtils.checkName("张三"));
        assertFalse(StringUtils.checkName("张"));
        assertFalse(StringUtils.checkName("张san"));
        assertTrue(StringUtils.isContainChinese("wx张"));
        assertFalse(StringUtils.isContainChinese("wx_123"));
    }

    @Test
    public void pointsInTenThousands() {
        assertEquals("9999", CalcUtils.getPriceByExchangeRateToTenThousand(9999));
        assertEquals("1万", CalcUtils.getPriceByExchangeRateToTenThousand(10000));
        assertEquals("1.20万", CalcUtils.getPriceByExchangeRateToTenThousand(12000));
        // price 60 at 0.005 per point is 12000 points
        assertEquals("1.20万", CalcUtils.getPriceByExchangeRateToTenThousand(60f, 0.005));
        assertEquals("12000", CalcUtils.getPriceByExchangeRate(12000));
    }

    @Test
    public void dateTimes() {
        long t = DataTimeUtils.getOderTime("2016-3-5 9:05:00");
        assertEquals("2016-03-05 09:05:00", DataTimeUtils.getStringDateTime(t));
        assertEquals("2016-03-05", DataTimeUtils.getStringDate(t));
        assertEquals("2016-03-05", DataTimeUtils.getStringDateByMounthDay(t));
        try {
            DataTimeUtils.getOderTime("2016/03/05");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
