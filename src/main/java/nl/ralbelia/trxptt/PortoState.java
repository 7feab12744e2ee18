/*
 * Holds shared state in one singleton. Each value sits in a private mutable state flow; its getter
 * returns only a read-only wrapper, and only the matching zet method writes it. Setters for
 * non-null objects check their argument with getClass and store through updateState, while
 * eigenId, spreker, fout and melding accept null and store through setValue. A few setters do more
 * than store: zetKanaal keeps or clamps the number, zetZendt also clears niveau when sending
 * stops, and zetGeweigerd records the current time.
 */
package nl.ralbelia.trxptt;

import java.util.List;

import nl.ralbelia.trxptt.audio.Route;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import unnamed.ReadonlyStateFlow;
import unnamed.StateFlowImpl;
import unnamed.StateFlows;

public final class PortoState {

    /**
     * The only instance; all flows are static, so every reference sees the same values.
     */
    public static final PortoState INSTANCE = new PortoState();

    /**
     * Each pair below is a writable flow and the wrapper its getter returns; the first value given
     * is what observers see before any setter runs.
     */
    private static final MutableStateFlow _shard = StateFlows.mutable(0);
    private static final StateFlow shard = new ReadonlyStateFlow((StateFlowImpl) _shard);
    /**
     * Null until zetEigenId is called; spreker, fout and melding also start as null.
     */
    private static final MutableStateFlow _eigenId = StateFlows.mutable(null);
    private static final StateFlow eigenId = new ReadonlyStateFlow((StateFlowImpl) _eigenId);
    /**
     * Starts as Verbinding.LOS; zetVerbinding rejects null.
     */
    private static final MutableStateFlow _verbinding = StateFlows.mutable(Verbinding.LOS);
    private static final StateFlow verbinding = new ReadonlyStateFlow((StateFlowImpl) _verbinding);
    /**
     * Starts at 1, the lower bound of zetKanaal's clamp.
     */
    private static final MutableStateFlow _kanaal = StateFlows.mutable(1);
    private static final StateFlow kanaal = new ReadonlyStateFlow((StateFlowImpl) _kanaal);
    /**
     * Starts as an empty list, not null.
     */
    private static final MutableStateFlow _leden = StateFlows.mutable(CollectionsKt.emptyList());
    private static final StateFlow leden = new ReadonlyStateFlow((StateFlowImpl) _leden);
    /**
     * Starts empty. The setters for sprekerLand, sprekerSoort, eigenSoort and codec reject null,
     * so these flows never hold null.
     */
    private static final MutableStateFlow _sprekerLand = StateFlows.mutable("");
    private static final StateFlow sprekerLand = new ReadonlyStateFlow((StateFlowImpl) _sprekerLand);
    private static final MutableStateFlow _sprekerMerk = StateFlows.mutable(false);
    private static final StateFlow sprekerMerk = new ReadonlyStateFlow((StateFlowImpl) _sprekerMerk);
    private static final MutableStateFlow _sprekerSoort = StateFlows.mutable("");
    private static final StateFlow sprekerSoort = new ReadonlyStateFlow((StateFlowImpl) _sprekerSoort);
    private static final MutableStateFlow _eigenSoort = StateFlows.mutable("");
    private static final StateFlow eigenSoort = new ReadonlyStateFlow((StateFlowImpl) _eigenSoort);
    private static final MutableStateFlow _eigenMerk = StateFlows.mutable(false);
    private static final StateFlow eigenMerk = new ReadonlyStateFlow((StateFlowImpl) _eigenMerk);
    private static final MutableStateFlow _spreker = StateFlows.mutable(null);
    private static final StateFlow spreker = new ReadonlyStateFlow((StateFlowImpl) _spreker);
    private static final MutableStateFlow _zendt = StateFlows.mutable(false);
    private static final StateFlow zendt = new ReadonlyStateFlow((StateFlowImpl) _zendt);
    private static final MutableStateFlow _zendEinde = StateFlows.mutable(0L);
    private static final StateFlow zendEinde = new ReadonlyStateFlow((StateFlowImpl) _zendEinde);
    private static final MutableStateFlow _geweigerd = StateFlows.mutable(0L); // epoch-ms van laatste weigering
    private static final StateFlow geweigerd = new ReadonlyStateFlow((StateFlowImpl) _geweigerd);
    private static final MutableStateFlow _route = StateFlows.mutable(Route.LUIDSPREKER);
    private static final StateFlow route = new ReadonlyStateFlow((StateFlowImpl) _route);
    /**
     * route starts as LUIDSPREKER and routes as a list holding only it, so the starting route is
     * in the starting list.
     */
    private static final MutableStateFlow _routes = StateFlows.mutable(CollectionsKt.listOf(Route.LUIDSPREKER));
    private static final StateFlow routes = new ReadonlyStateFlow((StateFlowImpl) _routes);
    private static final MutableStateFlow _codec = StateFlows.mutable("");
    private static final StateFlow codec = new ReadonlyStateFlow((StateFlowImpl) _codec);
    private static final MutableStateFlow _scanLeden = StateFlows.mutable(0);
    private static final StateFlow scanLeden = new ReadonlyStateFlow((StateFlowImpl) _scanLeden);
    private static final MutableStateFlow _scan = StateFlows.mutable(false);
    private static final StateFlow scan = new ReadonlyStateFlow((StateFlowImpl) _scan);
    private static final MutableStateFlow _versleuteld = StateFlows.mutable(false);
    private static final StateFlow versleuteld = new ReadonlyStateFlow((StateFlowImpl) _versleuteld);
    private static final MutableStateFlow _fout = StateFlows.mutable(null);
    private static final StateFlow fout = new ReadonlyStateFlow((StateFlowImpl) _fout);
    private static final MutableStateFlow _melding = StateFlows.mutable(null);
    private static final StateFlow melding = new ReadonlyStateFlow((StateFlowImpl) _melding);
    /**
     * Starts at 0.0; zetZendt(false) resets it to that value.
     */
    private static final MutableStateFlow _niveau = StateFlows.mutable(0.0f);
    private static final StateFlow niveau = new ReadonlyStateFlow((StateFlowImpl) _niveau);

