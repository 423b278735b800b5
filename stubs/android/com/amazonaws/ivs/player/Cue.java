// Stand-in for the Amazon IVS player (not served): timed metadata of a stream; the stand-in sends none.
package com.amazonaws.ivs.player;

public class Cue {
}
