package unnamed

interface DefaultComposer : wn
