package adformat;

/**
 * One ad slot: its code id at the CSJ (chuanshan) network and at the GDT (guangdian) network.
 */
public class AdConfig {

    public String chuanId;
    public String guangId;

    public AdConfig(String chuanId, String guangId) {
        this.chuanId = chuanId;
        this.guangId = guangId;
    }
}
