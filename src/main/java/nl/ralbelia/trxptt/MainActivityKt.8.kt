package nl.ralbelia.trxptt

import android.content.Context
import unnamed.al
import unnamed.ap0
import unnamed.b91
import unnamed.c40
import unnamed.c5
import unnamed.el
import unnamed.fr1
import unnamed.gl
import unnamed.go1
import unnamed.hb
import unnamed.i81
import unnamed.id0
import unnamed.k50
import unnamed.k81
import unnamed.kr0
import unnamed.lb
import unnamed.li1
import unnamed.m60
import unnamed.nf1
import unnamed.nl_2
import unnamed.on
import unnamed.q22
import unnamed.vn
import unnamed.wn
import unnamed.wu0
import unnamed.xc1
import unnamed.yn0

private fun sleutelInvoerZetten(state: kr0, input: String) {
    // 12 matches the upper bound named in the hint text.
    val newText = li1.K(input, 12)
    sleutelZetWaarde(state, newText)
}

// Row below the key field: a clear button (only while a key is entered) and a show/hide toggle.
private fun sleutelPaneelInhoud(state: kr0, state1: kr0, composer: wn, changed: Int) {
    val flag = (changed and 3) != 2
    val impl = composer as k50
    if (impl.S(changed and 1, flag)) {
        val alignment = m60.q
        val policy = i81.a(wu0.a, alignment, impl, 48)
        val compositeKeyHash = impl.T.hashCode()
        val locals = impl.l()
        val modifier = q22.D(impl, ap0.a)
        val factory = on.b
        impl.d0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.n0()
        }
        b91.l(impl, on.e, policy)
        b91.l(impl, on.d, locals)
        b91.l(impl, on.f, compositeKeyHash)
        b91.j(impl, on.g)
        b91.l(impl, on.c, modifier)
        val length = sleutelWaarde(state).length
        val empty = vn.a
        if (length > 0) {
            impl.a0(890412973)
            // The click handler is created once, kept in the slot, and reused on later passes.
            var onClear = impl.P()
            if (onClear === empty) {
                onClear = c40 { sleutelWisKlik(state) }
                impl.k0(onClear)
            }
            yn0.m(
                onClear as c40, null, false, null, null, null,
                `ComposableSingletons$MainActivityKt`.INSTANCE.`getLambda$902637999$app`(),
                impl, 805306374, 510
            )
        } else {
            impl.a0(849164187)
        }
        // Closes whichever group either branch opened, so the group structure stays the same
        // whether or not the clear button is shown.
        impl.p(false)
        var onToggle = impl.P()
        if (onToggle === empty) {
            onToggle = c40 { sleutelZichtbaarKlik(state1) }
            impl.k0(onToggle)
        }
        yn0.m(
            onToggle as c40, null, false, null, null, null,
            id0.G(912788522, { scope: k81, inner: wn, innerChanged: Int ->
                sleutelZichtbaarTekst(state1, scope, inner, innerChanged)
            }, impl),
            impl, 805306374, 510
        )
        impl.p(true)
    } else {
        impl.V()
    }
}

private fun sleutelWisKlik(state: kr0) {
    sleutelZetWaarde(state, "")
}

private fun sleutelZichtbaarKlik(state: kr0) {
    val isVisible = sleutelZichtbaar(state)
    sleutelZichtbaarZet(state, !isVisible)
}

private fun sleutelZichtbaarTekst(state: kr0, scope: k81, composer: wn, changed: Int) {
    val flag = (changed and 0x11) != 16
    val impl = composer as k50
    if (impl.S(changed and 1, flag)) {
        val isVisible = sleutelZichtbaar(state)
        // The label names the action, so a visible key shows "Hide".
        val text = if (isVisible) "Hide" else "Show"
        go1.b(
            text, null, 0L, xc1.e(12), null, null, 0L, null, 0L, 0,
            false, 0, 0, null, impl, 24576, 0, 262126
        )
    } else {
        impl.V()
    }
}

private fun sleutelHulptekst(flag: Boolean, composer: wn, changed: Int) {
    val flag2 = (changed and 3) != 2
    val impl = composer as k50
    if (impl.S(changed and 1, flag2)) {
        val key = if (flag) {
            "Use 4 to 12 characters, or leave empty"
        } else {
            "A short key is easy to guess — longer is a lot safer."
        }
        val color: Long
        if (flag) {
            // Each branch opens and closes its own group, so the theme lookup stays balanced.
            impl.a0(511318272)
            color = (impl.j(gl.a) as el).w
            impl.p(false)
        } else {
            impl.a0(511318815)
            impl.p(false)
            color = al.c
        }
        go1.b(key, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 0, 262138)
    } else {
        impl.V()
    }
}

