/*
 * Decodes the input with StringUtils.decode, parses the result as JSON and sets mobs from ismobs.
 */
package app.event;

import org.json.JSONObject;

import cn.beldelix.JsonUtils;
import cn.beldelix.StringUtils;

public class MobsConfig {

	
	
	private boolean mobs = false;
	private int  mobsCount = 0;

	public MobsConfig(String mobsJson) {

		String newsJsonR = StringUtils.decode(mobsJson);

		try {
			JSONObject jsonObj = new JSONObject(newsJsonR);
			String mobsTmp = JsonUtils.getString(jsonObj,
					"ismobs", "");
			// Any value other than the exact text false turns mobs on; a parse failure leaves it
			// false.
			if(mobsTmp.equals("false")){
				mobs = false;
			}else{
				mobs = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int getMobsCount() {
		return mobsCount;
	}


	public boolean isMobs() {
		return mobs;
	}
}
