/*
 * Shows the pitch reported by a PitchDetector as a note letter, an accidental, an octave number
 * and a frequency, and hands the same strings to an optional listener. Nothing is read from the
 * detector until refreshDisplay is called, and that call does nothing while audioSource is null.
 */
package cn.raldanix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldanix.noteaudio.PitchDetector;
import cn.zhiyin.R;

import java.util.Locale;

public class P18DisplayView extends RelativeLayout {

  public static final int OCTAVE_SIZE = 12;
  /**
   * The two tables share one index, the semitone within an octave counted from C; for example
   * index 1 pairs "C" with a sharp and index 3 pairs "E" with a flat.
   */
  public static final String[] NOTE_NAMES = {"C", "C", "D", "E", "E", "F", "F", "G", "A", "A", "B", "B"};
  public static final String[] ACCIDENTALS = {"", "\u266f", "", "\u266d", "", "", "\u266f", "", "\u266d", "", "\u266d", ""};
  private TextView noteText;
  private TextView upText;
  private TextView indexText;
  private TextView frequencyText;
  private AudioUpdateListener audioUpdateListener;
  public PitchDetector audioSource;

  public interface AudioUpdateListener {
    void onAudioUpdated(String note, String up, String index, String frequencyStr, double frequency);
  }

  public P18DisplayView(Context context) {
    this(context, null);
  }

  public void refreshDisplay() {
    if (audioSource == null) {
      return;
    }
    // midiNote minus holdCount picks the semitone; adding OCTAVE_SIZE before the remainder keeps
    // the index non-negative for results down to -12, and 69 gives (69 + 12) % 12 = 9, so "A" with
    // no accidental.
    String note = String.format(Locale.getDefault(), "%s", NOTE_NAMES[((audioSource.midiNote - audioSource.holdCount) + OCTAVE_SIZE) % OCTAVE_SIZE]);
    String up = String.format(Locale.getDefault(), "%s", ACCIDENTALS[((audioSource.midiNote - audioSource.holdCount) + OCTAVE_SIZE) % OCTAVE_SIZE]);
    // The octave is plain integer division with no offset, so both 69 and 60 give 5.
    String index = String.format(Locale.getDefault(), "%d", (audioSource.midiNote - audioSource.holdCount) / OCTAVE_SIZE);
    // Two decimals in the default locale, so 440.0 becomes "440.00Hz", though some locales print a
    // decimal comma.
    String freq = String.format(Locale.getDefault(), "%4.2fHz", audioSource.detectedFreq);

    noteText.setText(note);
    upText.setText(up);
    indexText.setText(index);
    frequencyText.setText(freq);

    // The listener gets the already formatted strings plus the raw frequency, after the texts on
    // screen are updated.
    if(audioUpdateListener != null) {
      audioUpdateListener.onAudioUpdated(note, up, index, freq, audioSource.detectedFreq);
    }
  }

  public AudioUpdateListener getAudioUpdateInterface() {
    return this.audioUpdateListener;
  }

  public void setAudioUpdateInterface(AudioUpdateListener audioUpdateListener) {
    this.audioUpdateListener = audioUpdateListener;
  }

  public P18DisplayView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View root = inflater.inflate(R.layout.p18_display_view, this, true);
    noteText = root.findViewById(R.id.p18_disv_note);
    upText = root.findViewById(R.id.p18_disv_up);
    indexText = root.findViewById(R.id.p18_disv_index);
    frequencyText = root.findViewById(R.id.p18_disv_frequency);
  }
}
