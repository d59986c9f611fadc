/*
 * Opens the screens of one shop from any Activity through static helpers: each builds an explicit
 * Intent for its target screen, attaches extras under fixed string keys, and calls startActivity
 * on the caller. The three ProductFilterActivity overloads share one pattern: they fill a String
 * map with ky_sign, uuid and recomdFlag, wrap it in Constant.Params under "params", and add a
 * Constant.Type value under "type" (KDH for a price range, SEACH for a text search, CLASS for a
 * category list), so the one filter screen can tell which entry was used. No state is kept between
 * calls.
 */
package com.ky.express.modules.eshop.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;
import com.ky.express.modules.eshop.ui.ShopListActivity;
import com.ky.express.modules.eshop.ui.jd.AllClassificationActivity;
import com.ky.express.modules.eshop.ui.jd.JDEshopMainActivity;
import com.ky.express.modules.eshop.ui.jd.JDExchangeDetailsActivity;
import com.ky.express.modules.eshop.ui.jd.JDPersonalInfoFillActivity;
import com.ky.express.modules.eshop.ui.jd.ProductFilterActivity;
import com.ky.express.modules.eshop.ui.jd.ShopSearchActivity;
import com.ky.express.modules.eshop.ui.vip.VIPExchangeDetailsActivity;
import com.ky.express.modules.eshop.ui.vip.VIPShopListActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转管理器类
 */
public class EShopJumpManager {


    /**
     * 京东商城主界面
     * @param activity
     * @param eshopType  商城类型
     */
    public static void jumpJDEshopActivity(Activity activity, int eshopType){
        Intent intent = new Intent(activity, JDEshopMainActivity.class);
        // Extras are matched by key string only, so the receiving screen must read exactly
        // "EShopType"; the same holds for every key put below.
        intent.putExtra("EShopType", eshopType);
        activity.startActivity(intent);
    }

    /**
     * 会员商城商品列表
     * @param activity
     */
    public static void jumpVIPShopListActivity(Activity activity){
        Intent intent = new Intent(activity, VIPShopListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 会员商城商品详情
     * @param activity
     */
    public static void jumpVIPProductDetailsActivity(Activity activity){
        Intent intent = new Intent(activity, VIPExchangeDetailsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 京东商城商品详情
     * @param activity
     * @param token
     * @param product
     * @param eShopType
     */
    public static void jumpJDExchangeDetailsActivity(Activity activity, Product product, int eShopType, String token){
        // Parameters run product, type, token here but token, product in
        // jumpJDPersonalInfoFullActivity, so check the order when calling either.
        Intent intent = new Intent(activity, JDExchangeDetailsActivity.class);
        intent.putExtra("EShopType", eShopType);
        // putExtra accepts Product, so it implements Serializable or Parcelable.
        intent.putExtra("Product", product);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }

    /**
     * 京东商城个人信息完善界面
     * @param activity
     * @param token
     * @param product
     */
    public static void jumpJDPersonalInfoFullActivity(Activity activity, String token, Product product){
        Intent intent = new Intent(activity, JDPersonalInfoFillActivity.class);
        intent.putExtra("Product", product);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }



    /**
     * 京东商城热门搜索界面
     * @param activity
     */
    public static void jumpHotSearchActivity(Activity activity, int eshopType){
        Intent intent = new Intent(activity, ShopSearchActivity.class);
        intent.putExtra("EShopType", eshopType);
        activity.startActivity(intent);
    }

    /**
     * 商城商品列表
     * @param activity
     */
    public static void jumpShopListActivity(Activity activity){
        Intent intent = new Intent(activity, ShopListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 京东商城筛选界面，价格为 -1 时不限
     * @param activity
     */
    public static void jumpProductFilterActivity(Activity activity, int maxPrice, int minPrice, String title){
        // A price of -1 leaves its key out,
        // so (500, -1) asks for products up to 500 with no lower bound.
        Constant.Params params = new Constant.Params();
        // maxPrice comes before minPrice in the parameters: a call (a, 1000, 200, t) yields
        // minPrice "200" and maxPrice "1000". Only -1 counts as unset, so 0 is sent as "0".
        Map<String , String> map = new HashMap<>();
        // ky_sign is read from the static JDShopRequest field when the jump happens, so it carries
        // whatever that field holds at that moment.
        map.put("ky_sign", JDShopRequest.ky_sign);
        map.put("uuid", "");
        if(minPrice != -1){
            map.put("minPrice", minPrice+"");
        }
        if(maxPrice != -1){
            map.put("maxPrice", maxPrice+"");
        }
        map.put("recomdFlag","");
        params.setMap(map);
        Intent intent = new Intent(activity, ProductFilterActivity.class);
        intent.putExtra("params", params);
        // The price entry is tagged KDH and carries a title but no token.
        intent.putExtra("type", Constant.Type.KDH);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    /**
     * Text-search entry into the same filter screen: productName is added only for non-empty text,
     * so null or "" opens the screen with no name filter, while "phone" sends productName=phone.
     * Unlike the price overload, this one also passes token and no title.
     */
    public static void jumpProductFilterActivity(Activity activity, String textProductSearch, String token){
        Constant.Params params = new Constant.Params();
        Map<String , String> map = new HashMap<>();
        if(!TextUtils.isEmpty(textProductSearch)) {
            map.put("productName", textProductSearch);
        }

        map.put("ky_sign", JDShopRequest.ky_sign);
        map.put("uuid", "");
        map.put("recomdFlag","");
        params.setMap(map);
        Intent intent = new Intent(activity, ProductFilterActivity.class);
        intent.putExtra("params",params);
        intent.putExtra("token", token);
        intent.putExtra("type", Constant.Type.SEACH);
        activity.startActivity(intent);
    }


    /**
     * 京东商城按分类筛选界面
     * @param activity
     */
    public static void jumpProductFilterActivity(Activity activity, List<ClassItem> classItems, String title){
        Constant.Params params = new Constant.Params();
        Map<String , String> map = new HashMap<>();
        map.put("ky_sign", JDShopRequest.ky_sign);
        map.put("uuid","");
        map.put("recomdFlag","");
        params.setMap(map);
        Intent intent = new Intent(activity, ProductFilterActivity.class);
        // The cast needs the list's runtime class to be Serializable, such as ArrayList; a list
        // type that is not Serializable throws ClassCastException here.
        intent.putExtra("obj",(Serializable) classItems);
        intent.putExtra("params", params);
        intent.putExtra("title", title);
        intent.putExtra("type", Constant.Type.CLASS);
        activity.startActivity(intent);
    }

    /**
     * 京东商品分类界面
     * @param activity
     */
    public static void jumpAllClassificationActivity(Activity activity, List<ClassItem> classItems) {
        Intent intent = new Intent(activity, AllClassificationActivity.class);
        // The list goes under "classfy" rather than the "obj" key used by the category filter,
        // with the same Serializable cast requirement.
        intent.putExtra("classfy",(Serializable) classItems);
        activity.startActivity(intent);
    }
}
