/*
 * Shows a host card's HTML content in a WebView. The constructor takes the copy flag from the
 * adapter's first part when that part is an InfoPartDefinition. onBind sets text zoom, applies
 * copy protection and an optional watermark, rewrites the custom image and mention tokens into
 * HTML, loads the result, and sends link clicks to XsPage. prepare and unBind register and
 * unregister the font-size receiver.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentHostPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentViewHostHolder extends BaseCardViewHolder<ContentHostPartDefinition> {
    public ContentViewHostHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_contenthost);
        BasePartDefinition partDefinition = eCardDetailAdapter.getData().get(0);
        if (partDefinition instanceof InfoPartDefinition) {
            InfoPartDefinition infoPartDefinition = (InfoPartDefinition) partDefinition;
            mNocopy = infoPartDefinition.data.getNocopy();
        }
    }

    private String mNocopy = "";

    private BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setWebviewTextSize();
        }
    };

    @Override
    public void onBind(ContentHostPartDefinition content) {
        WebView webview_content = retrieveView(R.id.webview_content);
        setWebviewTextSize();
        String text = content.data.getContent();

        // Any non-empty value other than "0" blocks copying: the long-click listener consumes the
        // press, so the WebView gets no long-press, and screenshots are blocked for an Activity
        // context.
        if (!"0".equals(mNocopy) && !TextUtils.isEmpty(mNocopy)) {
            webview_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            if (context instanceof Activity) {
                XsMdmHelper.disableScreenShot((Activity) context);
            }
        }

        //1和3时加水印背景
        if ("1".equals(mNocopy) || "3".equals(mNocopy)) {
            text = "<div style=\"background:url('file:///android_asset/xinsheng_watermark_icon" +
                    ".png'); repeat;\">" + text + "</div>";
        }

        text = handleLoadDataImg7At7other(text);

        // The text is loaded twice. The second load, through loadDataWithBaseURL with a null base
        // URL, is the one made last.
        webview_content.loadData(text, MimeTypeMap.getSingleton().getMimeTypeFromExtension("html") +
                ";charset=UTF-8", "UTF-8");
        webview_content.loadDataWithBaseURL(null, text, MimeTypeMap.getSingleton().getMimeTypeFromExtension("html")
                + ";charset=UTF-8", "UTF-8", null);
        // The client is set after loading. Both overrides send the URL to XsPage.skip and return
        // true, so the WebView never navigates itself. The WebResourceRequest version serves API
        // 21 and later, and the String version serves older releases.
        webview_content.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                XsPage.Companion.skip(context, request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                XsPage.Companion.skip(context, url);
                return true;
            }
        });
    }

    @Override
    public void unBind() {
        FontMode.unListen(mFontSizeReceiver);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        FontMode.listen(mFontSizeReceiver);
    }

    private void setWebviewTextSize() {
        WebView webview_content = retrieveView(R.id.webview_content);
        //取消滚动条
        webview_content.setVerticalScrollBarEnabled(false);
        // Text zoom is a percentage taken from FontMode, and the font-size receiver calls this
        // again when the mode changes.
        webview_content.getSettings().setTextZoom(FontMode.getFontMode().getWebViewSize());
    }

    /**
     * Matches run against the original text while replacements build up in resultText, so a later
     * pattern's matches are unaffected by earlier rewrites. String.replace swaps every copy of a
     * matched token at once.
     */
    private String handleLoadDataImg7At7other(String text) {
        String resultText = "" + text;
        //处理html
        String imgStr = "\\[img::::(.*?)::::(\\d+\\*\\d+)::::attachId=(\\d+)(::::status=\\d+)?::::\\]";
        Pattern imgPattern = Pattern.compile(imgStr);
        Matcher imgMatcher = imgPattern.matcher(text);
        // For the token shown below, group 1 is the URL and "600*400" splits at '*' into width=600
        // and height=400. The URL is HTML-encoded, and the optional status part is dropped.
        while (imgMatcher.find()) {
            //[img::::http://img.example/pic.jpg::::600*400::::attachId=20::::]
            resultText = resultText.replace(imgMatcher.group(), "<img src='" + TextUtils.htmlEncode(imgMatcher.group(1)) + "' width=" +
                    imgMatcher.group(2).split("\\*")[0] + " height=" +
                    imgMatcher.group(2).split("\\*")[1] + " style='max-width:100vw';/>");
        }
        String atStr = "\\[at::::maskName=(.*?)::::maskId=(\\d+)::::\\]";
        Pattern atPattern = Pattern.compile(atStr);
        Matcher atMatcher = atPattern.matcher(text);
        // The mention name (group 1) is HTML-encoded and prefixed with '@'. The numeric id (group
        // 2) goes into the profile link's query string.
        while (atMatcher.find()) {
            //[at::::maskName=someone::::maskId=10001::::]
            resultText = resultText.replace(atMatcher.group(),
                    "<a href='http://community.example/cn/index.php?app=space&mod=Index&act=view&maskId="
                            + atMatcher.group(2) + "'>" + "@" + TextUtils.htmlEncode(atMatcher.group(1)) + "</a>");
        }
        return resultText;
    }
}
