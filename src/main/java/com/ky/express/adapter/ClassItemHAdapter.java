// scaffold: points
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.modules.eshop.bean.ClassItem;

public class ClassItemHAdapter extends BaseKyeAdapter<ClassItem> {

    public ClassItemHAdapter(Activity act, List<ClassItem> list) {
        super(act, list);
    }

    public void setContain(View v) {
    }

    public void setSelectorPos(int pos) {
    }

    public int getSelectorPos() {
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
