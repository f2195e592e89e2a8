/*
 * Holds the current PtbSong together with a list of Track objects. setSong clears the list, so
 * tracks added later belong to the newly set song.
 */
package app.song;

import java.util.ArrayList;
import java.util.List;

import org.herac.tuxguitar.io.ptb.base.PtbSong;

import model.Track;

public class SongData {

	private PtbSong song;
	private List<Track> tracks;

	public SongData() {
		this.tracks = new ArrayList<Track>();
	}

	public void addTrack(Track track) {
		this.tracks.add(track);
	}

	public int getTrackCount() {
		return this.tracks.size();
	}

	public PtbSong getSong() {
		return song;
	}

	/**
	 * An index outside 0 to size-1 returns null, while removeTrack with such an index throws
	 * IndexOutOfBoundsException from List.remove.
	 */
	public Track getTrack(int i) {
		if (i >= 0 && i < this.tracks.size()) {
			return this.tracks.get(i);
		}
		return null;
	}

	public void removeTrack(int index) {
		this.tracks.remove(index);
	}

	public void setSong(PtbSong song) {
		this.song = song;
		this.tracks.clear();
	}
}
