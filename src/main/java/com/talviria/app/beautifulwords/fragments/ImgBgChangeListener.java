package com.talviria.app.beautifulwords.fragments;

/** 背景改变的通知：type 背景类别，chooseFrom 所选来源，isColor 是否为颜色背景。 */
public interface ImgBgChangeListener {
	void onClickImgType(int type, int chooseFrom, boolean isColor);
}
