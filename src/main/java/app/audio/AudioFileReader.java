/*
 * Abstract contract for reading audio from a File, an InputStream or a URL. Each source gets two
 * methods: getAudioFileFormat returns a c_2 and getAudioInputStream returns an a_2. No state or
 * call order is set here.
 */
package app.audio;

import cn.sherlock.javax.sound.sampled.UnsupportedAudioFileException;
import cn.sherlock.javax.sound.sampled.a_2;
import cn.sherlock.javax.sound.sampled.c_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class AudioFileReader {

	public abstract c_2 getAudioFileFormat(File file) throws UnsupportedAudioFileException, IOException;

	public abstract c_2 getAudioFileFormat(InputStream inputStream) throws UnsupportedAudioFileException, IOException;

	public abstract c_2 getAudioFileFormat(URL url) throws UnsupportedAudioFileException, IOException;

	/**
	 * Each of these three overloads may throw UnsupportedAudioFileException or IOException, and
	 * callers must handle both.
	 */
	public abstract a_2 getAudioInputStream(File file) throws UnsupportedAudioFileException, IOException;

	public abstract a_2 getAudioInputStream(InputStream inputStream) throws UnsupportedAudioFileException, IOException;

	public abstract a_2 getAudioInputStream(URL url) throws UnsupportedAudioFileException, IOException;
}
