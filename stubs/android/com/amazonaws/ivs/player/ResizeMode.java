// Stand-in for the Amazon IVS player (not served): how the video fills its view.
package com.amazonaws.ivs.player;

public enum ResizeMode { FIT, FILL, ZOOM }
