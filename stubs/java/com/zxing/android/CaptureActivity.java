// Stand-in for the zxing barcode scanner screen (com.zxing.android.CaptureActivity): no camera here, the code it would read is typed.
package com.zxing.android;

import android.view.View;
import android.widget.EditText;

import com.ky.express.dao.login.LoginHelper;
import com.ky.express.modules.eshop.widget.dialog.helper.DialogHelper;
import com.ky.express.ui.BaseActivity;
import com.ky.express.ui.activity.ExpressQueryActivity;
import com.lorlatix.spanlogistics.R;

/** The typed code goes where a decoded one would: the progress dialog, then ExpressQueryActivity.doSeach. */
public class CaptureActivity extends BaseActivity {

    private EditText mCode;

    @Override
    protected int setView() {
        return R.layout.activity_capture;
    }

    @Override
    protected void findViews() {
        mCode = (EditText) findViewById(R.id.et_express_num);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText("扫一扫");
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_seach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showProgressDialog(CaptureActivity.this, "", "正在搜索中...");
                ExpressQueryActivity.doSeach(mCode.getText().toString(), LoginHelper.getInstance().getUserInfo(), CaptureActivity.this);
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
