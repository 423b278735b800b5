/*
 * Mutable box for one int that callers read and write through the public field.
 */
package app.holder;

public class IntValueHolder {

  public int value;
}
