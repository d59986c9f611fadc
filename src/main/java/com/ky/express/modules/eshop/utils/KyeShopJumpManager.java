/*
 * Opens the Kye shop screens in the same way as the JD helpers: each static method builds an
 * explicit Intent to a Kye activity, puts extras under the same key strings ("EShopType",
 * "Product", "token", "params", "type", "title", "obj", "classfy") and starts it from the caller.
 * The three KyeProductFilterActivity overloads fill a params map and tag it with a Constant.Type
 * value so the filter screen can tell a price range, a text search and a category list apart.
 * Nothing is stored between calls.
 */
package com.ky.express.modules.eshop.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.Product;
import com.ky.express.modules.eshop.config.Constant;
import com.ky.express.modules.eshop.dao.Request.jd.JDShopRequest;
import com.ky.express.modules.eshop.ui.kye.KyeAllClassificationActivity;
import com.ky.express.modules.eshop.ui.kye.KyeEshopMainActivity;
import com.ky.express.modules.eshop.ui.kye.KyeExchangeDetailsActivity;
import com.ky.express.modules.eshop.ui.kye.KyePersonalInfoFillActivity;
import com.ky.express.modules.eshop.ui.kye.KyeProductFilterActivity;
import com.ky.express.modules.eshop.ui.kye.KyeShopSearchActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跳转管理器类
 */
public class KyeShopJumpManager {


    /**
     * 商城主界面
     * @param activity
     * @param eshopType  商城类型
     */
    public static void jumpKyeEshopActivity(Activity activity, int eshopType){
        Intent intent = new Intent(activity, KyeEshopMainActivity.class);
        intent.putExtra("EShopType", eshopType);
        activity.startActivity(intent);
    }

    /**
     * 商城商品详情
     * @param activity
     * @param token
     * @param product
     * @param eShopType
     */
    public static void jumpKyeExchangeDetailsActivity(Activity activity, Product product, int eShopType, String token){
        Intent intent = new Intent(activity, KyeExchangeDetailsActivity.class);
        intent.putExtra("EShopType", eShopType);
        intent.putExtra("Product", product);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }

    /**
     * 商城个人信息完善界面
     * @param activity
     * @param token
     * @param product
     */
    public static void jumpKyePersonalInfoFullActivity(Activity activity, String token, Product product){
        // Takes token before product, the reverse of jumpKyeExchangeDetailsActivity; the extras
        // are put in a different order too, which has no effect since extras are looked up by key.
        Intent intent = new Intent(activity, KyePersonalInfoFillActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("Product", product);
        activity.startActivity(intent);
    }



    /**
     * 商城热门搜索界面
     * @param activity
     */
    public static void jumpHotSearchActivity(Activity activity, int eshopType){
        Intent intent = new Intent(activity, KyeShopSearchActivity.class);
        // Only the shop type is passed; the search screen gets no token from this jump.
        intent.putExtra("EShopType", eshopType);
        activity.startActivity(intent);
    }



    /**
     * 商城筛选界面，价格为 -1 时不限
     * @param activity
     */
    public static void jumpKyeProductFilterActivity(Activity activity, int maxPrice, int minPrice, String title){
        // A price of -1 omits its key. This variant
        // still signs with JDShopRequest.ky_sign.
        Constant.Params params = new Constant.Params();
        // maxPrice precedes minPrice in the signature, so (a, 300, 50, t) sends minPrice "50" and
        // maxPrice "300"; 0 counts as a real bound since only -1 is skipped.
        Map<String , String> map = new HashMap<>();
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
        Intent intent = new Intent(activity, KyeProductFilterActivity.class);
        intent.putExtra("params", params);
        // The price entry is tagged KDH and carries a title but no token.
        intent.putExtra("type", Constant.Type.KDH);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    /**
     * Text search: productName is set only when the text is non-empty, so a blank query reaches
     * the filter screen with just the fixed keys. Here ky_sign is put as an empty string, unlike
     * the price overload, and token travels as a separate extra.
     */
    public static void jumpKyeProductFilterActivity(Activity activity, String textProductSearch, String token){
        Constant.Params params = new Constant.Params();
        Map<String , String> map = new HashMap<>();
        if(!TextUtils.isEmpty(textProductSearch)) {
            map.put("productName", textProductSearch);
        }

        map.put("ky_sign", "");
        map.put("uuid", "");
        map.put("recomdFlag","");
        params.setMap(map);
        Intent intent = new Intent(activity, KyeProductFilterActivity.class);
        intent.putExtra("params",params);
        intent.putExtra("token", token);
        intent.putExtra("type", Constant.Type.SEACH);
        activity.startActivity(intent);
    }


    /**
     * 商城按分类筛选界面
     * @param activity
     */
    public static void jumpKyeProductFilterActivity(Activity activity, List<ClassItem> classItems, String title){
        Constant.Params params = new Constant.Params();
        Map<String , String> map = new HashMap<>();
        // The category entry also puts ky_sign as an empty string; the category list itself goes
        // under "obj", apart from the params map.
        map.put("ky_sign", "");
        map.put("uuid","");
        map.put("recomdFlag","");
        params.setMap(map);
        Intent intent = new Intent(activity, KyeProductFilterActivity.class);
        // The cast requires the list's runtime class to be Serializable, such as ArrayList, or a
        // ClassCastException is thrown before the screen starts.
        intent.putExtra("obj",(Serializable) classItems);
        intent.putExtra("params", params);
        intent.putExtra("title", title);
        intent.putExtra("type", Constant.Type.CLASS);
        activity.startActivity(intent);
    }

    /**
     * 商品分类界面
     * @param activity
     */
    public static void jumpAllClassificationActivity(Activity activity, List<ClassItem> classItems) {
        Intent intent = new Intent(activity, KyeAllClassificationActivity.class);
        // Uses "classfy" as the key, not "obj"; the receiving screen must read that spelling.
        intent.putExtra("classfy",(Serializable) classItems);
        activity.startActivity(intent);
    }
}
