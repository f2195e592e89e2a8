/*
 * Parses the guitar shop JSON into a show flag, a daily show limit and a list of goods. Each entry
 * of "guitars" is a positional array of title, message, media URL, goods URL and shop URL. Shop
 * type, goods type and ad type are read once from the root and copied onto every item. An
 * exception stops parsing where it happens and is logged, and whatever was built so far is kept.
 */
package cn.velmetia;

import adformat.GoodsItem;
import cn.beldelix.JsonUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuitarShopInfo {

    private boolean showAd = false;
    private int showMaxTime = 3;
    public List<GoodsItem> goods = new ArrayList<GoodsItem>();

    public GuitarShopInfo(String json) {

        try {
            JSONObject joRoot = new JSONObject(json);
            showAd = JsonUtils.getString(joRoot, "showAdFlag", "").equals("true");
            // A missing or non-numeric showMaxTime throws here, before the goods loop. showAd is
            // already set, the limit keeps 3 and the list stays empty.
            showMaxTime = Integer.parseInt(JsonUtils.getString(joRoot,"showMaxTime",""));
            String shopType = JsonUtils.getString(joRoot, "shopType", "");
            String goodsType = JsonUtils.getString(joRoot, "goodsType", "");
            String adType = JsonUtils.getString(joRoot, "adType", "");
            JSONArray gs = JsonUtils.getArray(joRoot,"guitars", "");

            if(gs != null && gs.length() > 0) {
                for(int i = 0;i < gs.length();i ++) {

                    // An entry that is not an array holding five strings throws, which drops it
                    // and every later entry; earlier items stay.
                    JSONArray joItem = (JSONArray) gs.get(i);
                    GoodsItem item = new GoodsItem();
                    item.title = (String) joItem.get(0);
                    item.message = (String) joItem.get(1);
                    item.mediaUrl = (String) joItem.get(2);
                    item.goodsUrl = (String) joItem.get(3);
                    item.shopUrl = (String) joItem.get(4);

                    item.shopType = shopType;
                    item.goodsType = goodsType;
                    item.adType = adType;

                    goods.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDefaultError("----------> good e " + e.toString());
        }
    }

    public List<GoodsItem> getGoods() {
        return goods;
    }

    public int getShowMaxTime() {
        return showMaxTime;
    }

    public boolean isShowAd() {
        return showAd;
    }
}
