/*
 * Connects to the system service registered as "pax_exe" once, in the constructor, and forwards
 * start and cancel test requests for a role to it. The service reports results through a callback
 * stub on a binder thread. That stub posts each result as a message to a handler on the context's
 * main looper, so the client's ResultCallback runs on the main thread. Only the callback passed to
 * the latest startTest call receives results.
 */
package pax.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class ExecutiveManager {

    private static final String TAG = "ExecutiveManager";

    /**
     * 测试角色
     */
    public static final int EXE_MASTER = 0x00;

    public static final int EXE_PERIPHERAL = 0x01;


    /**
     * 检测结果 对应于测试开始返回值
     */
    public static final int EXE_TEST_FAILED = -1;

    /**
     * 检测结果 对应于测试开始返回值
     */
    public static final int EXE_TEST_SUCESS = 0;


    /**
     * 检测结果 对应于取消测试返回值
     */
    public static final int EXE_CANCEL_FAILED = -1;

    /**
     * 检测结果 对应于取消测试返回值
     */
    public static final int EXE_CANCEL_SUCESS = 0;

    /**
     * Looked up once in the constructor and never retried; if it is null then, startTest does
     * nothing and cancelTest returns EXE_CANCEL_FAILED.
     */
    private IExecutive mService;

    private Context mContext;

    private Handler mHandler;

    /**
     * Message code for a delivered result; the result code itself travels in arg1.
     */
    private static final int MSG_RESULT = 1;

    /**
     * Written by startTest on the caller's thread and read by the handler on the main thread; each
     * startTest replaces it, so a late result from an earlier test reaches the newer callback.
     */
    private ResultCallback mResultCallback;


    public ExecutiveManager(Context context) {
        this.mContext = context;
        mService = getService();
        mHandler = new MyHandler(context);
    }

    /**
     * @param resultCallback 结果回调
     * @param role           {@link #EXE_MASTER}
     *                       {@link #EXE_PERIPHERAL}
     */
    public void startTest(ResultCallback resultCallback, int role) {
        // Stored before the remote call so that a result reported straight away already finds a
        // callback; it is stored even when there is no service.
        mResultCallback = resultCallback;
        if (mService != null) {
            try {
                // The service gets the shared binder stub, not the client callback; a
                // RemoteException is only logged, so the caller gets no sign of failure.
                mService.startTest(mExecutiveCallback, role);
            } catch (RemoteException e) {
                Log.e(TAG, "test binder error");
            }
        }

    }

    public int cancelTest(int role) {
        // Stays at failure when there is no service or the binder call throws; otherwise the
        // service's value is returned unchanged.
        int cancel_result = EXE_CANCEL_FAILED;
        if (mService != null) {
            try {
                cancel_result = mService.cancelTest(role);
            } catch (RemoteException e) {
                Log.e(TAG, "cancel test binder error");
            }
        }
        return cancel_result;
    }

    /**
     * onResult has an empty body, so a subclass that does not override it ignores every result.
     */
    public static abstract class ResultCallback {
        public void onResult(int resultCode) {
        }
    }

    private IExecutive getService() {
        // Returns null when nothing is registered under this name; otherwise asInterface wraps the
        // binder in a client proxy.
        IBinder b = ServiceManager.getService("pax_exe");
        if (null == b) {
            return null;
        }
        return IExecutive.Stub.asInterface(b);
    }

    private IExecutiveCallback mExecutiveCallback = new IExecutiveCallback.Stub() {

        @Override
        public void onTest(int resultCode) throws RemoteException {
            // Runs on a binder thread; the handler moves the result onto the main looper before
            // the client sees it.
            mHandler.obtainMessage(MSG_RESULT, resultCode, 0).sendToTarget();
        }
    };

    private class MyHandler extends Handler {

        private MyHandler(Context context) {
            super(context.getMainLooper());
        }

        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_RESULT is handled; with no callback set, the result is logged and dropped.
            switch (msg.what) {
                case MSG_RESULT:
                    if (mResultCallback != null) {
                        mResultCallback.onResult(msg.arg1);
                    } else {
                        Log.d(TAG, "mResultCallback is null");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
