// Stand-in: the terminal firmware's PaxNativeHelper, written from its callers (MDBManager, MdbUtil)
// so that the library compiles and its jobs run off the terminal. Not packaged in the library jar.
package com.paxdroid.os;

import android.os.Process;

public class PaxNativeHelper {

    /* The MDB setting: 1 enabled, 0 disabled, as the device keeps it across the reboot. */
    private static int sMdbEnable = 0;

    public static int paxSetThreadPriority(int priority) {
        try {
            Process.setThreadPriority(priority);
            return 0;
        } catch (IllegalArgumentException | SecurityException e) {
            return -1;
        }
    }

    public static int paxIsMdbEnable() {
        return sMdbEnable;
    }

    /* The reboot belongs to the device and is not done here. */
    public static int paxEnableMdbAndReboot(int enable) {
        sMdbEnable = enable;
        return 0;
    }
}
