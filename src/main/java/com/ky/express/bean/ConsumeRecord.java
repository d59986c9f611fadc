/*
 * Holds one consumption record as eight String fields, with Data as a wrapper around a list of
 * records. Neither class is Serializable, and nothing converts the text, so amounts and times stay
 * strings.
 */
package com.ky.express.bean;

import java.util.List;

public class ConsumeRecord {
    private String col_001;// 套餐名称
    private String col_002;// 有效期开始时间
    private String col_003;// 有效期结束时间
    private String col_004;// 订单编号
    private String col_005;// 单号
    /**
     * col_006 is text, so totals need parsing. For example, new BigDecimal(getCol_006()) throws
     * NumberFormatException on empty or non-numeric text and NullPointerException on null.
     */
    private String col_006;// 总金额
    private String exchangeCash;// 兑换截止时间
    private String sys_guid;// 唯一标识guid

    public String getCol_001() {
        return col_001;
    }

    public String getCol_002() {
        return col_002;
    }

    public String getCol_003() {
        return col_003;
    }

    public String getCol_004() {
        return col_004;
    }

    public String getCol_005() {
        return col_005;
    }

    public String getCol_006() {
        return col_006;
    }

    public String getExchangeCash() {
        return exchangeCash;
    }

    public String getSys_guid() {
        return sys_guid;
    }

    public void setCol_001(String col_001) {
        this.col_001 = col_001;
    }

    public void setCol_002(String col_002) {
        this.col_002 = col_002;
    }

    public void setCol_003(String col_003) {
        this.col_003 = col_003;
    }

    public void setCol_004(String col_004) {
        this.col_004 = col_004;
    }

    public void setCol_005(String col_005) {
        this.col_005 = col_005;
    }

    public void setCol_006(String col_006) {
        this.col_006 = col_006;
    }

    public void setExchangeCash(String exchangeCash) {
        this.exchangeCash = exchangeCash;
    }

    public void setSys_guid(String sys_guid) {
        this.sys_guid = sys_guid;
    }

    /**
     * Data is a static nested class, so it can be created without a ConsumeRecord. Its datas list
     * is package-private and starts null, so callers must check for null before iterating.
     */
    public static class Data {
        List<ConsumeRecord> datas;

        public List<ConsumeRecord> getDatas() {
            return datas;
        }

        public void setDatas(List<ConsumeRecord> datas) {
            this.datas = datas;
        }
    }
}
