/*
 * Checks that MDBManager and MdbUtil set the priority of the calling thread, and that the MDB
 * enable setting reads back after each write.
 */
package pax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MdbUtilTest {

    @Test
    public void setThreadPriorityChangesTheCallingThread() {
        MDBManager mdb = new MDBManager(RuntimeEnvironment.getApplication());
        assertEquals(0, mdb.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO));
        // Process.myTid() is the test thread, so this shows the priority was applied to the caller
        // rather than to another thread.
        assertEquals(Process.THREAD_PRIORITY_URGENT_AUDIO, Process.getThreadPriority(Process.myTid()));

        assertEquals(0, new MdbUtil().setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND));
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, Process.getThreadPriority(Process.myTid()));
    }

    @Test
    public void enableMdbReadsBack() {
        MdbUtil util = new MdbUtil();
        assertEquals(0, util.EnableMdbAndReboot(true));
        assertTrue(util.isMdbEnable());
        // Turning it off reads back false, so the flag follows the last write rather than staying
        // on.
        assertEquals(0, util.EnableMdbAndReboot(false));
        assertFalse(util.isMdbEnable());
    }
}
