/*
 * Manages the user's own emoticons: adding them from a URL or a local file, refreshing them from
 * the server, deleting them and moving them to the front. Adding compresses the image to a JPEG
 * and hashes it. Duplicates are rejected by that hash; otherwise the file is uploaded, the
 * returned attachment is registered as an emoticon, and the file is copied to the emoticon's path.
 * Refreshing saves the server list and downloads the files the cache reports as unavailable.
 * Results reach the caller through ProcessorCallBack, and the static context set by getInstance is
 * used for image download and upload.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.MultipartBody;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.utils.FileUtil;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.MDUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StreamUtil;

public class EmojiProcessor {
    /**
     * Makes temporary file names distinct even when two compressions start in the same
     * millisecond.
     */
    private static final AtomicInteger sTempCounter = new AtomicInteger();
    @SuppressLint("StaticFieldLeak")
    private static EmojiProcessor instance;
    /**
     * The application context, replaced on every getInstance call.
     */
    private static Context mContext;

    private EmojiProcessor() {
    }

    /**
     * Not synchronized; the context is refreshed on each call even when the instance already
     * exists.
     */
    public static EmojiProcessor getInstance(Context context) {
        mContext = context.getApplicationContext();
        if (instance == null) {
            instance = new EmojiProcessor();
        }
        return instance;
    }

    public static List<Emoticon> getUserEmotions() {
        return EmojiCache.getUserEmotions();
    }

    /**
     * Downloads the image, renames the cached file to carry the URL's extension, then adds it as a
     * file. For example, a URL ending "a.gif" and a cache file "/c/x.0" give "/c/x.gif". If the
     * rename fails, callBack gets a failure finish call.
     */
    public void addEmojiByUrl(String fileUrl, final ProcessorCallBack callBack) {
        ImageEngine.get().downloadImage(mContext, fileUrl, new OnImageDownloadListener() {
            public void onDownLoadStart(String imgUrl) {
                callBack.onStart();
            }

            public void onDownLoadError(String imgUrl, Throwable e) {
                callBack.onFinish(1, "下载失败");
            }

            public void onDownLoadComplete(String imgUrl, File resource) {
                int s = imgUrl.lastIndexOf(".");
                String postfix = s > imgUrl.lastIndexOf("/") ? imgUrl.substring(s) : "";
                String name = resource.getAbsolutePath();
                s = name.lastIndexOf(".");
                name = name.substring(0, s);
                File file = new File(name + postfix);
                if (resource.renameTo(file)) {
                    addEmojiByFile(file.getAbsolutePath(), callBack);
                } else {
                    callBack.onFinish(1, "下载失败");
                }
            }

            public void onDownLoadCancel(String imgUrl) {
                callBack.onFinish(1, "下载取消");
            }
        });
    }


    /**
     * The parsed list is passed to the cache before the empty check, so an empty server list is
     * still saved and then no download starts.
     */
    public void updateEmojis() {
        EmojiRequestHelper.Companion.<JSONObject>userEmojisRequest().execute(new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject responseClass) {
                try {
                    JSONArray emojis = responseClass.getJSONArray("result");
                    List<Emoticon> em = JsonUtil.parseArray(emojis.toString(), Emoticon.class);
                    EmojiCache.saveUserEmoticons(em);
                    if (em == null || em.isEmpty()) {
                        return;
                    }
                    downLoadEmojiFiles();
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
        });
    }

    /**
     * Only emoticons the cache reports as unavailable are downloaded. Each report, on the main
     * thread, points the emoticon at its user path, stores the file's SHA hash as its feature,
     * updates the database and broadcasts its package id and sort.
     */
    private void downLoadEmojiFiles() {
        List<Emoticon> em = EmojiCache.getUnavailableUserEmotion();
        if (!em.isEmpty()) {
            EmojiDownloader.downloadUserEmotions(em, new EmojiDownloader.OnProgressListener() {
                @Override
                public void onProgress(Emoticon emoticon, int progress, int total) {
                    emoticon.setPath(EmojiUtils.getUserEmojiPath(emoticon.getEmojiId()));
                    File file = new File(EmojiUtils.getUserEmojiPath(emoticon.getEmojiId()));
                    String feature = MDUtil.toSHA(file);
                    emoticon.setFeature(feature);
                    EmojiCache.updateEmotionDB(emoticon);
                    Intent intent = new Intent();
                    intent.putExtra("PackId", emoticon.getPackId());
                    intent.putExtra("Sort", emoticon.getSort());
                    // 表情下载成功的广播
                    Broadcast.EMOJI_DOWNLOAD_FINISH.send(intent);
                }
            });
        }
    }


    /**
     * If compression fails, this returns without calling callBack. Otherwise the hash of the
     * compressed file decides the outcome: a known hash deletes the file and finishes with -1; a
     * new one uploads it, renames it after the returned attachId, and registers it through
     * addUserEmoji.
     */
    public void addEmojiByFile(final String path, ProcessorCallBack callBack) {
        File f = compressFile(path);
        if (f == null)
            return;

        // The hash is taken from the compressed output, so duplicates are detected by that
        // content, not by the source path.
        final String feature = MDUtil.toSHA(f);
        if (!EmojiCache.isEmoticonExist(feature)) {
            // 表情不存在，进行添加处理
            upLoadUserEmoji(mContext, f, new ZBaseCallImpl<String>() {
                /**
                 * 表情上传成功
                 * @param response 表情附件信息
                 */
                @Override
                public void onResponseClass(@NonNull String response) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        // A missing attachId throws JSONException and ends with a failure, while a
                        // missing download value becomes an empty string.
                        int attachId = jo.getInt("attachId");
                        String download = jo.optString("download");
                        File tmp = new File(EmojiUtils.getUserEmojiPath(attachId));
                        // 成功的话，把压缩文件按照attachid命名
                        if (f.renameTo(tmp)) {
                            // 成功后调用新增个人表情接口，然后再复制文件
                            addUserEmoji(tmp.getAbsolutePath(), download, feature, attachId, callBack);
                        } else {
                            // 重命名失败，使用原文件
                            addUserEmoji(path, download, feature, attachId, callBack);
                        }
                    } catch (JSONException e) {
                        DiskLogUtils.write(e);
                        callBack.onFinish(1, "上传失败");
                    }
                }

                /**
                 * 表情上传失败
                 * @param errorCode 错误码
                 * @param realMsg 错误信息
                 */
                @Override
                public void onErrorResponse(int errorCode, @NonNull String realMsg) {
                    callBack.onFinish(1, "上传失败");
                }

                @Override
                public void onRequestPre() {
                    callBack.onStart();
                }

                public void onRequestCancel() {
                    callBack.onFinish(1, "上传取消");
                }
            });
        } else {
            // 表情已经存在
            f.delete();
            // Code -1 means the emoticon already exists, which is distinct from the 1 used for
            // failures.
            callBack.onFinish(-1, ResourceUtil.getString(R.string.emoji_has_added));
        }
    }


    /**
     * onRequestPre is called here before the request is built, so the caller's onStart fires at
     * once on the calling thread. The file is sent as the multipart field "file" under its own
     * name with the JPEG media type.
     */
    private static void upLoadUserEmoji(Context context, File file, IBaseCall<String> call) {
        call.onRequestPre();
        String url = UrlManager.phpUrlMobile("attach", "uploadAttach", "attach_type", "emoji", "from", "emoji");
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.type_jpg, file)).build();
        ProtocolEngine.get().getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(requestBody)
                .setReqUrl(url)
                .setListener(call)
                .loadData();
    }


    /**
     * The image is decoded to fit a square of 240dp in pixels, written as a JPEG at quality 90,
     * and its bitmap recycled; a file that cannot be opened gives null. The name is the user path
     * for Integer.MAX_VALUE, i.e. the path for package -1 plus "/2147483647", followed by "_", the
     * current millis, "_", the counter and ".jpg".
     */
    private File compressFile(String path) {
        Bitmap bm;
        FileOutputStream out = null;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        int w = ResourceUtil.dip2px(240.0F);
        bm = ImageUtil.getBitmap(path, w, w);
        // Each call writes to its own temporary file.
        String filename = EmojiUtils.getUserEmojiPath(Integer.MAX_VALUE) + "_" + System.currentTimeMillis()
                + "_" + sTempCounter.incrementAndGet() + ".jpg";
        File file = new File(filename);
        try {
            out = new FileOutputStream(file);
            bm.compress(format, 90, out);
            bm.recycle();
            return file;
        } catch (FileNotFoundException e) {
            DiskLogUtils.write(e);
        } finally {
            StreamUtil.close(out);
        }
        return null;
    }


    /**
     * The emoticon is registered with the server by attachId. On success the returned emojiId
     * builds the cached Emoticon, and the file is copied to that emojiId's user path before the
     * caller gets code 0.
     */
    private void addUserEmoji(final String path, final String downloadurl, final String feature, final int attachId, final ProcessorCallBack callBack) {
        EmojiRequestHelper.Companion.<JSONObject>addLocalEmojiRequest(attachId).execute(new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject responseClass) {
                try {
                    int emojiId = responseClass.getInt("emojiId");
                    Emoticon em = new Emoticon(null, emojiId, 0,
                            attachId, "0", "name",
                            downloadurl, path, "0",
                            feature, 0);
                    EmojiCache.addUserEmoticon(em);
                    FileUtil.copyFile(path, EmojiUtils.getUserEmojiPath(emojiId), true);
                    callBack.onFinish(0, "添加表情成功");
                } catch (JSONException e) {
                    callBack.onFinish(1, "添加表情失败");
                    DiskLogUtils.write(e);
                }
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String realMsg) {
                // The server's own message is passed through to the caller.
                callBack.onFinish(1, realMsg);
            }

            @Override
            public void onRequestPre() {
            }

            public void onRequestCancel() {
                callBack.onFinish(1, "添加表情取消");
            }
        });
    }

    /**
     * Ids are joined with a trailing comma, e.g. emoticons 3 and 7 give "3,7,". The cache is
     * changed only after the server accepts the deletion.
     */
    public void deleteEmoticons(final List<Emoticon> ems, final ProcessorCallBack callBack) {
        StringBuilder emojiIds = new StringBuilder();
        for (Emoticon em : ems) {
            emojiIds.append(em.getEmojiId()).append(",");
        }
        EmojiRequestHelper.Companion.<JSONObject>emojiDeleteRequest(emojiIds.toString()).execute(new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject responseClass) {
                EmojiCache.deleteEmoticons(ems);
                callBack.onFinish(0, "删除成功");

            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String realMsg) {
                super.onErrorResponse(errorCode, realMsg);
                callBack.onFinish(1, "删除失败");
            }

            @Override
            public void onRequestPre() {
                callBack.onStart();
            }

            public void onRequestCancel() {
                callBack.onFinish(1, "删除取消");
            }
        });
    }

    /**
     * Same id format as deleteEmoticons; the local order changes only after the server accepts the
     * new order.
     */
    public void move2FrontEmojis(final List<Emoticon> ems, final ProcessorCallBack callBack) {
        StringBuilder emojiIds = new StringBuilder();
        for (Emoticon em : ems) {
            emojiIds.append(em.getEmojiId()).append(",");
        }
        EmojiRequestHelper.Companion.<JSONObject>emojiSortRequest(emojiIds.toString()).execute(new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onResponseClass(@NonNull JSONObject responseClass) {
                EmojiCache.move2FrontEmoticons(ems);
                callBack.onFinish(0, "排序成功");
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String realMsg) {
                super.onErrorResponse(errorCode, realMsg);
                callBack.onFinish(1, "排序失败");
            }

            @Override
            public void onRequestPre() {
                callBack.onStart();
            }

            public void onRequestCancel() {
                callBack.onFinish(1, "排序取消");
            }
        });
    }

    /**
     * onFinish codes used here: 0 for success, 1 for failure or cancel, -1 when the emoticon
     * already exists.
     */
    public interface ProcessorCallBack {
        void onStart();

        void onFinish(int code, String msg);
    }
}