private fun sleutelOpslaanKlik(instellingen: Instellingen, context: Context, content: c40, state: kr0, connectionState: th1) {
    // The key is saved and the connection touched only when the trimmed input differs from the
    // stored key.
    val trimmed = li1.L(sleutelWaarde(state)).toString()
    if (!id0.n(trimmed, instellingen.sleutel)) {
        instellingen.sleutel = sleutelWaarde(state)
        // an active connection has to pick up the new key
        if (verbindingVan(connectionState) != Verbinding.LOS) {
            PortoService.stuur(context, "nl.ralbelia.trxptt.HERVERBIND")
        }
    }
    // The callback runs whether or not the key changed.
    content.invoke()
}

private fun sleutelPaneelSluit(instellingen: Instellingen, content: c40, changed: Int, composer: wn, changed1: Int) {
    SleutelPaneel(instellingen, content, composer, fr1.V(changed or 1))
}

private fun UpgradeKnop(label: String, detail: String, extra: String?, onClick: c40, composer: wn, changed: Int) {
    val impl = composer as k50
    impl.b0(-684316264)
    // When the caller leaves a parameter's bits at zero, the new value is compared here:
    // 4/32/256/2048 mark it changed and 2/16/128/1024 mark it unchanged.
    var dirty = if ((changed and 6) == 0) {
        (if (impl.f(label)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(detail)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (impl.f(extra)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (impl.h(onClick)) 2048 else 1024)
    }
    // Each parameter has two bits in dirty: label 0x6, detail 0x30, extra 0x180, onClick 0xc00.
    // 0x492 (1170) is all four "unchanged" bits (2, 16, 128, 1024), so the body may be skipped
    // only when every argument is unchanged and the low bit is clear.
    if (impl.S(dirty and 1, (dirty and 0x493) != 1170)) {
        val policy = nl_2.a(lb(4.0F, hb(0)), m60.r, impl, 6)
        val compositeKeyHash = impl.T.hashCode()
        val locals = impl.l()
        val modifier = q22.D(impl, ap0.a)
        val factory = on.b
        impl.d0()
        if (impl.S) {
            impl.k(factory)
        } else {
            impl.n0()
        }
        b91.l(impl, on.e, policy)
        b91.l(impl, on.d, locals)
        b91.l(impl, on.f, compositeKeyHash)
        b91.j(impl, on.g)
        b91.l(impl, on.c, modifier)
        val fontSize = xc1.e(12)
        go1.b(
            detail, null, c5.d(4287996854L), fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl,
            ((dirty shr 3) and 0xe) or 0x6180, 0, 262122
        )
        yn0.a(
            onClick, nf1.a, false, null, null, null, null,
            id0.G(2039087102, { scope: k81, inner: wn, innerChanged: Int ->
                upgradeKnopTekst(extra, label, scope, inner, innerChanged)
            }, impl),
            impl, ((dirty shr 9) and 0xe) or 0x30000030, 508
        )
        impl.p(true)
    } else {
        impl.V()
    }
    // The restart re-runs this function with the same arguments and sets the low bit of changed.
    val scope = impl.t()
    if (scope != null) {
        scope.d = { restartComposer: wn, force: Int ->
            upgradeKnopRegel(label, detail, extra, onClick, changed, restartComposer, force)
        }
    }
}

private fun upgradeKnopTekst(extra: String?, label: String, scope: k81, composer: wn, changed: Int) {
    val flag = (changed and 0x11) != 16
    val impl = composer as k50
    if (impl.S(changed and 1, flag)) {
        // A null extra leaves off the suffix.
        val text = if (extra == null) {
            "Upgrade to $label"
        } else {
            "Upgrade to $label — $extra"
        }
        go1.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 0, 262142)
    } else {
        impl.V()
    }
}

private fun upgradeKnopRegel(label: String, detail: String, extra: String?, content: c40, changed: Int, composer: wn, changed1: Int) {
    UpgradeKnop(label, detail, extra, content, composer, fr1.V(changed or 1))
}
