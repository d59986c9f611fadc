// scaffold: hometab
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.bean.NewActInfo;

public class NewActAdapter extends BaseKyeAdapter<NewActInfo> {

    public NewActAdapter(Activity act, List<NewActInfo> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
