/*
 * Binds each ShopItem in the base adapter's list to a row with an icon, a title and a content
 * line. The row's child views are looked up once and cached in a ViewHolder stored as the view's
 * tag, so recycled rows skip the findViewById calls.
 */
package com.ky.express.modules.eshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.express.adapter.BaseKyeAdapter;
import com.ky.express.modules.eshop.bean.ShopItem;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * One row per shop: icon, title and a line of description.
 */
public class ShopListAdapter extends BaseKyeAdapter<ShopItem> {

    public ShopListAdapter(Activity act, List<ShopItem> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // New rows get their holder attached with setTag, and recycled rows read it back. So every
        // convertView passed in must have been created by this method, or the cast returns a
        // missing holder.
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the item's root view
            // are ignored.
            convertView = LayoutInflater.from(mAct).inflate(R.layout.item_shoplist, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ShopItem item = mList.get(position);
        // The item carries an Android drawable resource id, not an image URL, so it is set
        // directly without loading.
        vh.mIcon.setImageResource(item.getImgResid());
        vh.mTitle.setText(item.getTitle());
        vh.mContent.setText(item.getContent());
        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter. One is built per inflated row and lives as
     * long as that row view.
     */
    private static class ViewHolder {
        ImageView mIcon;
        TextView mTitle;
        TextView mContent;

        ViewHolder(View v) {
            mIcon = (ImageView) v.findViewById(R.id.shop_icon);
            mTitle = (TextView) v.findViewById(R.id.tv_title);
            mContent = (TextView) v.findViewById(R.id.tv_content);
        }
    }
}
