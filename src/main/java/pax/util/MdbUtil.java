package pax.util;

import com.paxdroid.os.PaxNativeHelper;

public class MdbUtil {
    private final static String TAG = "MdbUtil";

    public int setThreadPriority(int relativePriorit) {
        int ret = -1;
        ret = PaxNativeHelper.paxSetThreadPriority(relativePriorit);
        return ret;
    }

    public boolean  isMdbEnable() {
        int ret = 0;
        ret = PaxNativeHelper.paxIsMdbEnable();
        // Only a native result of exactly 1 counts as enabled. Any other value, including an error
        // code, reads as disabled.
        return (ret == 1)?true:false;
    }

    public int  EnableMdbAndReboot(boolean enable){
        int ret = -1;
        // The flag goes to native code as 1 or 0.
        ret = PaxNativeHelper.paxEnableMdbAndReboot(enable?1:0 );
        return ret;
    }

}
