// Stand-in for the terminal firmware's "PeripheralService" system service: a set of named GPIO
// pins, each with its open state, direction, active type and level. Results are Gpio's codes.
package terminal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.paxdroid.pio.IPeripheralManager;

import pax.util.pio.Gpio;

public class PeripheralService extends IPeripheralManager.Stub {

    private static class Pin {
        boolean open, out, high;
        int activeType = Gpio.ACTIVE_HIGH;
    }

    private final Map<String, Pin> mPins = new LinkedHashMap<>();

    public PeripheralService(String... names) {
        for (String name : names) {
            mPins.put(name, new Pin());
        }
    }

    /* SUCCESSED when the pin exists and is open, else the error for it. */
    private int check(String name) {
        Pin pin = mPins.get(name);
        if (pin == null) {
            return Gpio.ERROR_GPIO_NOT_EXIST;
        }
        return pin.open ? Gpio.SUCCESSED : Gpio.ERROR_GPIO_NOT_OPEN;
    }

    @Override
    public List<String> getGpioList() {
        return new ArrayList<>(mPins.keySet());
    }

    @Override
    public int openGpio(String name) {
        Pin pin = mPins.get(name);
        if (pin == null) {
            return Gpio.ERROR_GPIO_NOT_EXIST;
        }
        if (pin.open) {
            return Gpio.ERROR_GPIO_HAS_OPENED;
        }
        pin.open = true;
        pin.out = false;
        pin.high = false;
        return Gpio.SUCCESSED;
    }

    @Override
    public int closeGpio(String name) {
        int ret = check(name);
        if (ret == Gpio.SUCCESSED) {
            mPins.get(name).open = false;
        }
        return ret;
    }

    @Override
    public int setDirection(String name, int direction) {
        int ret = check(name);
        if (ret != Gpio.SUCCESSED) {
            return ret;
        }
        Pin pin = mPins.get(name);
        switch (direction) {
            case Gpio.DIRECTION_IN:
                pin.out = false;
                break;
            case Gpio.DIRECTION_OUT_INITIALLY_HIGH:
            case Gpio.DIRECTION_OUT_INITIALLY_LOW:
                pin.out = true;
                pin.high = direction == Gpio.DIRECTION_OUT_INITIALLY_HIGH;
                break;
            default:
                return Gpio.ERROR_GPIO_DIRECTION_NOT_ALLOW;
        }
        return Gpio.SUCCESSED;
    }

    @Override
    public int setActiveType(String name, int activeType) {
        int ret = check(name);
        if (ret != Gpio.SUCCESSED) {
            return ret;
        }
        if (activeType != Gpio.ACTIVE_HIGH && activeType != Gpio.ACTIVE_LOW) {
            return Gpio.ERROR_GPIO_ACTIVETYPE_NOT_ALLOW;
        }
        mPins.get(name).activeType = activeType;
        return Gpio.SUCCESSED;
    }

    @Override
    public int setValue(String name, boolean value) {
        int ret = check(name);
        if (ret != Gpio.SUCCESSED) {
            return ret;
        }
        Pin pin = mPins.get(name);
        if (!pin.out) {
            return Gpio.ERROR_GPIO_SET_VALUE_NOT_ALLOW;
        }
        pin.high = value;
        return Gpio.SUCCESSED;
    }

    @Override
    public int getValue(String name) {
        int ret = check(name);
        if (ret != Gpio.SUCCESSED) {
            return ret;
        }
        return mPins.get(name).high ? 1 : 0;
    }
}
