/*
 * Backs a list whose rows each hold two product cells side by side. getCount halves the product
 * count, rounding up, and getView maps row n to products 2n and 2n+1. findItemView builds a row
 * once, adding two cells to ll_inter_item_contain, and stores their holders in a ViewHolderItem
 * tagged on the row. Each bound cell carries its product index as a pos_id tag. One shared click
 * listener reads that tag and passes the index and view to the delegate set through
 * setOnSingleItemClick.
 */
package com.ky.express.modules.eshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.express.adapter.BaseKyeAdapter;
import com.ky.express.config.KyeConfig;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.utils.AndroidSystemHelper;
import com.ky.express.widget.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * 商城首页数据适配器
 * */

public class EshopMainAdapter extends BaseKyeAdapter<Product> {
	private DisplayImageOptions options;
	private ImageLoader loader;

	public EshopMainAdapter(Activity activity, List<Product> list) {
		super(activity, list);
		// Images fade in over 350 ms on top of the base options from KyeConfig.
		options = KyeConfig.getBaseBuilder().displayer(new FadeInBitmapDisplayer(350)).build();
		loader = ImageLoader.getInstance();
		// Created before any getView call, so findItemView can attach the same listener to every
		// cell.
		mItemSingleClick = new ItemSingleClick();
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		} else {
			int counts = mList.size();
			// For example, 4 products give 2 rows and 5 give 5/2 + 1 = 3 rows, the last with only
			// a left cell. A null list gives 0.
			if (counts % 2 == 0) {
				return counts / 2;
			} else {
				return counts / 2 + 1;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolderItem = null;
		if (convertView == null) {
			viewHolderItem = new ViewHolderItem();
			convertView = findItemView(position, convertView, viewHolderItem);
			// The holder is stored under the key R.id.tag_view_id. The same key must be used when
			// reading it back.
			convertView.setTag(R.id.tag_view_id, viewHolderItem);
		} else {
			viewHolderItem = (ViewHolderItem) convertView.getTag(R.id.tag_view_id);
		}

		// Row n holds products 2n and 2n+1; the right cell is filled only when that product
		// exists, and hidden otherwise (a recycled row would show another row's product).
		int leftP = position * 2;
		int rightP = leftP + 1;

		int count = mList.size();

		// For any row below getCount, leftP is in range, so the left cell is always filled.
		if (leftP < count) {
			Product proLeft = mList.get(leftP);
			setItemViewContent(viewHolderItem.ViewHolderItemLeft, proLeft, leftP);
		}
		if (rightP < count) {
			Product proRight = mList.get(rightP);
			setItemViewContent(viewHolderItem.ViewHolderItemRight, proRight, rightP);
			viewHolderItem.ViewHolderItemRight.currentContain.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the cell's space, so a lone left cell still takes half the width
			// instead of stretching.
			viewHolderItem.ViewHolderItemRight.currentContain.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * 一个的单独点击监听
	 */
	private ItemSingleClick mItemSingleClick;

	private class ItemSingleClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// The tag is set in setItemViewContent. If a cell has never been bound, unboxing
				// its null tag throws, the catch below swallows it, and the click is ignored.
				int pos = (Integer) v.getTag(R.id.pos_id);// 存储位置
				// With no delegate set, clicks do nothing.
				if (mDelegateClickListener != null) {
					mDelegateClickListener.onClick(pos, v);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void setItemViewContent(ViewHolderSingle viewHolderSingle, Product product, int position) {
		loader.displayImage(product.getIconUrl(), viewHolderSingle.siv, options);
		viewHolderSingle.tvIntegral.setText("消耗积分：" + product.getShowIntegral() + "分");
		viewHolderSingle.tvProductPrice.setText("价值：￥" + product.getPrice());
		viewHolderSingle.tvProductName.setText(product.getName());
		
		// The tag goes on the container, because that is the view the listener is attached to, so
		// v.getTag in onClick finds it.
		viewHolderSingle.currentContain.setTag(R.id.pos_id, position);
	}

	private View findItemView(int position, View convertView, ViewHolderItem viewHolderItem) {
		convertView = View.inflate(mAct, R.layout.item_product_shop_main_kye, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		View view = convertView.findViewById(R.id.ll_inter_item_contain);
		// The contained view must be a LinearLayout. Otherwise no cells are built and both holder
		// fields stay null.
		if (view instanceof LinearLayout) {
			LinearLayout rootView = (LinearLayout) view;
			for (int i = 0; i < 2; i++) {
				
				
				ViewHolderSingle	viewHolderSingle = new ViewHolderSingle();
				ViewGroup itemViewContain = (ViewGroup) View.inflate(mAct, R.layout.item_product_shop_main_single_kye_jd,
						null);
				itemViewContain.setOnClickListener(mItemSingleClick);
				// Zero width with weight 1 splits the row equally between the two cells.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
				if (i == 0) {
					// A 1dp margin on each side of the gap gives 2dp between the cells.
					lp.rightMargin = AndroidSystemHelper.dp2px(1, mAct);
				} else {
					lp.leftMargin = AndroidSystemHelper.dp2px(1, mAct);
				}
				rootView.addView(itemViewContain, lp);
				viewHolderSingle.currentContain = itemViewContain;
				viewHolderSingle.siv = (SquareImageView) itemViewContain.findViewById(R.id.iv_squeare_product_icon);
				viewHolderSingle.tvProductName = (TextView) itemViewContain.findViewById(R.id.tv_product_name);
				viewHolderSingle.tvIntegral = (TextView) itemViewContain.findViewById(R.id.tv_integral);
				viewHolderSingle.tvProductPrice = (TextView) itemViewContain.findViewById(R.id.tv_prooduct_price);
				if(i==0){
					// The first cell is the left one and the second the right, matching leftP and
					// rightP in getView.
					viewHolderItem.ViewHolderItemLeft = viewHolderSingle;
				}else {
					viewHolderItem.ViewHolderItemRight = viewHolderSingle;
				}

			}
		}
		return convertView;
	}

	private static class ViewHolderItem {
		ViewHolderSingle ViewHolderItemLeft;
		ViewHolderSingle ViewHolderItemRight;

	}

	private DelegateClickListener mDelegateClickListener;

	public void setOnSingleItemClick(DelegateClickListener mDelegateClickListener) {
		this.mDelegateClickListener = mDelegateClickListener;
	}

	/**
	 * Receives the product index in mList and the tapped cell view.
	 */
	public interface DelegateClickListener {
		public void onClick(int pos, View view);
	}

	private static class ViewHolderSingle {
		SquareImageView siv;
		TextView tvProductName;
		TextView tvProductPrice;
		TextView tvIntegral;
		ViewGroup currentContain;

	}
}
