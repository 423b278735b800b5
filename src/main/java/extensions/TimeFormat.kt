package extensions

/** Two digits of a countdown, as the OTP screen's "00:ss" shows them: 7 gives "07", 29 gives "29". */
fun Long.formatTime(): String = String.format("%02d", this)
