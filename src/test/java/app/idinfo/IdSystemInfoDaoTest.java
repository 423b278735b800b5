/*
 * Before each test, starts the SDK by running PerfectSdkApp.onCreate on the Robolectric
 * application, ahead of any YMKDatabase call. The test inserts pattern-1 twice, with palette-a and
 * then palette-b. It expects one stored entry listing both references, compared as sets so their
 * order does not matter. It also expects getById to return an empty result for pattern-2, which
 * was never inserted.
 */
package app.idinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renvivel.perfectlib.database.YMKDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import app.panel.IdSystemInfo;
import app.panel2.PerfectSdkApp;

@RunWith(RobolectricTestRunner.class)
public class IdSystemInfoDaoTest {

    @Before
    public void startSdk() {
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
    }

    /** A component row goes into the live file through the union database and comes back; a second insert merges its references. */
    @Test
    public void insertedInfoIsReadBackWithMergedReferences() {
        IdSystemInfoDao.insert(YMKDatabase.getWritable(), new IdSystemInfo("pattern-1", "palette-a"));
        IdSystemInfoDao.insert(YMKDatabase.getWritable(), new IdSystemInfo("pattern-1", "palette-b"));

        IdSystemInfo stored = IdSystemInfoDao.getById(YMKDatabase.getReadable(), "pattern-1").get();
        assertEquals(new HashSet<>(Arrays.asList("palette-a", "palette-b")), new HashSet<>(stored.getReferencedIds()));
        assertFalse(IdSystemInfoDao.getById(YMKDatabase.getReadable(), "pattern-2").isPresent());
    }
}
