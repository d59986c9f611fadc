/*
 * Holds the data for one order submission: the list of sku lines to buy, payment and invoice
 * option codes, the order total, user id and token, and the receiver's name, contacts and address.
 * Every value except the sku list is a String, so amounts and option codes travel as text and
 * nothing here parses or checks them. Seven fields start with preset codes, three from field
 * initializers and four from the constructor, and all others stay null until a setter fills them.
 * Callers create it with the no-arg constructor, call the setters they need, then read it back
 * through the getters.
 */
package com.ky.express.modules.eshop.bean.jd;

import java.io.Serializable;
import java.util.ArrayList;

public class JDProductSubmit implements Serializable {
    /**
     * Java serialization checks this number, so instances written earlier can only be read back
     * while it stays unchanged.
     */
    private static final long serialVersionUID = 5291565390668276410L;
    /**
     * Order items, one sku object per line; it stays null until setSku is called, since neither
     * the field nor the constructor creates a list.
     */
    private ArrayList<sku> sku;
    private String uuid;
    private String isUseBalance;//是否使用余额
    private String submitState;
    private String allowContFlag;
    private String paymentType;
    private String selectedInvoiceTitle = "4";

    private String companyName;//公司名称
    private String invoiceContent;//发票内容
    //发票信息
    private String invoiceState = "2";
    private String invoiceType = "1";//发票类型
    private String consCredit;
    private String token;
    /**
     * Kept as text with no arithmetic or format check, so it holds exactly what the caller set.
     */
    private String orderAmount;//订单总额
    private String loginUserId; //用户ID

    //收货人信息
    private String name; //收货人
    private String email; //邮箱
    private String mobile; //手机
    private String address;//详细地址
    private String province;//省
    private String city; //市
    private String county; //县（区）
    private String simpleAddress;

    /**
     * Field initializers run before this body, so a new object already has seven non-null option
     * codes, while the receiver fields, sku list, token and amount are null. Any of these codes
     * can be replaced through its setter afterwards.
     */
    public JDProductSubmit() {
        invoiceContent = "1";
        paymentType = "4";
        isUseBalance = "1";
        submitState = "1";
    }

    public String getAddress() {
        return address;
    }

    public String getAllowContFlag() {
        return allowContFlag;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getConsCredit() {
        return consCredit;
    }

    public String getCounty() {
        return county;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getInvoiceState() {
        return invoiceState;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getIsUseBalance() {
        return isUseBalance;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getProvince() {
        return province;
    }

    public String getSelectedInvoiceTitle() {
        return selectedInvoiceTitle;
    }

    public String getSimpleAddress() {
        return simpleAddress;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing items through the result
     * changes this bean's order.
     */
    public ArrayList<sku> getSku() {
        return sku;
    }

    public String getSubmitState() {
        return submitState;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllowContFlag(String allowContFlag) {
        this.allowContFlag = allowContFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConsCredit(String consCredit) {
        this.consCredit = consCredit;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setIsUseBalance(String isUseBalance) {
        this.isUseBalance = isUseBalance;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSelectedInvoiceTitle(String selectedInvoiceTitle) {
        this.selectedInvoiceTitle = selectedInvoiceTitle;
    }

    public void setSimpleAddress(String simpleAddress) {
        this.simpleAddress = simpleAddress;
    }

    /**
     * Stores the given list by reference, null included, so later changes the caller makes to that
     * list show up here. The fully qualified type is the same sku class the getter uses.
     */
    public void setSku(ArrayList<com.ky.express.modules.eshop.bean.jd.sku> sku) {
        this.sku = sku;
    }

    public void setSubmitState(String submitState) {
        this.submitState = submitState;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
