// Stand-in for PianoView's Piano entity (com.chengtao.pianoview.entity), written from this app's callers.
package com.chengtao.pianoview.entity;

/** Holds the kinds of piano keys. */
public class Piano {

    public enum PianoKeyType {
        WHITE, BLACK
    }
}
