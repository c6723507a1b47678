/*
 * Lazily created singleton around one native power-control call from "paxmiscmanager". powerCtrl
 * is static, so callers need no instance, and it checks its arguments before reaching native code.
 */
package pax.util;

public class MiscManager {

    private final static String TAG = "MiscManager";

    private static MiscManager uniqueInstance = null;

    /* Invalid parameters pass to function.*/
    public static final int INVALID_PARA        =  -2;

    static {
        System.loadLibrary("paxmiscmanager");
    }

    private MiscManager() {

    }

    /**
     * <p>Method: getInstance</p>
     * <p>description: 用于获取唯一实例</p>
     *
     * @return MiscManager
     */
    public static MiscManager getInstance() {
        if (uniqueInstance == null) {
            synchronized (MiscManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new MiscManager();
                }
            }
        }
        return uniqueInstance;
    }

    public static int powerCtrl(int power, int onOff) {
        // Accepts only power 0 or 1 and onOff 0 or 1; for example, powerCtrl(2, 1) or powerCtrl(0,
        // 5) returns INVALID_PARA without calling PowerCtrl.
        if (((onOff != 0) && (onOff != 1)) ||(power > 1) || (power < 0))
        {
            return INVALID_PARA;
        }
        return PowerCtrl(power, onOff);
    }

    public static native int PowerCtrl(int power, int onOff);

}
