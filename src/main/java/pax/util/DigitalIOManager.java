package pax.util;

public class DigitalIOManager {
    private final static String TAG = "DigitalIOManager";
    private static DigitalIOManager uniqueInstance = null;

    /*Invalid parameters pass to function.*/
    public static final int INVALID_PARA = -2;//参数非法

    static {
        // Runs once at class initialisation, so if this library cannot be loaded the class cannot
        // be used at all.
        System.loadLibrary("paxdigitaliojni");
    }

    private DigitalIOManager() {

    }

    /**
     * <p>Method: getInstance</p>
     * <p>description: 用于获取唯一实例</p>
     *
     * @return DigitalIOManager
     */
    public static DigitalIOManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // racing threads from both constructing it.
        if (uniqueInstance == null) {
            synchronized (DigitalIOManager.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new DigitalIOManager();
                }
            }
        }
        return uniqueInstance;
    }


    /**
     * @param port  端口号，取值 1~2
     * @param value 0:是低电平  1：是高电平
     * @return 参数非法时返回 {@link #INVALID_PARA}，否则返回底层设置结果
     */
    public int digitalIOSet(int port, int value) {
        // Writes accept only ports 1 to 2, while reads accept 1 to 4. Any value other than 0 or 1
        // is rejected before native code is reached.
        if ((value != 0 && value != 1) || port > 2 || port < 1) {
            return INVALID_PARA;
        } else {
            return DigitalIOSet(port, value);
        }

    }

    /**
     * @param port 端口号，取值 1~4
     * @return 0:是低电平  1：是高电平；参数非法时返回 {@link #INVALID_PARA}
     */
    public int digitalIOGet(int port) {
        if (port > 4 || port < 1) {
            return INVALID_PARA;
        } else {
            return DigitalIOGet(port);
        }

    }


    public static native int DigitalIOSet(int port, int value);

    public static native int DigitalIOGet(int port);


}
