/*
 * Draws a name in a style picked by a string key. NaamTekst switches on opmaak. Two keys draw the
 * text in a fixed tint. One key delegates to Looplicht, which fades each letter by its distance
 * from an animated position. Another delegates to Zwaailicht, which lights the two halves of the
 * text in turn. Any other key draws plain text in kleur. Each drawing function opens a restart
 * group, fills an int with per-parameter change bits, runs or skips its body, then registers a
 * block that calls it again with the same arguments. The effect functions emit one text per
 * character inside a row node.
 */
package nl.ralbelia.trxptt;

import kotlin.ranges.RangesKt;

import unnamed.Alignments;
import unnamed.AnimatedFloatState;
import unnamed.Arrangements;
import unnamed.ChangedFlags;
import unnamed.ColorFactory;
import unnamed.ColorUtil;
import unnamed.ComposeHelpers;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Easings;
import unnamed.FontWeights;
import unnamed.InfiniteRepeatableSpec;
import unnamed.InfiniteTransition;
import unnamed.LocalValues;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.ModifierRoot;
import unnamed.NodeCompanion;
import unnamed.NodeFactory;
import unnamed.NodeSetters;
import unnamed.NodeUpdater;
import unnamed.RecomposeScope;
import unnamed.RepeatMode;
import unnamed.RowLayout;
import unnamed.State;
import unnamed.TextElement;
import unnamed.TextUnits;
import unnamed.TweenSpec;
import unnamed.UnitResult;

/**
 * Only NaamTekst is public; the other functions are reached through it or through their restart
 * blocks.
 */
public final class NaamopmaakKt {

