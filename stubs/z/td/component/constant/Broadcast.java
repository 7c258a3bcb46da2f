// Stand-in for z.td.component.constant.Broadcast of the internal base library z.td.component.
package z.td.component.constant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import z.td.component.manager.ContextManager;

/**
 * The app's in-process broadcasts (through LocalBroadcastManager). Each constant has its action;
 * NETWORK_STATE is the system's connectivity broadcast and is received from the system.
 */
public enum Broadcast {
    BOUND_UPDATE_VIEW, CARD_EXPAND, CARD_REFRESH, CHANGE_FONT_SIZE, CHANGE_SEND_PARAMETER, CLEAR_H5_CACHE,
    COMMENT_LONG_CLICK_PIC, CONFIG_CHANGED, DAY_NIGHT, DOWNLOAD, EMOJI_DOWNLOAD_FINISH, EMOJI_PACKAGE_UPDATED,
    EMOJI_USER_CHANGED, FOOTER_VIEW_HOLDER_PRAISE, H5_RESULT_DATA, H5_SEND_MESSAGE, HIDE_AT_ICON,
    HIDE_MY_ATTENTION, INVITE_FRIEND_SUCCESS, IN_OUT_CIRCLE, LOCK_CARD, LONG_CLICK_PIC, MODULE_SWITCH,
    MSG_COUNT, NETWORK_STATE(ConnectivityManager.CONNECTIVITY_ACTION), NEW_MSG, NICK_CHANGED,
    NO_NETWORK_STATE, ORGANIZE_ACCOUNT_FOLLOW, REFRESH_FIND, REFRESH_HEADLINE, REFRESH_ME, REFRESH_SPECIAL,
    SAVE_DATA, SELECT_HEADLINE_MODULE, SELECT_MORE_MODULE, SET_HEADLINE_BUTTON_STATUS, SET_TITLE,
    SHOW_MY_ATTENTION, TOGGLE_ADMIN_SWITCH, UPDATE_NICK, UPLOAD, UPLOAD_CHECK, VIEW_ONLY_AUTHOR,
    VIEW_ONLY_COMMENT_NICK, VIEW_ONLY_PATROL, VIEW_SET_HOT_COMMENT, WEEKEND_LOAD_DATA_COMPLETED,
    WEEKEND_NAME_REFRESH, WEEKEND_NUM_REFRESH;

    public final String action;

    /** Receivers registered with the system (for system actions), so unregister finds them. */
    private static final Set<BroadcastReceiver> SYSTEM_RECEIVERS = new CopyOnWriteArraySet<>();

    Broadcast() {
        this.action = "z.td.component.broadcast." + name();
    }

    Broadcast(String action) {
        this.action = action;
    }

    private boolean isSystem() {
        return !action.startsWith("z.td.component.broadcast.");
    }

    /** The constant of an action, null when none has it. */
    public static Broadcast parse(String action) {
        if (action != null) {
            for (Broadcast b : values()) {
                if (b.action.equals(action)) {
                    return b;
                }
            }
        }
        return null;
    }

    private static Context ctx() {
        return ContextManager.getAppContext();
    }

    private static LocalBroadcastManager lbm() {
        return LocalBroadcastManager.getInstance(ctx());
    }

    public void send() {
        send(new Intent());
    }

    /** Sends the intent (its extras) under this broadcast's action. */
    public void send(Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setAction(action);
        send2(i);
    }

    public void send(String key, String value) {
        send(new Intent().putExtra(key, value));
    }

    public void send(String key, boolean value) {
        send(new Intent().putExtra(key, value));
    }

    public void send(String key, int value) {
        send(new Intent().putExtra(key, value));
    }

    public void send(String key, Serializable value) {
        send(new Intent().putExtra(key, value));
    }

    public void registerReceiver(BroadcastReceiver receiver) {
        registerReceiver(receiver, this);
    }

    /** Sends the intent as it is (its own action). */
    public static void send2(Intent intent) {
        if (intent != null && ctx() != null) {
            lbm().sendBroadcast(intent);
        }
    }

    /** Tells the screens showing a title (SET_TITLE, extra "title") to show the string. */
    public static void setTitle(int titleRes) {
        SET_TITLE.send("title", ctx().getString(titleRes));
    }

    public static void registerReceiver(BroadcastReceiver receiver, Broadcast... broadcasts) {
        if (receiver == null || broadcasts == null || ctx() == null) {
            return;
        }
        IntentFilter local = new IntentFilter();
        IntentFilter system = new IntentFilter();
        for (Broadcast b : broadcasts) {
            if (b != null) {
                (b.isSystem() ? system : local).addAction(b.action);
            }
        }
        if (local.countActions() > 0) {
            lbm().registerReceiver(receiver, local);
        }
        if (system.countActions() > 0) {
            ctx().registerReceiver(receiver, system);
            SYSTEM_RECEIVERS.add(receiver);
        }
    }

    public static void registerReceiver(List<Broadcast> broadcasts, BroadcastReceiver receiver) {
        if (broadcasts != null) {
            registerReceiver(receiver, broadcasts.toArray(new Broadcast[0]));
        }
    }

    public static void registerReceiver(BroadcastReceiver receiver, String... actions) {
        if (receiver == null || actions == null || ctx() == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String a : actions) {
            if (a != null) {
                filter.addAction(a);
            }
        }
        registerReceiver(receiver, filter);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver != null && filter != null && ctx() != null) {
            lbm().registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver == null || ctx() == null) {
            return;
        }
        lbm().unregisterReceiver(receiver);
        if (SYSTEM_RECEIVERS.remove(receiver)) {
            try {
                ctx().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignore) {
            }
        }
    }
}
