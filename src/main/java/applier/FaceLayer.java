package applier;

/**
 * One face's layer of earring objects as the engine draws it: a renderer keeps a primary and a
 * secondary layer per face slot (LiveFilterHost.applyColors) and hands them to the engine with the
 * frame's makeup. The library only passes layers on; the engine reads them.
 */
public final class FaceLayer {
}
