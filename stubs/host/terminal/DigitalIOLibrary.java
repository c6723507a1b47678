// Stand-in for the terminal's native library paxdigitaliojni: a Robolectric shadow of
// DigitalIOManager's native methods. The device keeps a level (0 or 1) for each port 1 to 4.
package terminal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pax.util.DigitalIOManager;

@Implements(DigitalIOManager.class)
public class DigitalIOLibrary {

    /* Indexed by port; all low at start. */
    private static final int[] sLevels = new int[5];

    @Implementation
    protected static int DigitalIOSet(int port, int value) {
        sLevels[port] = value;
        return 0;
    }

    @Implementation
    protected static int DigitalIOGet(int port) {
        return sLevels[port];
    }
}
