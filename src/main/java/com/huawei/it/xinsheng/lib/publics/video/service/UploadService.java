/*
 * Uploads a local video file in chunks as a started service and reports the check result, state
 * and progress by broadcast. Each start intent carries an UploadTrackResult, where state 0 starts
 * or resumes and state 2 pauses. Starting first runs a server check in startUploadSetup1: if the
 * file is already there, its uuid goes out in a check broadcast. Otherwise startUploadSetup2
 * builds one upload request per roughly 1 MB chunk, skips chunks the server already has, and runs
 * the rest as up to three sequential groups in one request set. Four maps keyed by the record or
 * its fileUid share the stage, request set, progress throttle time and already-uploaded byte
 * count, and each state broadcast also saves the record.
 */
package com.huawei.it.xinsheng.lib.publics.video.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.UploadTrackAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.UploadCheckResultBean;
import com.huawei.it.xinsheng.lib.publics.video.model.VideoUrlSet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import z.td.component.constant.Broadcast;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.protocol.publics.protocol.IProtSetAble;
import z.td.component.utils.LogUtil;

/**
 * Description: UploadService
 */

public class UploadService extends Service {

    /**
     * Per-fileUid stage of an upload: preparaing while the check and request building run, pause
     * or pause_preparaing when a pause arrives, running once requests load, and error then
     * error_wait after a failure.
     */
    private Map<String, ReqState> reqStateMap = new HashMap<>(1);
    /**
     * Request set running or held for each record, found by the UploadTrackResult of later
     * intents, so pause, restart and onDestroy can stop it.
     */
    private Map<UploadTrackResult, IProtSetAble> reqProMap = new TreeMap<>();
    /**
     * Time of the last progress broadcast per fileUid, used to send at most one progress broadcast
     * every 500 ms.
     */
    private Map<String, Long> lastSengProgressBroadcastTime = new HashMap<>(1);
    /**
     * Bytes of chunks the server already holds, per fileUid, added to request progress so the
     * reported progress covers the whole file; it is written from the computation scheduler in
     * startUploadSetup2.
     */
    private Map<String, Long> fileServerSize = new ConcurrentHashMap<>(1);

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        int startCommand = super.onStartCommand(intent, flags, startId);
        // A null intent returns without any broadcast.
        if (intent == null) {
            return startCommand;
        }
        UploadTrackResult uploadTrackResult =
            (UploadTrackResult) intent.getSerializableExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT");

        // A missing record or an empty client path is answered with a failed check broadcast
        // (checkstate false).
        if (uploadTrackResult == null) {
            sengCheckBroadcast(false);
            return startCommand;
        }

        String clientpath = uploadTrackResult.getClientpath();
        if (TextUtils.isEmpty(clientpath)) {
            sengCheckBroadcast(false);
            return startCommand;
        }

