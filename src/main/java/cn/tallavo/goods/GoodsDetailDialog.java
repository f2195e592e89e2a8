/*
 * Builds, without showing, a fixed-size dialog that presents a list of goods either as a swipeable
 * image pager or as a single looping video, with buttons that send the user to a goods or shop
 * link through GoodsCallback. The currentItem field ties these together: it starts as the first
 * item, the pager's scroll listener moves it to the page in view, and each click handler reads it
 * at the moment of the tap. After any callback the dialog dismisses, and its dismiss listener
 * releases the video player in video mode. The caller must call show() on the returned dialog.
 */
package cn.tallavo.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import adformat.GoodsItem;

import cn.velmetia.GuitarShopInfo;

import cn.zhiyin.R;

import com.afollestad.easyvideoplayer.EasyVideoCallback;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import cn.beldelix.VersionUtils;

public class GoodsDetailDialog {

    // 商品详情回调
    public interface GoodsCallback {
        void onGoodsClick(String goodsUrl, String goodsId);
        void onShopClick(String shopUrl, String shopId);
    }

    /**
     * Set again on every createGoodsDialog call; the click handlers read it when they fire, not
     * when they are created.
     */
    private GoodsItem currentItem;

    /**
     * 创建商品详情对话框
     * @param context 上下文
     * @param goods 商品数据
     * @param callback 回调（点击事件）
     * @return Dialog 对象
     */
    public Dialog createGoodsDialog(Context context, GuitarShopInfo goods, GoodsCallback callback) {
        Dialog dialog = new Dialog(context);

        // Both sizes are pixel values converted from dp by the helper, and they are applied to the
        // layout's root view once the content is inflated.
        int width = VersionUtils.getScreenWidth(context) - VersionUtils.dpToPx(32);
        int height = VersionUtils.dpToPx(480);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }

        dialog.setContentView(R.layout.dlg_show_goods);

        // 宽度为屏幕宽度减 32dp，高度为 480dp
        RelativeLayout root = (RelativeLayout) dialog.findViewById(R.id.dlg_show_root);
        root.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        // 初始化控件
        ViewPager viewpager = (ViewPager) dialog.findViewById(R.id.dlg_show_pager);
        final TextView name = (TextView) dialog.findViewById(R.id.dlg_show_name);
        final TextView desc = (TextView) dialog.findViewById(R.id.dlg_show_desc);
        TextView shop = (TextView) dialog.findViewById(R.id.dlg_show_shop);
        TextView goodsView = (TextView) dialog.findViewById(R.id.dlg_show_goods);
        final EasyVideoPlayer video = (EasyVideoPlayer) dialog.findViewById(R.id.dlg_show_player);

        ImageView close = (ImageView) dialog.findViewById(R.id.dlg_show_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 设置第一个商品
        currentItem = goods.goods.get(0);

        // The first item's type picks the mode for the whole list. goods must hold at least one
        // item with a non-null type, or this throws. Any type other than image means video mode,
        // and only the first item is played.
        if (currentItem.adType.equalsIgnoreCase("image")) {
            // 图片模式
            video.setVisibility(View.GONE);

            // Tapping an image reports that page's own item rather than currentItem, passing its
            // goodsUrl and goodsType as the two callback arguments.
            viewpager.setAdapter(new GoodsPagerAdapter(context, goods.goods, new GoodsPagerAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(GoodsItem item) {
                    callback.onGoodsClick(item.goodsUrl, item.goodsType);
                    dialog.dismiss();
                }
            }));

            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // ViewPager passes the index of the leftmost page in view and calls this
                    // repeatedly during a swipe, so currentItem and the text follow the page as it
                    // moves; onPageSelected is left empty.
                    currentItem = goods.goods.get(position);
                    name.setText(currentItem.title);
                    desc.setText(currentItem.message);
                }

                @Override
                public void onPageSelected(int position) {}

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        } else {
            // 视频模式
            viewpager.setVisibility(View.GONE);

            // Autoplay starts the clip once it is prepared, and the hidden controls leave the tap
            // on the player to the click listener below.
            video.setAutoPlay(true);
            video.setSource(Uri.parse(currentItem.mediaUrl));
            video.disableControls();

            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onGoodsClick(currentItem.goodsUrl, currentItem.goodsType);
                    dialog.dismiss();
                }
            });

            video.setCallback(new EasyVideoCallback() {
                @Override
                public void onCompletion(EasyVideoPlayer player) {
                    // Restarting on completion makes the clip loop for as long as the dialog is
                    // open.
                    video.start();
                }

                @Override
                public void onSubmit(EasyVideoPlayer player, Uri source) {}

                @Override
                public void onBuffering(int percent) {}

                @Override
                public void onRetry(EasyVideoPlayer player, Uri source) {}

                @Override
                public void onPaused(EasyVideoPlayer player) {}

                @Override
                public void onPrepared(EasyVideoPlayer player) {}

                @Override
                public void onError(EasyVideoPlayer player, Exception e) {}

                @Override
                public void c(boolean isPlaying) {}

                @Override
                public void onPreparing(EasyVideoPlayer player) {}

                @Override
                public void onStarted(EasyVideoPlayer player) {}

                @Override
                public void onClickVideoFrame(EasyVideoPlayer player) {}
            });
        }

        // 设置初始商品信息
        name.setText(currentItem.title);
        desc.setText(currentItem.message);

        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is the item's shopType, delivered as the callback's shopId.
                callback.onShopClick(currentItem.shopUrl, currentItem.shopType);
                dialog.dismiss();
            }
        });

        goodsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onGoodsClick(currentItem.goodsUrl, currentItem.goodsType);
                dialog.dismiss();
            }
        });

        // Same action as the goods button, for taps that reach the pager view itself.
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onGoodsClick(currentItem.goodsUrl, currentItem.goodsType);
                dialog.dismiss();
            }
        });

        // 对话框关闭时停止视频
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The player is visible only in video mode, so image-mode dialogs skip the
                // cleanup; in video mode it is paused, stopped and released, in that order.
                if (video.getVisibility() == View.VISIBLE) {
                    video.pause();
                    video.stop();
                    video.release();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Returned unshown; the back key and an outside touch cancel it, and both run the dismiss
        // listener above.
        return dialog;
    }
}
