/*
 * Registers three binder services with ShadowServiceManager first, then calls each manager once
 * and prints each call with its result through show. Most calls return at once. The MDB and
 * executive self-tests only post their results, which reach the callbacks when the main looper is
 * idled, so the cancels come after that idle.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.paxdroid.pio.IPeripheralManager;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import pax.util.DigitalIOManager;
import pax.util.ExecutiveManager;
import pax.util.IExecutive;
import pax.util.IMdb;
import pax.util.MDBManager;
import pax.util.MdbUtil;
import pax.util.MiscManager;
import pax.util.WakeManager;
import pax.util.pio.Gpio;
import pax.util.pio.PeripheralManager;
import terminal.ExecutiveService;
import terminal.MdbService;
import terminal.PeripheralService;

/**
 * Uses each job of the library once, as an app on a terminal would, and prints each call with
 * what came back. Robolectric is the host here. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Prints "call -> result"; string concatenation turns an int into its decimal digits and a
     * null into null.
     */
    private static void show(String call, Object result) {
        System.out.println(call + " -> " + result);
    }

    @Test
    public void run() throws IOException {
        // The firmware's part: its system services, registered before the app starts.
        ShadowServiceManager.addBinderService("pax_mdb", IMdb.class, new MdbService());
        ShadowServiceManager.addBinderService("pax_exe", IExecutive.class, new ExecutiveService());
        // These two names are the only pins this service holds, so they are what getGpioList
        // prints and the only names openGpio below can open.
        ShadowServiceManager.addBinderService("PeripheralService", IPeripheralManager.class,
                new PeripheralService("GPIO1", "GPIO2"));
        Context context = RuntimeEnvironment.getApplication();

        DigitalIOManager io = DigitalIOManager.getInstance();
        // 0 means the port was set; the get that follows reads back the level just driven, 1.
        show("digitalIOSet(1, 1)", io.digitalIOSet(1, 1));
        show("digitalIOGet(1)", io.digitalIOGet(1));
        show("digitalIOSet(3, 1)", io.digitalIOSet(3, 1) + " (INVALID_PARA: only ports 1 and 2 are outputs)");

        show("powerCtrl(0, 1)", MiscManager.powerCtrl(0, 1));

        WakeManager wake = WakeManager.getInstance();
        show("setRecentWakeupSource(SOURCE_ID_TOUCH)", wake.setRecentWakeupSource(WakeManager.SOURCE_ID_TOUCH));
        show("getRecentWakeupSource()", "0x" + Integer.toHexString(wake.getRecentWakeupSource()));
        wake.setEthernetMagicNumber("00:11:22:33:44:55");
        show("getEthernetMagicNumber()", wake.getEthernetMagicNumber());
        wake.setEthernetWakeupEnabled(true);
        show("isEthernetWakeupEnabled()", wake.isEthernetWakeupEnabled());
        show("setMagWakeupEnabled(true)", wake.setMagWakeupEnabled(true));
        // DeviceTest accepts 5 and rejects -1 and 1001 with INVALID_PARA, so 20 lies in the
        // accepted range.
        show("sendWakeupPulse(20)", wake.sendWakeupPulse(20));

        MDBManager mdb = new MDBManager(context);
        int fd = mdb.mdbOpen("/dev/mdb");
        show("mdbOpen(\"/dev/mdb\")", fd);
        show("mdbWrite(fd, {0x130, 0x30}, 2)", mdb.mdbWrite(fd, new short[] {0x130, 0x30}, 2));
        short[] in = new short[4];
        // Returns how many words arrived, up to in.length; a negative result would make
        // Arrays.copyOf below throw NegativeArraySizeException.
        int n = mdb.mdbRead(fd, in, in.length, 100, 10, 0);
        show("mdbRead(fd, in, 4, 100, 10, 0)", n + " words " + Arrays.toString(Arrays.copyOf(in, n)));
        show("mdbClose(fd)", mdb.mdbClose(fd));

        // startTest returns before any result; the callback runs later on the main looper, so
        // nothing prints until idle() below.
        mdb.startTest(new MDBManager.ResultCallback() {
            @Override
            public void onResult(int resultCode) {
                show("MDB test result", resultCode);
            }
        }, MDBManager.MDB_MASTER);
        ExecutiveManager exe = new ExecutiveManager(context);
        exe.startTest(new ExecutiveManager.ResultCallback() {
            @Override
            public void onResult(int resultCode) {
                show("executive test result", resultCode);
            }
        }, ExecutiveManager.EXE_MASTER);
        // On a terminal the main looper runs by itself; here the host runs it.
        shadowOf(Looper.getMainLooper()).idle();
        // MDB_MASTER was accepted above and is still recorded by the service, so this cancel
        // reports MDB_CANCEL_SUCESS; the role is then dropped, so a second cancel would fail.
        show("MDBManager.cancelTest(MDB_MASTER)", mdb.cancelTest(MDBManager.MDB_MASTER));
        show("ExecutiveManager.cancelTest(EXE_MASTER)", exe.cancelTest(ExecutiveManager.EXE_MASTER));

        show("setThreadPriority(THREAD_PRIORITY_URGENT_AUDIO)",
                mdb.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO));
        MdbUtil util = new MdbUtil();
        show("EnableMdbAndReboot(true)", util.EnableMdbAndReboot(true));
        show("isMdbEnable()", util.isMdbEnable());

        PeripheralManager peripherals = PeripheralManager.getInstance();
        show("getGpioList()", peripherals.getGpioList());
        // Opening a pin that is already open throws IOException, so the pin is closed at the end.
        Gpio gpio = peripherals.openGpio("GPIO1");
        show("openGpio(\"GPIO1\").getName()", gpio.getName());
        gpio.setDirection(Gpio.DIRECTION_OUT_INITIALLY_LOW);
        show("getValue() after DIRECTION_OUT_INITIALLY_LOW", gpio.getValue());
        // Allowed only because the direction above made the pin an output.
        gpio.setValue(true);
        show("getValue() after setValue(true)", gpio.getValue());
        gpio.close();
        show("close()", "closed");
    }
}
