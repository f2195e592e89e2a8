/*
 * Supplies one page per goods item to a ViewPager, each page an inflated image view whose picture
 * Glide loads from the item's mediaUrl. The pager creates and removes pages on demand, and a tap
 * on a page's image is passed to the listener together with that page's item.
 */
package cn.tallavo.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import adformat.GoodsItem;

import cn.zhiyin.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class GoodsPagerAdapter extends PagerAdapter {

    Context context;
    List<GoodsItem> goods;
    LayoutInflater inflater;
    private OnImageClickListener listener;

    public GoodsPagerAdapter(Context context, List<GoodsItem> goods, OnImageClickListener listener) {
        this.context = context;
        this.goods = goods;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of dlg_show_img to be a RelativeLayout, and isViewFromObject
        // relies on the same.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.dlg_show_img, container, false);
        ImageView image = (ImageView) itemView.findViewById(R.id.dlg_show_image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item at tap time using the position captured when the page was
                // built.
                listener.onImageClick(goods.get(position));
            }
        });

        // Glide loads the picture asynchronously, so the page is added to the container before the
        // image arrives.
        Glide.with(context).load(goods.get(position).mediaUrl).into(image);

        container.addView(itemView);
        return itemView;
    }

    // 点击监听接口
    public interface OnImageClickListener {
        void onImageClick(GoodsItem item);
    }
}
