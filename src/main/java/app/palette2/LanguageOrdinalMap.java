/*
 * Declares an empty abstract class with no members.
 */
package app.palette2;

public abstract class LanguageOrdinalMap {
}
