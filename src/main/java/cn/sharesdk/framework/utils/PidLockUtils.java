/*
 * Records the current process id in a 1024-byte memory-mapped ".lock" file under the app's cache
 * path and reads it back; recordPid must run before readPid returns a real id, and every failure
 * is only logged.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import com.mob.tools.utils.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class PidLockUtils {
    private static final long SIZE=1024L;
    private static final String LOCK=".lock";

    public static void recordPid(Context context){
        try {
            File f = new File(R.getCachePath(context, context.getPackageName()), LOCK);
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            RandomAccessFile rf = new RandomAccessFile(f, "rw");
            // A READ_WRITE mapping grows a shorter file to SIZE; putInt then writes the pid as the
            // first four bytes in big-endian order, the same order getInt reads.
            MappedByteBuffer b = rf.getChannel().map(FileChannel.MapMode.READ_WRITE, 0, SIZE);
            b.position(0);
            int pid = android.os.Process.myPid();
            b.putInt(pid);
            rf.close();
        } catch (Throwable t) {
            SdkLogger.getInstance().w(t);
        }
    }

    public static int readPid(Context context){
        RandomAccessFile rf = null;
        int readpid=0;
        try {
            File f = new File(R.getCachePath(context, context.getPackageName()), LOCK);
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            // If the file does not exist yet, opening it read-only fails, the error is logged and
            // 0 is returned.
            rf = new RandomAccessFile(f, "r");
            MappedByteBuffer b = rf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, SIZE);
            b.position(0);
            readpid=b.getInt();
            rf.close();
        } catch (Throwable t) {
            SdkLogger.getInstance().w(t);
            try { if (rf != null) rf.close(); } catch (Throwable e) { }
        }
        return readpid;
    }
}
