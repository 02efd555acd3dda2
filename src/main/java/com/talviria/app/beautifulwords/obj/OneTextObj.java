/*
 * Per-character style record, with two helpers that refill the stroke and 3D color lists with
 * random picks from ColorUtil palettes.
 */
package com.talviria.app.beautifulwords.obj;

import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/** 单字设置（SEditText.oneTextList 中每个字一项）。颜色 -1 表示未设置，位置 -1 表示未选择。 */
public class OneTextObj {
	public String text;
	public int textColor = -1;
	public int textColorPos = -1;
	/**
	 * Defaults to 0, not -1 like textColor.
	 */
	public int backgroundColor;
	public int backgroundColorPos = -1;
	/** 单字字号，0 表示跟随整段文字 */
	public int textSize;
	public float scaleSize = 1f;
	public float rotateSize;
	public boolean isBlod;
	public boolean isQinXie;

	public boolean isDouYinChoose;
	public int douYinStyleChoosePos = -1;
	public List<Integer> douYinColors = new ArrayList<>();

	public boolean isMiaoBianRandomChoose;
	public List<Integer> miaoBianColors = new ArrayList<>();
	public float secondBianWidth = 0.1f;
	public float thirdBianWidth = 0.05f;

	public boolean isLiTiRandomChoose;
	public int liTiDirection = 1;
	public List<Integer> litiColors = new ArrayList<>();

	/** 机选描边：两层描边各取一个 ColorUtil.secondColors 中的颜色 */
	public void setRandomMiaoBianColors() {
		// Cleared first so repeated picks replace the old colors. Afterwards the list holds
		// exactly two entries, which may be equal.
		miaoBianColors.clear();
		for (int i = 0; i < 2; i++) {
			// getRandom(0, length) must return a valid index, so its upper bound has to be
			// exclusive.
			miaoBianColors.add(ColorUtil.secondColors[ToolUtils.getRandom(0, ColorUtil.secondColors.length)]);
		}
	}

	/** 机选立体：取一个 ColorUtil.text3DColors 中的颜色，存三份（与立体侧面色的选择一样） */
	public void setRandomLitiColors() {
		// Drawn once, so unlike the stroke helper the entries never differ.
		int color = ColorUtil.text3DColors[ToolUtils.getRandom(0, ColorUtil.text3DColors.length)];
		litiColors.clear();
		for (int i = 0; i < 3; i++) {
			litiColors.add(color);
		}
	}
}
