package nl.ralbelia.trxptt

/** Kies het bijzondere land met die code. */
fun landKeuzeActie(kies: (String) -> Unit, bijzonder: Landen.Bijzonder): () -> Unit =
    { kies(bijzonder.code) }
