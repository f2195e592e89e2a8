/*
 * Wraps one AdConfig built from the JSON text passed in.
 */
package app.event;

public class AdConfigHolderAlt {

	public AdConfig adConfig;
	public AdConfigHolderAlt(String adJson) {
		adConfig = new AdConfig(adJson);
	}

}
