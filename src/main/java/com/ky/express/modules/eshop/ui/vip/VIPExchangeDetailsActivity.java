/*
 * Shows one exchange item's detail page: an image carousel, a name, a points value and a card face
 * value. init fills a local JDPrice with a fixed price and runs it through getPriceByExchangeRate
 * to get the points text, so the text views bound in findViews must already exist. loadData feeds
 * six image URLs to the carousel, which loads each one through the shared ImageLoader.
 */
package com.ky.express.modules.eshop.ui.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.express.config.Contants;
import com.ky.express.modules.eshop.bean.jd.JDPrice;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.ui.BaseActivity;
import com.ky.express.widget.ImageCycleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VIPExchangeDetailsActivity extends BaseActivity {

	private ImageCycleView mImageCycle;
	private TextView mCommodityNameText;
	private TextView mIntegralValueText;
	private TextView mCardDenominationText;
	
	private ArrayList<String> imageUrl; //轮播图片URL
	private JDPrice mJDPrice;
	private Button mExchnageBtn;
	
	@Override
	protected void findViews() {
		mCommodityNameText = (TextView) findViewById(R.id.commodity_name);
		mIntegralValueText = (TextView) findViewById(R.id.integral_value);
		mCardDenominationText = (TextView) findViewById(R.id.id_card_denomination);
		mExchnageBtn = (Button) findViewById(R.id.exchange);
		mImageCycle = (ImageCycleView) findViewById(R.id.img_viewpager);
	}

	/**
	 * Divides the JD price by Constant.RATE and formats the quotient. Above 10000 it is divided by
	 * 10000, formatted to two decimals and given the suffix character, so 25000 gives "2.50" plus
	 * the suffix. Exactly 10000 gives "1" plus the suffix, and anything lower is the plain double
	 * text, such as "250.0". Returns null if any exception is thrown, for example when mJDPrice
	 * has not been set.
	 */
	public String getPriceByExchangeRate() {
		try {
			float jdPrice = mJDPrice.getJdPrice();
			double integralValue = 0.0F;
			DecimalFormat df = new DecimalFormat("#.00");
			integralValue = jdPrice / Constant.RATE;
			if(integralValue > 10000) {
				return df.format(integralValue / 10000) + "\u4E07";
			}else if(integralValue == 10000) {
				return "1\u4E07";
			}else {
				return integralValue+"";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void init() {
		// The price is fixed here, so the points text depends only on 100 and Constant.RATE.
		mJDPrice = new JDPrice();
		mJDPrice.setJdPrice(100);
		
		mTitleBar.setCenterText(getResources().getString(R.string.title_exchange));
		mCommodityNameText.setText("唯品卡普通卡100元");
		mIntegralValueText.setText(getPriceByExchangeRate());
		mCardDenominationText.setText("卡值面额 30元");
		
	}

	@Override
	protected void initEvent() {
		
	}

	@Override
	protected void loadData() {
		// Takes the first six entries of Contants.imageUrls, so that array must hold at least six
		// URLs or the loop throws.
		imageUrl = new ArrayList<String>();
		for(int i = 0; i < 6; i++)
			imageUrl.add(Contants.imageUrls[i]);
		
		mImageCycle.setImageResources(imageUrl, new ImageCycleView.ImageCycleViewListener() {
			
			@Override
			public void onImageClick(int position, View imageView) {
				
			}

			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				ImageLoader.getInstance().displayImage(imageURL, imageView);
			}
		});
		
	}

	@Override
	protected int setView() {
		return R.layout.activity_vip_exchange_details;
	}

}
