package unnamed

interface ComposerState : wn
