/*
 * Builds the table of editor actions. The constructor runs registerActions, which pairs each
 * action id with a CacheController handler, an optional undo object and a set of bit flags,
 * through addAction or addActionWithUndo. addActionWithUndo unpacks the flags into the boolean
 * fields of a fresh ActionEntry, marks whether an undo object was given, and passes the id and the
 * entry to the inherited b. Handlers and undo objects held in static fields are created once and
 * shared by every entry and every registry instance that uses them. The others are created anew
 * for each registration that names them.
 */
package app.action;

import org.herac.tuxguitar.android.action.e_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.d_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.f_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.g_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.i_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.k_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.l_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.n_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.p_2;
import org.herac.tuxguitar.android.action.listener.cache.controller.q_2;
import org.herac.tuxguitar.editor.undo.impl.custom.r_2;
import org.herac.tuxguitar.editor.undo.impl.track.h_2;
import org.herac.tuxguitar.editor.undo.impl.track.j_2;
import org.herac.tuxguitar.editor.undo.impl.track.m_2;
import org.herac.tuxguitar.editor.undo.impl.track.o_2;
import org.herac.tuxguitar.editor.undo.impl.track.u_2;
import cache.CacheController;
import app.undo.SongCopyUndoFactory;
import app.undo.measure.AddMeasureEditFactory;
import app.undo.measure.CopyMeasureEditFactory;
import app.undo.measure.InsertMeasureEditFactory;
import valrivo.ChannelUpdateEditFactory;
import valrivo.SetChannelsEditFactory;

/**
 * Extends e_2 with ActionEntry as its type argument. The only inherited member used here is b,
 * called once per registration.
 */
public class ActionRegistry extends e_2<ActionEntry> {
    /**
     * Each flag is a distinct power of two (1, 2, 4, 8), so any mix joins with | into one int and
     * each flag is tested on its own with &. For example, FLAG_RESETS_SELECTION |
     * FLAG_REQUIRES_PLAYBACK is 1 | 4 = 5.
     */
    public static final int FLAG_RESETS_SELECTION = 1;
    public static final int FLAG_REQUIRES_TRACK = 1 << 1;
    public static final int FLAG_REQUIRES_PLAYBACK = 1 << 2;
    public static final int FLAG_KEEPS_MEASURE = 1 << 3;

    /**
     * These handlers are shared by many registrations. Being static final, each is built once when
     * the class loads, so every entry that points at DEFAULT_HANDLER holds the very same object.
     */
    private static final CacheController DEFAULT_HANDLER = new d_2();
    private static final CacheController MEASURE_HANDLER = new f_2();
    private static final CacheController TRACK_HANDLER = new p_2();
    /**
     * Written with its full package name because the simple name e_2 in this file already refers
     * to the imported superclass.
     */
    private static final CacheController LOAD_HANDLER = new org.herac.tuxguitar.android.action.listener.cache.controller.e_2();
    private static final CacheController WRITE_HANDLER = new n_2();

    /**
     * Undo objects are shared the same way. MEASURE_UNDO alone backs measure clean and copy and
     * most of the note and beat edits below, so any change to this single instance reaches all of
     * those entries.
     */
    private static final org.herac.tuxguitar.editor.undo.a_2 CHANNEL_UNDO = new SetChannelsEditFactory();
    private static final org.herac.tuxguitar.editor.undo.a_2 TRACK_UNDO = new m_2();
    private static final org.herac.tuxguitar.editor.undo.a_2 MEASURE_UNDO = new CopyMeasureEditFactory();
    private static final org.herac.tuxguitar.editor.undo.a_2 SONG_UNDO = new SongCopyUndoFactory();

    /**
     * The table is filled during construction, so a new registry already holds every entry when
     * the constructor returns.
     */
    public ActionRegistry() {
        registerActions();
    }

    /**
     * Registers an action with no undo object. Passing null as the undo object makes the entry's
     * hasUndoAction false.
     */
    private void addAction(String actionId, int flags, CacheController actionHandler) {
        addActionWithUndo(actionId, flags, actionHandler, null);
    }

