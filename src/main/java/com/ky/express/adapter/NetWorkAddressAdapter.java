// scaffold: waybill
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.bean.CompanyNetWorkVO;

public class NetWorkAddressAdapter extends BaseKyeAdapter<CompanyNetWorkVO> {

    public NetWorkAddressAdapter(Activity act, List<CompanyNetWorkVO> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
