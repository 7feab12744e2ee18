/*
 * Declares Composer as a wn subtype, which ComposerImpl implements.
 */
package unnamed

interface Composer : wn
