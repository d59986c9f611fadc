/*
 * Two nested static holder classes; only VerificationCode declares a field, a private string.
 */
package com.ky.express.dao.hongbao;

public class HongbaoDao {


    public static class VerificationCode {
        private String identifingCode;//验证码(字符串)

    }

    public static class SupportData {
    }
}
