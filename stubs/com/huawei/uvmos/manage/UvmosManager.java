// Stand-in for the UvMOS video-quality SDK's UvmosManager (the SDK is not served by any registry). The
// scoring engine of the SDK is not available: this stand-in keeps what the app reports (basic info,
// player actions, the parameters of each play) and gives every player a task id, but computes no
// score, so its callbacks are never called with one.
package com.huawei.uvmos.manage;

import android.content.Context;
import android.os.Handler;

import com.huawei.uvmos.bean.BasicInfo;
import com.huawei.uvmos.bean.PlayerParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UvmosManager {

    private static final UvmosManager INSTANCE = new UvmosManager();

    private final List<Handler.Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<Integer, String> taskIds = new HashMap<>();
    private final Map<Integer, PlayerParams> params = new HashMap<>();
    private final List<String[]> messages = new ArrayList<>();
    private Context context;
    private int deviceType;
    private BasicInfo basicInfo;

    private UvmosManager() {
    }

    public static UvmosManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, int deviceType) {
        this.context = context == null ? null : context.getApplicationContext();
        this.deviceType = deviceType;
    }

    public synchronized void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void addCallback(Handler.Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Handler.Callback callback) {
        callbacks.remove(callback);
    }

    /** Keeps a player action: its type, its JSON text, the url and the player id. */
    public synchronized void sendMessage(int type, String json, String url, int playerId) {
        messages.add(new String[]{String.valueOf(type), json, url, String.valueOf(playerId)});
    }

    /** Keeps the latest parameters of the play (by player id). */
    public synchronized void addUvmosParam(PlayerParams playerParams) {
        if (playerParams != null) {
            params.put(playerParams.getPlayerID(), playerParams);
            getTaskId(playerParams.getPlayerID());
        }
    }

    /** The task id of the player, made on first request. */
    public synchronized String getTaskId(int playerId) {
        String id = taskIds.get(playerId);
        if (id == null) {
            id = UUID.randomUUID().toString();
            taskIds.put(playerId, id);
        }
        return id;
    }
}
