package nl.ralbelia.trxptt;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

/**
 * Vangt de knoppen van een afstandsbediening of headset op via een mediasessie, ook als het
 * scherm uit is, en geeft de functie van de knop door aan de aansturing.
 */
public final class Afstandsknop {

    /**
     * Volatile so that a map swapped in by setGeleerd on one thread is seen whole by key handling
     * on another.
     */
    private static final String TAG = "Afstandsknop";
    private final Context context;
    private final Function2<Knopfunctie, Boolean, Unit> opKnop;
    private MediaSession sessie;

    public Afstandsknop(Context context, Function2<Knopfunctie, Boolean, Unit> opKnop) {
        this.context = context;
        this.opKnop = opKnop;
    }


    // Keycode van de kanaalknop.
    public static final int DRAAIKNOP = 138;
    public static final Companion Companion = new Companion();
    public static final int $stable = 8;
    private volatile Map<Integer, ? extends Knopfunctie> geleerd = MapsKt.emptyMap();

    /** Bij welke functie hoort deze (opgeslagen) keycode? */
    public final Knopfunctie functieVan(int keyCode) {
        // The blocked codes are checked first, so a learned mapping can never claim one of them.
        if (Companion.magNiet(keyCode)) return null;

        // A learned function takes precedence over every built-in default below, including 300 to
        // 320 and the channel knob.
        Knopfunctie geleerdeFunctie = geleerd.get(keyCode);
        if (geleerdeFunctie != null) return geleerdeFunctie;
        // The upper bound 321 is exclusive, so 320 is the last code that defaults to PTT.
        if (FN_PROFILEN_MIN <= keyCode && keyCode < 321) {
            return Knopfunctie.PTT;
        }
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) return Knopfunctie.PTT;
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) return Knopfunctie.PTT;
        if (keyCode == DRAAIKNOP) return Knopfunctie.KANAAL_OMHOOG;
        return null;
    }

    /** De geleerde koppeling van keycode naar functie. */
    public final java.util.Map<Integer, Knopfunctie> getGeleerd() {
        return (Map<Integer, Knopfunctie>) geleerd;
    }


    // true als de app iets met deze toets doet.
    public final boolean isOnze(int keyCode) {
        return functieVan(keyCode) != null;
    }

    /**
     * Stores the given map itself, so later changes to that map show up in lookups.
     */
    public final void setGeleerd(java.util.Map<Integer, ? extends Knopfunctie> geleerd) {
        this.geleerd = geleerd;
    }

    // Start luisteren: open een mediasessie die de mediaknoppen ontvangt, ook als het scherm uit is.
    public final void start() {
        // A second start while a session exists does nothing, so this object holds at most one
        // session.
        if (sessie != null) return;
        try {
            MediaSession nieuw = new MediaSession(context, "TRXPTT");
            // A paused state that offers play and pause makes the session a target for media
            // buttons.
            nieuw.setPlaybackState(
                    new PlaybackState.Builder()
                            .setState(PlaybackState.STATE_PAUSED, 0L, 0f)
                            .setActions(
                                    PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE |
                                            PlaybackState.ACTION_PLAY_PAUSE
                            )
                            .build());
            nieuw.setCallback(
                    new MediaSession.Callback() {
                        @Override
                        public boolean onMediaButtonEvent(Intent intent) {
                            intent.getClass();
                            KeyEvent toets = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                            // Returns false when the intent carries no key event or the key is not
                            // ours, so the event is not consumed here.
                            return toets != null && verwerk(toets);
                        }
                    });
            nieuw.setActive(true);
            // Assigned only after setActive succeeds; on an exception sessie stays null and start
            // can be tried again.
            sessie = nieuw;
        } catch (Exception e) {
            // Zonder mediasessie komen de mediaknoppen niet binnen.
            Log.w(TAG, "mediasessie opzetten mislukt: " + e.getMessage());
        }
    }

    // Stop luisteren en ruim de mediasessie op.
    public final void stop() {
        try {
            MediaSession teStoppen = sessie;
            if (teStoppen != null) {
                // Deactivate before release. Both steps are skipped when no session was started.
                teStoppen.setActive(false);
            }
            MediaSession teSluiten = sessie;
            if (teSluiten != null) {
                teSluiten.release();
            }
        } catch (Exception e) {
            // Opruimen gaat soms niet meer; de sessie laten we dan los.
        }
        // Cleared even if release threw, so a later start opens a fresh session.
        sessie = null;
    }

    /** Verwerk het indrukken of loslaten van een toets. true = de toets hoort bij de app. */
    public final boolean verwerk(KeyEvent event) {
        // Throws NullPointerException at once on a null event.
        event.getClass();
        Knopfunctie functie = functieVan(event.getKeyCode());
        if (functie == null) return false;

        int i = event.getAction();
        // Actions other than down and up report nothing to opKnop, but the key is still claimed by
        // returning true.
        if (i != KeyEvent.ACTION_DOWN) {
            if (i == KeyEvent.ACTION_UP) {
                // Release is reported on every up and press only on the first down, so each hold
                // gives one TRUE and one FALSE.
                opKnop.invoke(functie, Boolean.FALSE);
            }
        } else if (event.getRepeatCount() == 0) {
            // Alleen de échte druk tellen, niet de herhalingen terwijl de knop ingedrukt blijft.
            opKnop.invoke(functie, Boolean.TRUE);
        }
        return true;
    }

    // ---- interne constanten -------------------------------------------------------

    // Keycodes 300 t/m 320 gelden standaard als PTT.
    private static final int FN_PROFILEN_MIN = 300;

    public static final class Companion {

        private Companion() {
        }

        // Codes die nooit als knop van de app gelden, ook niet als ze geleerd zijn.
        // Terug, Home, enz. zijn normale systeemfuncties.
        public final boolean magNiet(int keyCode) {
            // The array is rebuilt on every call. Codes in it never get a function from
            // functieVan.
            return SetsKt.setOf(new Integer[]
                    {4, 3, 26, 187, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN, 164}).contains(keyCode);
        }

        /** Leesbare naam van een keycode. */
        public final String naamVan(int keyCode) {
            // Computed even when a case below supplies its own name.
            String naamVan = KeyEvent.keyCodeToString(keyCode);
            naamVan.getClass();
            int keyCode2 = keyCode;
            return switch (keyCode2) {
                case 0 -> {
                    yield "none";
                }
                case KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    yield "Volume down";
                }
                case KeyEvent.KEYCODE_VOLUME_UP -> {
                    yield "Volume up";
                }
                case KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    yield "Enter";
                }
                case KeyEvent.KEYCODE_HEADSETHOOK -> {
                    yield "Headset button";
                }
                case KeyEvent.KEYCODE_MEDIA_NEXT -> {
                    yield "Next track";
                }
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                    yield "Previous track";
                }
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    yield "Play/pause";
                }
                case DRAAIKNOP -> {
                    yield "Channel knob";
                }
                case 27 -> {
                    yield "Camera";
                }
                // Falls back to the platform name with underscores turned into spaces.
                default -> StringsKt.removePrefix(naamVan, "KEYCODE_").replace('_', ' ');


            };
        }
    }
}
