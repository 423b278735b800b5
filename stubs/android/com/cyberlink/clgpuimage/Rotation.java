// Stand-in for the GPU image library (a renderer that can't be had): called members only. How the
// renderer turns the image it is given.
package com.cyberlink.clgpuimage;

public enum Rotation {
    NORMAL
}
