// Stand-in for the travijuu number picker library (not served at the versions tried): the actions a
// NumberPicker can enable or disable. Only the members the app calls.
package com.travijuu.numberpicker.library;

public class Enums {
    public enum ActionEnum { INCREMENT, DECREMENT }
}
