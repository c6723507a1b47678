package pax.util.pio;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.paxdroid.pio.IPeripheralManager;

import java.io.IOException;
import java.util.List;

public class PeripheralManager {

    /**
     * The holder class defers building the instance, and with it the service lookup, until the
     * first getInstance call. Class initialization makes this thread safe.
     */
    private static class SingletonHolder {
        private static final PeripheralManager instance = new PeripheralManager();
    }

    private IPeripheralManager mService = null;

    private PeripheralManager() {
        // mService stays null if the service is not registered at this moment. The instance is
        // never rebuilt, so every later call then returns null.
        mService = IPeripheralManager.Stub.asInterface(ServiceManager.getService("PeripheralService"));
    }

    public static PeripheralManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Retrieve GPIO list
     * @return List of GPIO names
     */
    public List<String> getGpioList() {
        // Returns null both when the service is missing and when the remote call fails.
        List<String> gpioList = null;
        if (null == mService) {
            return null;
        }
        try {
            gpioList = mService.getGpioList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return gpioList;
    }

    /**
     * Open gpio
     * @param name gpio name to open
     * @return an instance for managing this gpio,null:error
     * @throws IOException the service call failed or the gpio could not be opened
     */
    public Gpio openGpio(final String name) throws IOException {
        // A missing name or service gives null rather than an exception, so callers must handle
        // both null and IOException.
        if (name == null || TextUtils.isEmpty(name) || null == mService) {
            return null;
        }
        int ret = 0;
        try {
            ret = mService.openGpio(name);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException("binder error");
        }
        if (ret != Gpio.SUCCESSED) {
            throw new IOException("openGpio failed for " + name);
        }
        return new GpioImpl(name, mService);
    }
}
