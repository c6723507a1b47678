// Stand-in for the terminal firmware's "pax_mdb" system service. startTest reports at once
// whether the role is one it knows; cancelTest ends a role's test that is running.
package terminal;

import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

import pax.util.IMdb;
import pax.util.IMdbCallback;
import pax.util.MDBManager;

public class MdbService extends IMdb.Stub {

    private final Set<Integer> mRunning = new HashSet<>();

    @Override
    public void startTest(IMdbCallback callback, int role) throws RemoteException {
        if (role == MDBManager.MDB_MASTER || role == MDBManager.MDB_PERIPHERAL
                || role == MDBManager.MDB_MASTER_PERIPHERAL) {
            mRunning.add(role);
            callback.onTest(MDBManager.MDB_TEST_SUCESS);
        } else {
            callback.onTest(MDBManager.MDB_TEST_FAILED);
        }
    }

    @Override
    public int cancelTest(int role) {
        return mRunning.remove(role) ? MDBManager.MDB_CANCEL_SUCESS : MDBManager.MDB_CANCEL_FAILED;
    }
}
