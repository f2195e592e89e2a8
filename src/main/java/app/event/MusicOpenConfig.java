/*
 * Keeps the raw JSON and collects integer ids from its open array, whose entries are two-element
 * key/value arrays.
 */
package app.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.beldelix.JsonUtils;
import logging.Logger;

public class MusicOpenConfig {
	
	public String json;

	public List<Integer> musicIds;
	
	public MusicOpenConfig(String json){
		this.json = json;
		this.musicIds = new ArrayList<Integer>();
    	try{
    		JSONObject obj = new JSONObject(this.json);
            JSONArray openArr = JsonUtils.getArray(obj, "open", "");
            for (int i = 0; i < openArr.length(); i++) {
                JSONArray kvObj = (JSONArray) openArr.get(i);
                String key = (String) kvObj.get(0);
                String value = (String) kvObj.get(1);
                // Only the one matching key contributes; its value is a comma-separated list, so
                // "3,7" adds 3 then 7 and logs each one.
                if(key.equals("musichuawei")){
                	String types[] = value.split(",");
                	for(String item : types){
                		// A part with spaces or other non-digits throws here; ids added so far
                		// remain and the rest of the array is skipped.
                		int id = Integer.parseInt(item);
                		this.musicIds.add(id);
                		Logger.logDefaultError("------------> add " + item);
                	}
                }
            }
		    
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}

}
