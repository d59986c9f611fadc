/*
 * Carries an order submission as flat text fields: a sku string and product name, user id and
 * name, two phone fields, postal code, email, department and two address fields, plus a uuid and a
 * ky_sign value. Nothing is computed or validated; each getter returns what its setter stored, or
 * null.
 */
package com.ky.express.modules.eshop.bean.kye;

import java.io.Serializable;

/**
 * With no constructor declared, Java supplies a public no-arg one, so a new instance has every
 * field null.
 */
public class KyeProductSubmit implements Serializable {
    private static final long serialVersionUID = 1286948031309500537L;
    private String uuid;
    private String allowContFlag;

    /**
     * Capitalized fields are exposed through bean accessors under lowercase property names, for
     * example getUserID gives userID.
     */
    private String UserID;// 用户ID
    private String ky_sign;
    /**
     * Holds one String, unlike the JD submit bean, which holds a list of sku objects.
     */
    private String sku;// 商品SKU
    private String Address;// 地址
    private String Tel;// 电话
    private String Phone;
    private String DeptName;// 公司/科室
    /**
     * Address and UserAddress are separate fields with separate accessors; setting one never fills
     * the other.
     */
    private String UserAddress;// 详细地址
    private String Email;// 电子信箱
    private String Credit;
    private String ProductName;// 商品名称
    private String Post;// 邮政编码
    private String UserName;



    public String getAddress() {
        return Address;
    }

    public String getAllowContFlag() {
        return allowContFlag;
    }

    public String getCredit() {
        return Credit;
    }

    public String getDeptName() {
        return DeptName;
    }

    public String getEmail() {
        return Email;
    }

    public String getKy_sign() {
        return ky_sign;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPost() {
        return Post;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getSku() {
        return sku;
    }

    public String getTel() {
        return Tel;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAllowContFlag(String allowContFlag) {
        this.allowContFlag = allowContFlag;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setKy_sign(String ky_sign) {
        this.ky_sign = ky_sign;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPost(String post) {
        Post = post;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public void setUserAddress(String userAddress) {
        UserAddress = userAddress;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
