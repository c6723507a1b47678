package pax.util;

/** Receives an MDB test's result code from the "pax_mdb" service. */
interface IMdbCallback {
    void onTest(int resultCode);
}
