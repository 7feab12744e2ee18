/*
 * Draws numbers as seven-segment digits in a composable UI. CIJFERS gives, for each digit 0 to 9,
 * the letters of the segments that are lit. ZevenSegmentCijfer builds seven outlines from the
 * canvas size with horizontalSegment and verticalSegment and colors each one by whether its letter
 * is in that string. ZevenSegmentGetal turns an int into a fixed count of digit characters and
 * emits one ZevenSegmentCijfer per character. ZevenSegmentStreepjes emits a given count of dash
 * cells, and c draws one bar with the same 0.17 thickness ratio the digits use.
 */
package nl.ralbelia.trxptt;

import android.graphics.Path;

import java.util.Map;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import kotlin.text.StringsKt;

import unnamed.ap0;
import unnamed.b51;
import unnamed.b91;
import unnamed.bs1;
import unnamed.cy;
import unnamed.dp0;
import unnamed.fr1;
import unnamed.fy0;
import unnamed.hz0;
import unnamed.i7;
import unnamed.i81;
import unnamed.j81;
import unnamed.k50;
import unnamed.k7;
import unnamed.ko;
import unnamed.lb;
import unnamed.n40;
import unnamed.nf1;
import unnamed.on;
import unnamed.pn;
import unnamed.px0;
import unnamed.q22;
import unnamed.un0;
import unnamed.wn;

public final class ZevenSegmentKt {
    /**
     * Letters follow the layout in the draw lambda: a is the top, g the middle and d the bottom
     * bar, f and b the upper left and right verticals, e and c the lower ones. For example, 1
     * lights only b and c, the two right-hand verticals. Order inside a string is irrelevant
     * because only containment is tested.
     */
    private static final Map<Integer, String> CIJFERS = un0.A(
        new px0(0, "abcdef"),
        new px0(1, "bc"),
        new px0(2, "abged"),
        new px0(3, "abgcd"),
        new px0(4, "fgbc"),
        new px0(5, "afgcd"),
        new px0(6, "afgedc"),
        new px0(7, "abc"),
        new px0(8, "abcdefg"),
        new px0(9, "abcdfg")
    );

