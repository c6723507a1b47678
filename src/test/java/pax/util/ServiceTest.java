/*
 * Registers the MDB, executive and peripheral binder services before each test. It then checks
 * that self-test results arrive on the main looper in call order, that cancels succeed only for
 * roles that were started, and that GPIO calls either work or fail with an IOException carrying
 * the error as its message. The MDB and executive services are new for every test, while the
 * peripheral one is shared, so its pins keep their open state from test to test.
 */
package pax.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.paxdroid.pio.IPeripheralManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import pax.util.pio.Gpio;
import pax.util.pio.PeripheralManager;
import terminal.ExecutiveService;
import terminal.MdbService;
import terminal.PeripheralService;

/** The jobs that go through the firmware's system services, here their stand-ins in stubs/host. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /* PeripheralManager looks its service up once, so all tests here share one. */
    private static PeripheralService sPeripheral;

    /**
     * JUnit makes a new instance for each test method, so this list starts empty and collects the
     * codes in the order the callbacks ran.
     */
    private final List<Integer> mResults = new ArrayList<>();

    @Before
    public void registerServices() {
        if (sPeripheral == null) {
            sPeripheral = new PeripheralService("GPIO1", "GPIO2");
        }
        ShadowServiceManager.addBinderService("pax_mdb", IMdb.class, new MdbService());
        ShadowServiceManager.addBinderService("pax_exe", IExecutive.class, new ExecutiveService());
        // Because sPeripheral is shared, each test must close every pin it opens, or a later
        // openGpio on that pin would throw.
        ShadowServiceManager.addBinderService("PeripheralService", IPeripheralManager.class, sPeripheral);
    }

    @Test
    public void mdbTestReportsOnTheMainLooper() {
        MDBManager mdb = new MDBManager(RuntimeEnvironment.getApplication());
        MDBManager.ResultCallback callback = new MDBManager.ResultCallback() {
            @Override
            public void onResult(int resultCode) {
                mResults.add(resultCode);
            }
        };
        mdb.startTest(callback, MDBManager.MDB_MASTER_PERIPHERAL);
        // Role 7 is none of the known roles, so its test reports MDB_TEST_FAILED and is not
        // recorded for cancel.
        mdb.startTest(callback, 7);
        // Both startTest calls have returned but no callback has run yet; they wait on the main
        // looper.
        assertTrue(mResults.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(MDBManager.MDB_TEST_SUCESS, MDBManager.MDB_TEST_FAILED), mResults);
        assertEquals(MDBManager.MDB_CANCEL_SUCESS, mdb.cancelTest(MDBManager.MDB_MASTER_PERIPHERAL));
        // MDB_MASTER was never started in this test, and the service is new, so there is nothing
        // to cancel.
        assertEquals(MDBManager.MDB_CANCEL_FAILED, mdb.cancelTest(MDBManager.MDB_MASTER));
    }

    @Test
    public void executiveTestReportsOnTheMainLooper() {
        ExecutiveManager exe = new ExecutiveManager(RuntimeEnvironment.getApplication());
        ExecutiveManager.ResultCallback callback = new ExecutiveManager.ResultCallback() {
            @Override
            public void onResult(int resultCode) {
                mResults.add(resultCode);
            }
        };
        exe.startTest(callback, ExecutiveManager.EXE_PERIPHERAL);
        exe.startTest(callback, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ExecutiveManager.EXE_TEST_SUCESS, ExecutiveManager.EXE_TEST_FAILED), mResults);
        assertEquals(ExecutiveManager.EXE_CANCEL_SUCESS, exe.cancelTest(ExecutiveManager.EXE_PERIPHERAL));
        assertEquals(ExecutiveManager.EXE_CANCEL_FAILED, exe.cancelTest(ExecutiveManager.EXE_MASTER));
    }

    @Test
    public void gpioDrivesAnOutputPin() throws IOException {
        PeripheralManager manager = PeripheralManager.getInstance();
        // The names come back in the order they were given to PeripheralService.
        assertEquals(Arrays.asList("GPIO1", "GPIO2"), manager.getGpioList());
        Gpio gpio = manager.openGpio("GPIO1");
        gpio.setDirection(Gpio.DIRECTION_OUT_INITIALLY_HIGH);
        assertTrue(gpio.getValue());
        gpio.setValue(false);
        assertFalse(gpio.getValue());
        assertEquals("GPIO1", gpio.getName());
        gpio.close();
    }

    @Test
    public void gpioErrorsBecomeIOExceptions() throws IOException {
        PeripheralManager manager = PeripheralManager.getInstance();
        // A null or empty name gives null rather than an exception, while an unknown name throws.
        assertNull(manager.openGpio(null));
        assertNull(manager.openGpio(""));
        assertFails("openGpio failed for GPIO9", () -> manager.openGpio("GPIO9"));

        Gpio gpio = manager.openGpio("GPIO2");
        assertFails("openGpio failed for GPIO2", () -> manager.openGpio("GPIO2"));
        // GPIO2 was opened as an input and never set to an output, so setting its value fails.
        assertFails("set value is not allowed for gpio GPIO2", () -> gpio.setValue(true));
        assertFails("direction is not allowed for gpio GPIO2", () -> gpio.setDirection(3));
        gpio.close();
        assertFails("gpio GPIO2 is not opened", gpio::getValue);
    }

    private static void assertFails(String message, ThrowingRunnable call) {
        assertEquals(message, assertThrows(IOException.class, call).getMessage());
    }
}
