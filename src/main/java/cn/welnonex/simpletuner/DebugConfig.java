package cn.welnonex.simpletuner;

/**
 * Debug switch of the guitar tuner: on, the menu key hands the analyser's current window to
 * GuitarTunerActivity.saveSamples.
 */
public class DebugConfig {
    public static final boolean DEBUG = false;
}
