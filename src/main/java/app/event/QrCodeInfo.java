/*
 * Decodes the input, parses it as JSON and reads QR-code settings from its information object: two
 * flags, four strings and a version code. Errors are printed and logged, not thrown.
 */
package app.event;

import org.json.JSONObject;

import cn.beldelix.JsonUtils;
import cn.beldelix.StringUtils;
import logging.Logger;

public class QrCodeInfo {


	/**
	 * These defaults remain, and the strings remain null, when parsing fails before they are read.
	 */
	private boolean openFlag = false ;
	private boolean showGtp = false ;
	private String qrImgUrl;
	private String qrName;
	private String keyWord;
	private String replyWord ;
	private int versionCode = 0;

	public QrCodeInfo(String json) {

		String newsJsonR = StringUtils.decode(json);


		try {
			JSONObject jsonObj = new JSONObject(newsJsonR);

			JSONObject info = JsonUtils.getObject(jsonObj, "information", "");
			String openFlagT = JsonUtils.getString(info,"openFlag", "");

			String showGtpT = JsonUtils.getString(info,"showGtp", "");


			// Both flags turn on for any text except exactly false.
			if(openFlagT.equals("false")){
				openFlag = false;
			}else{
				openFlag = true;
			}

			if(showGtpT.equals("false")){
				showGtp = false;
			}else{
				showGtp = true;
			}

			qrImgUrl = JsonUtils.getString(info, "qrImgUrl", "");
			qrName = JsonUtils.getString(info, "qrName", "");
			keyWord =  JsonUtils.getString(info, "keyWord", "");
			replyWord =  JsonUtils.getString(info, "replyWord", "");
			// Parsed last, so a non-numeric version leaves versionCode 0 while the flags and
			// strings read above keep their values.
			versionCode = Integer.parseInt(JsonUtils.getString(info, "versionCode", ""));

		} catch (Exception e) {
			e.printStackTrace();
			Logger.logDefaultError("parse EQrCodeInfo error "+e.toString());
		}

	}

	public String getKeyWord() {
		return keyWord;
	}

	public String getQrImgUrl() {
		return qrImgUrl;
	}

	public String getQrName() {
		return qrName;
	}


	public String getReplyWord() {
		return replyWord;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public boolean isOpenFlag() {
		return openFlag;
	}

	public boolean isShowGtp() {
		return showGtp;
	}
}
