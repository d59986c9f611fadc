/*
 * Shows one name per AddressVO in an item_network_query cell, choosing the column from
 * mCurrentCityType so the same adapter serves province, city and area lists.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.bean.AddressVO;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Grid of provinces, cities or areas: the type says which name of the AddressVO is shown.
 */
public class NetWorkQueryAdapter extends BaseKyeAdapter<AddressVO> {

    /**
     * 0 province (col_002), 1 city (col_003), 2 area (col_004)
     */
    private int mCurrentCityType;

    public NetWorkQueryAdapter(Activity act, List<AddressVO> list) {
        super(act, list);
    }

    /**
     * Only stores the level, which starts at 0; the grid shows the change after the next getView,
     * typically following notifyDataSetChanged.
     */
    public void setCurrentCityType(int type) {
        mCurrentCityType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mAct, R.layout.item_network_query, null);
        }
        AddressVO address = mList.get(position);
        String text;
        if (mCurrentCityType == 0) {
            text = address.getCol_002();
        } else if (mCurrentCityType == 1) {
            text = address.getCol_003();
        } else {
            text = address.getCol_004();
        }
        ((TextView) convertView.findViewById(R.id.id_text)).setText(text);
        return convertView;
    }
}
