/*
 * Three package-private String fields with getters and setters for a client contact query.
 * Same-package code can set the fields directly and skip the setters, and unset fields are null.
 */
package com.ky.express.bean;

/**
 * 查询客户联系人信息VO对象
 */
public class ClientContactVO {
    /**
     * 分校编号
     */
    String companyNo;

    /**
     * 寄件人 地址
     */
    String custAddr;

    /**
     * 寄件人 姓名
     */
    String custName;

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCustAddr() {
        return custAddr;
    }

    public String getCustName() {
        return custName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }


}
