/*
 * Marks a composer as the UI kind without adding members to wn.
 */
package unnamed

interface UiComposer : wn
