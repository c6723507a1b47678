/*
 * Lazily created singleton over natives from "paxsuspendjni" covering wakeup: the most recent
 * wakeup source, an Ethernet magic string, per-source enable flags, and a wakeup pulse. Each
 * public method forwards to a private native counterpart, and only sendWakeupPulse checks its
 * argument first. No wakeup state is held in Java.
 */
package pax.util;

public class WakeManager
{

    private final static String TAG = "WakeManager";

    /**
     * SOURCE_ID_INVALID is zero and the other ids are distinct non-zero codes; nothing in this
     * class compares against them.
     */
    public static final int SOURCE_ID_INVALID = 0;
    public static final int SOURCE_ID_ALARM = 0x100000;
    public static final int SOURCE_ID_MDB_DIGITAL = 0x800001;
    public static final int SOURCE_ID_PROXIMITY = 0x800002;
    public static final int SOURCE_ID_TOUCH = 0x800003;
    public static final int SOURCE_ID_ICC_MAG = 0x800004;
    public static final int SOURCE_ID_LAN = 0x800005;
    public static final int SOURCE_ID_BLUTOOTH = 0x800006;




    /* Invalid parameters pass to function.*/
    public static final int INVALID_PARA        =  -2;

    /**
     * Must be volatile for the double-checked locking below; without it, another thread could see
     * a non-null reference before the constructor's writes are visible.
     */
    private static volatile WakeManager instance = null;

    static
    {

        System.loadLibrary("paxsuspendjni");

    }

    private WakeManager()
    {

    }

    public static WakeManager getInstance()
    {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (instance == null)
        {
            synchronized (WakeManager.class)
            {
                if (instance == null)
                {
                    instance = new WakeManager();
                }
            }
        }

        return instance;
    }

    public int getRecentWakeupSource()
    {
        return GetRecentWakeupSource();
    }

    public int setRecentWakeupSource(int source_id)
    {
        // The source id goes to native code unchecked; the native int is returned as is.
        return SetRecentWakeupSource( source_id);
    }

    public String getEthernetMagicNumber()
    {
        return GetEthernetMagicNumber();
    }

    public void setEthernetMagicNumber(String magic)
    {
        // The void setters return no status, so the caller cannot tell whether the native change
        // succeeded.
        SetEthernetMagicNumber( magic);
    }

    public boolean isEthernetWakeupEnabled()
    {
        return IsEthernetWakeupEnabled();
    }

    public void setEthernetWakeupEnabled(boolean enabled)
    {
        SetEthernetWakeupEnabled( enabled);
    }

    public int setMagWakeupEnabled(boolean enabled)
    {
        // Unlike the other enable setters, this one returns the native int result.
        return SetMagWakeupEnabled(enabled);
    }

    public int sendWakeupPulse(int nTime)
    {
        // Accepts 0 to 1000 inclusive; for example, 1000 goes to native code, while 1001 or -1
        // returns INVALID_PARA.
        if ((nTime > 1000) || (nTime < 0))
        {
            return INVALID_PARA;
        }
        return SendWakeupPulse(nTime);
    }

    public boolean isProximitySensorWakeupEnabled()
    {
        return IsProximitySensorWakeupEnabled();
    }

    public void setProximitySensorWakeupEnabled(boolean enabled)
    {
        SetProximitySensorWakeupEnabled(enabled);
    }

    public boolean isTpDoubleClickWakeupEnabled()
    {
        return IsTpDoubleClickWakeupEnabled();
    }

    public void setTpDoubleClickWakeupEnabled(boolean enabled)
    {
        SetTpDoubleClickWakeupEnabled(enabled);
    }

    public void setIccWakeupEnabled(boolean enabled)
    {
        SetIccWakeupEnabled( enabled);
    }

    /**
     * Every native is private, so the checks in the public wrappers cannot be bypassed through
     * this class.
     */
    private static native int GetRecentWakeupSource();

    private static native int SetRecentWakeupSource(int sourceId);

    private static native String GetEthernetMagicNumber();

    private static native void SetEthernetMagicNumber(String magic);

    private static native boolean IsEthernetWakeupEnabled();

    private static native void SetEthernetWakeupEnabled(boolean enabled);

    private static native int SetMagWakeupEnabled(boolean enabled);

    private static native int SendWakeupPulse(int nTime);

    private static native boolean IsProximitySensorWakeupEnabled();

    private static native void SetProximitySensorWakeupEnabled(boolean enabled);

    private static native boolean IsTpDoubleClickWakeupEnabled();

    private static native void SetTpDoubleClickWakeupEnabled(boolean enabled);

    private static native void SetIccWakeupEnabled(boolean enabled);
}
