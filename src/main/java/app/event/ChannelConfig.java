/*
 * Reads six integer settings from the shichang object of a JSON string and keeps the raw string.
 * JSONException and NumberFormatException are printed and swallowed, so a caller can receive a
 * partly filled object.
 */
package app.event;

import org.json.JSONException;
import org.json.JSONObject;

import cn.beldelix.JsonUtils;

public class ChannelConfig {

	private int myself;
	private int google;
	private int guangdian;
	private int chuanshan;
	private int stream;
	private int banner;
	private String rawJson;

	public ChannelConfig(String json) {
		try {
			// Stored before parsing, so getRawJson returns the input even when parsing fails.
			rawJson = json;
			JSONObject jsonObj = new JSONObject(json);
			JSONObject shichangObj = JsonUtils.getObject(jsonObj, "shichang", "");
			String value_myself = JsonUtils.getString(shichangObj, "myself", "");
			// NumberFormatException is caught below; fields after the failing one stay 0.
			myself = Integer.parseInt(value_myself);
			
			String value_google = JsonUtils.getString(shichangObj, "google", "");
			google = Integer.parseInt(value_google);
			
			// Parsed before guangdian although declared after it: if chuanshan is "x", myself and
			// google keep their values while chuanshan, guangdian, stream and banner stay 0.
			String value_chuanshan = JsonUtils.getString(shichangObj, "chuanshan", "");
			chuanshan = Integer.parseInt(value_chuanshan);

			String value_guangdian = JsonUtils.getString(shichangObj, "guangdian", "");
			guangdian = Integer.parseInt(value_guangdian);
			
			String  value_stream = JsonUtils.getString(shichangObj, "stream", "");
			stream = Integer.parseInt(value_stream);
			
			String  value_banner = JsonUtils.getString(shichangObj, "banner", "");
			banner = Integer.parseInt(value_banner);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	public String getRawJson() {
		return rawJson;
	}

	public int getBanner() {
		return banner;
	}

	public int getChuanshan() {
		return chuanshan;
	}

	public int getGoogle() {
		return google;
	}

	public int getGuangdian() {
		return guangdian;
	}

	public int getMyself() {
		return myself;
	}

	public int getStream() {
		return stream;
	}

}
