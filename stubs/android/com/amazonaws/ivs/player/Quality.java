// Stand-in for the Amazon IVS player (not served): a stream rendition; the stand-in switches none.
package com.amazonaws.ivs.player;

public class Quality {
}