    // Een licht dat heen en weer over de letters loopt.
    private static final void Looplicht_a5Y__hM(final String tekst, final Modifier modifier,
                                                final long grootte, final boolean actief,
                                                Composer composer, final int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(822833638);
        // Each parameter owns a three-bit slot in changed: tekst bits 1–3, modifier 4–6, grootte
        // 7–9, actief 10–12. If the caller left a slot at zero, it is filled by asking the
        // composer: 4 for changed or 2 for unchanged, shifted into place.
        int i = (changed & 6) == 0 ? (composerImpl.changed(tekst) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) i |= composerImpl.changed(modifier) ? 32 : 16;
        if ((changed & 384) == 0) i |= composerImpl.changedLong(grootte) ? 256 : 128;
        if ((changed & 3072) == 0) i |= composerImpl.changedBoolean(actief) ? 2048 : 1024;
        // 1170 holds the unchanged bit of all four slots, so the second argument is true when any
        // slot lacks that bit or bit 0 is set. Example: if only tekst changed, i = 4|16|128|1024 =
        // 1172, and 1172 & 1171 = 1168, which differs from 1170.
        if (composerImpl.shouldExecute(i & 1, (i & 1171) != 1170)) {
            InfiniteTransition transitie = ComposeHelpers.rememberInfiniteTransition("looplicht", composerImpl);
            // The last index, as a float. An empty or one-letter text would give -1 or 0 and is
            // raised to 1; for "abcde" it is 4.
            float eindPlek = tekst.length() - 1;
            if (eindPlek < 1.0f) {
                eindPlek = 1.0f;
            }
            // animateFloat receives eindPlek and a 900 ms tween repeated in Reverse mode; the
            // resulting state is read once per letter through lambda$1.
            AnimatedFloatState plek = ComposeHelpers.animateFloat(transitie, eindPlek,
                    new InfiniteRepeatableSpec(new TweenSpec(900, Easings.DEFAULT), RepeatMode.Reverse),
                    "plek", composerImpl, 28728);
            MeasurePolicy rijBeleid = RowLayout.measurePolicy(Arrangements.START, Alignments.ROW_VERTICAL, composerImpl, 0);
            int sleutelHash = Long.hashCode(composerImpl.compositeKeyHash);
            LocalValues lokaal = composerImpl.currentLocalMap();
            Modifier opgebouwd = ComposeHelpers.materializeModifier(composerImpl, modifier);
            NodeCompanion.INSTANCE.getClass();
            NodeFactory fabriek = NodeSetters.CONSTRUCTOR;
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(fabriek);
            } else {
                composerImpl.useNode();
            }
            NodeUpdater.set(composerImpl, NodeSetters.SET_MEASURE_POLICY, rijBeleid);
            NodeUpdater.set(composerImpl, NodeSetters.SET_LOCALS, lokaal);
            NodeUpdater.set(composerImpl, NodeSetters.SET_KEY_HASH, Integer.valueOf(sleutelHash));
            NodeUpdater.apply(composerImpl, NodeSetters.APPLY);
            NodeUpdater.set(composerImpl, NodeSetters.SET_MODIFIER, opgebouwd);
            // This replace group holds the per-letter texts. end(false) after the loop closes it
            // and end(true) closes the node from startNode, so the starts and ends must stay
            // paired.
            composerImpl.startReplaceGroup(-728905162);
            int i3 = 0;
            for (int i4 = 0; i4 < tekst.length(); i4++) {
                char teken = tekst.charAt(i4);
                // i3 always equals i4 and is the letter's index. sterkte = 1 − |index − position|
                // / 2.2, clamped to 0.12..1. With the light at 2.0, letter 2 gets 1.0, letter 3
                // about 0.55, and letter 0 about 0.09, which is raised to 0.12.
                int i5 = i3 + 1;
                // Letters dicht bij het licht zijn feller.
                float sterkte = RangesKt.coerceIn(
                        1.0f - (Math.abs(i3 - Looplicht_a5Y__hM$lambda$1(plek)) / 2.2f),
                        0.12f, 1.0f);
                // Each letter is its own text in one colour with alpha sterkte. It is bold when
                // actief is set or sterkte exceeds 0.7, that is within about 0.66 positions of the
                // light. (i << 6) & 57344 moves grootte's slot from bits 7–9 to bits 13–15 of the
                // text call's flags.
                TextElement.text(String.valueOf(teken), null,
                        ColorUtil.withAlpha(sterkte, ColorFactory.fromArgb(4294916912L)),
                        grootte,
                        !(!actief && !(sterkte > 0.7f)) ? FontWeights.BOLD : FontWeights.REGULAR,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                        (i << 6) & 57344, 0, 262058);
                i3 = i5;
            }
            composerImpl.end(false);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A non-null scope gets a block that reruns this function with the stored arguments and
        // with changed plus bit 0, passed through ChangedFlags.update.
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = (nieuweComposer, nieuweChanged) -> Looplicht_a5Y__hM$lambda$4(
                    tekst, modifier, grootte, actief, changed,
                    (Composer) nieuweComposer,
                    (Integer) nieuweChanged);
        }
    }

    /**
     * Unboxes the animated position; it is called for every letter, so each letter reads the
     * current value.
     */
    private static final float Looplicht_a5Y__hM$lambda$1(State plek) {
        return ((Number) plek.getValue()).floatValue();
    }

    private static final UnitResult Looplicht_a5Y__hM$lambda$4(String tekst, Modifier modifier, long grootte,
            boolean actief, int changed, Composer composer, int changedOpnieuw) {
        Looplicht_a5Y__hM(tekst, modifier, grootte, actief, composer, ChangedFlags.update(changed | 1));
        return UnitResult.INSTANCE;
    }

    /**
     * Draws tekst in the style named by opmaak. Bits of changed1 mark which of modifier, fontSize,
     * flitsend and kleur were omitted and get defaults.
     */
    public static final void NaamTekst_8fPJB3w(
            final String tekst, final String opmaak,
            Modifier modifier, long fontSize, boolean flitsend, long kleur,
            Composer composer,
            final int changed,
            final int changed1) {
        int i = changed;
        Modifier modifier2;
        // getClass() acts as a null check: a null tekst or opmaak throws NullPointerException
        // before any group starts.
        tekst.getClass();
        opmaak.getClass();
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-388732330);
        if ((changed & 6) == 0) {
            i = (composer2.changed(tekst) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            i |= composer2.changed(opmaak) ? 32 : 16;
        }
        // Bits 4, 8, 16 and 32 of changed1 flag modifier, fontSize, flitsend and kleur as omitted.
        // An omitted argument gets its whole slot set, such as 384 for modifier. That includes the
        // unchanged bit, so omission alone never forces the body to run.
        int geenModifier = changed1 & 4;
        if (geenModifier != 0) {
            i |= 384;
            modifier2 = modifier;
        } else if ((changed & 384) == 0) {
            modifier2 = modifier;
            i |= composer2.changed(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        int geenFontSize = changed1 & 8;
        if (geenFontSize != 0) {
            i |= 3072;
        } else if ((changed & 3072) == 0) {
            i |= composer2.changedLong(fontSize) ? 2048 : 1024;
        }
        int geenFlitsend = changed1 & 16;
        if (geenFlitsend != 0) {
            i |= 24576;
        } else if ((changed & 24576) == 0) {
            i |= composer2.changedBoolean(flitsend) ? 16384 : 8192;
        }
        int geenKleur = changed1 & 32;
        if (geenKleur != 0) {
            i |= 196608;
        } else if ((changed & 196608) == 0) {
            i |= composer2.changedLong(kleur) ? 131072 : 65536;
        }
        // 74898 is the unchanged bit of all six slots, tested the same way as in Looplicht.
        if (composer2.shouldExecute(i & 1, (i & 74899) != 74898)) {
            // Defaults are filled in only when the body runs: ModifierRoot.INSTANCE, 16 sp, false
            // and ColorUtil.DEFAULT.
            if (geenModifier != 0) {
                modifier2 = ModifierRoot.INSTANCE;
            }
            if (geenFontSize != 0) {
                fontSize = TextUnits.sp(16);
            }
            if (geenFlitsend != 0) {
                flitsend = false;
            }
            if (geenKleur != 0) {
                kleur = ColorUtil.DEFAULT;
            }
            // The cases equal Opmaak's GOUD, LOOPLICHT, ROZE and ZWAAILICHT; each opens a replace
            // group with its own key and closes it before break. Any other string, including an
            // empty one, takes the default branch.
            switch (opmaak) {
                case "goud":
                    composer2.startReplaceGroup(90402807);
                    Opmaak opmaak2 = Opmaak.INSTANCE;
                    // Always bold in the fixed tint, whatever kleur and flitsend are. The flags
                    // keep tekst's slot, move modifier's slot from bits 7–9 to 4–6, and move
                    // fontSize's slot from 10–12 to 13–15.
                    TextElement.text(tekst, modifier2, opmaak2.getGoudtint_0d7_KjU(), fontSize, FontWeights.BOLD,
                            null, 0L, null, 0L, 0,
                            false, 0, 0,
                            null, composer2,
                            1573248 | (i & 14) | ((i >> 3) & 112) | ((i << 3) & 57344),
                            0, 262056);
                    composer2.end(false);
                    break;
                case "kn1":
                    composer2.startReplaceGroup(90393565);
                    // Shifting right by 3 drops opmaak's slot, so modifier, fontSize and flitsend
                    // land in Looplicht's slots for modifier, grootte and actief; tekst stays in
                    // bits 1–3.
                    Looplicht_a5Y__hM(tekst, modifier2, fontSize, flitsend, composer2,
                            (i & 14) | ((i >> 3) & 112) | ((i >> 3) & 896) | ((i >> 3) & 7168));
                    composer2.end(false);
                    break;
                case "roze":
                    composer2.startReplaceGroup(90397911);
                    Opmaak opmaak3 = Opmaak.INSTANCE;
                    // Same as the GOUD branch, using the other tint.
                    TextElement.text(tekst, modifier2, opmaak3.getRozetint_0d7_KjU(), fontSize, FontWeights.BOLD,
                            null, 0L, null, 0L, 0,
                            false, 0, 0,
                            null, composer2,
                            1573248 | (i & 14) | ((i >> 3) & 112) | ((i << 3) & 57344),
                            0, 262056);
                    composer2.end(false);
                    break;
                case "blauw":
                    composer2.startReplaceGroup(90395774);
                    // Same flag mapping as the Looplicht call.
                    Zwaailicht_a5Y__hM(tekst, modifier2, fontSize, flitsend, composer2,
                            (i & 14) | ((i >> 3) & 112) | ((i >> 3) & 896) | ((i >> 3) & 7168));
                    composer2.end(false);
                    break;
                default:
                    composer2.startReplaceGroup(90407510);
                    // Bold only when flitsend is set; (i >> 9) & 896 moves kleur's slot from bits
                    // 16–18 to bits 7–9.
                    TextElement.text(tekst, modifier2, kleur, fontSize,
                            flitsend ? FontWeights.BOLD : FontWeights.REGULAR,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer2,
                            (i & 14) | ((i >> 3) & 112) | ((i >> 9) & 896) | ((i << 3) & 57344),
                            0, 262056);
                    composer2.end(false);
                    break;
            }
        } else {
            composer2.skipToGroupEnd();
        }
        RecomposeScope scope = composer2.endRestartGroup();
        if (scope != null) {
            // These hold the values after default substitution if the body ran. changed1 is stored
            // too, so the rerun fills the same omitted arguments again.
            final Modifier vasteModifier = modifier2;
            final long vasteFontSize = fontSize;
            final boolean vastFlitsend = flitsend;
            final long vasteKleur = kleur;
            scope.updateBlock = (nieuweComposer, nieuweChanged) -> NaamTekst_8fPJB3w$lambda$0(
                    tekst, opmaak, vasteModifier, vasteFontSize, vastFlitsend, vasteKleur,
                    changed, changed1,
                    (Composer) nieuweComposer,
                    (Integer) nieuweChanged);
        }
    }

    private static final UnitResult NaamTekst_8fPJB3w$lambda$0(String tekst, String opmaak, Modifier modifier,
            long fontSize, boolean flitsend, long kleur, int changed, int changed1, Composer composer,
            int changedOpnieuw) {
        NaamTekst_8fPJB3w(tekst, opmaak, modifier, fontSize, flitsend, kleur, composer,
                ChangedFlags.update(changed | 1), changed1);
        return UnitResult.INSTANCE;
    }

    // Twee helften die beurtelings oplichten.
    private static final void Zwaailicht_a5Y__hM(final String tekst, final Modifier modifier, final long grootte,
                                                 final boolean actief, Composer composer, final int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-917551430);
        int i = (changed & 6) == 0 ? (composerImpl.changed(tekst) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) i |= composerImpl.changed(modifier) ? 32 : 16;
        if ((changed & 384) == 0) i |= composerImpl.changedLong(grootte) ? 256 : 128;
        if ((changed & 3072) == 0) i |= composerImpl.changedBoolean(actief) ? 2048 : 1024;
        if (composerImpl.shouldExecute(i & 1, (i & 1171) != 1170)) {
            InfiniteTransition transitie = ComposeHelpers.rememberInfiniteTransition("zwaailicht", composerImpl);
            // animateFloat receives 2.0 and a 1000 ms tween in Restart mode; z is true while the
            // phase is below 1.0 and decides which half is lit.
            boolean z = Zwaailicht_a5Y__hM$lambda$5(ComposeHelpers.animateFloat(transitie,
                    2.0f,
                    new InfiniteRepeatableSpec(new TweenSpec(1000, Easings.DEFAULT), RepeatMode.Restart),
                    "fase", composerImpl, 29112)) < 1.0f;
            // Rounds up: 5 letters give 3, so indices 0–2 form the first half and 3–4 the second;
            // 4 letters split 2 and 2.
            int helft = (tekst.length() + 1) / 2;
            long helder = ColorFactory.fromArgb(4281236991L);
            long donker = ColorFactory.fromArgb(4281418590L);
            MeasurePolicy rijBeleid = RowLayout.measurePolicy(Arrangements.START, Alignments.ROW_VERTICAL, composerImpl, 0);
            int sleutelHash = Long.hashCode(composerImpl.compositeKeyHash);
            LocalValues lokaal = composerImpl.currentLocalMap();
            Modifier opgebouwd = ComposeHelpers.materializeModifier(composerImpl, modifier);
            NodeCompanion.INSTANCE.getClass();
            NodeFactory fabriek = NodeSetters.CONSTRUCTOR;
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(fabriek);
            } else {
                composerImpl.useNode();
            }
            NodeUpdater.set(composerImpl, NodeSetters.SET_MEASURE_POLICY, rijBeleid);
            NodeUpdater.set(composerImpl, NodeSetters.SET_LOCALS, lokaal);
            NodeUpdater.set(composerImpl, NodeSetters.SET_KEY_HASH, Integer.valueOf(sleutelHash));
            NodeUpdater.apply(composerImpl, NodeSetters.APPLY);
            NodeUpdater.set(composerImpl, NodeSetters.SET_MODIFIER, opgebouwd);
            composerImpl.startReplaceGroup(216537518);
            int i3 = 0;
            for (int i4 = 0; i4 < tekst.length(); i4++) {
                char teken = tekst.charAt(i4);
                int i5 = i3 + 1;
                // First-half letters are lit when z is true and the others when it is false; a
                // letter is bold when lit or when actief is set.
                boolean aan = i3 < helft ? z : !z;
                TextElement.text(String.valueOf(teken), null,
                        aan ? helder : donker,
                        grootte,
                        !(!actief && !aan) ? FontWeights.BOLD : FontWeights.REGULAR,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl,
                        (i << 6) & 57344, 0, 262058);
                i3 = i5;
            }
            composerImpl.end(false);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RecomposeScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = (nieuweComposer, nieuweChanged) -> Zwaailicht_a5Y__hM$lambda$8(
                    tekst, modifier, grootte, actief, changed,
                    (Composer) nieuweComposer,
                    (Integer) nieuweChanged);
        }
    }

    /**
     * Unboxes the phase; it is read once per run to set z.
     */
    private static final float Zwaailicht_a5Y__hM$lambda$5(State fase) {
        return ((Number) fase.getValue()).floatValue();
    }

    private static final UnitResult Zwaailicht_a5Y__hM$lambda$8(String tekst, Modifier modifier, long grootte,
            boolean actief, int changed, Composer composer, int changedOpnieuw) {
        Zwaailicht_a5Y__hM(tekst, modifier, grootte, actief, composer, ChangedFlags.update(changed | 1));
        return UnitResult.INSTANCE;
    }
}
