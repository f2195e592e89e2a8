package cn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhiyin.R;

/**
 * The top bar of the tool pages (layout top_nvg_bar2): a back button, the title, a settings
 * button on the left and the page's own action button on the right. The right one shows the
 * settings icon unless the page gives it another, and its click is the page's action.
 */
public class TopNvgBar2 extends RelativeLayout {

    public interface OnTopBarClickListener {
        void onBackClick();

        void onActionClick();

        void onSettingsClick();
    }

    private TextView titleView;
    private View leftView;
    private ImageView settingImgView;
    private OnTopBarClickListener listener;

    public TopNvgBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tnb_title);
        leftView = findViewById(R.id.tnb_left);
        settingImgView = findViewById(R.id.tnb_right);
        findViewById(R.id.tnb_back).setOnClickListener(v -> {
            if (listener != null) listener.onBackClick();
        });
        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onSettingsClick();
        });
        settingImgView.setOnClickListener(v -> {
            if (listener != null) listener.onActionClick();
        });
        reset();
    }

    public void setMyOnClickListener(OnTopBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setButtonsVisible(boolean leftVisible, boolean rightVisible) {
        leftView.setVisibility(leftVisible ? VISIBLE : GONE);
        settingImgView.setVisibility(rightVisible ? VISIBLE : GONE);
    }

    public void setSettingImgViewRes(int resId) {
        settingImgView.setImageResource(resId);
    }

    /** Back to the start: both buttons hidden, the settings icon on the right one. */
    public void reset() {
        setButtonsVisible(false, false);
        settingImgView.setImageResource(R.drawable.top_bar_settings);
    }
}
