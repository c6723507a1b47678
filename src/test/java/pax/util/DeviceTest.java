/*
 * Checks calls that run with no system service registered: each level or setting written is read
 * back, accepted calls return 0, and arguments out of range give INVALID_PARA.
 */
package pax.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs that reach the terminal's native libraries, here their stand-ins in stubs/host. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void digitalIOPortsReadBackWhatIsDriven() {
        DigitalIOManager io = DigitalIOManager.getInstance();
        // Ports 1 and 2 are each driven high then low, so the loop leaves both ports low.
        for (int port = 1; port <= 2; port++) {
            assertEquals(0, io.digitalIOSet(port, 1));
            assertEquals(1, io.digitalIOGet(port));
            assertEquals(0, io.digitalIOSet(port, 0));
            assertEquals(0, io.digitalIOGet(port));
        }
    }

    @Test
    public void powerLinesSwitchOnAndOff() {
        for (int power = 0; power <= 1; power++) {
            assertEquals(0, MiscManager.powerCtrl(power, 1));
            assertEquals(0, MiscManager.powerCtrl(power, 0));
        }
    }

    @Test
    public void wakeUpSettingsReadBack() {
        WakeManager wake = WakeManager.getInstance();
        assertEquals(0, wake.setRecentWakeupSource(WakeManager.SOURCE_ID_LAN));
        assertEquals(WakeManager.SOURCE_ID_LAN, wake.getRecentWakeupSource());
        wake.setEthernetMagicNumber("01:23:45:67:89:ab");
        assertEquals("01:23:45:67:89:ab", wake.getEthernetMagicNumber());
        wake.setEthernetWakeupEnabled(true);
        assertTrue(wake.isEthernetWakeupEnabled());
        wake.setProximitySensorWakeupEnabled(true);
        assertTrue(wake.isProximitySensorWakeupEnabled());
        wake.setProximitySensorWakeupEnabled(false);
        assertFalse(wake.isProximitySensorWakeupEnabled());
        wake.setTpDoubleClickWakeupEnabled(true);
        assertTrue(wake.isTpDoubleClickWakeupEnabled());
        wake.setTpDoubleClickWakeupEnabled(false);
        assertFalse(wake.isTpDoubleClickWakeupEnabled());
        assertEquals(0, wake.setMagWakeupEnabled(true));
        // A short pulse of 5 is accepted and returns 0.
        assertEquals(0, wake.sendWakeupPulse(5));
    }

    @Test
    public void mdbBusReadsBackWrittenWordsInOrder() {
        MDBManager mdb = new MDBManager(RuntimeEnvironment.getApplication());
        int fd = mdb.mdbOpen("/dev/mdb");
        assertTrue(fd >= 0);
        assertEquals(0, mdb.mdbSetMode(fd, 1));
        assertEquals(3, mdb.mdbWrite(fd, new short[] {0x101, 0x02, 0x03}, 3));
        short[] in = new short[8];
        // The buffer holds 8 but only the 3 queued words come back, in the order written, so the
        // result counts words read, not the size asked for.
        assertEquals(3, mdb.mdbRead(fd, in, in.length, 100, 10, 0));
        assertArrayEquals(new short[] {0x101, 0x02, 0x03}, Arrays.copyOf(in, 3));

        assertEquals(2, mdb.mdbWrite(fd, new short[] {0x04, 0x05}, 2));
        // The flush drops the two words just written, so the read below finds nothing and returns
        // 0.
        assertEquals(0, mdb.mdbFlush(fd, 0));
        assertEquals(0, mdb.mdbRead(fd, in, in.length, 100, 10, 0));
        assertEquals(0, mdb.mdbClose(fd));
        // Once closed, the descriptor is unknown and a write on it returns -1 instead of a count.
        assertEquals(-1, mdb.mdbWrite(fd, new short[] {0x06}, 1));
    }

    @Test
    public void outOfRangeArgumentsAreRejected() {
        DigitalIOManager io = DigitalIOManager.getInstance();
        // Ports 0 and 3 and value 2 are rejected; the accepted ports are 1 and 2 and the accepted
        // values 0 and 1.
        assertEquals(DigitalIOManager.INVALID_PARA, io.digitalIOSet(0, 1));
        assertEquals(DigitalIOManager.INVALID_PARA, io.digitalIOSet(3, 1));
        assertEquals(DigitalIOManager.INVALID_PARA, io.digitalIOSet(1, 2));
        assertEquals(DigitalIOManager.INVALID_PARA, io.digitalIOGet(0));
        assertEquals(DigitalIOManager.INVALID_PARA, io.digitalIOGet(5));
        assertEquals(MiscManager.INVALID_PARA, MiscManager.powerCtrl(2, 1));
        assertEquals(MiscManager.INVALID_PARA, MiscManager.powerCtrl(0, 2));
        // A pulse length of -1 or 1001 is refused, while wakeUpSettingsReadBack shows 5 accepted.
        assertEquals(WakeManager.INVALID_PARA, WakeManager.getInstance().sendWakeupPulse(-1));
        assertEquals(WakeManager.INVALID_PARA, WakeManager.getInstance().sendWakeupPulse(1001));
    }
}
