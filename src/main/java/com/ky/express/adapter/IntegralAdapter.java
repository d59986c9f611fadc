// scaffold: points
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.bean.ConsumeRecord;

public class IntegralAdapter extends BaseKyeAdapter<ConsumeRecord> {

    public IntegralAdapter(Activity act, List<ConsumeRecord> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
