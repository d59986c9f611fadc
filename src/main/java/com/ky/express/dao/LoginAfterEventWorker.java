/*
 * After login, start() calls getConsumption(), which fetches an InteralAndExchangeRate for the
 * signed-in user and shares it with the rest of the app. It reads the UserInfo from the
 * LoginHelper singleton and sends its uuid and col_004 values through JDShopRequest. A non-null
 * result is stored on that same UserInfo and posted on the default EventBus as an
 * InteralAndExchangeRateEvent. Failures only print a stack trace.
 */
package com.ky.express.dao;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.ky.express.dao.login.LoginHelper;
import com.ky.express.dao.login.UserInfo;
import com.ky.express.event.EventFactory;
import com.ky.express.modules.eshop.bean.InteralAndExchangeRate;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;

import de.greenrobot.event.EventBus;

/**
 * 登陆后操作
 */
public class LoginAfterEventWorker {

    public void getConsumption() {
        final UserInfo userInfo = LoginHelper.getInstance().getUserInfo();
        // Both the login bean (for uuid) and the registration (for col_004) are read next, so if
        // any part is missing the method returns quietly: no request is sent and no event is
        // posted.
        if (userInfo == null || userInfo.getLoginBean() == null || userInfo.getUserRegist() == null) {
            return;
        }

        String uuid = userInfo.getLoginBean().getUuid();
        String zjh = userInfo.getUserRegist().getcol_004();
        JDShopRequest.getInstance().getInteralAndExchangeRate(
                uuid, zjh,
                new HttpRequest.ResponseCallback<InteralAndExchangeRate>() {

                    @Override
                    public void error(VolleyError error, String errorCode, String message) {
                        error.printStackTrace();
                    }

                    @Override
                    public void success(InteralAndExchangeRate object, int statusCode, String status, String msg) {
                        // A null result leaves the stored value unchanged and posts no event.
                        if (object == null) return;
                        // Writes to the UserInfo instance captured when the request started, not
                        // to whatever LoginHelper holds when the response arrives.
                        userInfo.setInteralAndExchangeRate(object);

                        //notify subscribers of the new rate
                        EventFactory.InteralAndExchangeRateEvent event = new EventFactory.InteralAndExchangeRateEvent();
                        event.interalAndExchangeRate = object;
                        EventBus.getDefault().post(event);


                    }
                });
    }

    public void start() {
        getConsumption();
    }
}
