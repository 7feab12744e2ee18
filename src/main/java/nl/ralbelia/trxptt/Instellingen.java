/*
 * Reads and writes this device's settings in the private "porto" SharedPreferences file, with one
 * getter and one setter per key. Most getters fall back to a default, some of them derived from
 * Toestel.lijktPortofoon, and several of them check or bound what was stored. Button, voice and
 * key settings also depend on Editie or ConfigKt flags, so the same stored data can read as empty.
 * Setters write with apply, except setEncoderVerdacht.
 */
package nl.ralbelia.trxptt;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import nl.ralbelia.trxptt.audio.Route;
import nl.ralbelia.trxptt.crypto.Versleuteling;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.random.Random;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/** Opgeslagen instellingen van dit toestel. */
public final class Instellingen {

    /**
     * Kept only for the Toestel.lijktPortofoon checks, which decide some defaults and whether
     * richRadioIn does anything.
     */
    private final Context ctx;
    private final SharedPreferences prefs;

    public Instellingen(Context ctx) {
        this.ctx = ctx;
        this.prefs = ctx.getSharedPreferences("porto", Context.MODE_PRIVATE);
    }

    public boolean getAltijdAan() {
        // A stored value always wins; the device check only picks the default when nothing was
        // saved yet.
        return prefs.getBoolean("altijdAan", Toestel.INSTANCE.lijktPortofoon(ctx));
    }

    public boolean getBatterijGevraagd() {
        return prefs.getBoolean("batterijGevraagd", false);
    }

    public String getBijnaam() {
        String bijnaam = prefs.getString("bijnaam", "");
        return bijnaam;
    }

    /** Compleet zodra er een bijnaam is ingesteld. */
    public boolean getCompleet() {
        return !StringsKt.isBlank(this.getBijnaam());
    }

    public boolean getEncoderVerdacht() {
        return prefs.getBoolean("encoderVerdacht", false);
    }

    /** Bewaard kanaal (standaard 1). Een ongeldige waarde valt terug op 1. */
    public int getKanaal() {
        int k = prefs.getInt("kanaal", 1);
        // A stored number in the normal range, or one of the Kanaalkaart extras such as 420, is
        // returned unchanged; anything else, such as 0, reads back as 1.
        return Kanaalkaart.INSTANCE.mag(k, ConfigKt.getAANTAL_KANALEN()) ? k : 1;
    }

    public int getKanaalgrens() {
        return prefs.getInt("kanaalgrens", 0);
    }

    public String getLand() {
        String land = prefs.getString("land", "");
        return land;
    }

    public boolean getPttToggle() {
        return prefs.getBoolean("pttToggle", false);
    }

    /** Bewaarde audioroute; een onbekende waarde valt terug op de luidspreker. */
    public Route getRoute() {
        Object uitkomst;
        // Route.valueOf throws on a name that matches no constant, for example after a constant is
        // renamed, and the catch turns that into a failed Result so the method falls back instead of
        // failing.
        try {
            String naam = prefs.getString("route", "LUIDSPREKER");
            uitkomst = Route.valueOf(naam);
        }
        catch ( Throwable e) {
            uitkomst = ResultKt.createFailure(e);
        }
        if (uitkomst instanceof Result.Failure) {
            return Route.LUIDSPREKER;
        }
        return (Route) uitkomst;
    }

    public String getServicecode() {
        String code = prefs.getString("servicecode", "");
        return code;
    }

    public String getSleutel() {
        // When keys are not available, this always returns an empty string, whatever was stored
        // earlier.
        if (!ConfigKt.getSLEUTEL_BESCHIKBAAR()) {
            return "";
        }
        String sleutel = prefs.getString("sleutel", "");
        return sleutel;
    }

    /** Sleutels zijn beschikbaar en de bewaarde sleutel is geldig. */
    public boolean getSleutelActief() {
        // The getter already gives an empty key when keys are unavailable, but the flag is also
        // checked first so geldig is never consulted in that case.
        return ConfigKt.getSLEUTEL_BESCHIKBAAR()
            && Versleuteling.INSTANCE.geldig(this.getSleutel(), ConfigKt.getMAX_SLEUTEL());
    }

    /** Spraak staat alleen aan vanaf PRO en als de gebruiker hem aanzette. */
    public boolean getSpraak() {
        return Editie.INSTANCE.minstens(Rang.PRO) && prefs.getBoolean("spraak", false);
    }

    /** De testrang is vast FREE. */
    public Rang getTestRang() {
        return Rang.FREE;
    }

    public boolean getVeiligeAudio() {
        return prefs.getBoolean("veiligeAudio", Toestel.INSTANCE.lijktPortofoon(ctx));
    }

    public int getVolumeBoost() {
        // setVolumeBoost stores through the same bounds, so an older or hand-edited value such as
        // 5 is still bounded here.
        return RangesKt.coerceIn(prefs.getInt("volumeBoost", 1), 1, 3);
    }

