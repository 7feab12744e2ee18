package unnamed

import androidx.compose.runtime.Composer as RealComposer

/**
 * The one composer object of the hand-lowered screens: it wraps the real androidx Composer and answers
 * to every vocabulary the files use (wn/k50, ComposerHandle/ComposerBackend/DefaultComposer,
 * UiComposer/ComposerState, Composer/ComposerImpl), since one composer flows between them.
 */
class k50(override val real: RealComposer) :
    ComposerState(), wn, ComposerHandle, UiComposer, Composer
