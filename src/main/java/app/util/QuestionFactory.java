/*
 * Builds the thirteen interval choices, ids 0 to 12 with localized names, and picks the ones
 * requested, optionally adding one other interval at random.
 */
package app.util;

import android.content.Context;

import app.model.Interval;

import cn.zhiyin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuestionFactory {

    /**
     * The result follows the order of the built list, not of idx, and an id repeated in idx still
     * adds its item once. With idx [4, 7], ascending, and addRandomItem true, the result is
     * intervals 4 and 7 followed by one of the eleven others.
     */
    public static ArrayList<Interval> selectItems(Context context, ArrayList<Integer> idx, boolean addRandomItem, boolean descending) {
        ArrayList<Interval> result = new ArrayList<>();
        ArrayList<Interval> items = buildItems(context, descending);
        ArrayList<Interval> selected = new ArrayList<>();
        for (Interval item : items) {
            if (idx.contains(item.getId())) {
                result.add(item);
                selected.add(item);
            }
        }
        if (addRandomItem) {
            // The selected objects are taken out, so the random pick never repeats an item already
            // in the result; if all thirteen were selected, nothing is added.
            items.removeAll(selected);
            if (items.size() > 0) {
                result.add(items.get(new Random().nextInt(items.size())));
            }
        }
        return result;
    }

    public static ArrayList<Interval> buildItems(Context context, boolean descending) {
        ArrayList<Interval> result = new ArrayList<>();

        result.add(new Interval(0, context.getString(R.string.de_equal)));
        result.add(new Interval(1, context.getString(R.string.de_two_small)));
        result.add(new Interval(2, context.getString(R.string.de_two_big)));
        result.add(new Interval(3, context.getString(R.string.de_three_small)));
        result.add(new Interval(4, context.getString(R.string.de_three_big)));
        result.add(new Interval(5, context.getString(R.string.de_four)));
        result.add(new Interval(6, context.getString(R.string.de_four_five)));
        result.add(new Interval(7, context.getString(R.string.de_five)));
        result.add(new Interval(8, context.getString(R.string.de_six_small)));
        result.add(new Interval(9, context.getString(R.string.de_six_big)));
        result.add(new Interval(10, context.getString(R.string.de_seven_small)));
        result.add(new Interval(11, context.getString(R.string.de_seven_big)));
        result.add(new Interval(12, context.getString(R.string.de_eight)));

        if (descending) {
            // Reversing puts id 12 first and id 0 last.
            Collections.reverse(result);
        }

        return result;
    }
}