    public boolean getZonderCodec() {
        return prefs.getBoolean("zonderCodec", false);
    }

    /** Een naam in de vorm die de app zelf maakt (2wayRadio-xxxxxx). */
    public boolean isRadioNaam(String naam) {
        // The pattern is anchored at both ends and allows exactly six letters or digits after the
        // prefix; nieuweRadioNaam produces names of this shape.
        return Pattern.compile("^2wayRadio-[A-Za-z0-9]{6}$").matcher(naam).matches();
    }

    /** Het signaal dat de gebruiker aan een knop koppelde. Leeg betekent: geen signaal. */
    public String knopSignaal(Knopfunctie knop) {
        // Below PRO the stored signal is hidden, not deleted, so it comes back when the edition
        // rises.
        if (!Editie.INSTANCE.minstens(Rang.PRO)) {
            return "";
        }
        // The key is built from the storage name; for KANAAL_OMHOOG it is
        // "knop_kanaal_op_signaal".
        String signaal = prefs.getString(("knop_" + knop.getOpslagnaam()) + "_signaal", "");
        return signaal;
    }

    /** De toets die aan een functie is toegewezen. Geen toets is 0. */
    public int knopToets(Knopfunctie knop) {
        if (!Editie.INSTANCE.minstens(Rang.PRO)) {
            return 0;
        }
        // 0 is both the default and the value wisKnop writes, so it is the only value that means
        // no key.
        return prefs.getInt(("knop_" + knop.getOpslagnaam()) + "_toets", 0);
    }

