package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;

import java.io.File;

/**
 * Handles download-finished, close-system-dialogs and media-button broadcasts on behalf of the
 * enclosing holder.
 */
class XsAudioPlayerHolder$2 extends BroadcastReceiver {
    final XsAudioPlayerHolder this$0;

    XsAudioPlayerHolder$2(XsAudioPlayerHolder this$0) {
        this.this$0 = this$0;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            boolean data = true;
            switch (action) {
                case "com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver":
                    String stringExtra = intent.getStringExtra("Downloadpath");
                    int intExtra = intent.getIntExtra("status", -1);
                    // Acts only on status 1 for this holder's own download URL; other downloads
                    // and statuses are ignored.
                    if (!TextUtils.isEmpty(stringExtra) && stringExtra.equals(this.this$0.iAttachFileAble.zgetDownloadUrl()) && 1 == intExtra) {
                        this.this$0.queryAttachResult7setView();
                        XsAudioPlayerBean audioPlayerBean = (XsAudioPlayerBean) this.this$0.getData();
                        try {
                            // Asks the media scanner to index the downloaded file; any failure is
                            // swallowed so the cover refresh below still runs.
                            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(audioPlayerBean.localPath))));
                        } catch (Exception e) {
                        }
                        // The cover is reapplied 1500 ms later, using the bean read above, on the
                        // cover view's queue.
                        this.this$0.iv_player_cover.postDelayed(XsAudioPlayerHolder$2$$Lambda$1.lambdaFactory$(this, audioPlayerBean), 1500);
                        return;
                    }
                    return;
                case "android.intent.action.CLOSE_SYSTEM_DIALOGS":
                    // Only the reason "homekey" collapses the player; other dialog-close reasons
                    // leave it as is.
                    if (!TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
                        data = false;
                    }
                    if (data) {
                        XsAudioPlayerHolder.performtoggleNoExpand();
                        return;
                    }
                    return;
                case "android.intent.action.MEDIA_BUTTON":
                    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    if (keyEvent != null) {
                        // Only key-up (action 1) is handled, so a press that delivers both down
                        // and up acts once.
                        if (keyEvent.getAction() == 1) {
                            switch (keyEvent.getKeyCode()) {
                                // Headset hook, play/pause, play and pause key codes all toggle
                                // playback; 87 and 88 are next and previous track.
                                case 79:
                                case 85:
                                case 126:
                                case 127:
                                    this.this$0.iVideoPlayerOperate.togglePlay();
                                    return;
                                case 87:
                                    this.this$0.playNext();
                                    return;
                                case 88:
                                    this.this$0.playPre();
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    }

    static void _lambda$onReceive$0(XsAudioPlayerHolder$2 receiver, XsAudioPlayerBean audioPlayerBean) {
        receiver.this$0.setConverImg(audioPlayerBean);
    }
}
