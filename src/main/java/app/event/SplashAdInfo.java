/*
 * Decodes the input, parses it as JSON and reads an ad URL, a title and an open flag from its
 * information object.
 */
package app.event;

import org.json.JSONException;
import org.json.JSONObject;

import cn.beldelix.JsonUtils;
import cn.beldelix.StringUtils;

public class SplashAdInfo {


	private String adUrl;
	private String title;
	private boolean openAd =  false;

	public SplashAdInfo(String json) {

		String newsJsonR = StringUtils.decode(json);

		try {
			JSONObject jsonObj = new JSONObject(newsJsonR);

			JSONObject info = JsonUtils.getObject(jsonObj, "information", "");

			adUrl = JsonUtils.getString(info,"ADUrl", "");
			title =  JsonUtils.getString(info, "Title", "");

			String openAdS = JsonUtils.getString(info, "openAD", "");
			// Only the exact text true enables the ad; only JSONException is caught below.
			openAd = openAdS.equals("true");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getAdUrl() {
		return adUrl;
	}

	public String getTitle() {
		return title;
	}

	public boolean isOpenAd() {
		return openAd;
	}
}
