/*
 * Pairs one SongData with one TickTimeline, both created in the constructor and never replaced.
 * load only hands the song to SongData, which clears its tracks; the timeline is left unchanged.
 */
package app.song;

import org.herac.tuxguitar.io.ptb.base.PtbSong;

public class SongDocument {

	private SongData songData;
	private TickTimeline timeline;

	public SongDocument() {
		this.songData = new SongData();
		this.timeline = new TickTimeline();
	}

	public SongData getSongData() {
		return this.songData;
	}

	public TickTimeline getTimeline() {
		return this.timeline;
	}

	public void load(PtbSong song) {
		this.songData.setSong(song);
	}
}
