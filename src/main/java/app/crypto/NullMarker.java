/*
 * Empty marker type implementing NullableMarker, with no state or behaviour.
 */
package app.crypto;

public final class NullMarker implements NullableMarker {}
