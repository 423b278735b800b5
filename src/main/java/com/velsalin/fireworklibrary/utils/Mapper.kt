package com.velsalin.fireworklibrary.utils

/** Marks a class that turns an [I] (a server answer) into an [O] (the SDK's model). */
interface Mapper<I, O>
