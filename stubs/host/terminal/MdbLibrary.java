// Stand-in for the terminal's native library paxmdbjni: a Robolectric shadow of MDBManager's
// native methods, as an MDB bus loopback. Words written on a descriptor queue up until read.
package terminal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import pax.util.MDBManager;

@Implements(MDBManager.class)
public class MdbLibrary {

    private static class Bus {
        final ArrayDeque<Short> queue = new ArrayDeque<>();
        int mode;
        byte[] addr;
    }

    private static final Map<Integer, Bus> sOpen = new HashMap<>();
    private static int sNextFd = 0;

    @Implementation
    protected static int MdbOpen(String dev_name) {
        if (dev_name == null || dev_name.isEmpty()) {
            return -1;
        }
        sOpen.put(sNextFd, new Bus());
        return sNextFd++;
    }

    @Implementation
    protected static int MdbSetMode(int fd, int value) {
        Bus bus = sOpen.get(fd);
        if (bus == null) {
            return -1;
        }
        bus.mode = value;
        return 0;
    }

    /* Moves what is queued, up to count words, oldest first; it does not wait for more. */
    @Implementation
    protected static int MdbRead(int fd, short[] buf_in, int count, int timeout, int firstbyte_timeout, int set_mode_return) {
        Bus bus = sOpen.get(fd);
        if (bus == null) {
            return -1;
        }
        int n = 0;
        while (n < count && !bus.queue.isEmpty()) {
            buf_in[n++] = bus.queue.poll();
        }
        return n;
    }

    @Implementation
    protected static int MdbWrite(int fd, short[] buf, int count) {
        Bus bus = sOpen.get(fd);
        if (bus == null) {
            return -1;
        }
        for (int i = 0; i < count; i++) {
            bus.queue.add(buf[i]);
        }
        return count;
    }

    @Implementation
    protected static int MdbFlush(int fd, int queue_selector) {
        Bus bus = sOpen.get(fd);
        if (bus == null) {
            return -1;
        }
        bus.queue.clear();
        return 0;
    }

    @Implementation
    protected static int MdbClose(int fd) {
        return sOpen.remove(fd) == null ? -1 : 0;
    }

    @Implementation
    protected static int MdbpSetAddr(int fd, byte[] buf, int length) {
        Bus bus = sOpen.get(fd);
        if (bus == null) {
            return -1;
        }
        bus.addr = Arrays.copyOf(buf, length);
        return 0;
    }
}
