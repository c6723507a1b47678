/*
 * Thin wrappers over PaxNativeHelper for thread priority and the MDB enable flag. The class loads
 * no library of its own and keeps no state.
 */
package pax.util;

import com.paxdroid.os.PaxNativeHelper;

public class MdbUtil {
    private final static String TAG = "MdbUtil";

    public int setThreadPriority(int relativePriority) {
        return PaxNativeHelper.paxSetThreadPriority(relativePriority);
    }

    public boolean  isMdbEnable() {
        int ret = PaxNativeHelper.paxIsMdbEnable();
        return ret == 1;
    }

    public int  EnableMdbAndReboot(boolean enable){
        return PaxNativeHelper.paxEnableMdbAndReboot(enable?1:0 );
    }

}
