@file:JvmName("MainActivityKt")

package nl.ralbelia.trxptt

import android.content.Context
import nl.ralbelia.trxptt.audio.Geluiden
import unnamed.al
import unnamed.ap0
import unnamed.b91
import unnamed.bn0
import unnamed.bs1
import unnamed.c02
import unnamed.c40
import unnamed.c5
import unnamed.c81
import unnamed.cn0
import unnamed.d5
import unnamed.db0
import unnamed.fr1
import unnamed.go1
import unnamed.hb
import unnamed.hk1
import unnamed.i81
import unnamed.k50
import unnamed.k81
import unnamed.ka1
import unnamed.kr0
import unnamed.ks
import unnamed.l91
import unnamed.lb
import unnamed.le
import unnamed.m60
import unnamed.mm0
import unnamed.mq0
import unnamed.n30
import unnamed.n40
import unnamed.nf1
import unnamed.nl_2
import unnamed.on
import unnamed.q22
import unnamed.r6
import unnamed.sf
import unnamed.td
import unnamed.tv
import unnamed.uv
import unnamed.vn
import unnamed.wn
import unnamed.wu0
import unnamed.xc1
import unnamed.yn0
import unnamed.yx0

private val LcdAchtergrond = c5.d(4278917646L)
private val LcdCijfer = c5.d(4286381984L)
private val LcdRand = c5.d(4281223732L)

private fun kanaalinfoPaneelOpnieuw(
    kanaal: Int,
    leden: List<Lid>,
    kop: String,
    regel: String,
    actief: Boolean,
    bezig: Boolean,
    opKlik: c40,
    changed: Int,
    composer: wn,
    force: Int,
): bs1 {
    KanaalinfoPaneel(kanaal, leden, kop, regel, actief, bezig, opKlik, composer, fr1.V(changed or 1))
    return bs1.a
}

