// scaffold: waybill
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.bean.AddressVO;

public class NetWorkQueryAdapter extends BaseKyeAdapter<AddressVO> {

    public NetWorkQueryAdapter(Activity act, List<AddressVO> list) {
        super(act, list);
    }

    public void setCurrentCityType(int type) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
