// scaffold: waybill
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public class ExpressQueryAdapter extends BaseKyeAdapter<String> {

    public ExpressQueryAdapter(Activity act, List<String> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
