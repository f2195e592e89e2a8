/*
 * Stores its own copy of the given items. getItems hands out that same list rather than a further
 * copy.
 */
package cn.velmetia;

import cn.welnonex.exctractor.ExtractItem;

import java.util.ArrayList;

public class ExtractList {

    private ArrayList<ExtractItem> items = new ArrayList<ExtractItem>();

    public ExtractList(ArrayList<ExtractItem> items) {

        this.items.addAll(items);
    }

    public ArrayList<ExtractItem> getItems() {
        return items;
    }
}
