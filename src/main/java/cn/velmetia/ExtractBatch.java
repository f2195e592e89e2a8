/*
 * Copies the given items into its own list. getItems returns that list itself, so callers can
 * change it.
 */
package cn.velmetia;

import cn.welnonex.exctractor.ExtractItem;

import java.util.ArrayList;

public class ExtractBatch {

    private ArrayList<ExtractItem> items = new ArrayList<ExtractItem>();

    public ExtractBatch(ArrayList<ExtractItem> items) {

        this.items.addAll(items);
    }

    public ArrayList<ExtractItem> getItems() {
        return items;
    }
}
