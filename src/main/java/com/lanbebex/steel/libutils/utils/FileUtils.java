/*
 * Static file helpers: saving and loading with Java serialization, existence checks, storage state
 * and free space, parent-folder creation, recursive delete and copying a stream to a file. The
 * makesure* methods create missing parent folders for the other helpers, and each stream opened
 * here is closed in finally through the quiet close helper.
 */
package com.lanbebex.steel.libutils.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Java 序列化写入文件，父目录不存在时先创建
     */
    public static void saveObject(Object object, String path) throws IOException {
        // The object graph must be Serializable or writeObject throws; the exception leaves only
        // after the stream is closed.
        File file = new File(path);
        makesureParentExist(path);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeObject(object);
            out.flush();
        } finally {
            close(out);
        }
    }

    /**
     * Reads back what saveObject wrote. A missing file gives null.
     */
    public static Object loadObject(String path) throws IOException, ClassNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        // The file stream is kept apart so it is still closed when the ObjectInputStream
        // constructor fails on a bad header and in stays null.
        InputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(new BufferedInputStream(fileIn));
            return in.readObject();
        } finally {
            close(in);
            close(fileIn);
        }
    }

    public static boolean isFileExist(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        // A directory at the path gives false.
        return new File(path).isFile();
    }

    public static boolean isDirectoryExist(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return new File(path).isDirectory();
    }

    public static boolean hasSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储剩余空间是否大于 Constants.MIN_SDCARD_SPACE
     */
    public static boolean haveFreeSpace() {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, and that is
            // reported as no free space.
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            return statFs.getAvailableBytes() > Constants.MIN_SDCARD_SPACE;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void makesureParentExist(String path) {
        // getParentFile is null for a bare relative name such as "a.txt", and then nothing is
        // created.
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static void makesureDirExist(File file) {
        // A path that does not exist yet is not a directory, so its parent is created: for a
        // missing /x/y/z.jpg only /x/y is made.
        File dir = file.isDirectory() ? file : file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Creates the file (and its parent folders) when it does not exist yet.
     */
    public static boolean makesureFileExist(File file) {
        if (file == null) {
            return false;
        }
        // Any existing entry counts, a directory included.
        if (file.exists()) {
            return true;
        }
        makesureParentExist(file.getAbsolutePath());
        try {
            // createNewFile gives false when something appeared at the path in the meantime.
            return file.createNewFile();
        } catch (IOException e) {
            LogUtil.e(TAG, "makesureFileExist " + file, e);
            return false;
        }
    }

    public static boolean makesureFileExist(String path) {
        return path != null && makesureFileExist(new File(path));
    }

    /**
     * 删除文件或目录（含子目录）
     */
    public static void deleteDependon(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete does not remove a non-empty directory; listFiles
        // gives null when the folder can't be read, and then only the delete below is tried.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDependon(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Writes the whole stream to the file and closes both. Returns false when writing failed.
     */
    public static boolean cacheStreamToFile(InputStream inputStream, String path) {
        if (inputStream == null || path == null) {
            return false;
        }
        OutputStream out = null;
        try {
            makesureParentExist(path);
            out = new BufferedOutputStream(new FileOutputStream(path));
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The input stream is closed too, on success and on failure, so callers must not reuse
            // it.
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "cacheStreamToFile " + path, e);
            return false;
        } finally {
            close(out);
            close(inputStream);
        }
    }

    /**
     * Close errors are swallowed so they never replace the exception or result from the try block.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }
}