    /** Een willekeurige naam van zes tekens (2wayRadio-xxxxxx). */
    public String nieuweRadioNaam() {
        // The progression from 1 to 6 with step 1 only drives the loop six times; its values are
        // not used.
        IntProgression bereik = IntProgression.Companion.fromClosedRange(1, 6, 1);
        ArrayList<Character> tekens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bereik, 10));
        IntIterator iterator = (IntIterator) bereik.iterator();
        while (iterator.hasNext()) {
            iterator.nextInt();
            // The index passed to nextInt must stay within the length of the character string.
            tekens.add("acdefghjkmnpqrtuvwxyACDEFGHJKMNPQRTUVWXY3467".charAt(Random.Default.nextInt(44)));
        }
        // The chosen characters are joined with no separator after the fixed prefix.
        return "2wayRadio-" + CollectionsKt.joinToString(tekens, "", "", "", -1, "...", null);
    }

    public void richRadioIn() {
        // Only devices that look like a portofoon get an automatic setup.
        if (!Toestel.INSTANCE.lijktPortofoon(ctx)) {
            return;
        }
        // Fields are filled only while empty, so a name or country the user already set is never
        // overwritten.
        if (StringsKt.isBlank(this.getBijnaam())) {
            this.setBijnaam(this.nieuweRadioNaam());
        }
        if (StringsKt.isBlank(this.getLand())) {
            this.setLand("12");
        }
    }

    public void setBatterijGevraagd(boolean gevraagd) {
        prefs.edit().putBoolean("batterijGevraagd", gevraagd).apply();
    }

    public void setBijnaam(String naam) {
        int maxLengte = 48;
        // The name is trimmed before it is cut to 48 characters, so surrounding spaces do not
        // count toward the limit.
        prefs.edit().putString("bijnaam", StringsKt.take(StringsKt.trim(naam).toString(), maxLengte)).apply();
    }

    /** Met commit in plaats van apply, zodat de waarde direct is weggeschreven. */
    public void setEncoderVerdacht(boolean verdacht) {
        prefs.edit().putBoolean("encoderVerdacht", verdacht).commit();
    }

    public void setKanaal(int k) {
        // Valid numbers, including the Kanaalkaart extras, are stored as they are; any other
        // number is bounded to 1..AANTAL_KANALEN, so -3 is stored as 1.
        int kanaal = !Kanaalkaart.INSTANCE.mag(k, ConfigKt.getAANTAL_KANALEN()) ? RangesKt.coerceIn(k, 1, ConfigKt.getAANTAL_KANALEN()) : k;
        prefs.edit().putInt("kanaal", kanaal).apply();
    }

    public void setKanaalgrens(int relPct) {
        // The percentage is kept within 0..120 before it is stored.
        prefs.edit().putInt("kanaalgrens", RangesKt.coerceIn(relPct, 0, 120)).apply();
    }

    public void setLand(String code) {
        int maxLengte = 2;
        // Locale.ROOT keeps the upper-casing the same on every device locale; after trimming, only
        // the first two characters are kept.
        prefs.edit().putString("land", StringsKt.take(StringsKt.trim(code).toString().toUpperCase(Locale.ROOT), maxLengte)).apply();
    }

    public void setPttToggle(boolean aan) {
        prefs.edit().putBoolean("pttToggle", aan).apply();
    }

    public void setRoute(Route route) {
        // The enum name is stored so that getRoute can read it back with valueOf.
        prefs.edit().putString("route", route.name()).apply();
    }

    public void setServicecode(String code) {
        int maxLengte = 16;
        prefs.edit().putString("servicecode", StringsKt.take(StringsKt.trim(code).toString().toUpperCase(Locale.ROOT), maxLengte)).apply();
    }

    public void setSleutel(String sleutel) {
        if (!ConfigKt.getSLEUTEL_BESCHIKBAAR()) {
            return;
        }
        // The same MAX_SLEUTEL bound is passed to geldig in getSleutelActief.
        int maxLengte = ConfigKt.getMAX_SLEUTEL();
        prefs.edit().putString("sleutel", StringsKt.take(StringsKt.trim(sleutel).toString(), maxLengte)).apply();
    }

    /** Schakelt spraak aan of uit; alleen vanaf PRO. */
    public void setSpraak(boolean aan) {
        if (!Editie.INSTANCE.minstens(Rang.PRO)) {
            return;
        }
        prefs.edit().putBoolean("spraak", aan).apply();
    }

    /** Wordt genegeerd; de testrang is vast. */
    public void setTestRang(Rang rang) {
        return;
    }

    public void setVeiligeAudio(boolean aan) {
        prefs.edit().putBoolean("veiligeAudio", aan).apply();
    }

    public void setVolumeBoost(int factor) {
        prefs.edit().putInt("volumeBoost", RangesKt.coerceIn(factor, 1, 3)).apply();
    }

    public void setZonderCodec(boolean aan) {
        prefs.edit().putBoolean("zonderCodec", aan).apply();
    }

    /** Signaal naar knopfunctie, alleen voor knoppen met een signaal. */
    public Map<String, Knopfunctie> signaalKaart() {
        // The order follows Knopfunctie.getEntries; below PRO every signal reads as empty, so the
        // map is empty.
        ArrayList<Pair<String, Knopfunctie>> paren = new ArrayList();
        for (Knopfunctie f : (Iterable<Knopfunctie>) Knopfunctie.getEntries()) {
            ArrayList<Pair<String, Knopfunctie>> doel = paren;
            String s = this.knopSignaal(f);
            int lengte = s.length();
            // Only a non-empty signal produces a pair; functions without a signal are left out of
            // the map.
            boolean nietLeeg = lengte > 0;
            String signaal = null;
            if (nietLeeg) {
                signaal = s;
            }
            Pair<String, Knopfunctie> paar = null;
            if (signaal != null) {
                paar = new Pair(signaal, f);
            }
            if (paar != null) {
                doel.add(paar);
            }
        }
        return MapsKt.toMap((Iterable<Pair<String, Knopfunctie>>) paren);
    }

    /** Toets naar knopfunctie, alleen voor knoppen met een toets. */
    public Map<Integer, Knopfunctie> toetsKaart() {
        ArrayList<Pair<Integer, Knopfunctie>> paren = new ArrayList();
        for (Knopfunctie f : (Iterable<Knopfunctie>) Knopfunctie.getEntries()) {
            ArrayList<Pair<Integer, Knopfunctie>> doel = paren;
            int code = this.knopToets(f);
            Number toets = code;
            Pair<Integer, Knopfunctie> paar = null;
            // Code 0 means no key is assigned, so that function gets no entry.
            if (code == 0) {
                toets = null;
            }
            if (toets != null) {
                int waarde = toets.intValue();
                paar = new Pair(waarde, f);
            }
            if (paar != null) {
                doel.add(paar);
            }
        }
        return MapsKt.toMap((Iterable<Pair<Integer, Knopfunctie>>) paren);
    }

    /** Wist toets en signaal van een knop samen. */
    public void wisKnop(Knopfunctie knop) {
        // Below PRO both writes are ignored, so nothing is cleared.
        this.zetKnopToets(knop, 0);
        this.zetKnopSignaal(knop, "");
    }

    public void zetAltijdAan(boolean aan) {
        prefs.edit().putBoolean("altijdAan", aan).apply();
    }

    public void zetKnopSignaal(Knopfunctie knop, String signaal) {
        if (!Editie.INSTANCE.minstens(Rang.PRO)) {
            return;
        }
        // The signal is stored as given, with no trimming or length limit, unlike the other text
        // setters.
        prefs.edit().putString(("knop_" + knop.getOpslagnaam()) + "_signaal", signaal).apply();
    }

    public void zetKnopToets(Knopfunctie knop, int toets) {
        if (!Editie.INSTANCE.minstens(Rang.PRO)) {
            return;
        }
        prefs.edit().putInt(("knop_" + knop.getOpslagnaam()) + "_toets", toets).apply();
    }
}
