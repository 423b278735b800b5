/*
 * Tests ExposureCurveFilter.buildCurveTable by reading its 256-entry curveBuffer and the
 * positiveExposure flag directly. Both are reachable because the test is in the same package.
 */
package app.cosmetic.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExposureCurveFilterTest {

    private static int level(ExposureCurveFilter filter, int index) {
        // The buffer holds bytes, and & 0xFF reads them unsigned, so a stored 200 reads as 200 and
        // not -56.
        return filter.curveBuffer.get(index) & 0xFF;
    }

    /** The exposure table the shader reads: 0 stops keeps every level, + stops brighten, - stops darken, all within 0..255. */
    @Test
    public void curveTableFollowsTheExposure() {
        ExposureCurveFilter filter = new ExposureCurveFilter();

        filter.buildCurveTable(0.0F);
        for (int i = 0; i < 256; i++) {
            assertEquals(i, level(filter, i));
        }

        filter.buildCurveTable(2.0F);
        assertTrue(filter.positiveExposure);
        for (int i = 1; i < 256; i++) {
            assertTrue("brightened at " + i, level(filter, i) >= i);
            assertTrue("monotonic at " + i, level(filter, i) >= level(filter, i - 1));
        }
        assertEquals(255, level(filter, 255));

        filter.buildCurveTable(-2.0F);
        assertTrue(!filter.positiveExposure);
        // Levels 0 and 255 are left out of the loop and checked on their own: 0 stays 0, and 255
        // becomes 64 at -2 stops.
        for (int i = 1; i < 255; i++) {
            assertTrue("darkened at " + i, level(filter, i) <= i);
        }
        assertEquals(0, level(filter, 0));
        assertEquals(64, level(filter, 255));
    }
}
