package app.fingerprint;

import java.util.Random;

public abstract class ByteRotator {

    // Rotates every byte right by a random shift and stores that shift near the middle of the result.
    public static byte[] rotate(byte[] array) {
        final int len = array.length + 1;
        byte[] returnArray = new byte[len];
        int data;
        int bitdata;
        int i;
        int j = 0;
        // Shift is 1 to 7, so every byte moves and 8 never occurs.
        final int shift = new Random().nextInt(7) + 1;
        for (i = 0, j = 0; i < len; i++) {
            // The shift byte sits at index max(ceil(n/2), 1) - 1: for n = 4 it is index 1, giving [r0,
            // shift, r1, r2, r3].
            if (Math.max(1, (array.length % 2 == 0 ? array.length : array.length + 1) / 2) == i + 1) {
                returnArray[i] = (byte) shift;
            } else {
                data = array[j] & 0xff;
                // Rotates right by shift within 8 bits: 0x81 with shift 1 becomes 0xC0.
                bitdata = (data >>> shift) | (data << (8 - shift));
                j++;
                returnArray[i] = (byte) bitdata;
            }
        }
        return returnArray;
    }

}