    /**
     * Builds a fresh ActionEntry on each call, so no two ids share an entry even when they share
     * handler or undo objects. Each flag becomes one boolean by masking. With flags 13 (1 | 4 |
     * 8), reset-selection, playback and keep-measure come out true, and requires-track is false
     * because 13 & 2 is 0.
     */
    private void addActionWithUndo(String actionId, int flags, CacheController actionHandler, org.herac.tuxguitar.editor.undo.a_2 undoHandler) {
        final ActionEntry actionEntry = new ActionEntry();
        actionEntry.setHandler(actionHandler);
        actionEntry.setUndoAction(undoHandler);
        actionEntry.setResetsSelection((flags & FLAG_RESETS_SELECTION) != 0);
        actionEntry.setRequiresPlayback((flags & FLAG_REQUIRES_PLAYBACK) != 0);
        actionEntry.setKeepsMeasure((flags & FLAG_KEEPS_MEASURE) != 0);
        actionEntry.setRequiresTrack((flags & FLAG_REQUIRES_TRACK) != 0);
        // Derived from the undo object rather than passed in, so for entries built here it is true
        // exactly when getUndoAction returns non-null.
        actionEntry.setHasUndoAction(undoHandler != null);
        // The entry is fully set up before it is handed to the inherited b under its id.
        b(actionId, actionEntry);
    }

