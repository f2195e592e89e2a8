package cn.welnonex.midi;

/**
 * Interface for listening to when the sheet music view is scrolled or zoomed.
 */
public interface ScrollListener {
    /**
     * Pan the sheet music horizontally and vertically, by the given pixels.
     */
    public void onPanned(int dx, int dy);

    /**
     * Notify of a zoom change.
     */
    public void onZoomed(int zoomlevel, int zoomRange);
}
