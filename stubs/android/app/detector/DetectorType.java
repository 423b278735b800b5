// Stand-in for the hand AR engine (a renderer that can't be had): the kinds of detector it opens;
// the called constant only.
package app.detector;

public enum DetectorType {
    Nails
}
