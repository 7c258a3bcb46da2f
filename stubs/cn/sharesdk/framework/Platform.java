// Stand-in for ShareSDK's Platform (ShareSDK is not served by any registry). share() hands the
// share to what Android has: e-mail and short message through ACTION_SEND / ACTION_SENDTO intents,
// the social platforms through an ACTION_SEND text intent aimed at their app. The intent is started
// on the application context; the listener gets onComplete once it is started and onError when the
// app is absent or nothing takes the intent. Images are not attached (the app shares no files with
// other apps); an image URL goes into the text. No platform account is signed in here: isValid()
// tells whether an account is stored for the platform, and none is stored by this stand-in.
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** The action number the listener gets for a share. */
    public static final int ACTION_SHARE = 9;

    private static final String ACCOUNTS = "cn.sharesdk.accounts";

    protected final Context context;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
    }

    /** The platform's NAME. */
    public abstract String getName();

    /**
     * The intent that hands the share over, or null when the platform's app is absent (then
     * clientMissing() tells the error).
     */
    protected abstract Intent shareIntent(ShareParams params);

    /** The error reported when the platform's app is absent. */
    protected Throwable clientMissing() {
        return new IllegalStateException(getName() + " client is not installed");
    }

    public boolean isValid() {
        return accounts().contains(getName());
    }

    public void removeAccount() {
        accounts().edit().remove(getName()).apply();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Intent intent = shareIntent(params == null ? new ShareParams() : params);
        if (intent == null) {
            error(clientMissing());
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            error(e);
            return;
        }
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    private void error(Throwable t) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, t);
        }
    }

    private SharedPreferences accounts() {
        return context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE);
    }

    /** Whether an app with this package is installed. */
    protected boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** An ACTION_SEND text intent for the app with this package: title as subject, text and links. */
    protected Intent sendTextTo(String packageName, ShareParams params) {
        if (!isInstalled(packageName)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName);
        if (!TextUtils.isEmpty(params.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, params.fullText());
        return intent;
    }

    /** What one platform is to share; unset values are null. */
    public static class ShareParams {

        private final HashMap<String, Object> values = new HashMap<>();

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public int getShareType() {
            Object v = values.get("shareType");
            return v instanceof Integer ? (Integer) v : 0;
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public String getTitle() {
            return (String) values.get("title");
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public String getText() {
            return (String) values.get("text");
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public String getTitleUrl() {
            return (String) values.get("titleUrl");
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public String getUrl() {
            return (String) values.get("url");
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) values.get("imageUrl");
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public String getImagePath() {
            return (String) values.get("imagePath");
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public String getSite() {
            return (String) values.get("site");
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public String getSiteUrl() {
            return (String) values.get("siteUrl");
        }

        /** The text followed by each link (url, title url, image url) the text does not hold yet. */
        public String fullText() {
            StringBuilder sb = new StringBuilder(getText() == null ? "" : getText());
            for (String link : new String[]{getUrl(), getTitleUrl(), getImageUrl()}) {
                if (!TextUtils.isEmpty(link) && sb.indexOf(link) < 0) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(link);
                }
            }
            return sb.toString();
        }
    }
}
