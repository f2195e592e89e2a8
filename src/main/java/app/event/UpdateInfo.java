/*
 * Decodes the input, parses it as JSON and reads a version code, an update message and a download
 * URL from its information object. Both constructors run this same parsing; the three-argument one
 * also records force and silent update flags, which the one-argument form leaves false.
 */
package app.event;

import org.json.JSONException;
import org.json.JSONObject;

import cn.beldelix.JsonUtils;
import cn.beldelix.StringUtils;

public class UpdateInfo {


	private int versionCode = 0;
	private String updateMessage;
	private String downloadUrl;

	private boolean forceUpdate = false;

	private boolean silentUpdate = false;

	public UpdateInfo(String jsonUrl) {

		String newsJsonR = StringUtils.decode(jsonUrl);

		try {
			JSONObject jsonObj = new JSONObject(newsJsonR);
			JSONObject shichangObj = JsonUtils.getObject(jsonObj, "information", "");
			String value_myself = JsonUtils.getString(shichangObj, "androidVersion", "");
			// A non-numeric value throws NumberFormatException, which the catch below also
			// handles.
			versionCode = Integer.parseInt(value_myself);
			// Read only after the version parses, so a non-numeric androidVersion leaves message
			// and URL null.
			updateMessage = JsonUtils.getString(shichangObj, "updateMessage", "");
			downloadUrl = JsonUtils.getString(shichangObj, "downloadUrl", "");
			
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
		
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}
	
	
	public boolean isSilentUpdate() {
		return silentUpdate;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public UpdateInfo(String jsonUrl, boolean fUpdate, boolean slUpdate) {

		// Set before decoding and parsing, so the flags survive a parse failure.
		forceUpdate = fUpdate;
		silentUpdate = slUpdate;

		String newsJsonR = StringUtils.decode(jsonUrl);

		try {
			JSONObject jsonObj = new JSONObject(newsJsonR);
			JSONObject shichangObj = JsonUtils.getObject(jsonObj, "information", "");
			String value_myself = JsonUtils.getString(shichangObj, "androidVersion", "");
			// Same order as the other constructor: a bad version code skips the message and URL.
			versionCode = Integer.parseInt(value_myself);
			updateMessage = JsonUtils.getString(shichangObj, "updateMessage", "");
			downloadUrl = JsonUtils.getString(shichangObj, "downloadUrl", "");

		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
