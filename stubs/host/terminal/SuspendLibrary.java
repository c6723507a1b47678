// Stand-in for the terminal's native library paxsuspendjni: a Robolectric shadow of
// WakeManager's native methods. The device keeps the recent wake-up source, the Ethernet magic
// number and the on/off state of each wake-up source.
package terminal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pax.util.WakeManager;

@Implements(WakeManager.class)
public class SuspendLibrary {

    private static int sRecentSource = WakeManager.SOURCE_ID_INVALID;
    private static String sMagic = "";
    private static boolean sEthernet, sMag, sProximity, sTpDoubleClick, sIcc;

    @Implementation
    protected static int GetRecentWakeupSource() {
        return sRecentSource;
    }

    @Implementation
    protected static int SetRecentWakeupSource(int sourceId) {
        sRecentSource = sourceId;
        return 0;
    }

    @Implementation
    protected static String GetEthernetMagicNumber() {
        return sMagic;
    }

    @Implementation
    protected static void SetEthernetMagicNumber(String magic) {
        sMagic = magic;
    }

    @Implementation
    protected static boolean IsEthernetWakeupEnabled() {
        return sEthernet;
    }

    @Implementation
    protected static void SetEthernetWakeupEnabled(boolean enabled) {
        sEthernet = enabled;
    }

    @Implementation
    protected static int SetMagWakeupEnabled(boolean enabled) {
        sMag = enabled;
        return 0;
    }

    /* The pulse lasts nTime ms. */
    @Implementation
    protected static int SendWakeupPulse(int nTime) {
        try {
            Thread.sleep(nTime);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    @Implementation
    protected static boolean IsProximitySensorWakeupEnabled() {
        return sProximity;
    }

    @Implementation
    protected static void SetProximitySensorWakeupEnabled(boolean enabled) {
        sProximity = enabled;
    }

    @Implementation
    protected static boolean IsTpDoubleClickWakeupEnabled() {
        return sTpDoubleClick;
    }

    @Implementation
    protected static void SetTpDoubleClickWakeupEnabled(boolean enabled) {
        sTpDoubleClick = enabled;
    }

    @Implementation
    protected static void SetIccWakeupEnabled(boolean enabled) {
        sIcc = enabled;
    }
}
