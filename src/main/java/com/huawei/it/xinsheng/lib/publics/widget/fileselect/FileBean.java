/*
 * Holds one file-list entry as four public, mutable fields that the constructor fills; toString
 * renders all four for logging or debugging.
 */
package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

public class FileBean {
    public String name;
    public String path;
    public int icon;
    public boolean isDir;

    public FileBean(String name, String path, int icon, boolean isDir) {
        this.name = name;
        this.path = path;
        this.icon = icon;
        this.isDir = isDir;
    }

    @Override
    public String toString() {
        // A null name or path prints as the text null inside its quotes.
        return "FileBean{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", icon=" + icon +
                ", isDir=" + isDir +
                '}';
    }
}
