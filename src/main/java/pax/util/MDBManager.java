/*
 * Offers two separate paths. The mdb* instance methods forward to static natives from the
 * "paxmdbjni" library, keep no state in Java and return the native int unchanged. Most of them
 * take an fd argument. The test path binds once to the system service "pax_mdb", starts or cancels
 * a test for a role, and receives results through a binder stub. That stub re-posts each result to
 * a main-looper handler, which passes it to the callback from the latest startTest.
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

import com.paxdroid.os.PaxNativeHelper;

public class MDBManager {

    private final static String TAG = "MDBManager";

    /**
     * 测试角色
     */
    public static final int MDB_MASTER = 0x00;

    public static final int MDB_PERIPHERAL = 0x01;

    /**
     * A third role value; it goes to the service like the other two roles, with no check in Java.
     */
    public static final int MDB_MASTER_PERIPHERAL = 0x02;

    /**
     * 检测结果 对应于测试开始返回值
     */
    public static final int MDB_TEST_FAILED = -1;

    /**
     * 检测结果 对应于测试开始返回值
     */
    public static final int MDB_TEST_SUCESS = 0;


    /**
     * 检测结果 对应于取消测试返回值
     */
    public static final int MDB_CANCEL_FAILED = -1;

    /**
     * 检测结果 对应于取消测试返回值
     */
    public static final int MDB_CANCEL_SUCESS = 0;

    /**
     * Null if "pax_mdb" was not registered at construction; the test calls then fall back to doing
     * nothing or returning MDB_CANCEL_FAILED.
     */
    private IMdb mService;

    private Context mContext;

    private Handler mHandler;

    private static final int MSG_RESULT = 1;

    /**
     * Shared between the thread that calls startTest and the main-thread handler; replaced on
     * every startTest.
     */
    private ResultCallback mResultCallback;

    static {
        // Runs once at class initialisation, before any native method can be called; if the
        // library cannot be loaded, the class fails to initialise and cannot be constructed.
        System.loadLibrary("paxmdbjni");
    }

    public MDBManager(Context context) {
        this.mContext = context;
        mService = getService();
        mHandler = new MyHandler(context);
    }

    public int mdbOpen(String dev_name) {
        // The native result is returned as is. The other mdb* wrappers follow the same pattern.
        return MdbOpen(dev_name);
    }

    public int mdbSetMode(int fd, int mode) {
        return MdbSetMode(fd, mode);
    }

    /**
     * All six arguments go to native code as they are; nothing in Java checks count against the
     * length of buf_in or the timeouts for range.
     */
    public int mdbRead(int fd, short[] buf_in, int count, int timeout, int firstbyte_timeout, int set_mode_return) {
        return MdbRead(fd, buf_in, count, timeout, firstbyte_timeout, set_mode_return);
    }

    public int mdbWrite(int fd, short[] buf, int count) {
        return MdbWrite(fd, buf, count);
    }

    public int mdbFlush(int fd, int queue_selector) {
        return MdbFlush(fd, queue_selector);
    }

    public int mdbClose(int fd) {
        return MdbClose(fd);
    }

    /**
     * The address bytes and their length are forwarded unchecked, like every other mdb* wrapper.
     */
    public int mdbpSetAddr(int fd, byte[] addr, int length) {
        return MdbpSetAddr(fd, addr, length);
    }

    /**
     * Does not touch the MDB library; it delegates to PaxNativeHelper exactly as
     * MdbUtil.setThreadPriority does.
     */
    public int setThreadPriority(int relativePriority) {
        return PaxNativeHelper.paxSetThreadPriority(relativePriority);
    }

    /**
     * The natives are private, so callers reach them only through the instance wrappers above.
     */
    private static native int MdbOpen(String dev_name);

    private static native int MdbSetMode(int fd, int value);

    private static native int MdbRead(int fd, short[] buf_in, int count, int timeout, int firstbyte_timeout, int set_mode_return);

    private static native int MdbWrite(int fd, short[] buf, int count);

    private static native int MdbFlush(int fd, int queue_selector);

    private static native int MdbClose(int fd);

    private static native int MdbpSetAddr(int fd, byte[] buf, int length);

    /**
     * @param resultCallback 结果回调
     * @param role           {@link #MDB_MASTER}
     *                       {@link #MDB_PERIPHERAL}
     */
    public void startTest(ResultCallback resultCallback, int role) {
        // Set before the binder call so that an immediate result already has a callback.
        mResultCallback = resultCallback;
        if (mService != null) {
            try {
                // A RemoteException is logged and swallowed, so startTest returns normally whether
                // or not the request got through.
                mService.startTest(mMdbCallback, role);
            } catch (RemoteException e) {
                Log.e(TAG, "test binder error");
            }
        }

    }

    public int cancelTest(int role) {
        // The failure default is returned when there is no service or the call throws.
        int cancel_result = MDB_CANCEL_FAILED;
        if (mService != null) {
            try {
                cancel_result = mService.cancelTest(role);
            } catch (RemoteException e) {
                Log.e(TAG, "cancel test binder error");
            }
        }
        return cancel_result;
    }


    public static abstract class ResultCallback {
        public void onResult(int resultCode) {
        }
    }

    private IMdb getService() {
        // Returns null when "pax_mdb" is not registered at that moment.
        IBinder b = ServiceManager.getService("pax_mdb");
        if (null == b) {
            return null;
        }
        return IMdb.Stub.asInterface(b);
    }

    private IMdbCallback mMdbCallback = new IMdbCallback.Stub() {

        @Override
        public void onTest(int resultCode) throws RemoteException {
            // Called on a binder thread; posting through mHandler delivers resultCode, in arg1, on
            // the main looper.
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
            // Messages other than MSG_RESULT are ignored; with no callback set, the result is
            // logged and dropped.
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
