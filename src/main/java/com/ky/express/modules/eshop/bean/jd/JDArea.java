package com.ky.express.modules.eshop.bean.jd;

import java.io.Serializable;

/**
 * A JD delivery area (province, city or county): its code and name.
 */
public class JDArea implements Serializable {
    private String code;
    private String name;

    /**
     * Both fields are plain Strings, so serializing an area needs no custom code; the constructor
     * accepts null for either.
     */
    public JDArea(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
