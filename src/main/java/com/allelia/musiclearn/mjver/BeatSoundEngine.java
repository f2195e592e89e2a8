package com.allelia.musiclearn.mjver;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Short percussion clicks for rhythm playback, synthesized once and written to one streaming
 * AudioTrack per sound type, which plays silence between clicks. play2 may be called from a
 * playback thread.
 */
public class BeatSoundEngine {
    private static final int SAMPLE_RATE = 44100;
    private static final double CLICK_SECONDS = 0.04;

    public enum SoundType {
        /** A wood block: two inharmonic partials that die away within a few milliseconds. */
        WOOD
    }

    private final Map<SoundType, AudioTrack> tracks = new EnumMap<>(SoundType.class);
    private final Map<String, byte[]> clicks = new HashMap<>();

    /** Opens the type's track ahead of the first click, so that click isn't late. */
    public synchronized void preload(SoundType type) {
        track(type);
    }

    /**
     * accent: a measure's first beat, louder and higher; firstOfSubdivision: a main beat rather
     * than a softer subdivision tick.
     */
    public synchronized void play2(SoundType type, boolean accent, boolean firstOfSubdivision) {
        String key = type + "-" + accent + "-" + firstOfSubdivision;
        byte[] pcm = clicks.get(key);
        if (pcm == null) {
            pcm = synthesize(accent, firstOfSubdivision);
            clicks.put(key, pcm);
        }
        track(type).write(pcm, 0, pcm.length);
    }

    public synchronized void releaseAll() {
        for (AudioTrack track : tracks.values()) {
            track.stop();
            track.release();
        }
        tracks.clear();
    }

    private AudioTrack track(SoundType type) {
        AudioTrack track = tracks.get(type);
        if (track == null) {
            int bufferBytes = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), (int) (SAMPLE_RATE * CLICK_SECONDS) * 4);
            track = new AudioTrack(
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build(),
                    new AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build(),
                    bufferBytes, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
            track.play();
            tracks.put(type, track);
        }
        return track;
    }

    /** 16-bit little-endian mono samples of one wood block stroke. */
    private static byte[] synthesize(boolean accent, boolean firstOfSubdivision) {
        double base = accent ? 900 : firstOfSubdivision ? 680 : 520;
        double gain = (accent ? 1.0 : firstOfSubdivision ? 0.74 : 0.36) * 0.6;
        int count = (int) (SAMPLE_RATE * CLICK_SECONDS);
        byte[] pcm = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            double t = (double) i / SAMPLE_RATE;
            double tone = (Math.sin(2 * Math.PI * base * t) + 0.5 * Math.sin(2 * Math.PI * base * 2.4 * t)) / 1.5;
            short sample = (short) (tone * Math.exp(-t / 0.008) * gain * Short.MAX_VALUE);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }
}
