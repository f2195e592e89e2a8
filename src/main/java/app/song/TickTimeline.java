/*
 * Grid of tick positions per track and measure, plus an offset and extent used for the total
 * duration. reset must be called before getTick, setTick, fill or getDuration, because the grid is
 * null until then. Stored ticks pass through snapToGrid.
 */
package app.song;

public class TickTimeline {

	private long[][] ticks;
	private int trackCount;

	private long offset;
	private long extent;

	private boolean complete;
	private boolean changed;

	/**
	 * Once any call passes false, complete stays false until reset or fill sets it true again.
	 */
	public void update(boolean complete) {
		this.complete = (this.complete && complete);
		this.changed = true;
	}

	// rounds up to the next multiple of 480 when the tick lies within 10 of it
	public long snapToGrid(long tick) {
		// Example: 1435 leaves remainder 475, and 475+10 > 480, so it becomes 1440. 1430 leaves
		// 470, and 480 is not > 480, so it is unchanged. A negative remainder never snaps.
		long remainder = (tick % 480L);
		if ((remainder + 10L) > 480L) {
			tick += ((480L - remainder));
		}
		return tick;
	}

	public long getExtent() {
		return this.extent;
	}

	public long getOffset() {
		return this.offset;
	}

	public long getDuration() {
		// 960 is the floor, so an empty grid still yields 960.
		long duration = 960L;
		for (int t = 0; t < this.ticks.length; t++) {
			for (int m = 0; m < this.ticks[t].length; m++) {
				duration = Math.max(duration, this.ticks[t][m]);
			}
		}
		// The offset plus extent only counts after update has run and every update call passed
		// true. Example: offset 500 and extent 1000 give 1500, which is not snapped.
		if (this.changed && this.complete) {
			duration = Math.max(duration, (this.offset + this.extent));
		}
		return snapToGrid(duration);
	}

	public int getTrackCount() {
		return this.trackCount;
	}

	public long getTick(int track, int measure) {
		return this.ticks[track][measure];
	}

	public void reset(int trackCount, int measureCount) {
		this.trackCount = trackCount;
		this.ticks = new long[trackCount][measureCount];
		this.complete = true;
		this.changed = false;
		this.offset = 0;
		this.extent = 0;
	}

	public void fill(long tick) {
		for (int t = 0; t < this.ticks.length; t++) {
			for (int m = 0; m < this.ticks[t].length; m++) {
				this.ticks[t][m] = snapToGrid(tick);
			}
		}
		this.complete = true;
		this.changed = false;
	}

	public void setExtent(long duration) {
		this.extent = duration;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setTick(int track, int measure, long tick) {
		this.ticks[track][measure] = snapToGrid(tick);
	}
}
