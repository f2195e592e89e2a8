package cn.velmetia;

import cn.welnonex.exctractor.AudioFileInfo;

import java.util.ArrayList;

public class ExtractList {

    private ArrayList<AudioFileInfo> items = new ArrayList<AudioFileInfo>();

    /**
     * Copies the given list, so later changes to the argument are not seen here.
     */
    public ExtractList(ArrayList<AudioFileInfo> items) {

        this.items.addAll(items);
    }

    public ArrayList<AudioFileInfo> getItems() {
        return items;
    }
}
