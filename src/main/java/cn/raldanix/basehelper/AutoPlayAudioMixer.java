package cn.raldanix.basehelper;

import android.content.Context;

import com.chengtao.pianoview.entity.AutoPlayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * A question whose notes can also sound at once: generateMixedAudio adds the notes' key sounds
 * (raw w00..b74, mono 16-bit WAV) sample by sample into one WAV file in the cache folder.
 */
public class AutoPlayAudioMixer extends NoteSequenceGenerator {
    private static final int HEADER_SIZE = 44;
    private static final String MIX_FILE = "mixed_chord";

    /**
     * Each question keeps its own file, so a play that starts late still sounds its chord; the two
     * newest are kept, the shown question's and the one before it.
     */
    private static File newestFile, olderFile;
    private File mixedFile;
    private final Context context;

    public AutoPlayAudioMixer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A random root key for the chord, from the practice range. */
    public int getRootIndex() {
        return pickRandomKey();
    }

    public void generateMixedAudio(List<AutoPlayEntity> entities) {
        short[][] tracks = new short[entities.size()][];
        int length = 0;
        byte[] header = null;
        try {
            for (int i = 0; i < tracks.length; i++) {
                int resId = context.getResources().getIdentifier(entities.get(i).getName(), "raw", context.getPackageName());
                byte[] wav = readAll(context.getResources().openRawResource(resId));
                header = wav;
                tracks[i] = new short[(wav.length - HEADER_SIZE) / 2];
                ByteBuffer.wrap(wav, HEADER_SIZE, tracks[i].length * 2).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(tracks[i]);
                length = Math.max(length, tracks[i].length);
            }
            ByteBuffer out = ByteBuffer.allocate(HEADER_SIZE + length * 2).order(ByteOrder.LITTLE_ENDIAN);
            // The key sounds share one format, so the first header serves with new sizes.
            out.put(header, 0, HEADER_SIZE);
            out.putInt(4, 36 + length * 2);
            out.putInt(40, length * 2);
            for (int s = 0; s < length; s++) {
                int sum = 0;
                for (short[] track : tracks) {
                    sum += s < track.length ? track[s] : 0;
                }
                out.putShort(HEADER_SIZE + s * 2, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum)));
            }
            File file = File.createTempFile(MIX_FILE, ".wav", context.getCacheDir());
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(out.array());
            }
            mixedFile = file;
            if (olderFile != null) {
                olderFile.delete();
            }
            olderFile = newestFile;
            newestFile = file;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    public String getMixedAudioPath() {
        return mixedFile == null ? null : mixedFile.getAbsolutePath();
    }

    public String getMixedAudio() {
        return getMixedAudioPath();
    }

    /** Deletes the two kept mixed files; the practice screens call this when they close. */
    public static void release() {
        for (File file : new File[] {newestFile, olderFile}) {
            if (file != null) {
                file.delete();
            }
        }
        newestFile = null;
        olderFile = null;
    }
}
