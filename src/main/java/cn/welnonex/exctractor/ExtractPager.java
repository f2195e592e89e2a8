/*
 * Supplies the fragments for a two-tab pager: index 0 gives an ExtractTab1 and index 1 an
 * ExtractTab2. Each is created on first request and the same instance is returned afterwards. The
 * page count comes from the constructor.
 */
package cn.welnonex.exctractor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 *  Page 适配器
 */
public class ExtractPager extends FragmentStatePagerAdapter{

    // 页数
    private int pageCount;

    /**
     * Cached so that repeated getItem calls for the same index return one fragment instance rather
     * than a new one.
     */
    private ExtractTab1 tab1Fragment;
    private ExtractTab2 tab2Fragment;

    public ExtractPager(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * 生成界面内容
     *
     * @param i 索引
     * @return 界面fragment
     */
    @Override
    public Fragment getItem(int i) {

        switch (i) {

            case 0:
                if (tab1Fragment == null)
                    tab1Fragment = new ExtractTab1();

                return tab1Fragment;

            case 1:
                if (tab2Fragment == null)
                    tab2Fragment = new ExtractTab2();

                return tab2Fragment;
        }

        // Only indices 0 and 1 produce a fragment; any other index given by getCount reaches this
        // null return.
        return null;
    }


}
