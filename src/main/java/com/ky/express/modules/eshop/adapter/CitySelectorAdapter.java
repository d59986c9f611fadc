// scaffold: jdshop
package com.ky.express.modules.eshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.adapter.BaseKyeAdapter;
import com.ky.express.modules.eshop.bean.jd.JDArea;

public class CitySelectorAdapter extends BaseKyeAdapter<JDArea> {

    public CitySelectorAdapter(Activity act, List<JDArea> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
