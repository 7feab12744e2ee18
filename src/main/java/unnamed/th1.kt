package unnamed

/** The connection state the key panel reads: the State that PortoState.verbinding's collectAsState gives. */
typealias th1 = androidx.compose.runtime.State<nl.ralbelia.trxptt.Verbinding>
