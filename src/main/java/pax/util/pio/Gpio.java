package pax.util.pio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Use this class to set type, direction and value of GPIO pin
 */

public interface Gpio extends Closeable{
    /**
     * These ints are passed to the peripheral service as they are, with no local check, so the
     * service decides which values are allowed.
     */
    int ACTIVE_HIGH = 1;
    int ACTIVE_LOW = 0;
    int DIRECTION_IN = 0;
    int DIRECTION_OUT_INITIALLY_HIGH = 1;
    int DIRECTION_OUT_INITIALLY_LOW = 2;
    /**
     * Status codes returned by the peripheral service: 0 means success and negative values are
     * failures that GpioImpl turns into IOException.
     */
    int SUCCESSED = 0;
    int ERROR_GPIO_NOT_EXIST  = -1;
    int ERROR_GPIO_NOT_OPEN = -2;
    int ERROR_GPIO_HAS_OPENED = -3;
    int ERROR_GPIO_DIRECTION_NOT_ALLOW = -4;
    int ERROR_GPIO_ACTIVETYPE_NOT_ALLOW = -5;
    int ERROR_GPIO_SET_VALUE_NOT_ALLOW = -6;
    int ERROR_GPIO_GET_VALUE_NOT_ALLOW = -7;
    /**
     * Codes from -101 downward report device file access failures, separate from the -1 to -7 rule
     * violations.
     */
    int ERROR_GPIO_OPEN_FILE_FAIL = -101;
    int ERROR_GPIO_WRITE_FILE_FAIL = -102;
    int ERROR_GPIO_READ_FILE_FAIL = -103;

    @Override
    void close() throws IOException;

    /**
     * Set direction
     * @param direction  Direction constant. Accept {@code #DIRECTION_IN or #DIRECTION_OUT_INITIALLY_HIGH or #DIRECTION_OUT_INITIALLY_LOW} direction constants.
     * @throws IOException An exception occurred setting the direction
     */
    void setDirection(int direction) throws IOException;

    /**
     * Set active type
     * @param activeType Active type constant. Accept {@code #ACTIVE_HIGH # ACTIVE_LOW} active type constants
     * @throws IOException An exception occurred setting the active type
     */
    void setActiveType(int activeType) throws IOException;

    /**
     * Set value
     * @param value  the value of the GPIO, <code>true</code> for high, <code>false</code> for low
     * @throws IOException An exception occurred setting the value
     */
    void setValue(boolean value) throws IOException;

    /**
     * Get GPIO name
     * @return GPIO name
     */
    String getName();

    /**
     * Read GPIO value
     * @return <code>true</code> for high, <code>false</code> for low
     * @throws IOException An exception occurred reading the value
     */
    boolean getValue() throws IOException;
}
