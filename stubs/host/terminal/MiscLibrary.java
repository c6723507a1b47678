// Stand-in for the terminal's native library paxmiscmanager: a Robolectric shadow of
// MiscManager's native method. The device keeps the on/off state of power lines 0 and 1.
package terminal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pax.util.MiscManager;

@Implements(MiscManager.class)
public class MiscLibrary {

    private static final int[] sPower = new int[2];

    @Implementation
    protected static int PowerCtrl(int power, int onOff) {
        sPower[power] = onOff;
        return 0;
    }
}
