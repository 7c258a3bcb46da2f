/*
 * Carries one sticker pack row, its pack id, name, url and type, with no logic beyond its
 * constructors and accessors.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

/**
 * A sticker pack (type 0: big emoticons).
 * Entity mapped to table "EMOTICON_PKG" (see EmoticonPkgDao).
 */
public class EmoticonPkg {

    /**
     * id is a boxed Long and may be null, while packId and type are ints that read 0 when never
     * set.
     */
    private Long id;
    private int packId;
    private String name;
    private String url;
    private int type;

    public EmoticonPkg() {
    }

    public EmoticonPkg(Long id) {
        this.id = id;
    }

    /**
     * Sets all five fields in declaration order.
     */
    public EmoticonPkg(Long id, int packId, String name, String url, int type) {
        this.id = id;
        this.packId = packId;
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