    /**
     * Every registration below includes FLAG_RESETS_SELECTION, so each entry built here reports
     * isResetsSelection true. The other flags, the handler and the undo object vary from action to
     * action.
     */
    public void registerActions() {
        // Song load, new, new-from-template and read set FLAG_KEEPS_MEASURE, a flag otherwise
        // given only to action.intent.process further down. Load has its own handler, while the
        // other three use DEFAULT_HANDLER.
        addAction("action.song.load", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK | FLAG_KEEPS_MEASURE, LOAD_HANDLER);
        addAction("action.song.new", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK | FLAG_KEEPS_MEASURE, DEFAULT_HANDLER);
        addAction("action.song.new-from-template", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK | FLAG_KEEPS_MEASURE, DEFAULT_HANDLER);
        addAction("action.song.read", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK | FLAG_KEEPS_MEASURE, DEFAULT_HANDLER);
        // Writing sets only the selection flag and uses WRITE_HANDLER. Unlike the loading actions
        // above it, it sets neither the playback nor the keep-measure flag.
        addAction("action.song.write", FLAG_RESETS_SELECTION, WRITE_HANDLER);
        // Undo and redo are registered with no undo object of their own, so their entries report
        // hasUndoAction false.
        addAction("action.edit.undo", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.edit.redo", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.edit.voice-1", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.edit.voice-2", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        // Among the caret actions, only move-to gets a handler built just for it. The four
        // direction moves also carry FLAG_REQUIRES_PLAYBACK.
        addAction("action.caret.move-to", FLAG_RESETS_SELECTION, new q_2());
        addAction("action.caret.go-right", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.caret.go-left", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.caret.go-up", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.caret.go-down", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        // Registered with a null handler, so getHandler on this entry returns null.
        addAction("action.caret.move-to-axis-position", FLAG_RESETS_SELECTION, null);
        // Pairs TRACK_HANDLER with SONG_UNDO. action.measure.insert further down uses the same
        // pair.
        addActionWithUndo("action.song.copy.from", FLAG_RESETS_SELECTION, TRACK_HANDLER, SONG_UNDO);
        addAction("action.song.clear", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        // add and add-new each get their own new handler and undo object of the same two classes,
        // as do set-mute and set-solo. The change-mute, change-solo and go-* track actions carry
        // no undo object.
        addActionWithUndo("action.track.add", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new org.herac.tuxguitar.android.action.listener.cache.controller.b_2(), new org.herac.tuxguitar.editor.undo.impl.track.b_2());
        addActionWithUndo("action.track.add-new", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new org.herac.tuxguitar.android.action.listener.cache.controller.b_2(), new org.herac.tuxguitar.editor.undo.impl.track.b_2());
        addActionWithUndo("action.track.set-mute", FLAG_RESETS_SELECTION, new k_2(), new u_2());
        addActionWithUndo("action.track.set-solo", FLAG_RESETS_SELECTION, new k_2(), new u_2());
        addAction("action.track.change-mute", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.track.change-solo", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addActionWithUndo("action.track.clone", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, new org.herac.tuxguitar.editor.undo.impl.track.d_2());
        addAction("action.track.go-first", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.track.go-last", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.track.go-next", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.track.go-previous", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.track.goto", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.track.mute", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        // move-down and move-up share TRACK_HANDLER but get undo objects of different classes.
        addActionWithUndo("action.track.move-down", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, new org.herac.tuxguitar.editor.undo.impl.track.f_2());
        addActionWithUndo("action.track.move-up", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, new h_2());
        // remove is the only track action with a handler of this class, paired with its own undo
        // object.
        addActionWithUndo("action.track.remove", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new org.herac.tuxguitar.android.action.listener.cache.controller.m_2(), new j_2());
        addActionWithUndo("action.track.set-info", FLAG_RESETS_SELECTION, DEFAULT_HANDLER, new o_2());
        addAction("action.track.set-name", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        // set-channel, change-tuning and track copy.from share the single TRACK_UNDO instance,
        // which action.beat.general.move also uses.
        addActionWithUndo("action.track.set-channel", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, TRACK_UNDO);
        addActionWithUndo("action.track.change-tuning", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, TRACK_UNDO);
        addActionWithUndo("action.track.copy.from", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, TRACK_UNDO);
        // Measure add and remove each pair a dedicated handler with a dedicated undo object. The
        // -list and range variants and the go-* moves use DEFAULT_HANDLER with no undo object.
        addActionWithUndo("action.measure.add", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new org.herac.tuxguitar.android.action.listener.cache.controller.a_2(), new AddMeasureEditFactory());
        addAction("action.measure.add-list", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addActionWithUndo("action.measure.clean", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addAction("action.measure.clean-list", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.measure.go-first", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.measure.go-last", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.measure.go-next", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.measure.go-previous", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addActionWithUndo("action.measure.remove", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new l_2(), new InsertMeasureEditFactory());
        addAction("action.measure.remove.range", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        // Shares handler and undo object with action.measure.clean but omits
        // FLAG_REQUIRES_PLAYBACK.
        addActionWithUndo("action.measure.copy.from", FLAG_RESETS_SELECTION, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.measure.insert", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, SONG_UNDO);
        // From here to the effect toggles, every note and beat edit records through MEASURE_UNDO
        // except three. beat.general.move uses TRACK_HANDLER and TRACK_UNDO, and move-left and
        // move-right have no undo object. change, velocity, shift-down and shift-up get dedicated
        // handlers, and the rest use MEASURE_HANDLER.
        addActionWithUndo("action.rp_note.general.change", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new i_2(), MEASURE_UNDO);
        addActionWithUndo("action.rp_note.general.tied", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.general.velocity", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new org.herac.tuxguitar.android.action.listener.cache.controller.j_2(), MEASURE_UNDO);
        addActionWithUndo("action.rp_note.general.clean-beat", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.general.decrement-semitone", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.beat.general.delete-rp_note-or-rest", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.general.increment-semitone", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.beat.general.insert-rest", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.beat.general.move", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, TRACK_UNDO);
        addAction("action.beat.general.move-left", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.beat.general.move-right", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addActionWithUndo("action.beat.general.remove-unused-voice", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.beat.general.voice-auto", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.beat.general.voice-down", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.beat.general.voice-up", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        // shift-down and shift-up each get a separate new instance of the same handler class.
        addActionWithUndo("action.rp_note.general.shift-down", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new org.herac.tuxguitar.android.action.listener.cache.controller.o_2(), MEASURE_UNDO);
        addActionWithUndo("action.rp_note.general.shift-up", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new org.herac.tuxguitar.android.action.listener.cache.controller.o_2(), MEASURE_UNDO);
        addActionWithUndo("action.beat.general.change-stroke", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.beat.general.insert-text", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.beat.general.remove-text", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        // Each note-effect toggle is registered the same way, with MEASURE_HANDLER, MEASURE_UNDO
        // and the selection and playback flags.
        addActionWithUndo("action.rp_note.effect.change-accentuated", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-bend", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-dead", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-fade-in", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-ghost", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-grace", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-hammer", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-harmonic", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-heavy-accentuated", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-let-ring", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-palm-mute", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-popping", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-slapping", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-slide", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-staccato", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-tapping", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-tremolo-bar", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-tremolo-picking", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-trill", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        addActionWithUndo("action.rp_note.effect.change-vibrato", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, MEASURE_UNDO);
        // Only set-duration carries an undo object and a handler of its own. The fixed-length,
        // dotted and increment or decrement actions after it use DEFAULT_HANDLER with no undo
        // object.
        addActionWithUndo("action.rp_note.duration.set-duration", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, new org.herac.tuxguitar.android.action.listener.cache.controller.h_2(), MEASURE_UNDO);
        addAction("action.rp_note.duration.set-whole", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.set-half", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.set-quarter", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.set-eighth", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.set-sixteenth", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.set-thirty-second", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.set-sixty-fourth", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.set-division-type", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.change-dotted", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.change-double-dotted", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.increment-duration", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addAction("action.rp_note.duration.decrement-duration", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        // Tempo goes through MEASURE_HANDLER, while clef, time signature, key signature and
        // triplet feel go through TRACK_HANDLER. Each of these five has an undo object of its own
        // class, and change-tempo-range has none.
        addActionWithUndo("action.composition.change-tempo", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, new org.herac.tuxguitar.editor.undo.impl.custom.n_2());
        addAction("action.composition.change-tempo-range", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER);
        addActionWithUndo("action.composition.change-clef", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, new org.herac.tuxguitar.editor.undo.impl.custom.d_2());
        addActionWithUndo("action.composition.change-time-signature", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, new org.herac.tuxguitar.editor.undo.impl.custom.p_2());
        addActionWithUndo("action.composition.change-key-signature", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, new org.herac.tuxguitar.editor.undo.impl.custom.h_2());
        addActionWithUndo("action.composition.change-triplet-feel", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER, new r_2());
        // change-info pairs DEFAULT_HANDLER with an undo object of its own.
        addActionWithUndo("action.composition.change-info", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER, new org.herac.tuxguitar.editor.undo.impl.custom.l_2());
        // Open repeat, close repeat and close alternative all go through MEASURE_HANDLER, each
        // with a different undo object class.
        addActionWithUndo("action.insert.open-repeat", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, new org.herac.tuxguitar.editor.undo.impl.custom.j_2());
        addActionWithUndo("action.insert.close-repeat", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, new org.herac.tuxguitar.editor.undo.impl.custom.f_2());
        addActionWithUndo("action.insert.close-alternative", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, MEASURE_HANDLER, new org.herac.tuxguitar.editor.undo.impl.custom.b_2());
        // The four channel-list actions share CHANNEL_UNDO and DEFAULT_HANDLER. channel.update
        // alone lacks FLAG_REQUIRES_PLAYBACK and has its own handler and undo object.
        addActionWithUndo("action.channel.set-channels", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER, CHANNEL_UNDO);
        addActionWithUndo("action.channel.add", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER, CHANNEL_UNDO);
        addActionWithUndo("action.channel.add-new", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER, CHANNEL_UNDO);
        addActionWithUndo("action.channel.remove", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, DEFAULT_HANDLER, CHANNEL_UNDO);
        addActionWithUndo("action.channel.update", FLAG_RESETS_SELECTION, new g_2(), new ChannelUpdateEditFactory());
        // Transport actions carry no undo object and set only the selection flag.
        addAction("action.transport.play", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.transport.stop", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.transport.setplayrate", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.transport.set-loop", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.transport.countdown-enable", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.transport.metronome-enable", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        // Layout changes reuse TRACK_HANDLER without an undo object. Only the scale change also
        // sets FLAG_REQUIRES_PLAYBACK.
        addAction("action.view.layout-set-scale", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK, TRACK_HANDLER);
        addAction("action.view.layout-set-score-enabled", FLAG_RESETS_SELECTION, TRACK_HANDLER);
        addAction("action.view.layout-set-chord-name-enabled", FLAG_RESETS_SELECTION, TRACK_HANDLER);
        addAction("action.view.layout-set-chord-diagram-enabled", FLAG_RESETS_SELECTION, TRACK_HANDLER);
        // The only action outside the song group that sets FLAG_KEEPS_MEASURE, giving it flags 1 |
        // 4 | 8 = 13.
        addAction("action.intent.process", FLAG_RESETS_SELECTION | FLAG_REQUIRES_PLAYBACK | FLAG_KEEPS_MEASURE, DEFAULT_HANDLER);
        // The gui actions are the only ones with FLAG_REQUIRES_TRACK, so their flags are 1 | 2 = 3
        // and their entries report isRequiresTrack true.
        addAction("action.gui.open-dialog", FLAG_RESETS_SELECTION | FLAG_REQUIRES_TRACK, DEFAULT_HANDLER);
        addAction("action.gui.open-menu", FLAG_RESETS_SELECTION | FLAG_REQUIRES_TRACK, DEFAULT_HANDLER);
        addAction("action.gui.open-fragment", FLAG_RESETS_SELECTION | FLAG_REQUIRES_TRACK, DEFAULT_HANDLER);
        addAction("action.gui.go-back", FLAG_RESETS_SELECTION | FLAG_REQUIRES_TRACK, DEFAULT_HANDLER);
        // Like move-to-axis-position, finish has a null handler, so its entry's getHandler returns
        // null.
        addAction("action.gui.finish", FLAG_RESETS_SELECTION | FLAG_REQUIRES_TRACK, null);
        addAction("action.title.process", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.device.switchorientation", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
        addAction("action.fullsceen.process", FLAG_RESETS_SELECTION, DEFAULT_HANDLER);
    }
}
