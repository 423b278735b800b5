package com.velsalin.fireworklibrary

/** Told when a dialog of the SDK (product sheet, web page) is dismissed. */
interface DialogDismissListener {
    fun onDismiss()
}
