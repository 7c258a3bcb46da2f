/*
 * Holds one emoticon row as a bean. The constructors and setters fill the stored fields, and the
 * two unstored fields, actionType and selected, carry view state that lives only on the object.
 * getSpannableString is the one method with logic: it builds a bracketed text token from aid and,
 * when the file at path decodes to a bitmap, covers that token with a 60dp square image span.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import z.td.component.manager.ContextManager;

/**
 * One emoticon of a sticker pack or of the user's own ones; aid is its attachment id, path the local file.
 * Entity mapped to table "EMOTICON" (see EmoticonDao).
 */
public class Emoticon {

    /**
     * Boxed Long, so a row not yet written can have a null id.
     */
    private Long id;
    private int emojiId;
    private int packId;
    private int aid;
    private String sort;
    private String name;
    private String url;
    private String path;
    private String status;
    private String feature;
    /**
     * type is an Integer, unlike the int ids above, so it can be null; emojiId, packId and aid
     * read 0 when never set.
     */
    private Integer type;

    /** Not stored: 2 marks the fixed "add my emoticon" cell of the keyboard. */
    private int actionType;
    /** Not stored: picked in the manage list. */
    private boolean selected;

    public Emoticon() {
    }

    public Emoticon(Long id) {
        this.id = id;
    }

    /**
     * Fills every stored field in one call; actionType and selected are not parameters and keep
     * their defaults, 0 and false.
     */
    public Emoticon(Long id, int emojiId, int packId, int aid, String sort, String name, String url, String path, String status, String feature, Integer type) {
        this.id = id;
        this.emojiId = emojiId;
        this.packId = packId;
        this.aid = aid;
        this.sort = sort;
        this.name = name;
        this.url = url;
        this.path = path;
        this.status = status;
        this.feature = feature;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The text that stands for this emoticon in a post, "[emoticon:::&lt;aid&gt;]", shown as the
     * emoticon's picture (60dp) when its file is on the device.
     */
    public SpannableString getSpannableString() {
        // For aid 42 the token is "[emoticon:::42]"; the span set below covers the whole token, so
        // it renders as one picture.
        String text = "[emoticon:::" + aid + "]";
        SpannableString spannable = new SpannableString(text);
        // A null path skips decoding; BitmapFactory.decodeFile also returns null when the file is
        // missing or cannot be decoded, and in both cases the plain token is returned.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            Context context = ContextManager.getAppContext();
            // Turns 60dp into pixels, rounded to nearest: at density 2.0, 60 * 2.0 + 0.5 = 120.5,
            // cast to 120; at density 1.5, 90.5 becomes 90.
            int px = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
            // Scales to a square of px by px with filtering, so a non-square source picture is
            // stretched.
            bitmap = Bitmap.createScaledBitmap(bitmap, px, px, true);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the token outside the
            // image span.
            spannable.setSpan(new ImageSpan(context, bitmap), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

}
