package pax.util;

/** Receives an executive test's result code from the "pax_exe" service. */
interface IExecutiveCallback {
    void onTest(int resultCode);
}
