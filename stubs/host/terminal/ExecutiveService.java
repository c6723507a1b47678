// Stand-in for the terminal firmware's "pax_exe" system service. startTest reports at once
// whether the role is one it knows; cancelTest ends a role's test that is running.
package terminal;

import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

import pax.util.ExecutiveManager;
import pax.util.IExecutive;
import pax.util.IExecutiveCallback;

public class ExecutiveService extends IExecutive.Stub {

    private final Set<Integer> mRunning = new HashSet<>();

    @Override
    public void startTest(IExecutiveCallback callback, int role) throws RemoteException {
        if (role == ExecutiveManager.EXE_MASTER || role == ExecutiveManager.EXE_PERIPHERAL) {
            mRunning.add(role);
            callback.onTest(ExecutiveManager.EXE_TEST_SUCESS);
        } else {
            callback.onTest(ExecutiveManager.EXE_TEST_FAILED);
        }
    }

    @Override
    public int cancelTest(int role) {
        return mRunning.remove(role) ? ExecutiveManager.EXE_CANCEL_SUCESS : ExecutiveManager.EXE_CANCEL_FAILED;
    }
}
