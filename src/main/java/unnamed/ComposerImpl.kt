package unnamed

interface ComposerImpl : wn
