/*
 * Holds its own ArrayList of AudioFileInfo, filled from the given list at construction; getItems
 * returns that internal list.
 */
package app.event;

import java.util.ArrayList;

import cn.welnonex.exctractor.AudioFileInfo;

public class ExtractedItemListAlt {
	
    private ArrayList<AudioFileInfo> items =  new ArrayList<AudioFileInfo>();
	
	public ExtractedItemListAlt(ArrayList<AudioFileInfo> items) {
		this.items.addAll(items);
	}

	public ArrayList<AudioFileInfo> getItems() {
		return items;
	}

}
