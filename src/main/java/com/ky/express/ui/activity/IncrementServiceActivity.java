/*
 * Lists the value-added service titles and, on a tap, opens the matching page in BrowseActivity.
 * mTitleIds and mUrls are parallel arrays: row i shows the string of mTitleIds[i] and opens
 * mUrls[i] with the title mTitles[i].
 */
package com.ky.express.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ky.express.config.KyeResAction;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.KyeJumpManager;
import com.lorlatix.spanlogistics.R;

/**
 * 增值服务: the value-added service pages, each opened in BrowseActivity.
 */
public class IncrementServiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    /**
     * Must keep the same length and order as mUrls. For example, row 0 pairs value_insured with
     * Value_insuredKey and row 10 pairs gps_position with Gps_positionKey; each array has eleven
     * entries.
     */
    private final int[] mTitleIds = {R.string.value_insured, R.string.inform, R.string.storage_costs, R.string.msg_message,
            R.string.tokeen, R.string.receipt, R.string.waterproof, R.string.delegation, R.string.receivables,
            R.string.payment, R.string.gps_position};
    private final String[] mUrls = {KyeResAction.Value_insuredKey, KyeResAction.InformKey, KyeResAction.Storage_costsKey,
            KyeResAction.Msg_messageKey, KyeResAction.TokeenKey, KyeResAction.ReceiptKey, KyeResAction.WaterproofKey,
            KyeResAction.DelegationKey, KyeResAction.ReceivablesKey, KyeResAction.PaymentKey, KyeResAction.Gps_positionKey};
    /**
     * Resolved from mTitleIds in loadData and kept so that onItemClick can pass the shown title to
     * the browser screen.
     */
    private String[] mTitles;

    @Override
    protected int setView() {
        return R.layout.activity_incrementservice;
    }

    @Override
    protected void findViews() {
        mListView = (ListView) findViewById(R.id.lsv_incrementservice);
    }

    @Override
    protected void init() {
        mTitleBar.setCenterText(getString(R.string.increment_service));
    }

    @Override
    protected void initEvent() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mTitles = new String[mTitleIds.length];
        for (int i = 0; i < mTitleIds.length; i++) {
            mTitles[i] = getString(mTitleIds[i]);
        }
        // Each row inflates item_lsvincrementservice and puts its string into tv_content.
        mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_lsvincrementservice, R.id.tv_content, mTitles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both arrays directly. This holds because the adapter shows mTitles in
        // order, with nothing added before the first row.
        KyeJumpManager.jumpBrowseActivity(this, mUrls[position], mTitles[position]);
    }
}
