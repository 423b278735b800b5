/*
 * Contract for objects that check their own state when validate is called; the shown
 * implementations throw when a check fails.
 */
package app.makeup2;

public abstract interface Validatable
{
	public abstract void validate();
}
