/*
 * QR code or business card result holding its image URL and its name.
 */
package com.bririlio.live.entity;

public class QrCodeBean {

    public String imgurl;//生成的的二维码图片地址
    public String name;//二维码或名片名称

}
