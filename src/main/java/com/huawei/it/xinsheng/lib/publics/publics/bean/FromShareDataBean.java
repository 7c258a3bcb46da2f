package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

/**
 * 普通分享传过来的数据
 */

public class FromShareDataBean extends BaseBean implements Serializable{
    public List<String> uriList=new ArrayList<>();
    public String dataType;

    /**
     * 分享的图片
     */
    public boolean isImgType(){
        return !TextUtils.isEmpty(dataType)&& dataType.startsWith("image/");
    }

    /**
     * 分享的视频
     */

    public boolean isVideoType(){
        return !TextUtils.isEmpty(dataType)&& dataType.startsWith("video/");
    }

    public List<String> getFilePathList(Activity activty){
        List<String> paths=new ArrayList<>();
        String[] proj;
        // Any type that is not image, including a null dataType, queries the video DATA column.
        if(isImgType()){proj = new String[]{MediaStore.Images.Media.DATA}; }else{
            proj = new String[]{MediaStore.Video.Media.DATA};
        }
        for(String uri:uriList){
            if(uri.startsWith("content://")){
                Uri filurl=Uri.parse(uri);
                Cursor actualimagecursor = activty.managedQuery(filurl, proj, null,
                        null, null);
                // A query that returns nothing skips that URI, so the result can be shorter than
                // uriList.
                if(actualimagecursor == null || !actualimagecursor.moveToFirst()){
                    continue;
                }
                int columnIndex = actualimagecursor.getColumnIndex(proj[0]);
                if(columnIndex < 0){
                    continue;
                }
                String img_path = actualimagecursor.getString(columnIndex);

                paths.add(img_path);
            }else if(uri.startsWith("file://")){
                uri = uri.substring("file://".length());

                paths.add(uri);
            }
        }

        return paths;
    }
}
