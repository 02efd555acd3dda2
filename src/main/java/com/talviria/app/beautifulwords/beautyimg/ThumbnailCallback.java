package com.talviria.app.beautifulwords.beautyimg;

/** 缩略图列表的回调：选中第 position 项（-1 为取消选中），或去掉已选的一项。 */
public interface ThumbnailCallback {
    void onThumbnailClick(int position);

    void onRemoveClick(int position);
}
