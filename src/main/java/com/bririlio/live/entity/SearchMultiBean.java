package com.bririlio.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

//搜索用
public class SearchMultiBean implements MultiItemEntity {

    public String searchGson;//type = 0 title ，else 对应bean
    public int total;    //items数量

    /**
     * This field is the item type. 0 marks a title row, as described for searchGson.
     */
    public int type;//1用户 3文章 4标签

    @Override
    public int getItemType() {
        return type;
    }
}
