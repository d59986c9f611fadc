/*
 * Exercises the stub server's account endpoints end to end through helpers inherited from
 * ServerTest: login and logout, registration with a phone code, password recovery and password
 * change. Each call sends its parameters as flat name, value pairs, and the test checks either the
 * returned JSON or the message of a refused call. No response carries an issued code, so tests
 * read it straight from the StubServer store under keys such as register:<phone> and
 * password:<phone>.
 */
package com.ky.express.server;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountApiTest extends ServerTest {

    @Test
    public void loginChecksUserAndPasswordAndLogoutEndsTheSession() throws Exception {
        // Login tells an unknown phone apart from a wrong password for a seeded user. The returned
        // uuid then finds a session whose col_008 holds the bound customer code 1001.
        assertEquals("用户不存在", fail("WebLoginWithKey", "userid", "13800000099", "password", "123456"));
        assertEquals("密码错误", fail("WebLoginWithKey", "userid", "13800000001", "password", "654321"));
        String uuid = login("13800000001", "123456");
        assertEquals("1001", obj(ok("Find_TB_UserLoginBySessionID", "uuid", uuid)).getAsJsonArray("datas").get(0)
                .getAsJsonObject().get("col_008").getAsString());
        ok("WebUserLogOutWithLogType", "strSessionID", uuid);
        // After logout the same uuid is refused as an ended session.
        assertEquals("登录已失效，请重新登录", fail("Find_TB_UserLoginBySessionID", "uuid", uuid));
    }

    @Test
    public void registrationRefusesTakenPhoneNeedsCodeThenUserLogsIn() throws Exception {
        // A phone that is already registered is refused before any code is sent.
        assertEquals("该号码已注册", fail("Find_TA_UserRegist", "strUserID", "13800000001"));
        String[] form = {"col_004", "13900001111", "col_005", "abc123", "col_003", "新人", "col_014", "女", "col_002", "某公司",
                "col_006", "440305", "col_022", "", "col_021", "2024-1-1", "kndType", "0", "callType", "2", "confirmCode", ""};
        // The last array entry is the confirmCode value. Left empty before any code was requested,
        // registration is refused.
        assertEquals("请先获取验证码", fail("Upload_TB_UserLoginWithKey", form));
        ok("Get_TB_UserConfirm", "strUserID", "13900001111", "intKndType", "0");
        // A second code request for the same phone straight after the first is refused, so code
        // requests are throttled.
        assertEquals("请稍后再试", fail("Get_TB_UserConfirm", "strUserID", "13900001111", "intKndType", "0"));
        // Swapping in the code stored under register:13900001111 lets registration pass. The same
        // form then fails, because the phone now counts as registered.
        form[form.length - 1] = StubServer.get().store().codes.get("register:13900001111").code;
        ok("Upload_TB_UserLoginWithKey", form);
        assertEquals("该号码已注册", fail("Upload_TB_UserLoginWithKey", form));
        assertEquals("密码错误", fail("WebLoginWithKey", "userid", "13900001111", "password", "abc1234"));
        login("13900001111", "abc123");
    }

    @Test
    public void passwordRecoveryNeedsTheIssuedCodeOnce() throws Exception {
        assertEquals("用户不存在", fail("Get_PassConfirmCode", "userId", "13900009999"));
        ok("Get_PassConfirmCode", "userId", "13800000002");
        String code = StubServer.get().store().codes.get("password:13800000002").code;
        // Picks a code that surely differs from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", fail("Get_TB_GetUserPassword", "strUserID", "13800000002", "confirmCode", wrong));
        // The right code answers with a message holding the current password 123456. The same code
        // is refused on the next try, so a code works only once.
        assertTrue(obj(ok("Get_TB_GetUserPassword", "strUserID", "13800000002", "confirmCode", code)).get("retMsg").getAsString()
                .contains("123456"));
        assertEquals("验证码错误", fail("Get_TB_GetUserPassword", "strUserID", "13800000002", "confirmCode", code));
    }

    @Test
    public void passwordChangeChecksTheOldPassword() throws Exception {
        // The old password is checked first. A correct one with the two-character new password
        // "ab" gets the AccountApi.PASSWORD_RULE text.
        assertEquals("原密码错误", fail("Upload_UserLoginPWD", "userID", "13800000002", "oldPassword", "000000", "newPassword", "abcdef"));
        assertEquals(AccountApi.PASSWORD_RULE, fail("Upload_UserLoginPWD", "userID", "13800000002", "oldPassword", "123456", "newPassword", "ab"));
        ok("Upload_UserLoginPWD", "userID", "13800000002", "oldPassword", "123456", "newPassword", "abcdef");
        // After the change the old password fails and only the new one logs in.
        assertEquals("密码错误", fail("WebLoginWithKey", "userid", "13800000002", "password", "123456"));
        login("13800000002", "abcdef");
    }

    @Test
    public void codesNeedAValidPhoneRegistrationKeepsThePasswordRuleAndLogoutOfAnEndedSessionSucceeds() throws Exception {
        // "12345" is not a valid phone, so no code is issued for it.
        assertEquals("请输入有效号码", fail("Get_TB_UserConfirm", "strUserID", "12345", "intKndType", "0"));
        ok("Get_TB_UserConfirm", "strUserID", "13900003333", "intKndType", "0");
        // Even with a code issued, the three-character password "abc" breaks the password rule.
        assertEquals(AccountApi.PASSWORD_RULE, fail("Upload_TB_UserLoginWithKey", "col_004", "13900003333", "col_005", "abc",
                "col_003", "新人", "col_014", "男", "kndType", "0"));
        String uuid = login("13800000001", "123456");
        ok("WebUserLogOutWithLogType", "strSessionID", uuid);
        // Logging out a session that has already ended still succeeds.
        ok("WebUserLogOutWithLogType", "strSessionID", uuid);
    }

    @Test
    public void registrationNeedsTheCodeSentToThatPhoneAndNoResponseCarriesACode() throws Exception {
        // None of the three code-sending calls exposes the code in its response.
        assertFalse(obj(ok("Get_TB_UserConfirm", "strUserID", "13900004444", "intKndType", "0")).has("identifyCode"));
        assertFalse(obj(ok("Get_PassConfirmCode", "userId", "13800000002")).has("identifyCode"));
        assertFalse(obj(ok("Upload_SendMsgToMobileNoNotKYE", "mobileNo", "13900004444")).has("identifingCode"));
        ok("Get_TB_UserConfirm", "strUserID", "13900005555", "intKndType", "0");
        String[] form = {"col_004", "13900005555", "col_005", "abc123", "col_003", "新人", "col_014", "女", "kndType", "0",
                "confirmCode", StubServer.get().store().codes.get("register:13900004444").code};
        // A code issued to 13900004444 can't register 13900005555; only that phone's own code
        // works.
        assertEquals("验证码错误", fail("Upload_TB_UserLoginWithKey", form));
        form[form.length - 1] = StubServer.get().store().codes.get("register:13900005555").code;
        ok("Upload_TB_UserLoginWithKey", form);
    }
}
