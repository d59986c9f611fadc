/*
 * One order line for the submit bean: a sku id, a quantity and two flags, set once by the
 * constructor; the fields are package-private and have no accessors.
 */
package com.ky.express.modules.eshop.bean.jd;

import java.io.Serializable;

public class sku implements Serializable {
    private static final long serialVersionUID = -3091221956599231809L;
    String skuId;
    int num;
    boolean bNeedAnnex;
    boolean bNeedGift;

    public sku(String skuId, int num, boolean bNeedAnnex, boolean bNeedGift) {
        super();
        this.skuId = skuId;
        this.num = num;
        this.bNeedAnnex = bNeedAnnex;
        this.bNeedGift = bNeedGift;
    }
}
