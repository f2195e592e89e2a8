/*
 * Holds its own ArrayList of AudioFileInfo, filled from the given list at construction; getItems
 * returns that internal list.
 */
package app.event;

import java.util.ArrayList;

import cn.welnonex.exctractor.AudioFileInfo;

public class ExtractedItemList {
	
    private ArrayList<AudioFileInfo> items =  new ArrayList<AudioFileInfo>();
	
	public ExtractedItemList(ArrayList<AudioFileInfo> items) {
		this.items.addAll(items);
	}

	public ArrayList<AudioFileInfo> getItems() {
		return items;
	}

}
