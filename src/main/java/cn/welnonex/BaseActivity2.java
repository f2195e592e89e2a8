/*
 * Lighter base screen on AppCompatActivity. It installs the same custom top bar as BaseActivity1
 * in place of the action bar title, without permission, toast or analytics handling. onCreate sets
 * topBar and actionBar, and the setters dereference topBar, so they may only be called after
 * super.onCreate. Back closes the screen, and the action and settings clicks go to empty hooks
 * that subclasses override.
 */
package cn.welnonex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.widget.TopNvgBar2;
import cn.zhiyin.R;

public class BaseActivity2 extends AppCompatActivity {

    private TopNvgBar2 topBar;
    private ActionBar actionBar;

    public void setTopBarButtons(boolean leftVisible, boolean rightVisible) {
        topBar.setButtonsVisible(leftVisible, rightVisible);
    }

    public void setTopBarTitle(String title) {
        topBar.setTitle(title);
    }

    public void setActionBarVisible(boolean visible) {
        if (actionBar == null) {
            return;
        }

        if (visible)
            actionBar.show();
        else
            actionBar.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same base layout as BaseActivity1.
        setContentView(R.layout.activity_base1);

        this.actionBar = getSupportActionBar();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        topBar = (TopNvgBar2) inflater.inflate(R.layout.top_nvg_bar2, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        // Requires an action bar from the theme; a null actionBar throws here.
        actionBar.setCustomView(topBar, layout);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // The cast expects the custom view's parent to be a Toolbar. Clearing its insets and
        // padding lets the bar fill the width.
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.setPadding(0, 0, 0, 0);

        topBar.setMyOnClickListener(new TopNvgBar2.OnTopBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
                onTopBarAction();
            }

            @Override
            public void onSettingsClick() {
                onTopBarSettings();
            }
        });
    }


    /**
     * Returns 0 when actionBar is null or reading its height fails.
     */
    public int getActionBarHeight() {
        int height;
        try {
            height = actionBar.getHeight();
        } catch (Exception e) {
            height = 0;
        }

        return height;
    }

    public void resetTopBar() {
        topBar.reset();
    }

    public void setSettingIconRes(int resId) {
        topBar.setSettingImgViewRes(resId);
    }

    /**
     * Empty by default. Subclasses override them to react to the top-bar action and settings
     * buttons.
     */
    public void onTopBarAction() { }
    public void onTopBarSettings() { }

}
