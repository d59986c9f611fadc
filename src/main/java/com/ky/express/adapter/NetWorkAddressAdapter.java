/*
 * Shows each CompanyNetWorkVO's point name, address and phone in an item_network_address row,
 * looking up the three TextViews on every bind because no view holder is kept.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.bean.CompanyNetWorkVO;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Outlets, one per row: name, address and phone.
 */
public class NetWorkAddressAdapter extends BaseKyeAdapter<CompanyNetWorkVO> {

    public NetWorkAddressAdapter(Activity act, List<CompanyNetWorkVO> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mAct, R.layout.item_network_address, null);
        }
        // Unlike the other row adapters here, the getters go straight to setText without
        // StringUtils.checkStringIsNull, so whatever they return is shown as is.
        CompanyNetWorkVO company = mList.get(position);
        ((TextView) convertView.findViewById(R.id.id_company_name_text)).setText(company.getPointName());
        ((TextView) convertView.findViewById(R.id.id_company_address_text)).setText(company.getPointAddress());
        ((TextView) convertView.findViewById(R.id.id_phone_text)).setText(company.getPointLxdh());
        return convertView;
    }
}
