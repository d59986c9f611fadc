// scaffold: order
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.bean.CheckOrderVO;

public class CheckTheOrderAdapter extends BaseKyeAdapter<CheckOrderVO> {

    public CheckTheOrderAdapter(Activity act, List<CheckOrderVO> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
