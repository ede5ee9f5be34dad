package com.sylara.xlh.business.entities;

/**
 * Desc : 门店（门店列表、助手首页的门店行；选中后经 RxBus 发出）
 */
public class AgentsEntity {
    /**
     * Read with getStringExtra on one screen and Integer.valueOf on another, so it stays a string.
     */
    private String id;
    private String name;
    private String address;
    private String juli;//距离
    private String background_picture_url;
    /**
     * Parsed with Float.parseFloat; "0" means not rated.
     */
    private String score;
    /**
     * Client-side row kind: 1 store row, 2 divider row, anything else the "often visited" header.
     * The server does not send it, so store rows keep the default 1.
     */
    private int showType = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public String getBackground_picture_url() {
        return background_picture_url;
    }

    public void setBackground_picture_url(String background_picture_url) {
        this.background_picture_url = background_picture_url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