    public static final int $stable = 8;

    private PortoState() {}

    /**
     * Getters return the stored wrapper each time, with no computation.
     */
    public final StateFlow getCodec() { return codec; }

    public final StateFlow getEigenId() { return eigenId; }

    public final StateFlow getEigenMerk() { return eigenMerk; }

    public final StateFlow getEigenSoort() { return eigenSoort; }

    public final StateFlow getFout() { return fout; }

    public final StateFlow getGeweigerd() { return geweigerd; }

    public final StateFlow getKanaal() { return kanaal; }

    public final StateFlow getLeden() { return leden; }

    public final StateFlow getMelding() { return melding; }

    public final StateFlow getNiveau() { return niveau; }

    public final StateFlow getRoute() { return route; }

    public final StateFlow getRoutes() { return routes; }

    public final StateFlow getScan() { return scan; }

    public final StateFlow getScanLeden() { return scanLeden; }

    public final StateFlow getShard() { return shard; }

    public final StateFlow getSpreker() { return spreker; }

    public final StateFlow getSprekerLand() { return sprekerLand; }

    public final StateFlow getSprekerMerk() { return sprekerMerk; }

    public final StateFlow getSprekerSoort() { return sprekerSoort; }

    public final StateFlow getVerbinding() { return verbinding; }

    public final StateFlow getVersleuteld() { return versleuteld; }

    public final StateFlow getZendEinde() { return zendEinde; }

    public final StateFlow getZendt() { return zendt; }

    /**
     * Stores any int, with no range check, unlike zetKanaal.
     */
    public final void zetShard(int s) { ((StateFlowImpl) _shard).updateState(null, s); }

    /**
     * Uses setValue without a null check, so null may be stored.
     */
    public final void zetEigenId(String x) { ((StateFlowImpl) _eigenId).setValue(x); }

