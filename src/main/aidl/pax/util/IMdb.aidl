package pax.util;

import pax.util.IMdbCallback;

/** The "pax_mdb" system service: starts and cancels the MDB test of a role. */
interface IMdb {
    void startTest(IMdbCallback callback, int role);
    int cancelTest(int role);
}
