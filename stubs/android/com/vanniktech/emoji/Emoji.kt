// Stand-in for the vanniktech emoji library's Emoji (not served): the type of a picked emoji.
package com.vanniktech.emoji

interface Emoji
