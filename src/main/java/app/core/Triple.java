/*
 * Holds three values in public final fields set once; none is checked for null.
 */
package app.core;

/** Three values handed on together. */
public final class Triple<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
