package unnamed

interface ComposerBackend : wn
