/*
 * Keeps the raw JSON text alongside the AdConfig parsed from it.
 */
package app.event;

public class AdEntry {

    public String json;
    public AdConfig adConfig;
	public AdEntry(String adJson) {
        json = adJson;
		adConfig = new AdConfig(adJson);
	}

}
