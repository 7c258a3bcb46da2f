/*
 * Holds a lazily created singleton with a set of page-view, event, element-tree and user calls,
 * plus public type constants. Every method body is empty or returns a fixed value: void calls have
 * no effect, performSpm and searchElementType return null, and jointingParams2Json returns an
 * empty string. Callers can therefore invoke any of these calls freely, but must cope with null
 * where a value is returned.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.hwa;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;

import com.huawei.it.xinsheng.lib.publics.publics.manager.type.XsElementType;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.LinkedList;
import java.util.List;

public final class HwaManager {
    private static final String TAG = "hwa";
    private static final String TAG_LOG = "hwa_log";
    private static HwaManager instance;
    /**
     * Allocated per instance; none of the methods here read or change it.
     */
    private List<XsElementType> xsElementTypes = new LinkedList<>();
    public static final int NO_ROOT_TOKEN = -1;

    private HwaManager() {
    }

    /**
     * Double-checked creation under the class lock, so the first call creates the instance and
     * later calls return it.
     */
    public static HwaManager get() {
        if (instance == null) {
            synchronized (HwaManager.class) {
                if (instance == null) {
                    instance = new HwaManager();
                }
            }
        }
        return instance;
    }

    public void performPv(int token, String... pvTimeLog) {
    }

    /**
     * Always returns null, whatever the token or data, so callers must treat the result as
     * possibly null.
     */
    public String performSpm(int token, String... eventDatas) {
        return null;
    }

    public void performPv(String spm) {
    }

    public void performVideoLiveHwa(@StringRes int labelId, @StringRes int eventId, String... extendData) {

    }

    public void performEvent(int token, String eventTag, String eventData, String... spmNo) {
    }

    public void performSpecialHwa(@StringRes int labelId, @StringRes int eventId, String... extendData){

    }

    public void performEvent(int token, @StringRes int eventTagId, String eventData, String... spmNo) {
    }

    public void performEvent(int token, @StringRes int eventTagId, @StringRes int eventDataId, String... spmNo) {
    }


    /**
     * Chosen once at class initialization: "pv" when AppConfigs.isPro is true, otherwise
     * "pv_test"; HWA_TYPE_EVENT follows the same rule.
     */
    public static final String HWA_TYPE_PV = AppConfigs.isPro ? "pv" : "pv_test";
    /**
     * Fixed false flags; no method here branches on them.
     */
    public static final boolean isRealTimeSend = false;
    public static final boolean isServiceCounter = false;
    public static final String HWA_TYPE_EVENT = AppConfigs.isPro ? "event" : "event_test";
    public static final String HWA_TYPE_LEFTSLITHER = "lslither";
    public static final String HWA_TYPE_RIGHTSLITHER = "rslither";
    public static final String HWA_TYPE_BOTTOMSLITHER = "bslither";
    public static final String HWA_TYPE_TOPSLITHER = "tslither";

    /**
     * Returns "" for any parameters, including none.
     */
    private static String jointingParams2Json(String... params) {
        return "";
    }

    private void doHwaCounter(String eventType, String eventMsg) {
    }

    public static void doHwaCounterImpl(String eventType, String eventMsg) {
    }

    public static void doHwaCounterImpl(String startTimetamp, String stopTimestamp, String userAgent) {
    }

    public void setHWAResume(Activity activity) {

    }

    public void setHWAPause(Activity activity) {
    }

    public void setUserId(Context context, String userId) {
    }

    public void sysElementTypeTree(int token) {

    }

    public void changeData(int token, String data, String... spmNo) {

    }

    public void changeData(int token, String name, boolean isAppend, String... spmNo) {

    }

    private void addElementType(int token, int labelId, int parentToken, int e_type) {

    }

    private void addElementType(int token, String label, int parentToken, int e_type) {
    }

    private void addElementType(int token, String label, int e_type) {
    }

    private void parent(int childToken, int parentToken) {

    }

    /**
     * Always returns null, so no token lookup ever finds an element.
     */
    private XsElementType searchElementType(int token) {
        return null;
    }
}
