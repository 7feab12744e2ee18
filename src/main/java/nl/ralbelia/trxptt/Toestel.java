/*
 * Decides whether the app runs on a real push-to-talk device rather than an emulator, and builds a
 * one-line status text. isNagebootst matches build properties against emulator markers, and
 * heeftPttKenmerk asks the PackageManager for vendor PTT feature names. lijktPortofoon combines
 * both with the Portofoons lookup. beschrijving reports a Portofoons match first, then a reported
 * PTT feature, then a fallback text. No state exists beyond constant lists, and callers reach it
 * through the single INSTANCE.
 */
package nl.ralbelia.trxptt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;


public final class Toestel {
    public static final Toestel INSTANCE = new Toestel();

    /**
     * Feature names tried in this order; the first one reported present ends the search in
     * heeftPttKenmerk.
     */
    private static final List<String> KENMERKEN = CollectionsKt.listOf(new String[]{"com.sonim.device.feature.PTT",
            "android.hardware.type.pttdevice", "com.ruggear.ptt", "com.inrico.ptt"});
    public static final int $stable = 8;

    private Toestel() {
        super();
    }

    /** Herkent emulators aan de build-gegevens. */
    public final boolean isNagebootst() {
        // Joins the seven build fields with spaces and no truncation (limit -1), lowercased with
        // Locale.ROOT so marker matching does not depend on the device locale.
        String gegevens = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{Build.FINGERPRINT, Build.MODEL,
                Build.PRODUCT, Build.DEVICE, Build.HARDWARE, Build.BRAND, Build.MANUFACTURER}),
                " ", "", "", -1, "...", null).toLowerCase(Locale.ROOT);
        List<String> merktekens = CollectionsKt.listOf(new String[]{"generic", "emulator", "sdk_gphone", "google_sdk",
                "android sdk built for", "goldfish", "ranchu", "vbox", "virtualbox", "qemu", "genymotion",
                "bluestacks", "nox", "ldplayer", "waydroid", "cuttlefish", "droid4x"});
        for (String merkteken : merktekens) {
            if (StringsKt.contains(gegevens, merkteken, false)) {
                return true;
            }
        }
        // Without any marker match, the device still counts as emulated when TAGS contains
        // test-keys, or when FINGERPRINT starts with generic or contains unknown.
        String tags = Build.TAGS;
        if (tags == null || !StringsKt.contains(tags, "test-keys", false)) {
            String vingerafdruk = Build.FINGERPRINT;
            if (!StringsKt.startsWith(vingerafdruk, "generic", false) && !StringsKt.contains(vingerafdruk, "unknown", false)) {
                return false;
            }
        }
        return true;
    }

    public final boolean heeftPttKenmerk(@org.jetbrains.annotations.NotNull()
    Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String kenmerk : KENMERKEN) {
            Object resultaat;
            try {
                // A thrown exception is captured as a Result failure instead of ending the loop,
                // so the remaining feature names are still tried.
                resultaat = packageManager.hasSystemFeature(kenmerk);
            } catch (Throwable e) {
                resultaat = ResultKt.createFailure(e);
            }
            // Een fout bij het opvragen telt als ontbrekend kenmerk.
            if (resultaat instanceof Result.Failure) {
                resultaat = Boolean.FALSE;
            }
            if ((Boolean) resultaat) {
                return true;
            }
        }
        return false;
    }

    public final boolean lijktPortofoon(@org.jetbrains.annotations.NotNull()
    Context context) {
        // The emulator check runs first, so an emulator never counts as a radio even when it
        // reports a PTT feature or matches a known model.
        return !isNagebootst() && (heeftPttKenmerk(context) || Portofoons.INSTANCE.herken() != null);
    }

    @org.jetbrains.annotations.NotNull()
    public final String beschrijving(@org.jetbrains.annotations.NotNull()
    Context context) {
        Portofoon portofoon = Portofoons.INSTANCE.herken();
        if (portofoon != null) {
            // The em dash and note are appended only when the note is non-empty, for example
            // giving just the name when the note is blank.
            return "Detected: " + portofoon.getNaam()
                    + (portofoon.getOpmerking().length() > 0 ? " \u2014 " + portofoon.getOpmerking() : "");
        }
        if (heeftPttKenmerk(context)) {
            return "Detected: " + Build.MANUFACTURER + " " + Build.MODEL + " reports a PTT key";
        }
        return "No radio detected (" + Build.MANUFACTURER + " " + Build.MODEL
                + ") \u2014 switch on by hand if it is one";
    }
}
