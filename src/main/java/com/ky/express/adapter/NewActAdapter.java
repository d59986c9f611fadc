/*
 * Binds each NewActInfo to an item_lst_newact row through a cached ViewHolder: the small image is
 * loaded by URL, and the title, description and a start-to-end range fill the texts.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.express.bean.NewActInfo;
import com.ky.express.config.KyeConfig;
import com.ky.express.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Rows of the latest-activities list: picture, title, description and the activity's dates.
 */
public class NewActAdapter extends BaseKyeAdapter<NewActInfo> {

    public NewActAdapter(Activity act, List<NewActInfo> list) {
        super(act, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Look up the four views once per inflated row; recycled rows reuse them from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(mAct, R.layout.item_lst_newact, null);
            vh.image = (ImageView) convertView.findViewById(R.id.iv_item_newact);
            vh.title = (TextView) convertView.findViewById(R.id.tv_item_newact_title);
            vh.des = (TextView) convertView.findViewById(R.id.tv_item_newact_des);
            vh.time = (TextView) convertView.findViewById(R.id.tv_item_newact_time);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        NewActInfo info = mList.get(position);
        // Loading runs on every bind, recycled rows included, with options built from
        // KyeConfig.getBaseBuilder() each time.
        ImageLoader.getInstance().displayImage(info.getSmallImg(), vh.image, KyeConfig.getBaseBuilder().build());
        vh.title.setText(StringUtils.checkStringIsNull(info.getTitle()));
        vh.des.setText(StringUtils.checkStringIsNull(info.getDescript()));
        // Both dates pass through StringUtils.checkStringIsNull and are joined by " 至 ", giving
        // text of the form start 至 end.
        vh.time.setText(StringUtils.checkStringIsNull(info.getStartDate()) + " 至 " + StringUtils.checkStringIsNull(info.getEndDate()));
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
        TextView des;
        TextView time;
    }
}
