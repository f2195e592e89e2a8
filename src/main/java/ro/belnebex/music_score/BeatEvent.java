package ro.belnebex.music_score;

/**
 * One note, chord note or rest to sound, in milliseconds: delay is the wait until the next event
 * (0 inside a chord) and length how long it sounds. A key above 0 is sounded by the Engine, 0 by
 * sound, and a negative key is silent. A tied event plays tiedKey (or tiedSound) for tiedLength.
 */
class BeatEvent {
    long delay;
    long length;
    long tiedLength;
    int key;
    int tiedKey;
    int velocity;
    boolean tied;
    SoundPlayer sound;
    SoundPlayer tiedSound;
}
