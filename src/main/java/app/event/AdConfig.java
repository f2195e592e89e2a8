/*
 * Parses an ad configuration from JSON text into a show flag, a maximum show count and a list of
 * goods items built from the positional arrays under guitars. Any exception during parsing is
 * printed and swallowed, so the object keeps whatever was set before the failure.
 */
package app.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.beldelix.JsonUtils;
import adformat.GoodsItem;

public class AdConfig {

	private boolean showAdFlag = false ;
	/**
	 * Stays 3 when showMaxTime is not a valid integer, and that failure also ends parsing before
	 * any guitars are read.
	 */
	private int showMaxTime = 3;
	public List<GoodsItem> guitars = new ArrayList<GoodsItem>();

	public AdConfig(String adJson) {

		try {
			JSONObject jsonObj = new JSONObject(adJson);
			String showAdFlagV = JsonUtils.getString(jsonObj,
					"showAdFlag", "");

			String showMaxTimeV = JsonUtils.getString(jsonObj,
					"showMaxTime", "");

			String shopType = JsonUtils.getString(jsonObj,
					"shopType", "");
			String goodsType = JsonUtils.getString(jsonObj,
					"goodsType", "");
			String adType = JsonUtils.getString(jsonObj,
					"adType", "");

			showAdFlag = showAdFlagV.equals("true");
			showMaxTime = Integer.parseInt(showMaxTimeV);

			JSONArray guitarsArr = JsonUtils.getArray(jsonObj, "guitars", "");
			if(guitarsArr != null && guitarsArr.length()>0){
				for (int i = 0; i < guitarsArr.length(); i++) {
					// Each entry is an array read by position: title, message, media URL, goods
					// URL, shop URL; items added before a malformed entry stay in the list.
					JSONArray guitarArr = (JSONArray) guitarsArr.get(i);
					GoodsItem item = new GoodsItem();
					item.title = (String) guitarArr.get(0);
					item.message = (String) guitarArr.get(1);
					item.mediaUrl = (String) guitarArr.get(2);
					item.goodsUrl = (String) guitarArr.get(3);
					item.shopUrl = (String) guitarArr.get(4);

					// The three top-level type strings are copied onto every item.
					item.shopType = shopType;
					item.goodsType = goodsType;
					item.adType = adType;
					guitars.add(item);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public List<GoodsItem> getGuitars() {
		return guitars;
	}

	public int getShowMaxTime() {
		return showMaxTime;
	}

	public boolean isShowAdFlag() {
		return showAdFlag;
	}
	
}