/** Scherm om hardwareknoppen en radiosignalen aan de knopfuncties te koppelen. */
private fun KnopLeren(instellingen: Instellingen, opSluiten: c40, composer: wn, changed: Int) {
    val rijUitlijning = m60.p
    val startUitlijning = m60.r
    val k = composer as k50
    k.b0(-781499269)
    val gewijzigd0 = if ((changed and 6) == 0) {
        changed or (if (k.h(instellingen)) 4 else 2)
    } else {
        changed
    }
    val gewijzigd = if ((changed and 0x30) == 0) gewijzigd0 or (if (k.h(opSluiten)) 32 else 16) else gewijzigd0
    if (k.S(gewijzigd and 1, (gewijzigd and 0x13) != 18)) {
        val context = k.j(d5.b) as Context
        val activity = context as? MainActivity
        var gekozenWaarde = k.P()
        val leeg = vn.a
        if (gekozenWaarde === leeg) {
            // The screen opens with PTT selected.
            gekozenWaarde = ka1.i(Knopfunctie.PTT)
            k.k0(gekozenWaarde)
        }
        val gekozen = gekozenWaarde as kr0<Knopfunctie>
        var toetsenWaarde = k.P()
        if (toetsenWaarde === leeg) {
            // The maps are read from the settings once, on first composition. Edits stay in memory
            // until SAVE, so CANCEL drops them.
            toetsenWaarde = ka1.i(Knopfunctie.entries.associateWith { instellingen.knopToets(it) })
            k.k0(toetsenWaarde)
        }
        val toetsen = toetsenWaarde as kr0<Map<Knopfunctie, Int>>
        var signalenWaarde = k.P()
        if (signalenWaarde === leeg) {
            // A function with no learned signal holds "", which counts as unset everywhere below.
            signalenWaarde = ka1.i(Knopfunctie.entries.associateWith { instellingen.knopSignaal(it) })
            k.k0(signalenWaarde)
        }
        val signalen = signalenWaarde as kr0<Map<Knopfunctie, String>>
        var laatsteWaarde = k.P()
        if (laatsteWaarde === leeg) {
            // 0 stands for "nothing pressed yet".
            laatsteWaarde = yx0(0)
            k.k0(laatsteWaarde)
        }
        val laatsteToets = laatsteWaarde as mq0
        val activityGewijzigd = k.h(activity)
        var effect = k.P()
        // Rebuilt when the activity changes, so the learn mode is installed on the current
        // activity.
        if (activityGewijzigd || effect === leeg) {
            effect = r6(activity, laatsteToets, toetsen, gekozen, signalen, 1)
            k.k0(effect)
        }
        yn0.b(bs1.a, effect as n40, k)
        // A function missing from the map counts as unset: key 0, signal "".
        val toets = toetsKaart(toetsen)[gekozenFunctie(gekozen)] ?: 0
        val signaal = signaalKaart(signalen)[gekozenFunctie(gekozen)] ?: ""

        // Buitenste kolom
        val kolomModifier = ks.C(wu0.K(wu0.L(nf1.c, l91.l(k)), wu0.E(k)), 20.0f)
        val kolomBeleid = nl_2.a(lb(14.0f, hb(0)), startUitlijning, k, 6)
        val kolomSleutel = k.T.hashCode()
        val kolomLokaal = k.l()
        val kolomMod = q22.D(k, kolomModifier)
        val maakKnoop = on.b
        k.d0()
        if (k.S) {
            k.k(maakKnoop)
        } else {
            k.n0()
        }
        val zetBeleid = on.e
        b91.l(k, zetBeleid, kolomBeleid)
        val zetLokaal = on.d
        b91.l(k, zetLokaal, kolomLokaal)
        val zetSleutel = on.f
        b91.l(k, zetSleutel, kolomSleutel)
        val zetSleutelGroep = on.g
        b91.j(k, zetSleutelGroep)
        val zetModifier = on.c
        b91.l(k, zetModifier, kolomMod)
        go1.b("Hardware buttons", null, al.d, xc1.e(24), n30.i, null, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597830, 0, 262058)

        // Raster met twee knopfuncties per rij
        val rasterBeleid = nl_2.a(lb(6.0f, hb(0)), startUitlijning, k, 6)
        val rasterSleutel = k.T.hashCode()
        val rasterLokaal = k.l()
        val basis = ap0.a
        val rasterMod = q22.D(k, basis)
        k.d0()
        if (k.S) {
            k.k(maakKnoop)
        } else {
            k.n0()
        }
        b91.l(k, zetBeleid, rasterBeleid)
        b91.l(k, zetLokaal, rasterLokaal)
        b91.l(k, zetSleutel, rasterSleutel)
        b91.j(k, zetSleutelGroep)
        b91.l(k, zetModifier, rasterMod)
        k.a0(-178695127)
        // Splits the functions into rows of two. Five functions give rows of 2, 2 and 1.
        for (rij in Knopfunctie.entries.chunked(2)) {
            val rijBeleid = i81.a(lb(8.0f, hb(0)), rijUitlijning, k, 6)
            val rijSleutel = k.T.hashCode()
            val rijLokaal = k.l()
            val rijMod = q22.D(k, basis)
            val maakRij = on.b
            k.d0()
            if (k.S) {
                k.k(maakRij)
            } else {
                k.n0()
            }
            b91.l(k, on.e, rijBeleid)
            b91.l(k, on.d, rijLokaal)
            b91.l(k, on.f, rijSleutel)
            b91.j(k, on.g)
            b91.l(k, on.c, rijMod)
            k.a0(-132134676)
            for (functie in rij) {
                // A function counts as set when it has a nonzero key code or a non-empty signal.
                // Either one earns the check mark.
                val ingesteld = (toetsKaart(toetsen)[functie] ?: 0) != 0 ||
                    (signaalKaart(signalen)[functie] ?: "").length > 0
                val label = functie.omschrijving.uppercase() + if (ingesteld) " \u2713" else ""
                val knopModifier = k81.a(1.0f)
                val achtergrond = if (gekozenFunctie(gekozen) == functie) al(c5.d(4281236786L)) else null
                val functieGewijzigd = k.d(functie.ordinal)
                var kies = k.P()
                // Rebuilt only when the function's ordinal changes. Each button keeps its own
                // action.
                if (functieGewijzigd || kies === leeg) {
                    kies = td(functie, gekozen, laatsteToets, 6)
                    k.k0(kies)
                }
                PaneelKnop(label, knopModifier, false, achtergrond, kies as c40, k, 0, 4)
            }
            k.p(false)
            // Een oneven laatste rij krijgt een lege plek naast de knop
            if (rij.size == 1) {
                k.a0(-132117125)
                c02.a(k, k81.a(1.0f))
            } else {
                k.a0(145916386)
            }
            k.p(false)
            k.p(true)
        }
        k.p(false)
        k.p(true)

        // The explanation names whichever function is currently chosen.
        val functieNaam = gekozenFunctie(gekozen).omschrijving.lowercase()
        val uitleg = "Press the button you want to use for " + functieNaam +
            ": a key on the radio, a Bluetooth remote (pair it first) or a key on the phone. One button per function \u2014 pressing another one replaces it. The volume keys stay with the volume."
        val grijs = al.c
        go1.b(uitleg, null, grijs, xc1.e(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, k, 24960, 0, 262122)

        // LCD-weergave van de geleerde toets
        val vol = nf1.a
        val lcdVorm = yn0.v(vol, c81.a(12.0f))
        val vlak = ks.b
        val lcdVlak = fr1.k(lcdVorm, LcdAchtergrond, vlak)
        val lcdModifier = ks.E(sf.i(2.0f, LcdRand, lcdVlak, c81.a(12.0f)), 0.0f, 22.0f, 1)
        val middenUitlijning = m60.s
        val lcdBeleid = nl_2.a(lb(8.0f, hb(0)), middenUitlijning, k, 54)
        val lcdSleutel = k.T.hashCode()
        val lcdLokaal = k.l()
        val lcdMod = q22.D(k, lcdModifier)
        val maakLcd = on.b
        k.d0()
        if (k.S) {
            k.k(maakLcd)
        } else {
            k.n0()
        }
        val zetLcdBeleid = on.e
        b91.l(k, zetLcdBeleid, lcdBeleid)
        val zetLcdLokaal = on.d
        b91.l(k, zetLcdLokaal, lcdLokaal)
        val zetLcdSleutel = on.f
        b91.l(k, zetLcdSleutel, lcdSleutel)
        val zetLcdSleutelGroep = on.g
        b91.j(k, zetLcdSleutelGroep)
        val zetLcdModifier = on.c
        b91.l(k, zetLcdModifier, lcdMod)
        // The last key is 0 until a press is recorded, and again after choosing another function
        // or clearing.
        val status = if (laatsteToetsWaarde(laatsteToets) != 0) "GOT IT" else "PRESS A BUTTON"
        val cijfer = LcdCijfer
        val statusKleur = al.c(0.7f, cijfer)
        val statusGrootte = xc1.e(12)
        val statusSpatiering = xc1.e(3)
        val lcdLettertype = hk1.c
        go1.b(status, null, statusKleur, statusGrootte, null, lcdLettertype, statusSpatiering, null, 0L, 0, false, 0,
            0, null, k, 100688256, 0, 261738)
        // Key code 0 means unbound and shows a dash. The raw code line below appears only for a
        // nonzero key.
        val toetsNaam = if (toets == 0) "\u2014" else Afstandsknop.naamVan(toets)
        val vet = n30.i
        go1.b(toetsNaam, null, cijfer, xc1.e(20), vet, lcdLettertype, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597824, 0, 261930)
        if (toets != 0) {
            k.a0(262553916)
            go1.b("key $toets", null, al.c(0.6f, cijfer), xc1.e(12), null, lcdLettertype, 0L, null, 0L, 0, false, 0,
                0, null, k, 24960, 0, 261994)
        } else {
            k.a0(207753604)
        }
        k.p(false)
        if (signaal.length > 0) {
            k.a0(262765057)
            go1.b(signaal, null, al.c(0.85f, cijfer), xc1.e(12), null, lcdLettertype, 0L, null, 0L, 0, false, 0, 0,
                null, k, 24960, 0, 261994)
        } else {
            k.a0(207753604)
        }
        k.p(false)
        k.p(true)

        val wisTekst = "CLEAR " + gekozenFunctie(gekozen).omschrijving.uppercase()
        // Clearing is offered only while the chosen function has a key or a signal.
        val wisActief = toets != 0 || signaal.length > 0
        var wis = k.P()
        // Built once, from the state holders themselves rather than their current values.
        if (wis === leeg) {
            wis = db0(toetsen, gekozen, signalen, laatsteToets)
            k.k0(wis)
        }
        PaneelKnop(wisTekst, vol, wisActief, null, wis as c40, k, 24624, 8)

        // Uitleg over signalen van de radio
        val signaalModifier = ks.C(fr1.k(yn0.v(vol, c81.a(8.0f)), c5.d(4279900698L), vlak), 12.0f)
        val signaalBeleid = nl_2.a(lb(6.0f, hb(0)), startUitlijning, k, 6)
        val signaalSleutel = k.T.hashCode()
        val signaalLokaal = k.l()
        val signaalMod = q22.D(k, signaalModifier)
        k.d0()
        if (k.S) {
            k.k(maakLcd)
        } else {
            k.n0()
        }
        b91.l(k, zetLcdBeleid, signaalBeleid)
        b91.l(k, zetLcdLokaal, signaalLokaal)
        b91.l(k, zetLcdSleutel, signaalSleutel)
        b91.j(k, zetLcdSleutelGroep)
        b91.l(k, zetLcdModifier, signaalMod)
        go1.b("Signals from the radio", null, al.d, xc1.e(14), vet, null, 0L, null, 0L, 0, false, 0, 0, null, k,
            1597830, 0, 262058)
        go1.b("Keys built into a rugged phone often send their own signal instead of a key code. Known models are recognised automatically; anything new shows up here.",
            null, grijs, xc1.e(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, k, 24960, 0, 262122)
        k.p(true)
        go1.b("Bluetooth buttons and the radio's own keys keep working with the screen off. Ordinary keys on a phone only reach the app while it is on screen \u2014 Android gives them to whatever is in front.",
            null, grijs, xc1.e(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, k, 24960, 0, 262122)

        // Knoppenrij onderaan
        val knoppenBeleid = i81.a(lb(10.0f, hb(0)), rijUitlijning, k, 6)
        val knoppenSleutel = k.T.hashCode()
        val knoppenLokaal = k.l()
        val knoppenMod = q22.D(k, basis)
        k.d0()
        if (k.S) {
            k.k(maakLcd)
        } else {
            k.n0()
        }
        b91.l(k, zetLcdBeleid, knoppenBeleid)
        b91.l(k, zetLcdLokaal, knoppenLokaal)
        b91.l(k, zetLcdSleutel, knoppenSleutel)
        b91.j(k, zetLcdSleutelGroep)
        b91.l(k, zetLcdModifier, knoppenMod)
        PaneelKnop("CANCEL", k81.a(1.0f), false, null, opSluiten, k, ((gewijzigd shl 9) and 0xe000) or 6, 12)
        val opslaanModifier = k81.a(1.0f)
        // Rebuilt when the settings, the context or the close action change, so SAVE never writes
        // to an old settings object.
        val opslaanGewijzigd = k.h(instellingen) or k.h(context) or ((gewijzigd and 0x70) == 32)
        var opslaan = k.P()
        if (opslaanGewijzigd || opslaan === leeg) {
            val actie = bn0(context, opSluiten, instellingen, toetsen, signalen)
            k.k0(actie)
            opslaan = actie
        }
        PaneelKnop("SAVE", opslaanModifier, false, null, opslaan as c40, k, 6, 12)
        k.p(true)
        c02.a(k, nf1.d(basis, 12.0f))
        k.p(true)
    } else {
        k.V()
    }
    k.t()?.d = cn0(instellingen, opSluiten, changed, 0)
}

private fun gekozenFunctie(staat: kr0<Knopfunctie>): Knopfunctie {
    return staat.value
}

private fun zetGekozenFunctie(staat: kr0<Knopfunctie>, functie: Knopfunctie) {
    staat.value = functie
}

private fun toetsKaart(staat: kr0<Map<Knopfunctie, Int>>): Map<Knopfunctie, Int> {
    return staat.value
}

private fun zetToetsKaart(staat: kr0<Map<Knopfunctie, Int>>, kaart: Map<Knopfunctie, Int>) {
    staat.value = kaart
}

private fun signaalKaart(staat: kr0<Map<Knopfunctie, String>>): Map<Knopfunctie, String> {
    return staat.value
}

private fun zetSignaalKaart(staat: kr0<Map<Knopfunctie, String>>, kaart: Map<Knopfunctie, String>) {
    staat.value = kaart
}

/** Laatst geleerde toetscode; 0 zolang er nog niets is ingedrukt. */
private fun laatsteToetsWaarde(staat: mq0): Int {
    return (staat as yx0).g()
}

private fun zetLaatsteToets(staat: mq0, toets: Int) {
    (staat as yx0).h(toets)
}

/** Zet de leer-modus aan zolang het scherm zichtbaar is. */
private fun leerModusEffect(
    activity: MainActivity?,
    laatsteToets: mq0,
    toetsen: kr0<Map<Knopfunctie, Int>>,
    gekozen: kr0<Knopfunctie>,
    signalen: kr0<Map<Knopfunctie, String>>,
    scope: uv,
): tv {
    // The activity is null when the context is not a MainActivity. Then only the signal hook is
    // installed.
    activity?.setLeerModus(le(laatsteToets, toetsen, gekozen, 6))
    PortoService.setLeerSignaal(mm0(signalen, gekozen, 1))
    // Undoes only the setLeerModus call on the activity.
    return LeerModusOpruimer(activity)
}

/** Zet de leer-modus van [MainActivity] weer uit wanneer het scherm verdwijnt. */
private class LeerModusOpruimer(private val activity: MainActivity?) : tv {
    override fun a() {
        activity?.setLeerModus(null)
    }
}

/**
 * A later press for the same function replaces the earlier key: with PTT=24 stored, a press of 25
 * gives PTT=25. The stored signal is left alone, and recording the press turns the LCD status to
 * "GOT IT".
 */
private fun toetsGeleerd(laatsteToets: mq0, toetsen: kr0<Map<Knopfunctie, Int>>, gekozen: kr0<Knopfunctie>, toets: Int): bs1 {
    zetLaatsteToets(laatsteToets, toets)
    zetToetsKaart(toetsen, toetsKaart(toetsen) + (gekozenFunctie(gekozen) to toets))
    Geluiden.kanaalTik()
    return bs1.a
}

private fun signaalGeleerd(signalen: kr0<Map<Knopfunctie, String>>, gekozen: kr0<Knopfunctie>, signaal: String): bs1 {
    // Only the signal is replaced. The key code stays, and the last key is not touched, so the LCD
    // status does not change.
    zetSignaalKaart(signalen, signaalKaart(signalen) + (gekozenFunctie(gekozen) to signaal))
    Geluiden.kanaalTik()
    return bs1.a
}

/**
 * Resets the last key so the LCD waits for a new press for the newly chosen function instead of
 * showing the previous one.
 */
private fun kiesFunctie(functie: Knopfunctie, gekozen: kr0<Knopfunctie>, laatsteToets: mq0): bs1 {
    zetGekozenFunctie(gekozen, functie)
    zetLaatsteToets(laatsteToets, 0)
    return bs1.a
}

/**
 * Writes 0 and "" instead of removing the entry. Both read the same as a missing entry here, and
 * saving then stores the cleared value. Resetting the last key puts the LCD back to "PRESS A
 * BUTTON".
 */
private fun wisFunctie(
    toetsen: kr0<Map<Knopfunctie, Int>>,
    gekozen: kr0<Knopfunctie>,
    signalen: kr0<Map<Knopfunctie, String>>,
    laatsteToets: mq0,
): bs1 {
    zetToetsKaart(toetsen, toetsKaart(toetsen) + (gekozenFunctie(gekozen) to 0))
    zetSignaalKaart(signalen, signaalKaart(signalen) + (gekozenFunctie(gekozen) to ""))
    zetLaatsteToets(laatsteToets, 0)
    return bs1.a
}

/**
 * Every function is written, cleared ones too (as 0 and ""), so a cleared binding overwrites the
 * stored one. The settings are written before the message is sent, so whoever acts on it finds the
 * new values stored, and the screen closes last.
 */
private fun slaKnoppenOp(
    context: Context,
    opSluiten: c40,
    instellingen: Instellingen,
    toetsen: kr0<Map<Knopfunctie, Int>>,
    signalen: kr0<Map<Knopfunctie, String>>,
): bs1 {
    for (functie in Knopfunctie.entries) {
        instellingen.zetKnopToets(functie, toetsKaart(toetsen)[functie] ?: 0)
        instellingen.zetKnopSignaal(functie, signaalKaart(signalen)[functie] ?: "")
    }
    PortoService.stuur(context, "nl.ralbelia.trxptt.KNOP_BIJGEWERKT")
    opSluiten.invoke()
    return bs1.a
}

private fun knopLerenOpnieuw(instellingen: Instellingen, opSluiten: c40, changed: Int, composer: wn, force: Int): bs1 {
    KnopLeren(instellingen, opSluiten, composer, fr1.V(changed or 1))
    return bs1.a
}

fun roepHoofdSchermStaatActie(staat: kr0<*>): bs1 {
    return hoofdSchermStaatActie(staat)
}

fun roepInstellingenSchermStaatActie(staat: kr0<*>): bs1 {
    return instellingenSchermStaatActie(staat)
}
