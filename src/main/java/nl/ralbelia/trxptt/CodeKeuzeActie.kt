package nl.ralbelia.trxptt

/** Kies het land dat bij deze code hoort. */
fun codeKeuzeActie(kies: (String) -> Unit, code: String): () -> Unit = { kies(code) }
