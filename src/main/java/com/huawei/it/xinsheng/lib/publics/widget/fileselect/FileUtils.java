/*
 * Static file helpers for the selector: listing a directory as FileBean rows, reading a file's
 * extension, checking it against a fixed picture list, and building File objects from normalized
 * paths.
 */
package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class FileUtils {

    public final static String IMAGE_TYPE = "jpg,gif,jpeg,bmp,png";

    /**
     * Returns an empty list when dir is not a listable directory. Folders get the folder icon and
     * everything else gets the document icon.
     */
    public static List<FileBean> getListFilesFromDir(String dir) {
        List<FileBean> list = new ArrayList<>();

        File file = new File(dir);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                int len = files.length;
                String name;
                String path;
                int icon;
                boolean isDir;
                for (int i = 0; i < len; i++) {
                    name = files[i].getName();
                    path = files[i].getPath();
                    icon = R.drawable.pic_folder;
                    isDir = true;
                    if (!files[i].isDirectory()) {
                        icon = R.drawable.ex_doc;
                        isDir = false;
                    }
                    list.add(new FileBean(name, path, icon, isDir));
                }
            }
        }

        // Folders come first, then rows sort by name with String.compareTo, which is
        // case-sensitive, so "Zip" sorts before "apple".
        Collections.sort(list, new Comparator<FileBean>() {
            @Override
            public int compare(FileBean lhs, FileBean rhs) {
                // 前面的是文件夹
                if (lhs.isDir && !rhs.isDir) {
                    return -1;
                } else if (!lhs.isDir && rhs.isDir) {
                    return 1;
                }

                return lhs.name.compareTo(rhs.name);
            }
        });

        return list;
    }

    /**
     * Returns the text after the last "."; "a.tar.gz" gives "gz", and a name without a dot gives
     * "". A dot in a parent folder also counts, so "/a.b/file" gives "b/file".
     */
    public static String getFileSuffix(String src) {
        String suffix = "";
        if (!TextUtils.isEmpty(src)) {
            int index = src.lastIndexOf(".");
            if (index > -1) {
                suffix = src.substring(index + 1);
            }
        }

        return suffix;
    }

    /**
     * 判断是否图片
     */
    public static boolean isPicture(String src) {
        boolean isImage = false;
        String suffix = getFileSuffix(src);
        // The match is case-sensitive, so "photo.JPG" is not treated as a picture here.
        if (!TextUtils.isEmpty(suffix) && Arrays.asList(IMAGE_TYPE.split(",")).contains(suffix)) {
            isImage = true;
        }

        return isImage;
    }

    public static boolean isFileExist(String filePath) {

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return FileUtils.newFile(filePath).exists();
    }

    /**
     * FilenameUtils.normalize removes "." and ".." segments and doubled separators before the File
     * is built.
     */
    public static File newFile(String filePath) {
        return new File(FilenameUtils.normalize(filePath));
    }

    public static File newFile(String directoryPath, String fileName) {
        return new File(FilenameUtils.normalize(directoryPath), FilenameUtils.normalize(fileName));
    }

    public static File newFile(File directory, String fileName) {
        return new File(directory, FilenameUtils.normalize(fileName));
    }
}
