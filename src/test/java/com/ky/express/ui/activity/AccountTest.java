/*
 * Drives the account screens under Robolectric against StubServer. It covers login, the forgotten
 * password, registering, logout, customer-code binding and both password changes. tap clicks a
 * view and waits for a toast, a finish or a started activity. login goes through the LoginHelper
 * singleton directly, and await polls the main looper so Volley responses posted there get
 * delivered. Results are checked in three places: the toasts, the user file LoginHelper saves, and
 * the server's Store maps (users, sessions, codes, customers), which reset restores before each
 * test.
 */
package com.ky.express.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.AppTestRunner;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.modules.eshop.bean.InteralAndExchangeRate;
import com.ky.express.server.Store;
import com.ky.express.server.StubServer;
import com.ky.express.utils.KyeSys;
import com.lorlatix.spanlogistics.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Logging in and the forgotten password, registering, logging out, the customer code and the login password. */
@RunWith(AppTestRunner.class)
public class AccountTest {
    /**
     * The seeded user's phone and password; reset restores them before each test.
     */
    static final String PHONE = "13800000001", PASSWORD = "123456";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // The LoginHelper singleton outlives a single test, so its user is cleared to keep one
        // test's login from reaching the next.
        StubServer.reset();
        LoginHelper.getInstance().userInfo = null;
    }

    static Store store() {
        return StubServer.get().store();
    }

    /**
     * The user file that a login writes and logout deletes; tests read it back to see what was
     * persisted.
     */
    static File userFile() {
        return new File(KyeSys.getLoginFolder() + LoginHelper.KYE);
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and first requests
     * exist on return.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and idles the main looper each round so that posted callbacks, such as
        // network responses, run. After 5 s it fails the test with "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it leads to (waiting for a new one). */
    static String tap(Activity a, int id) throws InterruptedException {
        // Resetting first means a toast from an earlier step cannot satisfy the wait. The wait
        // also ends on a finish or a started activity, so a tap that only navigates still returns.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        await(() -> ShadowToast.getLatestToast() != null || a.isFinishing() || shadowOf(a).peekNextStartedActivity() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * which is a DialogInterface.BUTTON_* constant, applied to the most recently shown dialog.
     */
    static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /** Logs a user in through LoginHelper, as the login screen does. */
    static UserInfo login(String phone, String password) throws InterruptedException {
        // An array lets the anonymous callback set the flag. Only success sets it, so a failed
        // login ends in a timeout from await.
        boolean[] done = {false};
        LoginHelper.getInstance().doLogin(phone, password, "1.0", new HttpRequest.ResponseCallback() {
            @Override
            public void success(Object data, int status, String code, String msg) {
                done[0] = true;
            }

            @Override
            public void error(VolleyError error, String code, String msg) {
            }
        });
        await(() -> done[0]);
        return LoginHelper.getInstance().getUserInfo();
    }

    @Test
    public void loginRefusesEmptyFieldsShowsTheServersMessageThenReturnsOrGoesHome() throws Exception {
        // With FlAG true, a successful login finishes back to the caller and does not start home.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("FlAG", true));
        // Empty fields are checked on the device in order: phone first, then password.
        assertEquals("请输入电话号码", tap(login, R.id.id_login));
        type(login, R.id.id_phone_edit, PHONE);
        assertEquals("请输入密码", tap(login, R.id.id_login));
        type(login, R.id.id_password_edit, "654321");
        // This message comes from the server, and no user is kept.
        assertEquals("密码错误", tap(login, R.id.id_login));
        assertNull(LoginHelper.getInstance().getUserInfo());
        type(login, R.id.id_password_edit, PASSWORD);
        tap(login, R.id.id_login);
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());   // FlAG: back to the caller
        // The saved file includes the password, which a later start uses to log in again.
        UserInfo saved = (UserInfo) KyeSys.getSerializableObject(userFile().getPath());
        assertEquals("张三", saved.getUserRegist().getcol_003());
        assertEquals(PASSWORD, saved.getPassword());

        // without FlAG it goes home; the phone is filled in, the links pass it on
        LoginActivity again = start(LoginActivity.class, new Intent());
        // A fresh login screen fills the phone in from the saved user.
        assertEquals(PHONE, ((TextView) again.findViewById(R.id.id_phone_edit)).getText().toString());
        again.findViewById(R.id.id_forget_psw).performClick();
        Intent getPwd = shadowOf(again).getNextStartedActivity();
        assertEquals(GetPasswordActivity.class.getName(), getPwd.getComponent().getClassName());
        assertEquals(PHONE, getPwd.getStringExtra("phoneNum"));
        again.findViewById(R.id.id_user_resgister).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        type(again, R.id.id_password_edit, PASSWORD);
        tap(again, R.id.id_login);
        // Without FlAG, the same successful login starts the home screen.
        StartUpTest.assertHome(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aFailedSecondLoginStepLeavesNoUserAndALaterLoginSavesTheRate() throws Exception {
        // WebLoginWithKey succeeds and Find_TB_UserLoginBySessionID fails.
        StubServer.get().route("Find_TB_UserLoginBySessionID", q -> {
            // Throwing ApiError makes the server reply with this text as the error message, and
            // the screen toasts it.
            throw new StubServer.ApiError("登录已失效，请重新登录");
        });
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("FlAG", true));
        type(login, R.id.id_phone_edit, PHONE);
        type(login, R.id.id_password_edit, PASSWORD);
        assertEquals("登录已失效，请重新登录", tap(login, R.id.id_login));
        assertNull(LoginHelper.getInstance().getUserInfo());

        // A user holding the points rate is saved again by a second login
        StubServer.reset();
        // The rate is set on the user held after a helper login. The next tap on the still-filled
        // screen must leave that rate in the saved file.
        login(PHONE, PASSWORD).setInteralAndExchangeRate(new InteralAndExchangeRate());
        tap(login, R.id.id_login);
        assertTrue(login.isFinishing());
        assertNotNull(((UserInfo) KyeSys.getSerializableObject(userFile().getPath())).getInteralAndExchangeRate());
    }

    @Test
    public void forgottenPasswordComesBackWithTheIssuedCode() throws Exception {
        GetPasswordActivity a = start(GetPasswordActivity.class, new Intent().putExtra("phoneNum", ""));
        // Requesting a code needs a phone; submitting needs a code.
        assertEquals("手机号不能为空", tap(a, R.id.btn_get_code));
        type(a, R.id.id_edit_phone, "13800000002");
        assertEquals("验证码不能为空", tap(a, R.id.id_psw_submit));
        assertEquals("成功", tap(a, R.id.btn_get_code));
        type(a, R.id.id_code_edit, "x");
        assertEquals("验证码错误", tap(a, R.id.id_psw_submit));
        // The server stores the issued code under "password:" plus the phone, and the test types
        // that same code.
        type(a, R.id.id_code_edit, store().codes.get("password:13800000002").code);
        // A correct code returns the password in the toast and closes the screen.
        assertEquals("您的密码为：123456", tap(a, R.id.id_psw_submit));
        assertTrue(a.isFinishing());
    }

    @Test
    public void registerWithTheServersCodeThenTheNewUserCanLogIn() throws Exception {
        String phone = "13900002222";
        RegisterActivity r = start(RegisterActivity.class, new Intent());
        // Checks run in order: phone, then form completeness, then whether a code was requested.
        // Only after all three pass is the server called.
        assertEquals("请输入电话号码", tap(r, R.id.id_register_btn));
        type(r, R.id.id_phone_edit, phone);
        type(r, R.id.id_password_edit, "abc123");
        type(r, R.id.id_reconfirm_password_edit, "abc123");
        assertEquals("请填写完整注册资料！", tap(r, R.id.id_register_btn));
        type(r, R.id.id_name_edit, "陈新");
        type(r, R.id.id_work_unit_edit, "新星公司");
        type(r, R.id.id_city_code_edit, "0755");
        type(r, R.id.id_wechat_edit, "chenxin");
        type(r, R.id.id_identif_edit, "1");
        assertEquals("请获取验证码", tap(r, R.id.id_register_btn));
        assertEquals("成功", tap(r, R.id.id_post_code));
        tap(r, R.id.id_register_btn);
        // The wrong code "1" is refused by the server after tap has already returned on an earlier
        // toast, so the test waits for this exact text.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(r, R.id.id_identif_edit, store().codes.get("register:" + phone).code);
        tap(r, R.id.id_register_btn);
        await(r::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // The form set no gender, and the stored user has 男 in col_014.
        assertEquals("男", store().users.get(phone).col_014);
        // The new account logs in with the password chosen at registration.
        assertEquals("陈新", login(phone, "abc123").getUserRegist().getcol_003());
    }

    @Test
    public void logoutAsksFirstThenEndsTheSessionAndOpensLogin() throws Exception {
        String uuid = login(PHONE, PASSWORD).getUuid();
        // Index 4 opens the tab that holds the logout button.
        HomeActivity home = start(HomeActivity.class, new Intent().putExtra("index", 4));
        home.findViewById(R.id.btn_quite_account).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);   // 取消
        // Cancelling leaves the user logged in.
        assertNotNull(LoginHelper.getInstance().getUserInfo());
        home.findViewById(R.id.btn_quite_account).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);   // 确认
        // StartUpTest.await waits for the next activity started by home.
        Intent next = StartUpTest.await(home);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout reopens login with FlAG true. It clears the user, deletes the file, ends the
        // server session and disables the button.
        assertTrue(next.getBooleanExtra("FlAG", false));
        assertNull(LoginHelper.getInstance().getUserInfo());
        assertFalse(userFile().exists());
        assertFalse(store().sessions.containsKey(uuid));
        assertFalse(home.findViewById(R.id.btn_quite_account).isEnabled());
    }

    @Test
    public void bindACustomerCodeThenChangeItsPassword() throws Exception {
        // The second seeded user has no customer code bound.
        login("13800000002", PASSWORD);
        BoundClientActivity b = start(BoundClientActivity.class, new Intent());
        assertEquals("未绑定", ((TextView) b.findViewById(R.id.userCode)).getText().toString());
        // Changing the customer password is refused while no code is bound.
        assertEquals("请绑定客户编码", tap(b, R.id.modifyPassword));

        BoundClientCodeActivity c = start(BoundClientCodeActivity.class, new Intent());
        assertEquals("客户编码不能为空", tap(c, R.id.btn_sure));
        type(c, R.id.et_customer_code, "1003");
        type(c, R.id.et_customer_password, "888888");
        // A wrong customer password is refused by the server.
        assertEquals("客户编码或密码错误", tap(c, R.id.btn_sure));
        c.findViewById(R.id.btn_getPwd).performClick();   // 是否向市场员拨打电话 → 是
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Confirming the dialog dials the phone number supplied for the market staff.
        assertEquals("tel:13900000003", StartUpTest.await(c).getData().toString());
        type(c, R.id.et_customer_password, "123456");
        tap(c, R.id.btn_sure);
        // Binding starts home at index 0 and stores the code on the user record as col_008.
        assertEquals(0, shadowOf(c).getNextStartedActivity().getIntExtra("index", -1));
        assertEquals("1003", store().users.get("13800000002").col_008);

        b = start(BoundClientActivity.class, new Intent());
        assertEquals("1003", ((TextView) b.findViewById(R.id.userCode)).getText().toString());
        // Once a code is bound, the same button opens the customer password screen.
        tap(b, R.id.modifyPassword);
        assertEquals(ModifyCustomerPwdActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        ModifyCustomerPwdActivity m = start(ModifyCustomerPwdActivity.class, new Intent());
        // Checks run in order: old password, new password, matching confirmation, then the
        // server's check of the old password.
        assertEquals("请输入原客户密码", tap(m, R.id.btn_modifyPwd_sure));
        type(m, R.id.et_oldCustomterPwd, "000000");
        assertEquals("请输入新客户密码", tap(m, R.id.btn_modifyPwd_sure));
        type(m, R.id.et_newCustomterPwd, "cust99");
        assertEquals("两次输入的密码不一致", tap(m, R.id.btn_modifyPwd_sure));
        type(m, R.id.et_confirmCustomterPwd, "cust99");
        assertEquals("原密码错误", tap(m, R.id.btn_modifyPwd_sure));
        type(m, R.id.et_oldCustomterPwd, "123456");
        assertEquals("修改成功", tap(m, R.id.btn_modifyPwd_sure));
        assertTrue(m.isFinishing());
        // The new password is stored on the customer record, not on the user.
        assertEquals("cust99", store().customers.get("1003").password);
    }

    @Test
    public void changedLoginPasswordIsSavedSoTheNextStartLogsIn() throws Exception {
        login(PHONE, PASSWORD);
        ModifyMyPwdActivity m = start(ModifyMyPwdActivity.class, new Intent());
        assertEquals("请输入原密码", tap(m, R.id.btn_modifyPwd_sure));
        type(m, R.id.et_oldCustomterPwd, "000000");
        assertEquals("请输入新密码", tap(m, R.id.btn_modifyPwd_sure));
        type(m, R.id.et_newCustomterPwd, "abc789");
        assertEquals("两次输入的密码不一致", tap(m, R.id.btn_modifyPwd_sure));
        type(m, R.id.et_confirmCustomterPwd, "abc789");
        assertEquals("原密码错误", tap(m, R.id.btn_modifyPwd_sure));
        type(m, R.id.et_oldCustomterPwd, PASSWORD);
        assertEquals("修改成功", tap(m, R.id.btn_modifyPwd_sure));
        assertTrue(m.isFinishing());

        // a new start reads the saved user and logs in with the new password
        LoginHelper.getInstance().userInfo = null;
        StartUpTest.assertHome(StartUpTest.startSplash());
        UserInfo user = LoginHelper.getInstance().getUserInfo();
        assertEquals("abc789", user.getPassword());
        // The startup login used the new password and opened a new server session.
        assertTrue(store().sessions.containsKey(user.getUuid()));
    }
}
