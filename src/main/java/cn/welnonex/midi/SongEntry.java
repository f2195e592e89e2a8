/*
 * Holds a Uri and title for the song lists and turns them to and from JSON for saving. open picks
 * the source from the Uri: file Uris under the asset prefix are read from the app's assets, and
 * everything else goes through the content resolver. readData and fromJson both rely on open.
 */
package cn.welnonex.midi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A song file (or a folder of the file browser): a Uri, file:///android_asset/... for a bundled
 * one, and the title shown for it. It is its own Comparator, by title.
 */
public class SongEntry implements Comparator<SongEntry> {
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Uri uri;
    private final String title;

    public SongEntry(Uri uri, String title) {
        this.uri = uri;
        this.title = title;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return title;
    }

    public boolean isDirectory() {
        return "file".equals(uri.getScheme()) && new File(uri.getPath()).isDirectory();
    }

    /** Reads the whole file. */
    public byte[] readData(Activity activity) throws MidiFileException {
        // Any read or runtime error, including one from open, becomes a MidiFileException naming
        // the Uri, with 0 as its second argument.
        try (InputStream in = open(activity)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            throw new MidiFileException("Can't read " + uri, 0);
        }
    }

    private InputStream open(Context context) throws IOException {
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        return in;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("uri", uri.toString());
            json.put("title", title);
            return json;
        } catch (JSONException e) {
            // On a JSONException the caller gets null rather than an object.
            return null;
        }
    }

    /** The entry a toJson object stands for, or null when its file can no longer be opened. */
    public static SongEntry fromJson(JSONObject json, Activity activity) {
        // Missing keys give empty strings; the file is opened and closed at once, only to prove it
        // can still be read.
        SongEntry entry = new SongEntry(Uri.parse(json.optString("uri")), json.optString("title"));
        try (InputStream in = entry.open(activity)) {
            return entry;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean isSameSong(JSONObject a, JSONObject b) {
        // Entries count as the same song when their Uri strings match, whatever their titles.
        return a.optString("uri").equals(b.optString("uri"));
    }

    @Override
    public int compare(SongEntry a, SongEntry b) {
        // Only the titles are compared, ignoring case, so any instance can serve as the
        // comparator.
        return a.title.compareToIgnoreCase(b.title);
    }
}
