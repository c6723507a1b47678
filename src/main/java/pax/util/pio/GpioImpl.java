/*
 * Wraps one named GPIO pin on top of a remote peripheral service. Each operation sends the pin
 * name and its argument to the service and passes the returned status code to handleError, which
 * throws an IOException for known failure codes. A binder RemoteException is turned into an
 * IOException with the message "binder error". The name and the service are fixed at construction.
 * The class keeps no open or closed state of its own, so only the service's status codes report
 * that.
 */
package pax.util.pio;

import android.os.RemoteException;

import com.paxdroid.pio.IPeripheralManager;

import java.io.IOException;

public class GpioImpl implements Gpio {

    private String mName = null;
    private IPeripheralManager mService = null;
    private final String ERROR_MSG_BINDER = "binder error";

    /**
     * Protected, so pins are created inside the package, as PeripheralManager.openGpio does once
     * the service reports a successful open.
     */
    protected GpioImpl(String name, IPeripheralManager service) {
        mName = name;
        mService = service;
    }

    /**
     * Codes with no case fall through with msg still null and return normally: SUCCESSED (0),
     * ERROR_GPIO_HAS_OPENED (-3) and any positive value.
     */
    private void handleError(int errorNo) throws IOException {
        String msg = null;
        switch (errorNo) {
            case ERROR_GPIO_NOT_EXIST:
                msg = String.format("gpio %s not exist", mName);
                break;
            case ERROR_GPIO_NOT_OPEN:
                msg = String.format("gpio %s is not opened", mName);
                break;
            case ERROR_GPIO_DIRECTION_NOT_ALLOW:
                msg = "direction is not allowed for gpio " + mName;
                break;
            case ERROR_GPIO_ACTIVETYPE_NOT_ALLOW:
                msg = "active type is not allowed for gpio " + mName;
                break;
            case ERROR_GPIO_SET_VALUE_NOT_ALLOW:
                msg = "set value is not allowed for gpio " + mName;
                break;
            case ERROR_GPIO_GET_VALUE_NOT_ALLOW:
                msg = "get value is not allowed for gpio " + mName;
                break;
            case ERROR_GPIO_OPEN_FILE_FAIL:
                msg = "open gpio device fail";
                break;
            case ERROR_GPIO_WRITE_FILE_FAIL:
                msg = "write gpio device fail";
                break;
            case ERROR_GPIO_READ_FILE_FAIL:
                msg = "read gpio device fail";
                break;
        }
        if (msg != null) {
            throw new IOException(msg);
        }
    }

    @Override
    public void close() throws IOException {
        int ret = 0;
        try {
            ret = mService.closeGpio(mName);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(ERROR_MSG_BINDER);
        }
        handleError(ret);
    }

    @Override
    public void setDirection(int direction) throws IOException {
        int ret = 0;
        try {
            ret = mService.setDirection(mName, direction);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(ERROR_MSG_BINDER);
        }
        handleError(ret);
    }

    @Override
    public void setActiveType(int activeType) throws IOException {
        int ret = 0;
        try {
            ret = mService.setActiveType(mName, activeType);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(ERROR_MSG_BINDER);
        }
        handleError(ret);
    }

    @Override
    public void setValue(boolean val) throws IOException {
        int ret = 0;
        try {
            ret = mService.setValue(mName, val);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(ERROR_MSG_BINDER);
        }
        handleError(ret);
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public boolean getValue() throws IOException {
        int ret = 0;
        try {
            ret = mService.getValue(mName);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new IOException(ERROR_MSG_BINDER);
        }
        handleError(ret);
        // The status also carries the pin level: 1 gives true (high) and 0 gives false (low). An
        // unhandled code such as -3 also gives false instead of throwing.
        return ret == 1;
    }
}
