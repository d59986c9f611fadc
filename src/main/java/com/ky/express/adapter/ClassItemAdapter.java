// scaffold: points
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.modules.eshop.bean.ClassItem;

public class ClassItemAdapter extends BaseKyeAdapter<ClassItem> {

    public ClassItemAdapter(Activity act, List<ClassItem> list) {
        super(act, list);
    }

    public void setSelectorPos(int pos) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
