/*
 * Wraps one AdConfig built from the JSON text passed in.
 */
package app.event;

public class AdConfigHolder {

	public AdConfig adConfig;
	public AdConfigHolder(String adJson) {
		adConfig = new AdConfig(adJson);
	}

}
