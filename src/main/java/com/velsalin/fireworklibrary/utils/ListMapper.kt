package com.velsalin.fireworklibrary.utils

/** Marks a [Mapper] that also maps lists of [I], one to one. */
interface ListMapper<I, O>
