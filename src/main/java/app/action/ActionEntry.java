/*
 * Holds the settings of one editor action: a CacheController handler, an optional undo object and
 * five boolean switches. Each value is read and written through a plain getter and setter, and
 * nothing in the class checks one value against another.
 */
package app.action;

import cache.CacheController;

/**
 * Fields start as null and false until they are set. ActionRegistry sets all seven once for each
 * action it registers.
 */
public class ActionEntry {
    private CacheController handler;
    private org.herac.tuxguitar.editor.undo.a_2 undoHandler;
    /**
     * Nothing here ties this flag to undoHandler. Keeping the two in step is up to the caller, as
     * ActionRegistry does by deriving it from whether the undo object is null.
     */
    private boolean hasUndoAction;
    private boolean keepsMeasure;
    private boolean resetsSelection;
    private boolean requiresPlayback;
    private boolean requiresTrack;

    public void setHasUndoAction(boolean hasUndoAction) {
        this.hasUndoAction = hasUndoAction;
    }

    public boolean isHasUndoAction() {
        return this.hasUndoAction;
    }


    public boolean isRequiresPlayback() {
        return this.requiresPlayback;
    }


    public boolean isKeepsMeasure() {
        return this.keepsMeasure;
    }


    public boolean isResetsSelection() {
        return this.resetsSelection;
    }


    public boolean isRequiresTrack() {
        return this.requiresTrack;
    }


    public void setRequiresPlayback(boolean requiresPlayback) {
        this.requiresPlayback = requiresPlayback;
    }


    public void setKeepsMeasure(boolean keepsMeasure) {
        this.keepsMeasure = keepsMeasure;
    }


    public void setResetsSelection(boolean resetsSelection) {
        this.resetsSelection = resetsSelection;
    }


    public void setRequiresTrack(boolean requiresTrack) {
        this.requiresTrack = requiresTrack;
    }

    /**
     * Can return null, because ActionRegistry registers some actions with a null handler.
     */
    public CacheController getHandler() {
        return this.handler;
    }

    public void setUndoAction(org.herac.tuxguitar.editor.undo.a_2 undoHandler) {
        this.undoHandler = undoHandler;
    }

    public org.herac.tuxguitar.editor.undo.a_2 getUndoAction() {
        return this.undoHandler;
    }

    public void setHandler(CacheController handler) {
        this.handler = handler;
    }

}
