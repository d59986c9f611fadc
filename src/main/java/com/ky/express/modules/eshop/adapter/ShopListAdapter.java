// scaffold: points
package com.ky.express.modules.eshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import com.ky.express.adapter.BaseKyeAdapter;
import com.ky.express.modules.eshop.bean.ShopItem;

public class ShopListAdapter extends BaseKyeAdapter<ShopItem> {

    public ShopListAdapter(Activity act, List<ShopItem> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
