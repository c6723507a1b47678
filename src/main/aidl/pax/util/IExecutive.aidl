package pax.util;

import pax.util.IExecutiveCallback;

/** The "pax_exe" system service: starts and cancels the executive test of a role. */
interface IExecutive {
    void startTest(IExecutiveCallback callback, int role);
    int cancelTest(int role);
}
