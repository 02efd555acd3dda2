/*
 * Field-only settings for one text layer. Flags switch an effect on, and the matching position
 * fields say which option list entry is chosen.
 */
package com.talviria.app.beautifulwords.obj;

import java.util.ArrayList;
import java.util.List;

/** 一个文字层（SEditText）的效果设置。位置类字段 -1 表示未选择。 */
public class EditTextParameters {
	// 随机色 / 3D
	public boolean isTextColorRandom;
	public boolean is3DColorRandom;
	public boolean is3DoneColorRandom;
	public boolean isRandom3DChoosed;
	public boolean isoneColor3DChoosed;
	/**
	 * Unlike the texture and image positions below, these start at 0 rather than -1.
	 */
	public int oneColor3DBaseChoosePos;
	public int oneColor3DChoosePos;
	/** 立体方向 1..4 */
	public int liTiDirection = 1;
	public List<Integer> litiColors = new ArrayList<>();

	// 描边：miaoBianColors[0] 第二层，[1] 第三层
	public boolean isSecondColor;
	public boolean isThirdColor;
	public List<Integer> miaoBianColors = new ArrayList<>();
	/**
	 * The default widths make the third stroke half as wide as the second.
	 */
	public float secondBianWidth = 0.1f;
	public float thirdBianWidth = 0.05f;

	// 抖音风格（整段文字用所选行作颜色，默认第 0 行）
	public boolean isDouYinStyleChoosed;
	public int douYinStyleChoosePos;

	// 流光 / 霓虹
	public boolean isDuoCaiLiuLiChoosed;
	public boolean isNiHongLiuLiChoosed;
	public boolean isthreeMiaoNH;
	/** 0 为默认项，p > 0 对应 ColorUtil.thirdMiaoData[p - 1] */
	public int threeMiaoNHPos;

	// 纹理、文字背景图、渐变、花字预设
	public int textureChoosePos = -1;
	public boolean isTextureMiao;
	public int textureMiaoChoosePos = -1;
	public boolean isWordImgBg;
	public int wordImgBgChoosePos = -1;
	public int wordImgBgEffectChoosePos = -1;
	public boolean isWordJianBian;
	public int huaziPresetChoosePos = -1;
}
