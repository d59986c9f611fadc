/*
 * Shows a product list as a two-column grid by putting two products in each list row. getCount
 * halves the list size and rounds up. findItemView builds a row once, with two equal-width slots
 * whose views it keeps in holders tagged on the row. getView refills both slots on every bind from
 * product indexes 2*row and 2*row+1. Each slot's root view carries its product index as a tag, and
 * the one shared click listener reads that tag to pass the product index, not the row, to the
 * delegate set with setOnSingleItemClick.
 */
package com.ky.express.modules.eshop.adapter.kye;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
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

public class KyeEshopMainAdapter extends BaseKyeAdapter<Product> {
	/**
	 * Image options shared by every slot: the base builder from KyeConfig plus a
	 * FadeInBitmapDisplayer that fades each loaded image in over 350 ms.
	 */
	private DisplayImageOptions options;
	private ImageLoader loader;
	/**
	 * One listener instance is attached to every slot root; it finds the product through the
	 * slot's pos_id tag, not through state of its own.
	 */
	private ItemSingleClick mItemSingleClick;
	/**
	 * Stays null until setOnSingleItemClick is called, and while it is null slot clicks do
	 * nothing.
	 */
	private DelegateClickListener mDelegateClickListener;

	public KyeEshopMainAdapter(Activity act, List<Product> list) {
		super(act, list);
		loader = ImageLoader.getInstance();
		options = KyeConfig.getBaseBuilder().displayer(new FadeInBitmapDisplayer(350)).build();
		mItemSingleClick = new ItemSingleClick();
	}


	private class ItemSingleClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			try {
				// The tag is the product index written by setItemViewContent; if a slot has no tag
				// yet, unboxing the null throws and the catch below prints it, so the delegate is
				// not called.
				int position = (int) view.getTag(R.id.pos_id);
				if (mDelegateClickListener != null) {
					mDelegateClickListener.onClick(position, view);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Views of one product slot; currentContain is the slot's root, which holds the click
	 * listener, the pos_id tag and the visibility switch.
	 */
	private static class ViewHolderSingle {
		TextView tvProductName, tvIntegral, tvProductPrice;
		SquareImageView siv;
		ViewGroup currentContain;
	}

	/**
	 * The left and right slot of one row, stored on the row view under R.id.tag_view_id so a
	 * recycled row finds them again.
	 */
	private static class ViewHolderItem {
		ViewHolderSingle ViewHolderItemLeft;
		ViewHolderSingle ViewHolderItemRight;
	}

	/**
	 * Each row shows two products side by side.
	 */
	@Override
	public int getCount() {
		if (mList == null)
			return 0;
		int temp = mList.size();
		// Rounds up so an odd last product still gets a row: 5 products give 5/2+1 = 3 rows, while
		// 4 give 2.
		if (temp % 2 == 0) {
			return temp / 2;
		} else {
			return (temp / 2) + 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderItem viewHolderItem = null;
		// A row is built only when the list hands over no recycled view; a recycled row keeps its
		// holder, so each slot's content, tag and visibility are rewritten below.
		if (convertView == null) {
			viewHolderItem = new ViewHolderItem();
			convertView = findItemView(position, convertView, viewHolderItem);
			convertView.setTag(R.id.tag_view_id, viewHolderItem);
		} else {
			viewHolderItem = (ViewHolderItem) convertView.getTag(R.id.tag_view_id);
		}

		// Row to product mapping: row 2 covers products 4 and 5, and with 5 products index 5 is
		// past the end, so the right slot is hidden.
		int itemleft = position * 2;
		int itemRight = itemleft + 1;
		int size = mList.size();
		// For any row counted by getCount the left index is below size, since row < ceil(size/2)
		// gives 2*row < size.
		if (itemleft < size) {
			Product product = mList.get(itemleft);
			setItemViewContent(viewHolderItem.ViewHolderItemLeft, product, itemleft);
		}
		if (itemRight < size) {
			Product product = mList.get(itemRight);
			setItemViewContent(viewHolderItem.ViewHolderItemRight, product, itemRight);
			// Set back to VISIBLE because a recycled row may have hidden this slot while it showed
			// an odd last product.
			viewHolderItem.ViewHolderItemRight.currentContain.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the empty slot's weight, so the lone left product
			// stays at half the row width.
			viewHolderItem.ViewHolderItemRight.currentContain.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private void setItemViewContent(ViewHolderSingle viewHolderSingle, Product product, int position) {
		// The loader fetches the icon in the background into the square image view, using the
		// shared fade-in options.
		loader.displayImage(product.getIconUrl(), viewHolderSingle.siv, options);
		// getPrice parses the stored price text to a float, so a price held as "12" shows as 12.0
		// after the label.
		viewHolderSingle.tvProductPrice.setText("价值： ￥" + product.getPrice());
		viewHolderSingle.tvIntegral.setText("消耗积分 " + product.getShowIntegral());
		viewHolderSingle.tvProductName.setText(product.getName());
		// The slot is tagged with the product's index in the list, not the row, so a click reports
		// which product was tapped.
		viewHolderSingle.currentContain.setTag(R.id.pos_id, position);
	}

	/**
	 * Ignores the convertView argument and inflates a fresh row, then fills the given holder with
	 * the two slots it creates.
	 */
	private View findItemView(int position, View convertView, ViewHolderItem viewHolderItem) {
		convertView = View.inflate(mAct, R.layout.item_product_shop_main_kye, null);
		// The row gets AbsListView layout params, the type a list view expects on its item views.
		convertView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		View containView = convertView.findViewById(R.id.ll_inter_item_contain);
		LinearLayout ll = null;
		// The two slots and their holders are created only when the row container is a
		// LinearLayout.
		if (containView instanceof LinearLayout) {
			ll = (LinearLayout) containView;
			for (int count = 0; count < 2; count++) {
				ViewHolderSingle temp = new ViewHolderSingle();
				ViewGroup currentItem = (ViewGroup) View.inflate(mAct, R.layout.item_product_shop_main_single_kye, null);
				currentItem.setOnClickListener(mItemSingleClick);
				// Zero width with weight 1 splits the row equally between the two slots.
				LinearLayout.LayoutParams currentLayoutparams = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				// 1dp on the inner side of each slot gives a 2dp gap between them and none at the
				// outer edges.
				if (count == 0)
					currentLayoutparams.rightMargin = AndroidSystemHelper.dp2px(1, mAct);
				else
					currentLayoutparams.leftMargin = AndroidSystemHelper.dp2px(1, mAct);
				ll.addView(currentItem, currentLayoutparams);
				temp.currentContain = currentItem;
				temp.siv = (SquareImageView) currentItem.findViewById(R.id.iv_squeare_product_icon);
				temp.tvProductName = (TextView) currentItem.findViewById(R.id.tv_product_name);
				temp.tvIntegral = (TextView) currentItem.findViewById(R.id.tv_integral);
				temp.tvProductPrice = (TextView) currentItem.findViewById(R.id.tv_prooduct_price);
				if (count == 0)
					viewHolderItem.ViewHolderItemLeft = temp;
				else
					viewHolderItem.ViewHolderItemRight = temp;
			}
		}
		return convertView;
	}

	/**
	 * The listener receives the product index and the tapped slot's root view.
	 */
	public void setOnSingleItemClick(DelegateClickListener listener) {
		mDelegateClickListener = listener;
	}

	public static interface DelegateClickListener {
		public void onClick(int position, View context);
	}

}
