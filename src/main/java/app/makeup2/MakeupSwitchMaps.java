/*
 * Empty abstract class; it declares no fields or methods.
 */
package app.makeup2;

public  abstract class MakeupSwitchMaps {
}
