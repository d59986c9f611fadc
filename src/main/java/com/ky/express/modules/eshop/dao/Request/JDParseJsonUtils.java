/*
 * Static helpers that turn shop JSON response strings into beans, mostly by reading a "result"
 * key. On a JSONException each one prints the stack trace and returns whatever it has built so
 * far: null, a partial or empty list, or a default value. One static Gson is shared by most
 * methods.
 */
package com.ky.express.modules.eshop.dao.Request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ky.express.modules.eshop.bean.ClassItem;
import com.ky.express.modules.eshop.bean.jd.JDArea;
import com.ky.express.modules.eshop.bean.jd.JDImage;
import com.ky.express.modules.eshop.bean.jd.JDPrice;
import com.ky.express.modules.eshop.bean.jd.JDProduct;
import com.ky.express.modules.eshop.bean.jd.JDProductOther;
import com.ky.express.modules.eshop.config.JDConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JDParseJsonUtils {
    static Gson gson = new Gson();

    /**
     * Treats "result" as an object whose keys are area codes and whose values are names, e.g.
     * {"result":{"1":"A"}} gives one JDArea("1","A"). Input that is not valid JSON returns null; a
     * missing or non-object "result" returns an empty list; a failure partway through keeps the
     * entries already added.
     */
    public static ArrayList<JDArea> parseJDAddress(String jsonString) {
        JSONObject jsonObject = null;
        ArrayList<JDArea> areas = null;
        try {
            jsonObject = new JSONObject(jsonString);
            areas = new ArrayList<JDArea>();
            try {
                JSONObject resultData = jsonObject.getJSONObject("result");
                for (Iterator iterator = resultData.keys(); iterator != null && iterator.hasNext(); ) {
                    String code = (String) iterator.next();
                    String name = resultData.getString(code);
                    areas.add(new JDArea(code, name));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return areas;
    }

    /**
     * "result" is read as a string and handed to Gson as a list of JDPrice. A JSON error returns
     * null, while Gson's own parse errors are not JSONException and reach the caller.
     */
    public static List<JDPrice> parseJDPrice(String jsonString){
        List<JDPrice> priceList = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Type type = new TypeToken<List<JDPrice>>(){}.getType();
            priceList = gson.fromJson(jsonObject.getString("result"),type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return priceList;
    }

    public static ArrayList<String> parseJDProductImages(String type,String jsonString){
        JSONObject jsonObject = null;
        ArrayList<String> images = null;
        try {
            jsonObject = new JSONObject(jsonString);
            try {
                JSONObject resultData = new JSONObject(jsonObject.getString("result"));
                JSONArray array = null;
                // This local Gson shadows the shared static one.
                Gson gson = new Gson();
                array  = new JSONArray(resultData.getString(type));
                    // The list is created only after the array parses, so any failure before this
                    // point returns null rather than an empty list.
                    images = new ArrayList<String>();
                    for (int j = 0; j < array.length(); j++){
                        JDImage jdImage = gson.fromJson(array.get(j).toString(), JDImage.class);
                        images.add(JDConfig.JD_IMAGE_URL_HEAD + jdImage.getPath());
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return images;
    }

    /**
     * Like parseJDPrice, but it decodes one array element at a time. A bad "result" gives null,
     * and a failure inside the loop keeps the prices already added.
     */
    public static ArrayList<JDPrice> parseJDProductPrice(String jsonString){
        JSONObject jsonObject = null;
        ArrayList<JDPrice> prices = null;
        try {
            jsonObject = new JSONObject(jsonString);
            try {
                JSONArray results = new JSONArray(jsonObject.getString("result"));
                Gson gson = new Gson();
                prices = new ArrayList<JDPrice>();
                for (int i = 0; i < results.length(); i ++){
                    prices.add(gson.fromJson(results.get(i).toString(),JDPrice.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prices;
    }
    /**
     * Unlike the other parsers, this one expects a bare top-level array with no "result" wrapper.
     */
    public static ArrayList<JDProduct> parseJDProductResponse(String jsonString) {
        JSONArray jsonArray = null;
        ArrayList<JDProduct> products = null;
        try {
            jsonArray = new JSONArray(jsonString);
            products = new ArrayList<JDProduct>();
            for (int i = 0; i < jsonArray.length(); i++){
                String product = jsonArray.get(i).toString();
                products.add(gson.fromJson(product,JDProduct.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products;
    }
    /**
     * getJSONArray requires "result" to be an actual JSON array; a string containing array text
     * fails here and returns null.
     */
    public static ArrayList<ClassItem> parseJDProductTypeResponse(String jsonString){
        JSONObject jsonObject = null;
        JSONArray mArray = null;
        ArrayList<ClassItem> types = null;
        try {
            jsonObject = new JSONObject(jsonString);
            mArray = jsonObject.getJSONArray("result");
            types = new ArrayList<ClassItem>();
            for (int i = 0; i < mArray.length(); i++){
                String type = mArray.get(i).toString();
                types.add(gson.fromJson(type,ClassItem.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return types;
    }

    /**
     * Returns only the "ErrorMsg" field, or "" when the input does not parse or the key is absent.
     */
    public static String parseJDTokenResponse(String jsonString){
        String errorMsg="";
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonString);
            errorMsg = obj.getString("ErrorMsg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorMsg;
    }

    /**
     * The type argument is not read. Because the catch covers every Exception, Gson failures also
     * return null.
     */
    public static JDProductOther parseJdProductResponse(String type, String jsonString){
        JDProductOther other = null;
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            String result = jsonObject.getString("result");
           other = gson.fromJson(result,JDProductOther.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return other;
    }

    /**
     * Reads "UserBalance" from the first element of the "result" array, e.g.
     * [{"UserBalance":"120"}] gives 120. A JSON error returns 0, but a non-numeric value throws
     * NumberFormatException to the caller.
     */
    public static int parseUserBalance(String jsonString){
        int balance = 0;
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray result =  jsonObject.getJSONArray("result");
            JSONObject balanceObject = result.getJSONObject(0);
            balance = Integer.parseInt(balanceObject.getString("UserBalance"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return balance;
    }
}
