package com.sylara.xlh.business.entities;

/**
 * Desc : 商品分享口令（fastjson 序列化后 Base64）
 * type：1 普通商品  2 秒杀  3 拼团
 */

public class ShareShopEntity {

    public int type;
    public String goodsId;

    public ShareShopEntity() {
    }
}
