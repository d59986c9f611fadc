/*
 * Covers binding a user to a customer code and changing a customer's password through the stub
 * server. User 13800000001 starts bound to 1001 and 13800000002 starts unbound. Each logs in
 * first, and the uuid drives session-scoped calls, while some calls name the user by phone
 * instead. Binding checks that the code exists before it checks that code's password, and the
 * right to change a customer password follows the user's bound code.
 */
package com.ky.express.server;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CustomerApiTest extends ServerTest {

    @Test
    public void bindingChecksCodeAndPasswordThenTheUserIsACustomer() throws Exception {
        String uuid = login("13800000002", "123456");
        // An unbound user can't read customer prestore data.
        assertEquals("请先绑定客户编码", fail("Find_CusMainPrestore", "uuid", uuid, "customerCode", ""));
        assertEquals("客户编码不存在", fail("Upload_BindTB_UserLogin", "uuid", uuid, "strUserID", "13800000002",
                "customCode", "9999", "customerPWD", "123456"));
        assertEquals("客户编码或密码错误", fail("Upload_BindTB_UserLogin", "uuid", uuid, "strUserID", "13800000002",
                "customCode", "1003", "customerPWD", "888888"));
        // After binding 1003 with password 123456, the session reports 1003 and a fresh login
        // flags the user as a customer.
        ok("Upload_BindTB_UserLogin", "uuid", uuid, "strUserID", "13800000002", "customCode", "1003", "customerPWD", "123456");
        assertEquals("1003", obj(ok("Find_TB_UserLoginBySessionID", "uuid", uuid)).getAsJsonArray("datas").get(0)
                .getAsJsonObject().get("col_008").getAsString());
        assertTrue(obj(ok("WebLoginWithKey", "userid", "13800000002", "password", "123456")).get("isKEYCustomer").getAsBoolean());
        ok("Find_CusMainPrestore", "uuid", uuid, "customerCode", "1003");
        // The right to change a customer password follows the binding: 1001 is refused and 1003 is
        // allowed.
        assertEquals("您无权修改该客户密码", fail("Upload_CheckCompanyJJPWD", "loginID", "13800000002", "custCode", "1001"));
        ok("Upload_CheckCompanyJJPWD", "loginID", "13800000002", "custCode", "1003");
    }

    @Test
    public void customerPasswordChangeNeedsTheBoundCodeThenBindingUsesTheNewPassword() throws Exception {
        String uuid = login("13800000001", "123456");
        // A user bound to 1001 can't change the password of 1002. For 1001 the new password must
        // still meet the password rule.
        assertEquals("您无权修改该客户密码", fail("Upload_CompanyJJPWD", "uuid", uuid, "custCode", "1002",
                "oldCustomerPWD", "666666", "newCustomerPWD", "abcdef"));
        assertEquals(AccountApi.PASSWORD_RULE, fail("Upload_CompanyJJPWD", "uuid", uuid, "custCode", "1001",
                "oldCustomerPWD", "888888", "newCustomerPWD", "ab"));
        ok("Upload_CompanyJJPWD", "uuid", uuid, "custCode", "1001", "oldCustomerPWD", "888888", "newCustomerPWD", "abcdef");
        String other = login("13800000002", "123456");
        // After the change, binding 1001 fails with the old password 888888 and works with abcdef.
        assertEquals("客户编码或密码错误", fail("Upload_BindTB_UserLogin", "uuid", other, "strUserID", "13800000002",
                "customCode", "1001", "customerPWD", "888888"));
        ok("Upload_BindTB_UserLogin", "uuid", other, "strUserID", "13800000002", "customCode", "1001", "customerPWD", "abcdef");
        assertEquals("客户编码不存在", fail("Upolad_ScryMobileNo", "uuid", other, "custCode", "9999"));
        // The unknown uuid "none" is treated as an ended login.
        assertEquals("登录已失效，请重新登录", fail("Upolad_MsgFormCust", "uuid", "none", "custCode", "1001", "mobile", "13800000002"));
    }
}
