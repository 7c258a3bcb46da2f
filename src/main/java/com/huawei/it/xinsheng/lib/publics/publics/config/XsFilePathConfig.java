/*
 * Builds the app's storage paths by joining the save root from FileUtil with fixed folder names, a
 * language folder (en or cn) and, for downloads, a per-user folder. Only the emoji and small-video
 * getters create their folders; the other getters return paths that may not exist yet.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.os.Environment;

import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.File;

import z.td.component.manager.ContextManager;
import z.td.component.utils.FileUtil;

/**
 * 
 * 文件路径配置-管理所有有关文件存放路径
 */
public class XsFilePathConfig {
    /**
     * Evaluated once when the class loads, from the external storage root at that moment.
     */
    public final static File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    
    private static String getPath(String ... strs){
        // Each part is followed by a separator and the last separator is cut off, so ("a","b")
        // gives "a/b". Called with no parts, substring(0, -1) would throw, and each caller here
        // passes several parts.
        StringBuilder sb = new StringBuilder();
        for(String str :strs){
            sb.append(str).append(File.separator);
        }
        return sb.substring(0, sb.length() - 1);
    }
    
    //表情保存路径
    public static String getEmojiSavePath(int pkgId){
        String path = getPath(FileUtil.getFileSavePath(ContextManager.getAppContext()),"Vendor" , "VendorIT" , "xinsheng" , languageFlag()  ,"emoji" ,  String.valueOf(pkgId));
        File file = new File(path);
        // mkdirs also creates missing parent folders, so the whole chain under the save root
        // appears on the first call.
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }
    
    //小视频存放路径
    public static String getSmallVideoSavePath(Context context){
        String path = getPath(FileUtil.getFileSavePath(context),"Vendor" , "VendorIT" , "xinsheng" , languageFlag() ,"smallvideo");
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }
    
    //app文件存放路径
    public static String getFileSavePath(Context context){
        return getPath(FileUtil.getFileSavePath(context),"Vendor" , "VendorIT" , "xinsheng" , languageFlag());
    }    
    
    //log文件存放路径
    public static String getLogSavePath(Context context){
        return getPath(FileUtil.getFileSavePath(context),"VendorSystem" ,"xinsheng" , languageFlag());
    }
    
    public static String getVideoSavePath(String uid){
        // Per-user folders sit under the language folder, for example
        // xinsheng/en/download/video/user_<hash>.
        return getPath(getFileSavePath(ContextManager.getAppContext()) ,"download","video",userFlag(uid));
    }
    
    public static String getAttachSavePath(String uid){
        return getPath(getFileSavePath(ContextManager.getAppContext()) ,"download","forum",userFlag(uid));
    }
    
    private static String languageFlag(){
        return AppConfigs.isEnglish ? "en" : "cn";
    }
    
    private static String userFlag(String uid){
        // String.valueOf turns a null uid into "null", which always maps to the same folder.
        // hashCode can be negative, which gives names like user_-42.
        return "user_" + String.valueOf(uid).hashCode();
    }
}
