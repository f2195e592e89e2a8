/*
 * Opens shop and product links in the matching store app when its package is installed, and in a
 * browser otherwise. openLink dispatches on a link type and drops calls that come within one
 * second of the last accepted one. Each opener pulls an item or shop id out of the URL and builds
 * both an app deep link and a mobile web URL. It then shows a toast saying whether the app is
 * installed and starts an ACTION_VIEW intent. The click time is static, so the one-second guard is
 * shared by every activity.
 */
package cn.beldelix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class ShopLauncher {
    private static final String TAOBAO_INSTALLED_TEXT = "已经安装淘宝";
    private static final String TAOBAO_NOT_INSTALLED_TEXT = "没安装淘宝";
    private static final String JD_INSTALLED_TEXT = "已经安装京东";
    private static final String JD_NOT_INSTALLED_TEXT = "没安装京东";

    private static String JD_PACKAGE = "com.jingdong.app.mall";
    private static String TAOBAO_PACKAGE = "com.taobao.taobao";

    /**
     * Time in milliseconds of the last openLink call that passed the guard.
     */
    private static long lastClickTime;

    private static boolean isPackageInstalled(String packagename) {
        File file = new File("/data/data/" + packagename);
        return file.exists();
    }

    /**
     * An app counts as installed when PackageManager can return its info; NameNotFoundException
     * means it is not installed.
     */
    private static boolean isPackageInstalled(String packagename, Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void launchApp(String packagename, Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packagename);
        activity.startActivity(intent);
    }

    private static void openMarket(String packageName, Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    public static void openJdGoods(Activity activity, String url) {
        // The last path segment less ".html": "https://item.m.jd.com/product/7142.html" gives 7142.
        String goodsId = Uri.parse(url).getLastPathSegment().replace(".html", "");
        // The web fallback is rebuilt from the id alone, so any query string in the shared URL is
        // dropped.
        String norminalJdUrl = "https://item.m.jd.com/product/" + goodsId + ".html";
        // The deep link carries the id as skuId inside a JSON params value.
        String jdUrl = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"" + goodsId + "\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}";
        if (isPackageInstalled(JD_PACKAGE, activity)) {
            showToast(activity, JD_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jdUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            showToast(activity, JD_NOT_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(norminalJdUrl));
            activity.startActivity(intent);
        }
    }

    public static void openTaobaoGoods(Activity activity, String url) {
        // Everything after the first "id=" becomes the id, so "item.htm?id=123&x=1" gives
        // "123&x=1". With no "id=", indexOf returns -1 and the id starts at index 2.
        String goodsId = url.substring(url.indexOf("id=") + 3);
        String norminalTaobaoUrl = "https://a.m.taobao.com/i" + goodsId + ".htm";
        String taobaoUrl = "taobao://item.taobao.com/item.htm?id=" + goodsId;
        if (isPackageInstalled(TAOBAO_PACKAGE, activity)) {
            showToast(activity, TAOBAO_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taobaoUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            showToast(activity,TAOBAO_NOT_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(norminalTaobaoUrl));
            activity.startActivity(intent);
        }
    }

    public static void openLink(Activity activity, String linkType, String shareUrl) {
        // A call within 1000 ms of the last accepted one returns without doing anything: a call at
        // 1500 ms after one accepted at 1000 ms is dropped.
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();
        // Link types match regardless of case, and an unknown type opens nothing. The three if
        // chains are separate, but each type name can match only one branch.
        if (linkType.equalsIgnoreCase("ShopTB")) {
            openTaobaoShop(activity, shareUrl);
        } else if (linkType.equalsIgnoreCase("GoodsTB")) {
            openTaobaoGoods(activity, shareUrl);
        }
        if (linkType.equalsIgnoreCase("ShopTM")) {
            openTmallUrl(activity, shareUrl);
        }
        if (linkType.equalsIgnoreCase("ShopJD")) {
            openJdShop(activity, shareUrl);
        } else if (linkType.equalsIgnoreCase("GoodsJD")) {
            openJdGoods(activity, shareUrl);
        }
    }

    public static void openJdShop(Activity activity, String url) {
        // The shop id lies between "index-" and ".html", so ".../index-1000.html" gives 1000. If
        // ".html" is missing, indexOf returns -1 and substring throws.
        String shopId = url.substring(url.indexOf("index-") + 6, url.indexOf(".html"));
        String norminalJdUrl = "http://shop.m.jd.com/?shopId=" + shopId;
        String jdUrl = "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"" + shopId + "\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}";
        if (isPackageInstalled(JD_PACKAGE, activity)) {
            showToast(activity, JD_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jdUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            showToast(activity,JD_NOT_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(norminalJdUrl));
            activity.startActivity(intent);
        }
    }


    public static void openTaobaoShop(Activity activity, String url) {
        String shopId = url.substring(
                url.indexOf("shop") + 4, url.indexOf(".taobao.com"));
        String norminalTaobaoUrl = "https://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + shopId;
        String taobaoUrl = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + shopId;
        if (isPackageInstalled(TAOBAO_PACKAGE, activity)) {
            showToast(activity,TAOBAO_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taobaoUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            showToast(activity,TAOBAO_NOT_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(norminalTaobaoUrl));
            activity.startActivity(intent);
        }

    }

    /**
     * Passes the URL through unchanged and shows no toast when the app is installed. Both branches
     * send the same ACTION_VIEW intent and leave the system to choose the handler.
     */
    public static void openTmallUrl(Activity activity, String url) {
        if (isPackageInstalled(TAOBAO_PACKAGE, activity)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            activity.startActivity(intent);
        } else {
            showToast(activity,TAOBAO_NOT_INSTALLED_TEXT);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * Opens one sample of each link kind in turn; each call starts its own activity.
     */
    private static void openSamples(Activity activity) {
        //淘宝宝贝
        openTaobaoGoods(activity, "https://item.taobao.com/item.htm?id=12761483669");

        //天猫宝贝
        openTaobaoGoods(activity, "https://detail.tmall.com/item.htm?id=544734587939");

        //淘宝店铺
        openTaobaoShop(activity, "https://shop36078875.taobao.com/");

        //天猫店铺
        openTmallUrl(activity, "https://brookkekx.tmall.com/");

        //京东宝贝
        openJdGoods(activity, "https://item.jd.com/71425727998.html");

        //京东店铺
        openJdShop(activity, "https://mall.jd.com/index-1000004123.html");
    }

    /**
     * Posts the toast to the UI thread, so it can be called from any thread. A failure while
     * posting is swallowed and the launch goes on.
     */
    private static void showToast(final Activity activity,final String text) {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
        }
    }

}
