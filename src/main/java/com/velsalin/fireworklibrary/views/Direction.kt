package com.velsalin.fireworklibrary.views

/** Which way a frameless video was last tilted past the reveal angle. */
enum class Direction {
    NONE,
    CLOCKWISE,
    ANTICLOCKWISE,
}