    private static final void ZevenSegmentCijfer_RIQooxk(int cijfer, long kleurAan, long kleurUit, dp0 modifier, wn wnVar, int i) {
        int i2;
        k50 k50Var = (k50) wnVar;
        k50Var.b0(-1830710750);
        // Each argument owns two flag bits in i2: 4 or 2 for cijfer, 32 or 16 for kleurAan, 256 or
        // 128 for kleurUit, 2048 or 1024 for modifier. A pair is filled here only when the caller
        // left it zero in i.
        if ((i & 6) == 0) {
            i2 = (k50Var.d(cijfer) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= k50Var.e(kleurAan) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= k50Var.e(kleurUit) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= k50Var.f(modifier) ? 2048 : 1024;
        }
        // 1171 is 1+2+16+128+1024, so the comparison is false only when bit 1 is clear and every
        // argument carries its lower flag.
        if (!k50Var.S(i2 & 1, (i2 & 1171) != 1170)) {
            k50Var.V();
        } else {
            String str = CIJFERS.get(Integer.valueOf(cijfer));
            // A digit outside 0 to 9 has no entry, so the empty string leaves all seven segments
            // in kleurUit.
            if (str == null) {
                str = "";
            }
            String str2 = str;
            // The cached draw lambda is rebuilt when the kleurAan flag is 32, the kleurUit flag is
            // 256, k50Var.f(str2) is true, or nothing is stored yet; otherwise the previous
            // lambda, with its captured colors and string, is reused.
            boolean z = (i2 & 896) == 256;
            boolean e = ((i2 & 112) == 32) | k50Var.f(str2) | z;
            Object P = k50Var.P();
            if (e || P == Composer.Companion.getEmpty()) {
                n40 teken = drawScope -> {
                    cy cy1 = (cy) drawScope;
                    // The size long packs the width float in its upper 32 bits and the height in
                    // its lower 32. Every proportion comes from the width: with breedte 100 and
                    // hoogte 200, dikte is 17, tussenruimte 5.78, punt 8.5, rand 14.28, midden 100
                    // and onder 185.72.
                    float breedte = Float.intBitsToFloat((int) (cy1.d() >> 32));
                    float hoogte = Float.intBitsToFloat((int) (cy1.d() & 4294967295L));
                    float dikte = 0.17f * breedte;
                    float tussenruimte = 0.34f * dikte;
                    float punt = 0.5f * dikte;
                    float halveDikte = dikte / 2.0f;
                    // Distance from the left (and top) edge to the segment axis
                    float rand = halveDikte + tussenruimte;
                    float midden = hoogte / 2.0f;
                    float onder = hoogte - halveDikte - tussenruimte;
                    fy0 segmentA = horizontalSegment(tussenruimte, breedte, punt, dikte, rand);
                    fy0 segmentG = horizontalSegment(tussenruimte, breedte, punt, dikte, midden);
                    fy0 segmentD = horizontalSegment(tussenruimte, breedte, punt, dikte, onder);
                    // Verticals stop tussenruimte short of the horizontal axes. With the numbers
                    // above, the upper pair spans y 20.06 to 94.22 and the lower pair 105.78 to
                    // 179.94, while rechts is 85.72.
                    float bovenStart = rand + tussenruimte;
                    float bovenEind = midden - tussenruimte;
                    fy0 segmentF = verticalSegment(dikte, punt, rand, bovenStart, bovenEind);
                    float rechts = breedte - halveDikte - tussenruimte;
                    fy0 segmentB = verticalSegment(dikte, punt, rechts, bovenStart, bovenEind);
                    float onderStart = midden + tussenruimte;
                    float onderEind = onder - tussenruimte;
                    fy0 segmentE = verticalSegment(dikte, punt, rand, onderStart, onderEind);
                    fy0 segmentC = verticalSegment(dikte, punt, rechts, onderStart, onderEind);
                    Map<String, fy0> segmenten = un0.A(
                        new px0("a", segmentA),
                        new px0("g", segmentG),
                        new px0("d", segmentD),
                        new px0("f", segmentF),
                        new px0("b", segmentB),
                        new px0("e", segmentE),
                        new px0("c", segmentC)
                    );
                    for (Map.Entry<String, fy0> entry : segmenten.entrySet()) {
                        // A segment takes kleurAan when the digit's letter string contains its letter,
                        // otherwise kleurUit.
                        cy1.W(entry.getValue(), StringsKt.contains(str2, entry.getKey(), false) ? kleurAan : kleurUit);
                    }
                    return bs1.a;
                };
                k50Var.k0(teken);
                P = teken;
            }
            // Shifting right by 9 moves the modifier flag, 2048 or 1024, down to 4 or 2, and the
            // mask 14 keeps only that slot.
            q22.a(modifier, (n40) P, k50Var, (i2 >> 9) & 14);
        }
        b51 t = k50Var.t();
        if (t != null) {
            // The stored lambda calls this function again with the same arguments and with bit 1
            // added to i.
            t.d = (composer, changed) -> {
                ZevenSegmentCijfer_RIQooxk(cijfer, kleurAan, kleurUit, modifier, (wn) composer, fr1.V(i | 1));
                return bs1.a;
            };
        }
    }

    /**
     * The six coordinates form a bar with pointed ends. For breedte 100 and y 14.28, the tips sit
     * at x 5.78 and 94.22, and the flat edges run from x 14.28 to 85.72 at y 5.78 and 22.78.
     */
    private static final fy0 horizontalSegment(float tussenruimte, float breedte, float punt, float dikte, float y) {
        i7 k = k7.a();
        float rechts = breedte - tussenruimte;
        float links = tussenruimte + punt;
        float halveDikte = dikte / 2.0f;
        float boven = y - halveDikte;
        Path path = k.a;
        path.moveTo(links, boven);
        float rechtsPunt = rechts - punt;
        k.d(rechtsPunt, boven);
        k.d(rechts, y);
        float onder = halveDikte + y;
        k.d(rechtsPunt, onder);
        k.d(links, onder);
        k.d(tussenruimte, y);
        path.close();
        return k;
    }

    /**
     * This is the same shape turned upright. For x 14.28, boven 20.06 and onder 94.22, the tips
     * sit at those y values on x, and the sides lie at x 5.78 and 22.78 from y 28.56 to 85.72.
     */
    private static final fy0 verticalSegment(float dikte, float punt, float x, float boven, float onder) {
        i7 k = k7.a();
        float halveDikte = dikte / 2.0f;
        float links = x - halveDikte;
        float bovenPunt = boven + punt;
        Path path = k.a;
        path.moveTo(links, bovenPunt);
        k.d(x, boven);
        float rechts = halveDikte + x;
        k.d(rechts, bovenPunt);
        float onderPunt = onder - punt;
        k.d(rechts, onderPunt);
        k.d(x, onder);
        k.d(links, onderPunt);
        path.close();
        return k;
    }

    /**
     * i is the number, i2 the digit count, j and j2 the lit and unlit colors, f and f2 passed on
     * for each digit's modifier, and dp0Var the outer modifier. Bit 64 of i4 marks dp0Var as
     * absent.
     */
    public static final void ZevenSegmentGetal_UHGBl7M(int i, int i2, long j, long j2, float f, float f2, dp0 dp0Var, wn wnVar, int i3, int i4) {
        dp0 dp0Var2;
        int i5;
        k50 k50Var = (k50) wnVar;
        k50Var.b0(531924797);
        if ((i3 & 6) == 0) {
            i5 = (k50Var.d(i) ? 4 : 2) | i3;
        } else {
            i5 = i3;
        }
        if ((i3 & 48) == 0) {
            i5 |= k50Var.d(i2) ? 32 : 16;
        }
        if ((i3 & 384) == 0) {
            i5 |= k50Var.e(j) ? 256 : 128;
        }
        if ((i3 & 3072) == 0) {
            i5 |= k50Var.e(j2) ? 2048 : 1024;
        }
        if ((i3 & 24576) == 0) {
            i5 |= k50Var.c(f) ? 16384 : 8192;
        }
        if ((196608 & i3) == 0) {
            i5 |= k50Var.c(f2) ? 131072 : 65536;
        }
        // Without a modifier, the modifier slot is forced to 1572864 so it is never compared, and
        // ap0.a replaces it later.
        int i6 = i4 & 64;
        if (i6 != 0) {
            i5 |= 1572864;
            dp0Var2 = dp0Var;
        } else if ((1572864 & i3) != 0) {
            dp0Var2 = dp0Var;
        } else if (k50Var.f(dp0Var)) {
            dp0Var2 = dp0Var;
            i5 |= 1048576;
        } else {
            dp0Var2 = dp0Var;
            i5 |= 524288;
        }
        if (!k50Var.S(i5 & 1, (599187 & i5) != 599186)) {
            k50Var.V();
        } else {
            if (i6 != 0) {
                dp0Var2 = ap0.a;
            }
            // The string is padded with zeros and then only its last i2 characters are kept. For
            // example, 7 with i2 of 3 becomes 007, and 12345 becomes 345. A negative i2 ends in an
            // IllegalArgumentException.
            String F = StringsKt.padStart(String.valueOf(i), i2, '0');
            if (i2 < 0) {
                throw new IllegalArgumentException("Requested character count " + i2 + " is less than zero.");
            }
            int length = F.length() - (i2 > F.length() ? F.length() : i2);
            String substring = F.substring(length);
            // The gap value is 0.22 times f, so an f of 40 gives 8.8.
            j81 a = i81.a(new lb(0.22f * f), Alignment.Companion.getTop(), k50Var, 0);
            int i7 = Long.hashCode(k50Var.T);
            hz0 l = k50Var.l();
            dp0 D = q22.D(k50Var, dp0Var2);
            pn.c.getClass();
            ko koVar = on.b;
            k50Var.d0();
            if (k50Var.S) {
                k50Var.k(koVar);
            } else {
                k50Var.n0();
            }
            b91.l(k50Var, on.e, a);
            b91.l(k50Var, on.d, l);
            b91.l(k50Var, on.f, Integer.valueOf(i7));
            b91.j(k50Var, on.g);
            b91.l(k50Var, on.c, D);
            k50Var.a0(1632923515);
            int i8 = 0;
            while (i8 < substring.length()) {
                int digit = Character.digit(substring.charAt(i8), 10);
                // Character.digit returns -1 for a non-digit, so the minus sign of a negative
                // number is drawn as 0: -5 with i2 of 3 shows 005.
                if (digit < 0) {
                    digit = 0;
                }
                // Shifting right by 3 moves the color flags, 256/128 and 2048/1024, into the
                // digit's 32/16 and 256/128 slots. The mask 1008 drops every other flag, so the
                // digit tests cijfer and modifier itself.
                ZevenSegmentCijfer_RIQooxk(digit, j, j2, nf1.d(nf1.j(ap0.a, f), f2), k50Var, (i5 >> 3) & 1008);
                i8++;
            }
            k50Var.p(false);
            k50Var.p(true);
        }
        b51 t = k50Var.t();
        if (t != null) {
            dp0 dp0Var3 = dp0Var2;
            t.d = (composer, changed) -> {
                ZevenSegmentGetal_UHGBl7M(i, i2, j, j2, f, f2, dp0Var3, (wn) composer, fr1.V(i3 | 1), i4);
                return bs1.a;
            };
        }
    }

    /**
     * i is the dash count, j the color, and f and f2 feed each cell's modifier and the 0.22 times
     * f gap. The flag layout matches the digit function's.
     */
    public static final void ZevenSegmentStreepjes_n3ehzLE(int i, long j, float f, float f2, wn wnVar, int i2) {
        int i3;
        k50 k50Var = (k50) wnVar;
        k50Var.b0(682746730);
        if ((i2 & 6) == 0) {
            i3 = (k50Var.d(i) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        if ((i2 & 48) == 0) {
            i3 |= k50Var.e(j) ? 32 : 16;
        }
        if ((i2 & 384) == 0) {
            i3 |= k50Var.c(f) ? 256 : 128;
        }
        if ((i2 & 3072) == 0) {
            i3 |= k50Var.c(f2) ? 2048 : 1024;
        }
        if (!k50Var.S(i3 & 1, (i3 & 1171) != 1170)) {
            k50Var.V();
        } else {
            j81 a = i81.a(new lb(0.22f * f), Alignment.Companion.getTop(), k50Var, 0);
            int i4 = Long.hashCode(k50Var.T);
            hz0 l = k50Var.l();
            dp0 D = q22.D(k50Var, ap0.a);
            pn.c.getClass();
            ko koVar = on.b;
            k50Var.d0();
            if (k50Var.S) {
                k50Var.k(koVar);
            } else {
                k50Var.n0();
            }
            b91.l(k50Var, on.e, a);
            b91.l(k50Var, on.d, l);
            b91.l(k50Var, on.f, Integer.valueOf(i4));
            b91.j(k50Var, on.g);
            b91.l(k50Var, on.c, D);
            k50Var.a0(799914139);
            for (int i5 = 0; i5 < i; i5++) {
                dp0 d = nf1.d(nf1.j(ap0.a, f), f2);
                // Only a color flag of 32 or an empty slot creates a new DashDrawer. Each of the i
                // loop passes reads and stores its own cached value.
                boolean z = (i3 & 112) == 32;
                Object P = k50Var.P();
                if (z || P == Composer.Companion.getEmpty()) {
                    P = new DashDrawer(3, j);
                    k50Var.k0(P);
                }
                q22.a(d, (n40) P, k50Var, 0);
            }
            k50Var.p(false);
            k50Var.p(true);
        }
        b51 t = k50Var.t();
        if (t != null) {
            t.d = (composer, changed) -> {
                ZevenSegmentStreepjes_n3ehzLE(i, j, f, f2, (wn) composer, fr1.V(i2 | 1));
                return bs1.a;
            };
        }
    }

    // Draws a single horizontal dash; invoked through DashDrawer
    public static bs1 c(long kleur, cy cy1) {
        // The bar is inset by dikte on both sides and is dikte tall, centered on half the height.
        // For breedte 100 it spans x 17 to 83 with a thickness of 17, matching a digit segment
        // drawn at the same width.
        float breedte = Float.intBitsToFloat((int) (cy1.d() >> 32));
        float dikte = breedte * 0.17f;
        i7 k = k7.a();
        float midden = Float.intBitsToFloat((int) (cy1.d() & 4294967295L)) / 2.0f;
        float halveDikte = dikte / 2.0f;
        Path path = k.a;
        path.moveTo(dikte, midden - halveDikte);
        k.d(breedte - dikte, midden - halveDikte);
        k.d(breedte - dikte, midden + halveDikte);
        k.d(dikte, midden + halveDikte);
        path.close();
        cy1.W(k, kleur);
        return bs1.a;
    }
}
