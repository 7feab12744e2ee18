package unnamed

/** A node factory (ComposeUiNode.Constructor) as Composer.createNode takes it. */
class ko(val real: () -> Any?)