    public final void zetVerbinding(Verbinding v) {
        // getClass throws NullPointerException on null, so the flow keeps its old value; the other
        // object setters use the same check.
        v.getClass();
        ((StateFlowImpl) _verbinding).updateState(null, v);
    }

    /**
     * A number that Kanaalkaart.mag accepts, such as the extra 420, is kept; any other is clamped to
     * 1..AANTAL_KANALEN. 0 or a negative number becomes 1, and anything above the count becomes the count.
     */
    public final void zetKanaal(int k) {
        ((StateFlowImpl) _kanaal).updateState(null, Kanaalkaart.INSTANCE.mag(k, ConfigKt.getAANTAL_KANALEN()) ? k : RangesKt.coerceIn(k, 1, ConfigKt.getAANTAL_KANALEN()));
    }

    /**
     * Replaces the whole member list; no method adds or removes single entries.
     */
    public final void zetLeden(List<Lid> l) {
        l.getClass();
        ((StateFlowImpl) _leden).updateState(null, l);
    }

    public final void zetSprekerLand(String l) {
        l.getClass();
        ((StateFlowImpl) _sprekerLand).updateState(null, l);
    }

    public final void zetSprekerMerk(boolean b) { ((StateFlowImpl) _sprekerMerk).updateState(null, b); }

    public final void zetSprekerSoort(String s) {
        s.getClass();
        ((StateFlowImpl) _sprekerSoort).updateState(null, s);
    }

    public final void zetEigenSoort(String s) {
        s.getClass();
        ((StateFlowImpl) _eigenSoort).updateState(null, s);
    }

    public final void zetEigenMerk(boolean b) { ((StateFlowImpl) _eigenMerk).updateState(null, b); }

    /**
     * Null is accepted, as with eigenId.
     */
    public final void zetSpreker(String s) { ((StateFlowImpl) _spreker).setValue(s); }

    public final void zetZendt(boolean z) {
        ((StateFlowImpl) _zendt).updateState(null, z);
        // Only stopping clears niveau; starting keeps the last level. zendt is updated first, so
        // an observer can briefly see sending stopped with the old level.
        if (!z) ((StateFlowImpl) _niveau).updateState(null, 0.0f);
    }

    /**
     * Stored as given, with no check against the current time.
     */
    public final void zetZendEinde(long e) { ((StateFlowImpl) _zendEinde).updateState(null, e); }

    /**
     * Takes no argument and stamps System.currentTimeMillis(), so refusals a millisecond or more
     * apart store different values.
     */
    public final void zetGeweigerd() { ((StateFlowImpl) _geweigerd).updateState(null, System.currentTimeMillis()); }

    public final void zetRoute(Route r) {
        r.getClass();
        ((StateFlowImpl) _route).updateState(null, r);
    }

    /**
     * Replaces the whole route list; the current route is set separately through zetRoute.
     */
    public final void zetRoutes(List<? extends Route> r) {
        r.getClass();
        ((StateFlowImpl) _routes).updateState(null, r);
    }

    public final void zetCodec(String c) {
        c.getClass();
        ((StateFlowImpl) _codec).updateState(null, c);
    }

    /**
     * Stores any int, negative values included.
     */
    public final void zetScanLeden(int n) { ((StateFlowImpl) _scanLeden).updateState(null, n); }

    /**
     * Stores the flag only; scanLeden is set separately.
     */
    public final void zetScan(boolean b) { ((StateFlowImpl) _scan).updateState(null, b); }

    public final void zetVersleuteld(boolean b) { ((StateFlowImpl) _versleuteld).updateState(null, b); }

    /**
     * Null is accepted, so fout and melding can be cleared by passing null.
     */
    public final void zetFout(String f) { ((StateFlowImpl) _fout).setValue(f); }

    public final void zetMelding(String m) { ((StateFlowImpl) _melding).setValue(m); }

    /**
     * Stores the level without clamping; zetZendt(false) overwrites it with 0.
     */
    public final void zetNiveau(float n) { ((StateFlowImpl) _niveau).updateState(null, n); }
}