        //新给uploadTrackResult赋值
        String fileUid = uploadTrackResult.getFileUid();
        // Looks up the stored record by the incoming fileUid; none means this is a new upload.
        UploadTrackResult localTrackResult = UploadTrackAdapter.qureyDataByFileUid(fileUid);
        if (localTrackResult == null) {
            //说明是新上传的任务
            uploadTrackResult.setFileUid(uploadTrackResult.getClientpath().hashCode() + "_" + System.currentTimeMillis());
            File file = new File(clientpath);
            uploadTrackResult.setSize(String.valueOf(file.length()));
            uploadTrackResult.setName(file.getName());
            uploadTrackResult.setType(1);
            uploadTrackResult.setUploadsize("0");
            uploadTrackResult.setState(0);
            UploadTrackAdapter.insert(uploadTrackResult);
        } else {
            // A stored record reached with an empty fileUid gets one generated the same way and
            // saved.
            if (TextUtils.isEmpty(fileUid)) {
                //补偿fileUid
                uploadTrackResult
                    .setFileUid(uploadTrackResult.getClientpath().hashCode() + "_" + System.currentTimeMillis());
                UploadTrackAdapter.updateUploadTrackByFileUid(uploadTrackResult);
            }
        }
        // Re-read because either branch above may have set a new fileUid; every map below is keyed
        // by this value.
        fileUid = uploadTrackResult.getFileUid();
        int state = uploadTrackResult.getState();
        IProtSetAble iProtSetAble = reqProMap.get(uploadTrackResult);
        // Only states 0 and 2 act here; any other value returns after the record handling above.
        switch (state) {
            case 0:
                // Clearing error_wait lets the state-0 broadcast below through, since
                // sendUploadStateBroadcast drops broadcasts while an upload is in error_wait.
                if (reqStateMap.get(fileUid) == ReqState.error_wait) {
                    reqStateMap.remove(fileUid);
                }
                sendUploadStateBroadcast(0, uploadTrackResult, fileUid);
                ReqState reqstate = reqStateMap.get(fileUid);
                // A check or request build is already under way, so no second one starts; a
                // pending pause_preparaing is turned back into preparaing so the requests load
                // when ready.
                if (reqstate != null && (reqstate == ReqState.preparaing
                    || reqstate == ReqState.pause_preparaing)) {
                    reqStateMap.put(fileUid, ReqState.preparaing);
                } else {
                    reqStateMap.put(fileUid, ReqState.preparaing);
                    // Stops and forgets the earlier request set and its progress time before
                    // starting over from the server check; stopLoad is called only when that set
                    // has a listener.
                    if (iProtSetAble != null) {
                        if (iProtSetAble.getListener() != null) {
                            iProtSetAble.stopLoad();
                        }
                        reqProMap.remove(uploadTrackResult);
                        lastSengProgressBroadcastTime.remove(fileUid);
                    }
                    startUploadSetup1(uploadTrackResult);
                }
                break;
            case 2:
                reqstate = reqStateMap.get(uploadTrackResult.getFileUid());
                // While still preparing, the pause is kept as pause_preparaing, so
                // startUploadSetup2 stores the requests without loading them.
                if (reqstate != null && reqstate == ReqState.preparaing) {
                    reqStateMap.put(fileUid, ReqState.pause_preparaing);
                } else {
                    reqStateMap.put(fileUid, ReqState.pause);
                }
                if (iProtSetAble != null) {
                    iProtSetAble.stopLoad();
                }
                sendUploadStateBroadcast(2, uploadTrackResult, fileUid);
                break;
        }
        return startCommand;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Set<UploadTrackResult> uploadTrackResults = reqProMap.keySet();
        for (UploadTrackResult uploadTrackResult : uploadTrackResults) {
            IProtSetAble iProtSetAble = reqProMap.get(uploadTrackResult);
            if (iProtSetAble != null) {
                iProtSetAble.stopLoad();
            }
            int state = uploadTrackResult.getState();
            if (state == 0) {
                uploadTrackResult.setState(2);
                sendUploadStateBroadcast(2, uploadTrackResult, uploadTrackResult.getFileUid());
            }
        }
    }

    /**
     * First step: asks the server about the file by name and path. If it exists, the uuid is kept
     * and the success check broadcast is sent; otherwise the chunk indexes the server holds go to
     * startUploadSetup2. On error the upload's stage is dropped and a failed check broadcast is
     * sent.
     */
    private void startUploadSetup1(final UploadTrackResult uploadTrackResult) {
        String clientpath = uploadTrackResult.getClientpath();
        File clientFile = new File(clientpath);
        //获取上传状态
        VideoUrlSet.getUploadCheckPro(this, clientFile.getName(),clientpath)
            .setListener(new ZBaseCallImpl<UploadCheckResultBean>(UploadCheckResultBean.class) {

                @Override public void onResponseClass(@NonNull UploadCheckResultBean response) {
                    super.onResponseClass(response);
                    if (response.isFileExist()) {//上传成功，  执行提交接口
                        uploadTrackResult.setFileUUID(response.uuid);
                        doCommitVideoInfo(uploadTrackResult);
                    } else {
                        List<String> chunksStrs = response.getChunksStrs();
                        startUploadSetup2(uploadTrackResult, chunksStrs);
                    }
                }

                @Override
                public void onErrorResponse(int responseCode, @NonNull String responseContent) {
                    super.onErrorResponse(responseCode, responseContent);
                    reqStateMap.remove(uploadTrackResult.getFileUid());
                    sengCheckBroadcast(false);
                }
            })
            .loadData();

    }

    @SuppressLint("CheckResult")
    private void startUploadSetup2(final UploadTrackResult uploadTrackResult, final List<String> chunksStrs) {
        final String fileUid = uploadTrackResult.getFileUid();
        final String clientpath = uploadTrackResult.getClientpath();
        File file = new File(clientpath);
        final long length = file.length();
        final float oneM = 1024 * 1024F;

        // One chunk per whole megabyte, at least one: a 2621440-byte (2.5 MB) file gives 2 chunks,
        // and a 500 KB file gives 1.
        final int taskNum = Math.max((int) (length / oneM), 1);

        // Resets the already-uploaded byte count before the chunk mapping adds to it.
        fileServerSize.put(fileUid, 0L);
        // Emits the chunk indexes 0 to taskNum - 1.
        Observable.fromIterable(new Iterable<Integer>() {
            @NonNull @Override public Iterator<Integer> iterator() {
                return new Iterator<Integer>() {
                    int i = 0;

                    @Override public boolean hasNext() {
                        return i < taskNum;
                    }

                    @Override public Integer next() {
                        return i++;
                    }
                };
            }
        }).subscribeOn(Schedulers.computation())
            .map(new Function<Integer, IProtBaseAble>() {
                // Runs on the computation scheduler and turns one chunk index into its request.
                @Override public IProtBaseAble apply(Integer integer) {
                    // Every chunk but the last has length / taskNum bytes, and the last takes the
                    // rest. For example, 2621440 bytes in 2 chunks gives offsets 0 and 1310720 of
                    // 1310720 bytes each, while 2621441 bytes gives the last chunk 1310721.
                    long offset = integer * (length / taskNum);
                    long byteCount;
                    if (integer == taskNum - 1) {
                        byteCount = (length - offset);
                    } else {
                        byteCount = (length / taskNum);
                    }

                    // A chunk the server reported adds its bytes to fileServerSize and yields a
                    // plain net protocol instead of an upload request. For example, the list ["0"]
                    // in the 2-chunk case adds 1310720.
                    if (chunksStrs != null && chunksStrs.contains(String.valueOf(integer))) {
                        fileServerSize.put(fileUid, fileServerSize.get(fileUid) + byteCount);
                        return ProtocolEngine.get().getNetProtocol(UploadService.this);
                    }
                    ZBaseCallImpl<UploadCheckResultBean> zBaseCall =
                        new ZBaseCallImpl<UploadCheckResultBean>(UploadCheckResultBean.class) {

                            @Override public void onResponseClass(@NonNull UploadCheckResultBean response) {
                                super.onResponseClass(response);
                                // A success carrying a uuid triggers the commit broadcast; a
                                // success without a uuid does nothing more.
                                if (response.isSuccess() && !TextUtils.isEmpty(response.uuid)) {
                                    uploadTrackResult.setFileUUID(response.uuid);
                                    doCommitVideoInfo(uploadTrackResult);
                                } else if (!response.isSuccess()) {//失败了
                                    // On failure the upload becomes error unless it has no stage
                                    // or is already error_wait, the whole request set is stopped,
                                    // and state 3 is broadcast. That broadcast turns error into
                                    // error_wait, so later failures stay silent.
                                    ReqState state = reqStateMap.get(fileUid);
                                    if (state!=null && state != ReqState.error_wait) {
                                        reqStateMap.put(fileUid, ReqState.error);
                                    }

                                    IProtSetAble iProtSetAble = reqProMap.get(uploadTrackResult);
                                    if (iProtSetAble!=null)iProtSetAble.stopLoad();
                                    sendUploadStateBroadcast(3, uploadTrackResult, fileUid);
                                }
                            }
                        };

                    // Builds this chunk's request from the chunk count, index, byte offset and
                    // byte count.
                    IProtNetAble uploadPro = VideoUrlSet.getUploadPro(
                        UploadService.this, uploadTrackResult.getName(), clientpath, taskNum, integer, offset, byteCount)
                        .setListener(zBaseCall);
                    return uploadPro;
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .collect(new Callable<List<IProtBaseAble>>() {
                @Override public List<IProtBaseAble> call() throws Exception {
                    return new ArrayList<>();
                }
            }, new BiConsumer<List<IProtBaseAble>, IProtBaseAble>() {
                // Collect runs on the main thread and keeps only protocols whose request URL is
                // non-empty.
                @Override public void accept(List<IProtBaseAble> uploadTrackResults, IProtBaseAble uploadTrackResult1) {
                    if (!TextUtils.isEmpty(uploadTrackResult1.getReqUrl()))
                        uploadTrackResults.add(uploadTrackResult1);
                }
            })
            .subscribe(new Consumer<List<IProtBaseAble>>() {

                @Override
                public void accept(List<IProtBaseAble> iProtBaseAbles) {
                    // Splits the requests into at most three groups of size / threadNum, with the
                    // last group taking the rest. For example, 7 requests give [0,2), [2,4) and
                    // [4,7), and 2 requests give two groups of one; with no requests no group is
                    // made.
                    int size = iProtBaseAbles.size();
                    int threadNum = Math.min(size, 3);
                    List<List<IProtBaseAble>> taskList = new ArrayList<>();
                    for (int i = 0; i < threadNum; i++) {
                        int start = i * (size / threadNum);
                        int end = i == threadNum - 1? size : (i + 1) * (size / threadNum);
                        taskList.add(iProtBaseAbles.subList(start, end));
                    }

                    // One request set holds all groups and is what reqProMap stores for pause,
                    // restart and onDestroy to stop.
                    IProtSetAble protSetProtocol = ProtocolEngine.get().getProtSetProtocol(UploadService.this);
                    protSetProtocol
                        .setAllowExecIfFailed(false)
                        .setListener(new ZBaseCallImpl<String>(){
                            // Any request failure marks the upload error (unless it has no stage
                            // or is already error_wait) and broadcasts state 3.
                            @Override public void onErrorResponse(int responseCode, @NonNull String responseContent) {
                                super.onErrorResponse(responseCode, responseContent);
                                ReqState state = reqStateMap.get(fileUid);
                                if (state!= null && state != ReqState.error_wait) {
                                    reqStateMap.put(fileUid, ReqState.error);
                                }
                                sendUploadStateBroadcast(3, uploadTrackResult, fileUid);
                            }

                            @Override
                            public void onRequestProgress(final long req_progress, final long req_contentLength) {
                                super.onRequestProgress(req_progress, req_contentLength);
                                // Adds the bytes of skipped chunks so progress is measured against
                                // the whole file.
                                sendUploadProgressBroadcast(0, uploadTrackResult, req_progress + fileServerSize.get(fileUid)
                                    , req_contentLength);
                            }


                    });


                    for (List<IProtBaseAble> protBaseAbles : taskList) {
                        // Each group is queued with execSequentially, so requests inside one group
                        // run in list order.
                        protSetProtocol.execSequentially(protBaseAbles);
                    }

                    // Stores the set under the record so later intents and onDestroy can stop it.
                    IProtSetAble put = reqProMap.put(uploadTrackResult, protSetProtocol);
                    if (put != null) {
                        ob(reqProMap);
                    }
                    // A pause that arrived during preparation leaves the requests unloaded and
                    // settles the stage at pause; otherwise loading starts and the upload is
                    // marked running.
                    ReqState reqState = reqStateMap.get(fileUid);
                    if (reqState == ReqState.pause || reqState == ReqState.pause_preparaing) {
                        if (reqState == ReqState.pause_preparaing) {
                            reqStateMap.put(uploadTrackResult.getFileUid(), ReqState.pause);
                        }
                    } else {
                        protSetProtocol.loadData();
                        reqStateMap.put(uploadTrackResult.getFileUid(), ReqState.running);
                    }
                    // A zero timestamp lets the first progress callback pass the 500 ms throttle.
                    lastSengProgressBroadcastTime.put(fileUid, 0L);
                }
            });

    }

    private void ob(Map<UploadTrackResult, IProtSetAble> reqProMap) {
        LogUtil.$_sys("");
    }

    /**
     * Success is announced by a check broadcast carrying the server uuid and the file name.
     */
    private void doCommitVideoInfo(final UploadTrackResult uploadTrackResult) {
        sendUpdateBroadcast(true, uploadTrackResult.getFileUUID(), uploadTrackResult.getName());
    }

    private void sendUpdateBroadcast(boolean checkState, String fileUUID, String name) {
        Intent it = new Intent();
        it.putExtra("checkstate", checkState);
        it.putExtra("videoUuid", fileUUID);
        it.putExtra("videoFileName", name);
        Broadcast.UPLOAD_CHECK.send(it);
    }

    private enum ReqState{
        preparaing, pause, pause_preparaing, running, error, error_wait
    }


    /**
     * Sends only the check flag on the UPLOAD_CHECK channel; it is used here for failures.
     */
    private void sengCheckBroadcast(boolean b) {
        Broadcast.UPLOAD_CHECK.send("checkstate", b);
    }


    /**
     * State broadcasts pass an error latch: the first one after error turns the stage into
     * error_wait and is sent, and later ones are dropped until a state-0 intent clears error_wait.
     */
    private void sendUploadStateBroadcast(int state, UploadTrackResult uploadTrackResult, String fileUid) {
        ReqState reqState = reqStateMap.get(fileUid);
        if (reqState != null) {
            if (reqState == ReqState.error) {
                reqStateMap.put(fileUid, ReqState.error_wait);
            } else if (reqState == ReqState.error_wait) {
                return;
            }
        }

        // -100 marks progress and file size as absent.
        doSendBroadcast(uploadTrackResult, state, fileUid, -100, -100);
    }

    private void sendUploadProgressBroadcast(int state, UploadTrackResult uploadTrackResult, long req_progress,
        long req_contentLength) {
        String fileUid = uploadTrackResult.getFileUid();
        Long lastTime = lastSengProgressBroadcastTime.get(fileUid);
        long nowTime = System.currentTimeMillis();
        // Sends only when no time is recorded or 500 ms have passed since the last progress
        // broadcast for this upload. For example, callbacks at 0, 200 and 600 ms after a send
        // yield one more send, at 600.
        if (lastTime == null || (nowTime - lastTime) >= 500) {
            LogUtil.$_sys("upload","req_progress: " + req_progress + " ,req_contentLength: " + req_contentLength);
            lastSengProgressBroadcastTime.put(fileUid, nowTime);
            doSendBroadcast(uploadTrackResult, state, fileUid, req_progress, req_contentLength);
        }
    }

    /**
     * Broadcasts the state and fileUid, plus progress and file size when they are not -100, then
     * saves the record.
     */
    private void doSendBroadcast(UploadTrackResult uploadTrackResult, int state, String fileUid, long req_progress,
        long req_contentLength) {
        Intent it = new Intent();
        it.putExtra("state", state);
        it.putExtra("fileuid", fileUid);

        if (req_progress != -100) it.putExtra("progress", req_progress);
        else it.removeExtra("progress");

        if (req_contentLength != -100) it.putExtra("filesize", req_contentLength);
        else it.removeExtra("filesize");

        Broadcast.UPLOAD.send(it);

        // A real progress value is also stored as the uploaded size, and the record is written
        // back on every broadcast, including pure state changes.
        if (req_progress != -100) uploadTrackResult.setUploadsize(String.valueOf(req_progress));
        UploadTrackAdapter.updateUploadTrackByFileUid(uploadTrackResult);
    }
}
