// Stand-in for the GPU filter library (a renderer that can't be had): a makeup shader filter whose
// uniform parameters the library sets; it keeps the values and draws nothing.
package com.cyberlink.clgpuimage.cosmetic;

public class MakeupType {
    private final float[] params = new float[3];

    public static int getFirstParamLocation(MakeupType filter) {
        return 0;
    }

    public static int getSecondParamLocation(MakeupType filter) {
        return 1;
    }

    public static int getThirdParamLocation(MakeupType filter) {
        return 2;
    }

    public void setFloat(int location, float value) {
        params[location] = value;
    }
}
