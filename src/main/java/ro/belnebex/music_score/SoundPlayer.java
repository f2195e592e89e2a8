/*
 * Loads up to seven WAV assets, mixes them into one 16-bit mono buffer at 24 kHz and plays that
 * buffer on a background thread. The constructor does all loading and mixing: for each non-null
 * key it opens the asset named in Engine.soundFiles, strips the header, cuts the sound at its
 * length with a linear release fade, then sums and clips everything into samples. The ready flag
 * stays true until that work ends, and each play thread waits on it before using the buffer.
 * matches tells whether this player was built from a given set of key/value pairs, compared after
 * sorting by key.
 */
package ro.belnebex.music_score;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SoundPlayer {
    /**
     * Mixed 16-bit mono PCM at 24 kHz, one entry per sample; set to an empty array if loading
     * fails, which makes play do nothing.
     */
    short[] samples;
    Context context;
    /**
     * Up to seven sounds: key picks the asset name through Engine.soundFiles, value is the sound's
     * length in milliseconds, and null leaves the slot empty.
     */
    private final IntPair keyOne;
    private final IntPair keyTwo;
    private final IntPair keyThree;
    private final IntPair keyFour;
    private final IntPair keyFive;
    private final IntPair keySix;
    private final IntPair keySeven;
    protected int index = 0;
    /**
     * Written only by the constructor and read in a polling loop by every thread that play starts.
     */
    Boolean ready;

    SoundPlayer(Context context,
                IntPair keyOne, IntPair keyTwo, IntPair keyThree, IntPair keyFour, IntPair keyFive, IntPair keySix, IntPair keySeven) {
        this.context = context;
        this.keyOne = keyOne;
        this.keyTwo = keyTwo;
        this.keyThree = keyThree;
        this.keyFour = keyFour;
        this.keyFive = keyFive;
        this.keySix = keySix;
        this.keySeven = keySeven;
        // Stays true while the mix is not built; play() waits on it.
        ready = true;
        InputStream isOne = null;
        InputStream isTwo = null;
        InputStream isThree = null;
        InputStream isFour = null;
        InputStream isFive = null;
        InputStream isSix = null;
        InputStream isSeven = null;
        try {
            // All streams are opened before any is read. A failure anywhere closes the streams and
            // leaves an empty mix.
            if(keyOne != null) isOne = context.getAssets().open(Engine.soundFiles.get(keyOne.key));
            if(keyTwo != null) isTwo = context.getAssets().open(Engine.soundFiles.get(keyTwo.key));
            if(keyThree != null) isThree = context.getAssets().open(Engine.soundFiles.get(keyThree.key));
            if(keyFour != null) isFour = context.getAssets().open(Engine.soundFiles.get(keyFour.key));
            if(keyFive != null) isFive = context.getAssets().open(Engine.soundFiles.get(keyFive.key));
            if(keySix != null) isSix = context.getAssets().open(Engine.soundFiles.get(keySix.key));
            if(keySeven != null) isSeven = context.getAssets().open(Engine.soundFiles.get(keySeven.key));
            short[] one = null;
            if(keyOne != null) {
                one = readSamples(isOne);
                isOne.close();
            }
            short[] two = null;
            if(keyTwo != null) {
                two = readSamples(isTwo);
                isTwo.close();
            }
            short[] three = null;
            if(keyThree != null) {
                three = readSamples(isThree);
                isThree.close();
            }
            short[] four = null;
            if(keyFour != null) {
                four = readSamples(isFour);
                isFour.close();
            }
            short[] five = null;
            if(keyFive != null) {
                five = readSamples(isFive);
                isFive.close();
            }
            short[] six = null;
            if(keySix != null) {
                six = readSamples(isSix);
                isSix.close();
            }
            short[] seven = null;
            if(keySeven != null) {
                seven = readSamples(isSeven);
                isSeven.close();
            }
            // Lengths are in milliseconds; 24 samples per millisecond at 24 kHz.
            int l = Engine.releaseTime*24;
            // h becomes the longest sound length plus the release, in samples; e.g. releaseTime
            // 100 with lengths 500 and 300 gives l = 2400 and h = 12000 + 2400 = 14400.
            int h = 0;
            final int t = 24;
            if (keyOne != null && keyOne.value * 24 + l > h) {
                h = keyOne.value*t + l;
            }
            if (keyTwo != null && h < keyTwo.value * 24 + l) {
                h = keyTwo.value*t + l;
            }
            if (keyThree != null && h < keyThree.value * 24 + l) {
                h = keyThree.value*t + l;
            }
            if (keyFour != null && h < keyFour.value * 24 + l) {
                h = keyFour.value*t + l;
            }
            if (keyFive != null && h < keyFive.value * 24 + l) {
                h = keyFive.value*t + l;
            }
            if (keySix != null && h < keySix.value * 24 + l) {
                h = keySix.value*t + l;
            }
            if (keySeven != null && h < keySeven.value * 24 + l) {
                h = keySeven.value*t + l;
            }
            // With every key null, h stays 0, giving an empty buffer that play skips.
            samples = new short[h];
            // Each p is the sample where that sound's full-volume part ends and its fade begins.
            int p1 = 0;
            if(keyOne != null) p1 = keyOne.value*t;
            int p2 = 0;
            if(keyTwo != null) p2 = keyTwo.value*t;
            int p3 = 0;
            if(keyThree != null)  p3 = keyThree.value*t;
            int p4 = 0;
            if(keyFour != null) p4 = keyFour.value*t;
            int p5 = 0;
            if(keyFive != null)p5 = keyFive.value*t;
            int p6 = 0;
            if(keySix != null)    p6 = keySix.value*t;
            int p7 = 0;
            if(keySeven != null) p7 = keySeven.value*t;
            // Mix the sounds; each one fades out linearly after its own length.
            for (int i = 0; i < samples.length; i++) {
                float a = 0;
                if(keyOne != null && i < one.length) {
                    // Up to p1 the sample is copied at full level; from p1 to p1 + l it is scaled
                    // by a factor falling linearly from 1 to 0, e.g. one half at p1 + l/2; past
                    // that, or past the end of the source data, it adds silence.
                    if (i < p1)
                        a = one[i] / 32768f;
                    else if (i <= p1 + l)
                        a = one[i] / 32768f * (p1 + l - i) / l;
                }
                float b = 0;
                if(keyTwo != null && i < two.length) {
                    if (i < p2)
                        b = two[i] / 32768f;
                    else if (i <= p2 + l)
                        b = two[i] / 32768f * (p2 + l - i) / l;
                }
                float c = 0;
                if(keyThree != null && i < three.length) {
                    if (i < p3)
                        c = three[i] / 32768f;
                    else if (i <= p3 + l)
                        c = three[i] / 32768f * (p3 + l - i) / l;
                }
                float d = 0;
                if(keyFour != null && i < four.length) {
                    if (i < p4)
                        d = four[i] / 32768f;
                    else if (i <= p4 + l)
                        d = four[i] / 32768f * (p4 + l - i) / l;
                }
                float e = 0;
                if(keyFive != null && i < five.length) {
                    if (i < p5)
                        e = five[i] / 32768f;
                    else if (i <= p5 + l)
                        e = five[i] / 32768f * (p5 + l - i) / l;
                }
                float f = 0;
                if(keySix != null && i < six.length) {
                    if (i < p6)
                        f = six[i] / 32768f;
                    else if (i <= p6 + l)
                        f = six[i] / 32768f * (p6 + l - i) / l;
                }
                float g = 0;
                if(keySeven != null && i < seven.length) {
                    if (i < p7)
                        g = seven[i] / 32768f;
                    else if (i <= p7 + l)
                        g = seven[i] / 32768f * (p7 + l - i) / l;
                }
                // The sum is scaled by 0.8, then clipped to [-1, 1]; three sounds each at 0.5 give
                // 1.2, which clips to 1.
                double gum = (a + b + c + d + e + f + g) * 0.8;
                float s = (float) gum;
                if(s > 1) s = 1f;
                if(s < -1) s = -1f;
                // 1.0 * 32768 would overflow a short, so the top is held at 32767, while -1 gives
                // -32768, which fits.
                int s32 = Math.min((int)(s * 32768f), 32767);
                samples[i] = (short)s32;
            }
            // Clearing the flag only after the whole mix is written releases any waiting play
            // threads.
            ready = false;
        }
        catch(Exception ex) {
            // Any exception in opening, reading or mixing lands here; every opened stream is
            // closed and the buffer is left empty, so play returns at once.
            closeQuietly(isOne);
            closeQuietly(isTwo);
            closeQuietly(isThree);
            closeQuietly(isFour);
            closeQuietly(isFive);
            closeQuietly(isSix);
            closeQuietly(isSeven);
            samples = new short[0];
            ready = false;
            return;
        }
    }

    /**
     * Null streams are skipped and close failures ignored, so cleanup in the catch block cannot
     * throw.
     */
    private static void closeQuietly(InputStream is) {
        if (is == null) return;
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }

    private static short[] readSamples(InputStream is) throws IOException {
        // available() gives only an estimate of the readable bytes, header included; when it
        // reports the whole file, the decoded data fills all but about 22 trailing slots, which
        // stay zero and mix as silence.
        int size = is.available();
        short[] samples = new short[size/2];
        byte[] buffer = readWavData(is);
        int k = 0;
        int i = 0;
        while(k < buffer.length) {
            try {
                // A sample beyond the array's end, or a final odd byte with no partner, throws
                // here and is skipped, so that data is dropped instead of failing the load.
                samples[i] = toShort(buffer[k], buffer[k + 1]);
            }
            catch(Exception ignored) {
            }
            k += 2;
            i++;
        }
        return samples;
    }

    /**
     * Both sides drop nulls and are sorted by key before pairwise equals, so argument order does
     * not matter; the sort is stable, so pairs that share a key but differ in value keep their
     * argument order and can compare unequal when passed in another order.
     */
    Boolean matches(
            IntPair a, IntPair b, IntPair c, IntPair d, IntPair e, IntPair f, IntPair g) {
        List<IntPair> list1 = new ArrayList<>();
        List<IntPair> list2 = new ArrayList<>();
        if (keyOne != null) list1.add(keyOne);
        if (keyTwo != null) list1.add(keyTwo);
        if (keyThree != null) list1.add(keyThree);
        if (keyFour != null) list1.add(keyFour);
        if (keyFive != null) list1.add(keyFive);
        if (keySix != null) list1.add(keySix);
        if (keySeven != null) list1.add(keySeven);
        Collections.sort(list1);

        if (a != null) list2.add(a);
        if (b != null) list2.add(b);
        if (c != null) list2.add(c);
        if (d != null) list2.add(d);
        if (e != null) list2.add(e);
        if (f != null) list2.add(f);
        if (g != null) list2.add(g);
        Collections.sort(list2);

        if (list1.size() != list2.size())
            return false;
        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i)))
                return false;
        }
        return true;
    }

    // Skips the 44-byte WAV header and returns the remaining bytes.
    private static byte[] readWavData(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        byte[] buf = new byte[44];
        // Only a stream already at its end fails here; the IOException reaches the constructor's
        // catch and leaves an empty buffer.
        if(bis.read(buf) == -1) {
            throw new IOException();
        }
        buf = new byte[8192];
        int count;
        while ((count = bis.read(buf)) != -1) {
            baos.write(buf, 0, count);
        }
        buf = baos.toByteArray();
        // Closing the buffered stream also closes the asset stream passed in.
        bis.close();
        baos.close();
        return buf;
    }

    void play(long delay, boolean scaleTime) {
        // An empty buffer means nothing loaded, so no thread or AudioTrack is created.
        if (samples.length == 0) return;
        final long del = delay;
        new Thread(() -> {
            while (ready) {
                SystemClock.sleep(10);
            }
            // Static mode needs the whole buffer sized and written before play; the size is two
            // bytes per 16-bit sample, and the format matches the mix: 24 kHz mono PCM.
            final AudioTrack audio = new AudioTrack.Builder()
                    .setTransferMode(AudioTrack.MODE_STATIC)
                    .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(24000)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .build())
                    .setBufferSizeInBytes(samples.length * 2)
                    .build();
            audio.write(samples, 0, samples.length);

            audio.play();
            Engine.waitFor(del, false);
            // Fade the volume out over the release time.
            float timer = 0;
            float totalLength = (float) Engine.releaseTime;
            // scaleTime shortens the fade to a fifth, e.g. releaseTime 100 gives a fade over 20.
            if (scaleTime) totalLength = totalLength / 5f;
            // timer adds up the values Engine.waitFor returns for each 2-unit wait, and the volume
            // drops linearly to 0 as timer reaches totalLength; a zero release skips the loop and
            // stops at once.
            while (timer < totalLength) {
                timer += Engine.waitFor(2, true);
                audio.setVolume(1 - timer / totalLength);
            }
            audio.stop();
            audio.release();
        }).start();
    }

    private static short toShort(byte bRefArray1, byte bRefArray2) {
        // Bytes are little-endian, low byte first, each masked with 0xff to stop sign extension;
        // bytes 0x34 then 0x12 give 0x1234.
        return (short)(bRefArray1 & 0xff | (bRefArray2 & 0xff) << 8);
    }
}
