/*
 * Posts msgId to GET_ORDER_MESSAGE_DETAILS_URL through RequestUtil and fills the views in the
 * success callback, which receives a KyeNewsVO. The picture view and the web view are only ever
 * made visible here, and only when the notice has a large image or a URL. Otherwise they keep the
 * visibility the layout gives them. An error only shows the message in a toast and leaves the
 * views unfilled.
 */
package com.ky.express.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.ky.express.bean.KyeNewsVO;
import com.ky.express.config.KyeAction;
import com.ky.express.config.KyeConfig;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.RequestUtil;
import com.ky.express.utils.StringUtils;
import com.ky.express.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import java.util.HashMap;
import java.util.Map;

/**
 * One notice (extra "msgId"), fetched with Admin_GetMsgInfo: title, picture, text and its page.
 */
public class MessageDetailsActivity extends BaseActivity {
    private TextView mTitle;
    private ImageView mImage;
    private TextView mContent;
    private WebView mWeb;

    @Override
    protected int setView() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void findViews() {
        mTitle = (TextView) findViewById(R.id.id_msg_title);
        mImage = (ImageView) findViewById(R.id.id_msg_iv);
        mContent = (TextView) findViewById(R.id.id_msg_content);
        mWeb = (WebView) findViewById(R.id.id_msg_web);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText("消息详情");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void loadData() {
        Map<String, String> params = new HashMap<>();
        // If the intent has no "msgId", getStringExtra returns null and that null is what goes
        // into the params.
        params.put("msgId", getIntent().getStringExtra("msgId"));
        KyeHttpRequest<KyeNewsVO> request = new KyeHttpRequest<>(Request.Method.POST,
                KyeAction.GET_ORDER_MESSAGE_DETAILS_URL, params, new HttpRequest.ResponseCallback<KyeNewsVO>() {
            @Override
            public void error(VolleyError error, String errorCode, String errMsg) {
                ToastUtils.showBigToast(MessageDetailsActivity.this, errMsg);
            }

            @Override
            public void success(KyeNewsVO vo, int status, String code, String msg) {
                mTitle.setText(StringUtils.checkStringIsNull(vo.getMsgTitle()));
                // The date and the text share one TextView, with the date on the first line. Each
                // part passes through checkStringIsNull before the two are joined.
                mContent.setText(StringUtils.checkStringIsNull(vo.getCreateDate()) + "\n" + StringUtils.checkStringIsNull(vo.getMsgContent()));
                if (!TextUtils.isEmpty(vo.getLargeImg())) {
                    mImage.setVisibility(View.VISIBLE);
                    // Uses the shared ImageLoader, with display options built from KyeConfig's
                    // base builder.
                    ImageLoader.getInstance().displayImage(vo.getLargeImg(), mImage, KyeConfig.getBaseBuilder().build());
                }
                if (!TextUtils.isEmpty(vo.getUrl())) {
                    mWeb.setVisibility(View.VISIBLE);
                    mWeb.loadUrl(vo.getUrl());
                }
            }
        });
        // Both settings are made before the request is queued. The callback is typed for
        // KyeNewsVO, which matches setResponseClazz.
        request.setResponseDataType(2);
        request.setResponseClazz(KyeNewsVO.class);
        // Queued with the same URL constant it posts to, passed as the second argument.
        RequestUtil.getInstance().add(request, KyeAction.GET_ORDER_MESSAGE_DETAILS_URL);
    }
}
