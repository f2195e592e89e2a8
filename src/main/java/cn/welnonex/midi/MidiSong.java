/*
 * The whole byte array is parsed in the constructor. The header gives the track count and pulses
 * per quarter. Chunks are then walked by their stated lengths; MTrk chunks are decoded and others
 * skipped. readTrack follows delta times and running status, and pairs each note-on with the next
 * off for the same channel and key. Only the first tempo and time signature in the file count.
 * Every read goes through u8, so short or broken data ends in MidiFileException.
 */
package cn.welnonex.midi;

import java.util.ArrayList;
import java.util.List;

/**
 * A standard MIDI file parsed into tracks of notes, with its first tempo and time signature.
 * Times are in pulses (pulsesPerQuarter to a quarter note).
 */
public class MidiSong {
    /** One sounding note; number is the MIDI key (60 is middle C). */
    public static class Note {
        public final int start;
        public final int number;
        /**
         * Not final: set once the matching off event or the track's end is reached.
         */
        public int end;

        Note(int start, int number) {
            this.start = start;
            this.number = number;
        }
    }

    public final String title;
    /** The tracks that hold notes, each in order of start. */
    public final List<List<Note>> tracks = new ArrayList<>();
    public final int pulsesPerQuarter;
    /** Microseconds per quarter note. */
    public int tempo = 500000;
    public int numerator = 4;
    public int denominator = 4;
    /**
     * The last event time of the longest track.
     */
    public int totalPulses;

    private final byte[] data;
    /**
     * Read cursor shared by the constructor, readTrack and varLength; each read advances it.
     */
    private int pos;
    private boolean tempoSet;
    private boolean meterSet;

    public MidiSong(byte[] data, String title) {
        this.title = title;
        this.data = data;
        if (data == null || data.length < 14 || !"MThd".equals(chunkId(0))) {
            throw new MidiFileException("No MIDI header", 0);
        }
        // Header fields are big-endian 16-bit values.
        int trackCount = u8(10) << 8 | u8(11);
        pulsesPerQuarter = u8(12) << 8 | u8(13);
        // In the MIDI standard a set top bit means frame-based timing rather than pulses per
        // quarter; zero gives no usable pulse length.
        if (pulsesPerQuarter == 0 || pulsesPerQuarter >= 0x8000) {
            throw new MidiFileException("Unsupported time division", 12);
        }
        // Skips the header by its declared length, so longer headers still land on the first track
        // chunk.
        pos = 8 + int32(4);
        for (int i = 0; i < trackCount; i++) {
            String id = chunkId(pos);
            int length = int32(pos + 4);
            pos += 8;
            int end = pos + length;
            // int32 reads a length with its top bit set as negative, and the length < 0 test
            // rejects it.
            if (length < 0 || end > data.length) {
                throw new MidiFileException("Truncated track", pos);
            }
            if ("MTrk".equals(id)) {
                readTrack(end);
            }
            // Jumps to the chunk's stated end, whatever readTrack consumed.
            pos = end;
        }
    }

    /** Pulses in one measure of the time signature. */
    public int measurePulses() {
        // With 480 per quarter, 3/4 gives 1440 pulses and 6/8 also gives 480*4*6/8 = 1440.
        return pulsesPerQuarter * 4 * numerator / denominator;
    }

    private void readTrack(int end) {
        List<Note> notes = new ArrayList<>();
        // One slot per channel and key (16 × 128), holding the note sounding there, if any.
        Note[] sounding = new Note[16 * 128];
        int time = 0;
        int status = 0;
        while (pos < end) {
            // Delta times add up, so time is absolute within the track.
            time += varLength();
            // A byte below 0x80 is data under the previous status (running status), so the cursor
            // stays on it.
            if (u8(pos) >= 0x80) {
                status = u8(pos++);
            } else if (status == 0) {
                throw new MidiFileException("Data byte without status", pos);
            }
            int type = status & 0xF0;
            if (status == 0xFF) {
                int meta = u8(pos++);
                int length = varLength();
                int at = pos;
                pos += length;
                if (meta == 0x51 && length >= 3 && !tempoSet) {
                    tempo = u8(at) << 16 | u8(at + 1) << 8 | u8(at + 2);
                    tempoSet = true;
                } else if (meta == 0x58 && length >= 2 && !meterSet) {
                    numerator = u8(at);
                    // The meter's denominator is stored as a power of two: 3 means eighths.
                    denominator = 1 << u8(at + 1);
                    meterSet = true;
                }
                // Meta and system-exclusive events cancel running status, so a data byte right
                // after them throws.
                status = 0;
            } else if (status == 0xF0 || status == 0xF7) {
                pos += varLength();
                status = 0;
            } else if (type == 0xC0 || type == 0xD0) {
                // Program change and channel pressure carry one data byte.
                pos++;
            } else {
                // All other channel messages carry two data bytes. Only note on/off change the
                // slots; the rest are skipped.
                if (u8(pos) >= 0x80) {
                    throw new MidiFileException("Note number out of range", pos);
                }
                int slot = (status & 0x0F) * 128 + u8(pos);
                // A note-on with velocity 0 counts as an off.
                boolean on = type == 0x90 && u8(pos + 1) > 0;
                // A new note-on on a key that is already sounding ends the earlier note at this
                // time, as an off does.
                if ((on || type == 0x80 || type == 0x90) && sounding[slot] != null) {
                    sounding[slot].end = time;
                    sounding[slot] = null;
                }
                if (on) {
                    sounding[slot] = new Note(time, u8(pos));
                    notes.add(sounding[slot]);
                }
                pos += 2;
            }
        }
        // Notes never switched off end at the track's last event time.
        for (Note note : sounding) {
            if (note != null) {
                note.end = time;
            }
        }
        totalPulses = Math.max(totalPulses, time);
        // Tracks without notes, such as a tempo-only track, are left out, so index 0 is the first
        // track with notes.
        if (!notes.isEmpty()) {
            tracks.add(notes);
        }
    }

    /**
     * Reads up to four bytes of seven bits each; a set top bit means more follow. 0x81 0x00 gives
     * 128.
     */
    private int varLength() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = u8(pos++);
            value = value << 7 | (b & 0x7F);
            if (b < 0x80) {
                break;
            }
        }
        return value;
    }

    private String chunkId(int at) {
        return new String(new char[] {(char) u8(at), (char) u8(at + 1), (char) u8(at + 2), (char) u8(at + 3)});
    }

    private int int32(int at) {
        // Big-endian; a first byte of 0x80 or more gives a negative result.
        return u8(at) << 24 | u8(at + 1) << 16 | u8(at + 2) << 8 | u8(at + 3);
    }

    private int u8(int at) {
        if (at < 0 || at >= data.length) {
            throw new MidiFileException("Unexpected end of data", at);
        }
        return data[at] & 0xFF;
    }
}
