package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * One collector for several modes chosen by e; f and g change meaning per mode.
 */
class aw : n10<Any?> {
    @JvmField
    val e: Int

    @JvmField
    val f: Any?

    @JvmField
    val g: Any?

    constructor(owner: bw, last: v51<Any?>, downstream: n10<Any?>) {
        e = 0
        f = last
        g = downstream
    }

    /**
     * Any kind other than 0 through 4 falls into the counting branch.
     */
    constructor(state: Any?, kind: Int, target: Any?) {
        e = kind
        f = state
        g = target
    }

    constructor(predicate: suspend (Any?) -> Boolean, found: v51<Any?>) {
        e = 1
        g = predicate
        f = found
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun c(value: Any?) {
        when (e) {
            0 -> {
                // Alleen doorgeven als de waarde verschilt van de vorige.
                val last = f as v51<Any?>
                val previous = last.f
                // While last.f is wx1.d, the value always passes. After that, equality decides.
                if (previous === wx1.d || previous != value) {
                    last.f = value
                    (g as n10<Any?>).c(value)
                }
            }
            1 -> {
                // Eerste waarde die aan het predicaat voldoet bewaren en de flow afbreken.
                if ((g as suspend (Any?) -> Boolean).invoke(value)) {
                    (f as v51<Any?>).f = value
                    // Throwing ends collection at the first match; the thrown object carries this
                    // collector.
                    throw unnamed.c(this)
                }
            }
            2 -> {
                // Lopende interacties bijhouden; de status is actief zolang er één is.
                val interaction = value as wc0
                val active = f as ArrayList<Any?>
                if (interaction is b20) {
                    active.add(interaction)
                } else if (interaction is c20) {
                    // Removal is by equality and does nothing if the start event is absent.
                    active.remove(interaction.a)
                }
                (g as kr0<Boolean>).value = !active.isEmpty()
            }
            3 -> {
                val interaction = value as wc0
                val node = f as e8
                if (interaction is s21) {
                    if (node.A) {
                        node.G0(interaction)
                    } else {
                        node.B.a(interaction)
                    }
                } else {
                    val scope = g as pr
                    var layer = node.x
                    var alpha = 0.0f
                    // The layer is built once, on the first non-s21 interaction, and kept in
                    // node.x.
                    if (layer == null) {
                        val bounded = node.t
                        val invalidate = node.w
                        layer = uj()
                        layer.a = bounded
                        layer.b = invalidate
                        layer.c = un0.a(0.0f)
                        layer.d = ArrayList<Any?>()
                        yn0.P(node)
                        node.x = layer
                    }
                    val interactions = layer.d as ArrayList<Any?>
                    when (interaction) {
                        is l80 -> interactions.add(interaction)
                        is m80 -> interactions.remove(interaction.a)
                        is b20 -> interactions.add(interaction)
                        is c20 -> interactions.remove(interaction.a)
                        is rx -> interactions.add(interaction)
                        is sx -> interactions.remove(interaction.a)
                        else -> {
                            if (interaction !is qx) {
                                // Unlisted interaction types leave the layer untouched.
                                return
                            }
                            interactions.remove(interaction.a)
                        }
                    }
                    // Alleen de laatste interactie bepaalt de laag.
                    val current = tk.g0(interactions) as wc0?
                    if ((layer.e as wc0?) != current) {
                        // Alpha is 0.08, 0.1 or 0.16 by type; any other type keeps 0.
                        if (current != null) {
                            (layer.b as eu).invoke()
                            val hovered = current is l80
                            if (hovered) {
                                alpha = 0.08f
                            } else if (current is b20) {
                                alpha = 0.1f
                            } else if (current is rx) {
                                alpha = 0.16f
                            }
                            var spec: dr1 = s71.a
                            if (!hovered) {
                                if (current is b20) {
                                    spec = dr1(45, py.b)
                                } else if (current is rx) {
                                    spec = dr1(45, py.b)
                                }
                            }
                            hc0.B(scope, null, yh1(layer, alpha, spec, null), 3)
                        } else {
                            val previous = layer.e as wc0?
                            var spec: dr1 = s71.a
                            // A 150 spec applies only when the previous interaction was rx.
                            if (previous !is l80 && previous !is b20 && previous is rx) {
                                spec = dr1(150, py.b)
                            }
                            hc0.B(scope, null, unnamed.f(layer, spec, null, 23), 3)
                        }
                        // Only a changed top interaction starts an animation.
                        layer.e = current
                    }
                }
            }
            4 -> {
                // Bij een gewijzigde y-positie animeren, anders direct zetten.
                val position = (value as ut0).a
                val state = f as u9
                // Sign bits of both halves are masked before comparing with the constant.
                // Animation needs both values to differ from it and low halves to differ as
                // floats.
                if (((state.d() as ut0).a and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    (position and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    Float.fromBits(((state.d() as ut0).a and 0xffffffffL).toInt()) !=
                    Float.fromBits((position and 0xffffffffL).toInt())
                ) {
                    hc0.B(g as pr, null, zc1(state, position, null), 3)
                } else {
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        state.e(continuation, ut0(position))
                    }
                }
            }
            else -> {
                // Aantal lopende drukken tellen.
                val interaction = value as wc0
                val count = f as t51
                if (interaction is q21) {
                    // There is no lower bound; an unmatched release can push the count below zero,
                    // keeping pressed false.
                    count.e++
                } else if (interaction is r21) {
                    count.e--
                } else if (interaction is p21) {
                    count.e--
                }
                val pressed = count.e > 0
                val node = g as mp1
                // The write and wx1.B run only on a change of pressed.
                if (node.v != pressed) {
                    node.v = pressed
                    wx1.B(node)
                }
            }
        }
    }
}
