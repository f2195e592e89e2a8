package cn.welnonex.audiorecord;

import cn.welnonex.BaseActivity1;

/** Placeholder until the audio recorder is written (issue 11, T8). */
public class AudioRecorderActivity extends BaseActivity1 {
    public static String recordingPath;
}
