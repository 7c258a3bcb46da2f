/*
 * Declares a share-encouragement request and a listener interface for its outcome; the
 * constructor, execute and onMessageResponse have empty bodies, so calling them has no effect.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.request;

import android.content.Context;

public class ShareEncouragementRequest {
    
    public ShareEncouragementRequest(Context context, IONShareEncouragementFinish onShareEncoyragement) {
    }
    
    public void execute(){
    }
    
    public void onMessageResponse(String url, String response, int reqType) {
    }
    
    /**
     * Callback contract for anyone waiting on the request, which gets its result as a single
     * string.
     */
    public interface IONShareEncouragementFinish {
        public void onFinish(String result);
    }
}
