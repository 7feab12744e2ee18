/*
 * Declares a second wn subtype that adds no members.
 */
package unnamed

interface ComposerHandle : wn
