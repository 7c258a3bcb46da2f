/*
 * Models a downloadable plugin bundle and the server response that wraps a list of them. The
 * helpers decide whether a local copy must be downloaded again, turn the update code into refresh
 * and badge flags, and allow downloads only on permitted networks. The wrapper can also push a new
 * bundle manifest into the Small framework. Two plugins count as equal when both plug_sign and
 * plug_version match. plug_sign is also the key used to fetch the loaded Small bundle. For the
 * manifest JSON, updateManifest uses remarks first and manifest only when remarks is empty.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate.bean;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.wequick.small.Bundle;
import net.wequick.small.Small;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.NetUtils;

public class PlugInfoBean extends BaseBean {

    public String id;
    public String title;
    public String plug_version;
    /**
     * Empty by default. equals compares this value, and geetSmallBundle passes it to
     * Small.getBundle as the bundle key.
     */
    public String plug_sign = "";
    public String download = "";
    /**
     * Expected byte length of the downloaded file. isNeedDownload compares it with the file's real
     * length, so a mismatch forces a new download.
     */
    public long size = 0;

    /**
     * Download outcome. isNeedDownload requires this flag to be true and the file at localPath to
     * exist and have the expected size.
     */
    public boolean isDownloadSuccess = false;
    public String localPath = "";

    @Override
    public String toString() {
        return "PlugInfoBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", plug_version='" + plug_version + '\'' +
                ", plug_sign='" + plug_sign + '\'' +
                ", download='" + download + '\'' +
                ", isDownloadSuccess=" + isDownloadSuccess +
                ", localPath='" + localPath + '\'' +
                '}';
    }

    @Override
    public boolean equals( Object obj){
        // A null argument falls through to Object.equals, which returns false.
        if(obj == null) return super.equals(obj);
        if(obj instanceof PlugInfoBean){
            // Equal when the signs match and the versions match. TextUtils.equals treats two null
            // versions as equal, so sign "a" with version null matches another sign "a" with
            // version null.
            return ((PlugInfoBean) obj).plug_sign.equals(plug_sign)
                    && TextUtils.equals(((PlugInfoBean) obj).plug_version, plug_version);

        }else {
            return super.equals(obj);
        }

    }

    /**
     * True if any check fails: not marked successful, empty path, missing file, or a length
     * different from size. For example, size 1024 with a 1000-byte file gives true. The checks
     * short-circuit, so no File is built for an empty path.
     */
    public boolean isNeedDownload(){
        return !isDownloadSuccess
                || TextUtils.isEmpty(localPath)
                || !new File(localPath).exists()
                || size != new File(localPath).length();
    }
    /**
     * Looks up the Small bundle registered under plug_sign. What comes back when none is
     * registered is up to Small.
     */
    public Bundle geetSmallBundle(){
        return Small.getBundle(plug_sign);
    }

    public static class PlugInfoWapper extends BaseBean{

        public int update_type;//更新类型 3：需要刷新且首页有红点   2、5：首页有红点
        public int download_type ; //可否在当前运营商下载更新 ： 1（所有网络下可升级），其他（仅Wi-Fi下升级）
        public String manifest; //小项目配置文件内容
        public String remarks; //小项目配置文件内容
        public int son_version; //小项目版本
        public boolean isBackgroundUpgrading = false; //是否正在更新小项目

        /**
         * Starts as an empty list rather than null.
         */
        public List<PlugInfoBean> result = new ArrayList<>(0);

        /**
         *
         * @return [0]: 是否需要刷新， [1]：是否首页有红点
         */
        public boolean[] getUpdateState(){
            // update_type 3 sets both flags. Values 2 or 5 set only the badge flag. Any other
            // value leaves both false.
            boolean[] booleen = new boolean[2];
            if (update_type == 3) {
                booleen[0] = true;
            }

            if (update_type == 2 || update_type == 3 || update_type == 5) {
                booleen[1] = true;
            }
            return booleen;
        }

        /**
         * Wi-Fi 下或允许所有网络下载时可更新
         */
        public boolean canDownloadInNowNetwork(Context context){
            return NetUtils.isWifi(context) || canDownloadInAllNetwork();
        }
        public boolean canDownloadInAllNetwork(){
            // Only the value 1 allows any network. Every other value, 0 included, means Wi-Fi
            // only.
            return download_type == 1;
        }


        /**
         * 用 remarks（优先）或 manifest 更新本地的小项目配置，两者都为空或解析失败时返回 false
         */
        public boolean updateManifest(){
            String tmpManifest = "";
            if (!TextUtils.isEmpty(remarks)) {
                tmpManifest = remarks;
            } else if (!TextUtils.isEmpty(manifest)) {
                tmpManifest = manifest;
            } else{
                return false;
            }

            try {
                // Malformed JSON throws JSONException and returns false. Otherwise the result is
                // whatever Small.updateManifest reports for the parsed object.
                JSONObject tmpJSONObject = new JSONObject(tmpManifest);
                return Small.updateManifest(tmpJSONObject, false);
            } catch (JSONException e) {
                return false;
            }
        }

        @Override
        public String toString() {
            // Prints only son_version and the plugin list; the update and download fields are left
            // out.
            return "PlugInfoWapper{" +
                    ", son_version=" + son_version +
                    ", result=" + result +
                    '}';
        }

    }
}
