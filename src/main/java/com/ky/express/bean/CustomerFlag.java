/*
 * Pairs a phone String with a boolean flag. The no-argument constructor leaves phone null and flag
 * false, and isFlag follows the is-prefix form for boolean getters.
 */
package com.ky.express.bean;

import java.io.Serializable;

/*
 * 功能：联系人标志实体
 */
public class CustomerFlag implements Serializable {
    private String phone;
    private boolean flag;

    public CustomerFlag() {

    }

    public CustomerFlag(String phone, boolean flag) {
        this.phone = phone;
        this.flag = flag;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
