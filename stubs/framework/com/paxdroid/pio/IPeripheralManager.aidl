// Stand-in: the terminal firmware's peripheral service interface, written from its callers in
// pax.util.pio so that the library compiles. Results are the status codes of pax.util.pio.Gpio.
package com.paxdroid.pio;

interface IPeripheralManager {
    List<String> getGpioList();
    int openGpio(String name);
    int closeGpio(String name);
    int setDirection(String name, int direction);
    int setActiveType(String name, int activeType);
    int setValue(String name, boolean value);
    int getValue(String name);
}
