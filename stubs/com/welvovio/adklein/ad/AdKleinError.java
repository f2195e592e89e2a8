// Stand-in for the ad library's error type: the error that its "no ad" answers carry.
package com.welvovio.adklein.ad;

public class AdKleinError {
    public static final AdKleinError ERROR_NOAD = new AdKleinError("no ad");

    private final String message;

    public AdKleinError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
