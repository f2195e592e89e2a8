package adformat;

/**
 * One goods entry of the server's goods list. shopType and goodsType name the link kind
 * (ShopTB, GoodsTB, ShopTM, ShopJD, GoodsJD) that ShopLauncher.openLink opens; adType is "image" or
 * a video.
 */
public class GoodsItem {

    public String title;
    public String message;
    public String mediaUrl;
    public String goodsUrl;
    public String shopUrl;
    public String shopType;
    public String goodsType;
    public String adType;
}
