package com.ky.express.modules.eshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ky.express.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps two search histories, one per shop, as JSON string arrays in the private preferences file
 * "shop_config" under separate keys. Each setter reads the current list through its matching
 * getter, appends the term if it is absent and writes the whole list back, so reads and writes
 * both go through Gson.
 */
public class ShopSharedUtils {
    public static final String SHOP_CONFIG = "shop_config";
    public static final String JD_SEARCH_HISTORY = "jd_search_history";
    public static final String KYE_SEARCH_HISTORY = "kye_search_history";

    public static  ArrayList<String> getJDSearchHistory(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SHOP_CONFIG, Context.MODE_PRIVATE);
        String searchHistory = preferences.getString(JD_SEARCH_HISTORY, null);
        // A missing key and a stored empty string both return null, not an empty list, so callers
        // must null-check.
        if(StringUtils.isNullOrEmpty(searchHistory)){
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        // Terms come back oldest first, in the order the setters appended them.
        ArrayList<String> result = gson.fromJson(searchHistory, type);
        return result;

    }

    public static  ArrayList<String> getKYESearchHistory(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SHOP_CONFIG, Context.MODE_PRIVATE);
        String searchHistory = preferences.getString(KYE_SEARCH_HISTORY, null);
        if(StringUtils.isNullOrEmpty(searchHistory)){
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        ArrayList<String> result = gson.fromJson(searchHistory, type);
        return result;

    }

    public static  void setJDSearchHistory(Context context, String searchHistory){
        SharedPreferences preferences = context.getSharedPreferences(SHOP_CONFIG, Context.MODE_PRIVATE);
        ArrayList<String> result = getJDSearchHistory(context);
        if(result == null){
            result = new ArrayList<String>();
        }
        // Matching uses String.equals, so "Phone" and "phone" stay as two entries, and a repeated
        // term is neither added nor moved. Example: ["tv"] plus "tv" stays ["tv"], then "pc" gives
        // ["tv","pc"].
        if(result.contains(searchHistory)){
            return;
        }
        result.add(searchHistory);

        String hisStr = new Gson().toJson(result);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(JD_SEARCH_HISTORY, hisStr);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        edit.commit();
    }

    public static  void setKYESearchHistory(Context context, String searchHistory){
        SharedPreferences preferences = context.getSharedPreferences(SHOP_CONFIG, Context.MODE_PRIVATE);
        ArrayList<String> result = getKYESearchHistory(context);
        if(result == null){
            result = new ArrayList<String>();
        }
        // Same dedupe rule as the JD history; the two histories never share entries because they
        // use different keys.
        if(result.contains(searchHistory)){
            return;
        }
        result.add(searchHistory);

        String hisStr = new Gson().toJson(result);

        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(KYE_SEARCH_HISTORY, hisStr);
        edit.commit();
    }
}
