/*
 * Builds paths for chapter and cache files under Constant.BASE_PATH and offers general file
 * helpers. getChapterFile and getWifiTransFile create a missing file through ensureFile, which
 * calls ensureDirectory to create absent parents recursively. getRootPath picks a storage root
 * once and keeps it in preferences. Most helpers print and swallow exceptions, returning a
 * fallback value instead of throwing.
 */
package com.valvito.reader.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.valvito.reader.base.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     *  获取章节文件路径
     */
    public static String getChapterPath(String book, int index, String path) {
        // BASE_PATH ends with a separator, so path is a bare folder name. Example: BASE_PATH "/r/",
        // path "c", book "b", chapter 12 gives "/r/c/b/12.txt".
        return Constant.BASE_PATH + path + File.separator + book + File.separator + index + ".txt";
    }

    /**
     * Creates the file empty when it is absent, so callers normally get a file that exists.
     */
    public static File getChapterFile(String book, int index, String path) {
        File file = new File(getChapterPath(book, index, path));
        if (!file.exists()) {
            ensureFile(file);
        }
        return file;
    }

    /**
     * Files of 5 bytes or fewer count as not cached, so empty files made by getChapterFile are not
     * treated as chapters.
     */
    public static boolean isChapterCached(String book, int index, String path) {
        File file = new File(getChapterPath(book, index, path));
        long chapterLength = file.length();
        return file.exists() && chapterLength > 5;
    }

    /**
     *  获取缓存文件
     */
    public static File getCacheFile(String book, String path) {
        // Only builds the path; nothing is created on disk.
        return new File(Constant.BASE_PATH + path + File.separator + book);
    }

    public static File getWifiTransFile(String path) {
        LogUtils.log("wifi trans save " + path);
        // Each path maps to a single "1.txt", so repeated calls for the same path return the same
        // file.
        File file = new File(Constant.BASE_PATH + "/" + path + "/1.txt");
        if (!file.exists()) {
            ensureFile(file);
        }
        return file;
    }

    /**
     * A stored path is reused only if it is non-empty and still exists. Otherwise the method picks
     * the external cache when storage is mounted and that directory is available, falls back to
     * the internal cache, and stores the choice under ROOT_PATH.
     */
    public static String getRootPath(Context context) {
        String path = PrefsHelper.getInstance().getString("ROOT_PATH", null);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (isExternalStorageMounted() && context.getExternalCacheDir() != null) {
                try {
                    path = context.getExternalCacheDir().getPath();
                } catch (Exception e) {
                    path = context.getCacheDir().getPath();
                }
            } else {
                path = context.getCacheDir().getPath();
            }

            PrefsHelper.getInstance().putString("ROOT_PATH", path);
        }
        return path;
    }


    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     *  确保目录存在
     */
    public static String ensureDirectory(String directoryPath) {
        // Recursion creates ancestors first. For example, with only "/a" present, "/a/b/c"
        // recurses to make "/a/b" and then makes "c". It returns the absolute path only when the
        // parent already existed; otherwise it returns the input string.
        try {
            File file = new File(directoryPath);
            if (file.getParentFile().exists()) {
                file.mkdir();
                return file.getAbsolutePath();
            } else {
                ensureDirectory(file.getParentFile().getAbsolutePath());
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return directoryPath;
    }

    /**
     * Returns the absolute path only when the parent already existed. When parents had to be
     * created, or on failure, it returns "" even if the file was made.
     */
    public static String ensureFile(File f) {
        try {
            if (f.getParentFile().exists()) {
                f.createNewFile();
                return f.getAbsolutePath();
            } else {
                ensureDirectory(f.getParentFile().getAbsolutePath());
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

    /**
     * Bytes use the platform default charset. When isAppend is false, the file is overwritten. The
     * stream closes even when writing fails.
     */
    public static void writeText(String path, String str, boolean isAppend) {
        LogUtils.log("save:" + path);
        try (FileOutputStream fout = new FileOutputStream(path, isAppend)) {
            fout.write(str.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  复制文件
     */
    public static void copyFile(File src, File des) {
        // ensureFile runs first so the destination's parent directories exist. The output stream
        // then truncates the file before the channel copy.
        ensureFile(des);
        FileChannel in = null;
        FileChannel out = null;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(des);
            in = inStream.getChannel();
            out = outStream.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (inStream != null) {

                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  转换文件大小单位
     */
    public static String formatSize(long fileS) {
        // Units step by powers of 1024 with two decimals. For example, 1536 gives "1.50K" and
        // 1048576 gives "1.00M".
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     *  递归删除文件或目录
     */
    public static boolean deleteRecursive(File dir) throws IOException {
        // Children are deleted before their directory, because only an empty directory can be
        // removed. Child failures are ignored and show only as false from the final delete. A null
        // or nonexistent argument returns false.
        boolean ret = false;
        try {
            if (dir != null && dir.isFile()) {
                ret = dir.delete();
            } else if (dir != null && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files == null || files.length == 0) {
                    ret = dir.delete();
                    return ret;
                }
                for (int i = 0; i < files.length; ++i) {
                    deleteRecursive(files[i]);
                }
                ret = dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     *  获取目录文件大小
     */
    public static long getDirectorySize(String dir) throws Exception {
        // Sums file lengths, recursing into subdirectories. If dir is missing or not a directory,
        // listFiles returns null, and the caught exception leaves the sum at 0.
        long size = 0;

        File[] files;
        try {
            File dirFile = new File(dir);
            files = dirFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getDirectorySize(files[i].getAbsolutePath());
                } else {
                    size = size + files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

}
