/*
 * Drives the colour-and-effects grid of the text editor: each cell is either a plain colour from
 * the inherited colors array or a toggle for a text effect on the shared MainFragment.chooseEdit
 * view. A tap toggles its effect with random or default parameters, and a long press opens a
 * tuning dialog; both pass a VIP gate before touching the edit. ColorAdapter rebuilds each cell's
 * label and highlight from the edit's flags, so handlers call adapter.notifyDataSetChanged after
 * changing them. Texture and word-background dialogs can start an image pick, whose result goes
 * through onActivityResult into crop and back into the edit, steered by the isWordBg and
 * isMiaoTextture flags set before the pick.
 */
package com.talviria.app.beautifulwords.fragments;

import static com.talviria.app.beautifulwords.fragments.MainFragment.chooseEdit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lost.zou.scaleruler.utils.TextUtil;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.CropNormalActivity;
import com.talviria.app.beautifulwords.adapter.TextTextureAdapter;
import com.talviria.app.beautifulwords.adapter.TextTextureMiaoAdapter;
import com.talviria.app.beautifulwords.adapter.WordBgAdapter;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorPickerDialog;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.DataUtil;
import com.talviria.app.beautifulwords.util.ImagePickerUtil;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.ExpandGridView;

import java.io.File;
import java.io.InputStream;

/**
 * Inherits from ColorBaseFragment the colors array, the adapter, fontsGride and customEdit fields,
 * and the DanziWarnning, showArcChooseDialog, showGuDingTiXin and show...Dialog helpers used
 * throughout. chooseEdit is MainFragment's static field, imported statically at the top, so the
 * effect handlers act on whichever edit MainFragment holds at the moment of the tap, not on one
 * captured when this fragment was built.
 */
public class ColorFragment extends ColorBaseFragment {
	private static final String TAG = "FontsFragment";
	private View rootView;
	static  MainFragment mainFragment;

	/**
	 * Set in onCreate from ToolUtils.isAndroidSDK8. When true, cells 1 and 10 trade roles and
	 * cells 2 and 15 trade roles; the tap listener, the long-press listener, removeWordXiaoGuo and
	 * ColorAdapter.getView each repeat the same ternaries, so changing the mapping means changing
	 * it in all four places or labels and actions will disagree.
	 */
	private boolean isAndroid8;
	/**
	 * Cell index read from the goodAppPropertyPos preference in onResume, -1 when nothing is
	 * stored. That one cell passes the pay gates in both grid listeners and has its VIP badge
	 * hidden in getView even without VIP.
	 */
	private int goodPosition;
	/**
	 * When true, onResume sets isUnlockVip without consulting ToolUtils.isUnlockVip.
	 */
	private boolean isOneFreeUse;
	/**
	 * Refreshed in onResume; when true, getView hides the VIP badges and both grid listeners skip
	 * their pay gates.
	 */
	private boolean isUnlockVip;
	private boolean adLoaded;
	private boolean isLoadedShow;
	/**
	 * True only between chooseWordBgLocalImg and the end of an in-app crop result; crop reads it
	 * to pick the word-background file as cropPath, and onActivityResult reads it to send the
	 * cropped image to the word background instead of a texture.
	 */
	private boolean isWordBg;

	/**
	 * Created by showTextureDialog, showMiaoTextureDialog and showWordImgBgDialog respectively;
	 * each stays null until its dialog has been opened, which is why onActivityResult checks it
	 * before applying a cropped image.
	 */
	TextTextureAdapter textTextureAdapter;
	TextTextureMiaoAdapter textureMiaoBianAdapter;
	WordBgAdapter wordBgAdapter;

	/**
	 * Parallel tables for the huazi presets, indexed by getHuaziPresetIndex, which maps grid cells
	 * 30 to 37 onto indices 0 to 7. applyHuaziPresetEffectNow reads one index from this array and
	 * from the inner-stroke, outer-stroke and two stroke-width arrays, but its bounds check tests
	 * HUAZI_TEXT_COLORS.length alone, so these arrays must keep eight entries each in matching
	 * order.
	 */
	private static final int[] HUAZI_TEXT_COLORS = {
			Color.parseColor("#ff1744"), Color.parseColor("#1e88e5"),
			Color.parseColor("#ff4081"), Color.parseColor("#ff6d00"),
			Color.parseColor("#76ff03"), Color.parseColor("#b71c1c"),
			Color.parseColor("#ba68c8"), Color.parseColor("#00e5ff")
	};

	/**
	 * Becomes index 0 of miaoBianColors when a preset is applied; for example preset 4 (cell 34)
	 * pairs a black inner stroke with outer colour #c6ff00.
	 */
	private static final int[] HUAZI_INNER_STROKE_COLORS = {
			Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
			Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE
	};

	private static final int[] HUAZI_OUTER_STROKE_COLORS = {
			Color.parseColor("#ffd600"), Color.parseColor("#004dff"),
			Color.parseColor("#ffeb3b"), Color.parseColor("#e53935"),
			Color.parseColor("#c6ff00"), Color.parseColor("#ff5252"),
			Color.parseColor("#6a1b9a"), Color.parseColor("#ff4081")
	};

	/**
	 * Read in getView alone, for the shadow behind the preview label; applying a preset does not
	 * use it and clears the edit's shadow with setShadowLayer(0, 0, 0, 0).
	 */
	private static final int[] HUAZI_PREVIEW_SHADOW_COLORS = {
			Color.BLACK, Color.parseColor("#003c8f"),
			Color.parseColor("#ad1457"), Color.parseColor("#bf360c"),
			Color.BLACK, Color.BLACK,
			Color.parseColor("#4a148c"), Color.parseColor("#006064")
	};

	/**
	 * Copied into textParameters.secondBianWidth, while the next array feeds thirdBianWidth; in
	 * every preset the second width is larger than the third, for example preset 0 uses 0.20 and
	 * 0.16.
	 */
	private static final float[] HUAZI_SECOND_STROKE_WIDTHS = {
			0.20f, 0.18f, 0.18f, 0.18f,
			0.16f, 0.18f, 0.17f, 0.16f
	};

	private static final float[] HUAZI_THIRD_STROKE_WIDTHS = {
			0.16f, 0.14f, 0.14f, 0.14f,
			0.14f, 0.14f, 0.13f, 0.13f
	};

	
	public static ColorFragment  newInstance(){
		ColorFragment fragment = new ColorFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getMyActivity().getLayoutInflater().inflate(R.layout.fonts_fragment,null);
		fontsGride = (GridView) rootView.findViewById(R.id.fonts_gv);

		adapter = new ColorAdapter(getActivity());
		fontsGride.setAdapter(adapter);
		// Must be known before the grid's first layout, since getView and both listeners branch on
		// it.
		isAndroid8 = ToolUtils.isAndroidSDK8();
		setInitView();			
	}
	
	public void setCustomEdit(EditText customEdit) {
		this.customEdit = customEdit;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return rootView;
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// -1 matches no cell, so with no stored value no cell is exempt from the pay gates.
		goodPosition =PreferenceUtil.getInstance(getActivity()).getInt("goodAppPropertyPos", -1);
		if (isOneFreeUse) {
			isUnlockVip = true;
		} else {
			isUnlockVip = ToolUtils.isUnlockVip(getActivity());
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}





	/**
	 * True when an edit exists and its remembered preset cell equals pos; removeHuaziPresetEffect
	 * stores -1 there, which matches no preset cell.
	 */
	private boolean isHuaziPresetSelected(int pos) {
		return chooseEdit != null
				&& chooseEdit.textParameters.huaziPresetChoosePos == pos;
	}

	/**
	 * Requires isWordImgBg as well as a matching wordImgBgEffectChoosePos, so a preset position
	 * left behind after the background was removed another way does not show as selected.
	 */
	private boolean isWordBgPresetSelected(int pos) {
		return chooseEdit != null
				&& chooseEdit.textParameters.isWordImgBg
				&& chooseEdit.textParameters.wordImgBgEffectChoosePos == pos;
	}

	/**
	 * Undoes a huazi preset: forgets the preset cell, drops the third-colour flag and the stroke
	 * colours that applyHuaziPresetEffectNow filled, then resets the text and removes the second
	 * and third colour layers. With no edit it does nothing.
	 */
	private void removeHuaziPresetEffect() {
		if (chooseEdit == null)
			return;
		chooseEdit.textParameters.huaziPresetChoosePos = -1;
		chooseEdit.textParameters.isThirdColor = false;
		chooseEdit.textParameters.miaoBianColors.clear();
		chooseEdit.reSetText();
		chooseEdit.removeSecondorThirdColor();
	}

	/**
	 * Maps a background drawable id to the cell the word-background dialog uses for it, so that
	 * dialog can show it as chosen. Cell 0 of that dialog is the local-image picker, and a saved
	 * custom background larger than 50 bytes takes the next cell, shifting the list by one. A
	 * match at list index 0 gives 2 when that file exists and 1 otherwise; an id missing from
	 * wordImgBgList gives -1.
	 */
	private int getWordBgDialogPosition(int resourceId) {
		for (int i = 0; i < ColorUtil.wordImgBgList.length; i++) {
			if (ColorUtil.wordImgBgList[i] == resourceId) {
				File wordBgFile = new File(ScreenShot.getWordBgPath(getMyActivity()));
				if (wordBgFile.exists() && wordBgFile.length() > 50) {
					return i + 2;
				}
				return i + 1;
			}
		}
		return -1;
	}

	/**
	 * Entry for preset cells 38 to 61. Tapping the preset already shown removes the word
	 * background; empty text is refused with a toast; otherwise the change waits for DanziWarnning
	 * and, for arc text, showArcChooseDialog, whose callbacks apply it and redraw.
	 */
	private void applyWordBgPresetEffect(final int pos) {
		if (chooseEdit == null)
			return;

		if (isWordBgPresetSelected(pos)) {
			chooseEdit.removeWordBg();
			adapter.notifyDataSetChanged();
			return;
		}

		if (ToolUtils.isNullOrEmpty(chooseEdit.getText().toString())) {
			ToolUtils.showToast(getActivity(), getString(R.string.noword_tx));
			return;
		}

		DanziWarnning(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checked again inside the callback because it runs after the user answers the
				// warning, when MainFragment may hold a different or no edit.
				if (chooseEdit == null)
					return;
				if (chooseEdit.isArc) {
					showArcChooseDialog(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							applyWordBgPresetEffectNow(pos);
							adapter.notifyDataSetChanged();
						}
					});
				} else {
					applyWordBgPresetEffectNow(pos);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Applies a word-background preset: cell 40, for example, gives preset index 2 and background
	 * wordImgBgEffectList[2]. Indices outside that list return without any change. An active huazi
	 * preset is removed first so the two presets are not left marked together.
	 */
	private void applyWordBgPresetEffectNow(int pos) {
		if (chooseEdit == null)
			return;
		int presetIndex = getWordBgPresetIndex(pos);
		if (presetIndex < 0 || presetIndex >= ColorUtil.wordImgBgEffectList.length) {
			return;
		}
		int backResId = ColorUtil.wordImgBgEffectList[presetIndex];

		if (chooseEdit.textParameters.huaziPresetChoosePos != -1) {
			removeHuaziPresetEffect();
		}
		chooseEdit.textParameters.isWordImgBg = true;
		chooseEdit.setData(DataUtil.getImgBackgroundData(chooseEdit, backResId, null));
		chooseEdit.setAllSpanFalse();
		chooseEdit.textParameters.isWordImgBg = true;
		chooseEdit.textParameters.wordImgBgEffectChoosePos = pos;
		// Recording the matching dialog cell lets the word-background dialog's adapter and its
		// toggle-off check in showWordImgBgDialog agree with the preset applied from the grid.
		chooseEdit.textParameters.wordImgBgChoosePos = getWordBgDialogPosition(backResId);
	}

	/**
	 * Same toggle-and-confirm flow as applyWordBgPresetEffect, for cells 30 to 37, without the
	 * empty-text check; tapping the active preset removes it immediately without a warning.
	 */
	private void applyHuaziPresetEffect(final int pos) {
		if (isHuaziPresetSelected(pos)) {
			removeHuaziPresetEffect();
			adapter.notifyDataSetChanged();
			return;
		}

			DanziWarnning(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (chooseEdit == null)
						return;
					if (chooseEdit.isArc) {
						showArcChooseDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								applyHuaziPresetEffectNow(pos);
								adapter.notifyDataSetChanged();
							}
						});
					} else {
						applyHuaziPresetEffectNow(pos);
						adapter.notifyDataSetChanged();
					}
				}
			});
	}

	/**
	 * Builds a huazi preset from a clean slate. It first strips the word background, word
	 * gradient, colour layers, neon, emboss and shadow and clears a long list of other effect
	 * flags, then writes a two-stroke third-colour setup. For cell 31 (index 1) that is text
	 * colour #1e88e5, inner stroke white, outer stroke #004dff, stroke widths 0.18 and 0.14.
	 */
	private void applyHuaziPresetEffectNow(int pos) {
		if (chooseEdit == null)
			return;
		int presetIndex = getHuaziPresetIndex(pos);
		if (presetIndex < 0 || presetIndex >= HUAZI_TEXT_COLORS.length)
			return;

		if (chooseEdit.textParameters.isWordImgBg) {
			chooseEdit.removeWordBg();
		}
		if (chooseEdit.textParameters.isWordJianBian) {
			chooseEdit.removeWordJianBian();
		}
		chooseEdit.drawData = null;
		chooseEdit.reSetText();
		chooseEdit.removeSecondorThirdColor();
		chooseEdit.removeThirdMiaoNiHong();
		chooseEdit.removeNiHong();
		chooseEdit.removeEmbossMaskFilter();
		chooseEdit.setShadowLayer(0, 0, 0, 0);

		chooseEdit.isRandomC = false;
		chooseEdit.isDuoCaiSe = false;
		chooseEdit.isNiHong = false;
		chooseEdit.isMiaoNiHong = false;
		chooseEdit.isShaped = false;
		chooseEdit.isFuDiao = false;
		chooseEdit.isBianYin = false;
		chooseEdit.isBlurMaskFilter = false;
		chooseEdit.isBlurryFilter = false;
		chooseEdit.isEmbossMasked = false;
		chooseEdit.textParameters.isNiHongLiuLiChoosed = false;
		chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
		chooseEdit.textParameters.isTextureMiao = false;
		chooseEdit.textParameters.textureChoosePos = -1;
		chooseEdit.textParameters.textureMiaoChoosePos = -1;
		// The preset cell is stored so isHuaziPresetSelected and getView can highlight it, and the
		// word-background preset cell is reset to -1 so that preset stops reading as selected.
		chooseEdit.textParameters.huaziPresetChoosePos = pos;
		chooseEdit.textParameters.wordImgBgEffectChoosePos = -1;
		chooseEdit.textParameters.isDouYinStyleChoosed = false;
		chooseEdit.textParameters.isoneColor3DChoosed = false;
		chooseEdit.textParameters.isRandom3DChoosed = false;
		chooseEdit.textParameters.isSecondColor = false;
		// The preset is expressed through the third-colour flag with isSecondColor off, the same
		// flags cells 22 and 23 toggle, so those cells' labels follow the preset too.
		chooseEdit.textParameters.isThirdColor = true;
		chooseEdit.textParameters.secondBianWidth = HUAZI_SECOND_STROKE_WIDTHS[presetIndex];
		chooseEdit.textParameters.thirdBianWidth = HUAZI_THIRD_STROKE_WIDTHS[presetIndex];
		// The list is cleared first so repeated presets do not accumulate colours; index 0 then
		// takes the inner-stroke entry and index 1 the outer-stroke entry.
		chooseEdit.textParameters.miaoBianColors.clear();
		chooseEdit.textParameters.miaoBianColors.add(Integer.valueOf(HUAZI_INNER_STROKE_COLORS[presetIndex]));
		chooseEdit.textParameters.miaoBianColors.add(Integer.valueOf(HUAZI_OUTER_STROKE_COLORS[presetIndex]));

		int textColor = HUAZI_TEXT_COLORS[presetIndex];
		chooseEdit.setTextColorInit();
		chooseEdit.setSTextColor(textColor);
		// Text3DUtils receives the same colour that was just set, and the colour is also saved
		// under editTextColor, the key other handlers read when they restore a single colour, for
		// example after per-character random colours.
		Text3DUtils.set3DShapeText(getActivity(), chooseEdit, null, textColor);
		PreferenceUtil.getInstance(getActivity()).putInt("editTextColor", textColor);
	}
	

	/**
	 * Runs first in both grid listeners. When a word gradient or word image background is active
	 * and the cell is one of those listed (including all huazi presets and the texture-outline
	 * cell, whose number depends on isAndroid8), it forgets the dialog background cell and resets
	 * the text. Cells 9 and 13 also reset the text while a gradient is active; other cells leave
	 * the edit untouched.
	 */
	private void removeWordXiaoGuo(final int position) {
		if (chooseEdit.textParameters.isWordJianBian || chooseEdit.textParameters.isWordImgBg) {
			if (position == 15 || position == 16 || position == 25 || position == 26
					|| position == 27 || position == 4 || position == 23 || position == 22
					|| position == 20 || position == 19 || position == 24 || position == 29 ||
					position == 3 || position == 8 || position == 7 || isHuaziPresetEffect(position)
					|| (isAndroid8 ? position == 1 : position == 10)) {
				chooseEdit.textParameters.wordImgBgChoosePos = -1;
				chooseEdit.reSetText();
			}
			if (chooseEdit.textParameters.isWordJianBian) {
				if (position == 13 || position == 9) {
					chooseEdit.reSetText();
				}
			}
		}
	}
	/**
	 * Restores the user's custom colour into cell 0 and attaches both grid listeners. #ff0ff0
	 * serves as the "nothing stored" default, so a stored colour exactly equal to it leaves
	 * colors[0] at its built-in value.
	 */
	private void setInitView(){
		int customC = PreferenceUtil.getInstance(getActivity()).getInt("customTextColor",Color.parseColor("#ff0ff0"));
		
		if(customC != Color.parseColor("#ff0ff0")){
			colors[0] = PreferenceUtil.getInstance(getActivity()).getInt("customTextColor",Color.parseColor("#ff0ff0"));
		}

		// Tap handler: after the shared cleanup and the pay gate it stores the cell in
		// chooseEdit.colorType and dispatches on the position. Effect cells toggle their effect,
		// reading the edit's current flag to choose on or off; positions matched by no branch and
		// no preset range are plain colours handled in the final else.
		fontsGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				removeWordXiaoGuo(position);
				// These seven cells are the paid ones on tap; they pass when the cell is the free
				// goodPosition or VIP is unlocked, otherwise the pay screen opens and nothing is
				// applied.
				if(position == 2 || position == 18 || position == 10 || position == 3 || position == 15 || position == 1 || position == 16){
					if(position == goodPosition || isUnlockVip) {
						
					}  else {
						ToolUtils.showPayActivity(getMyActivity());
						return;
					}
				}
				// Stored before dispatch, so it changes even when a branch below stops early with
				// a toast.
				chooseEdit.colorType = position;
				// Cell 0 opens the colour picker seeded with the current custom colour.
				if(position == 0){
					customTextColor();
				} else if(isAndroid8 ? position == 10 : position == 1){
					if(isAndroid8) {
						ToolUtils.showToast(getMyActivity(),"该效果不支持安卓8.0，详情请查看软件使用必读。");
						return;
					}
					chooseEdit.isRandomC = false;
					// The current isNiHongLiuLiChoosed flag decides direction: set means turn off,
					// clear means turn on.
					if(chooseEdit.textParameters.isNiHongLiuLiChoosed){
						setNiLiState(false,false);
					}else{
						setNiLiState(false,true);
					}
				}else if(position == 18){
					if(isAndroid8) {
						ToolUtils.showToast(getMyActivity(),"该效果不支持您当前的手机系统，详情请查看软件使用必读。");
						return;
					}
					chooseEdit.isRandomC = false;
					if(chooseEdit.textParameters.isDuoCaiLiuLiChoosed){
						setDuoCaiLiuLiState(false,false);
					}else{
						setDuoCaiLiuLiState(false,true);
					}
				}else if(isAndroid8 ? position == 15 : position == 2){
					if(isAndroid8) {
						if(chooseEdit.isArc){
							showArcChooseDialog(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									chooseEdit.setThirdMiaoShapeColors();
									adapter.notifyDataSetChanged();
								}
							});
							return;
						}
						chooseEdit.setThirdMiaoShapeColors();
						adapter.notifyDataSetChanged();
					} else {
						chooseEdit.isRandomC = false;
						if(chooseEdit.isEmbossMasked){
							setEmbossMaskFilterState(false,false);
						}else{
							setEmbossMaskFilterState(false,true);
						}
						adapter.notifyDataSetChanged();
					}

				}  else if(position == 3){
					if(chooseEdit.isDanZi){
						showRemoveOneTextTiXin(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								chooseEdit.reSetText();
								adapter.notifyDataSetChanged();
							}
						});
					}else{
						if(chooseEdit.isArc){
							showArcChooseDialog(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showOneTextSet(getActivity());
								}
							});
							return;
						}
						showOneTextSet(getActivity());
						adapter.notifyDataSetChanged();
					}
				} else if(position == 21){
					chooseEdit.isRandomC = false;
					if(chooseEdit.isBlurryFilter){
						setMohuState(false,false);
					}else{
						setMohuState(false,true);
					}
					adapter.notifyDataSetChanged();
				} else if(position == 24){
					chooseEdit.isRandomC = false;
					if(chooseEdit.isBlurMaskFilter){
						setBlueMaskFilterState(false,false);
					}else{
						setBlueMaskFilterState(false,true);
					}
					adapter.notifyDataSetChanged();
 				} else if(position == 7){
					if(chooseEdit.isArc){
						showArcChooseDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(chooseEdit.isDanZi) {
									ToolUtils.showToast(getActivity(), getResources().getString(R.string.danzitoastshow));
									return;
								}
								if(chooseEdit.isRandomC){
									setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
								}
								if(chooseEdit.isSecondColor){
									chooseEdit.removeSecondorThirdColor();
									chooseEdit.isSecondColor = false;
								}else{
									if(chooseEdit.textParameters.isSecondColor || chooseEdit.textParameters.isThirdColor){
										chooseEdit.reSetText();
									}
									chooseEdit.setRandomSecondColor();
									chooseEdit.isSecondColor = true;
									chooseEdit.isThirdColor= false;
									chooseEdit.isMiaoNiHong=false;
									chooseEdit.textParameters.isTextureMiao=false;
								}
								adapter.notifyDataSetChanged();
							}
						});
						return;
					}
					if(chooseEdit.isDanZi) {
						ToolUtils.showToast(getActivity(), getResources().getString(R.string.danzitoastshow));
						return;
					}
					if(chooseEdit.isRandomC){
						setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
					}
					if(chooseEdit.isSecondColor){
						chooseEdit.removeSecondorThirdColor();
						chooseEdit.isSecondColor = false;
					}else{
						if(chooseEdit.textParameters.isSecondColor || chooseEdit.textParameters.isThirdColor){
							chooseEdit.reSetText();
						}
						chooseEdit.setRandomSecondColor();
						chooseEdit.isSecondColor = true;
						chooseEdit.isThirdColor= false;
						chooseEdit.isMiaoNiHong=false;
						chooseEdit.textParameters.isTextureMiao=false;
					}
					adapter.notifyDataSetChanged();
				} else if(position == 8){
					if(chooseEdit.isArc){
						showArcChooseDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(chooseEdit.isDanZi) {
									ToolUtils.showToast(getActivity(), getResources().getString(R.string.danzitoastshow));
									return;
								}
								if(chooseEdit.isRandomC){
									setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
								}
								chooseEdit.isRandomC = false;
								if(chooseEdit.isThirdColor){
									chooseEdit.removeSecondorThirdColor();
									chooseEdit.isThirdColor = false;
								}else{
									if(chooseEdit.textParameters.isSecondColor || chooseEdit.textParameters.isThirdColor){
										chooseEdit.reSetText();
									}
									chooseEdit.setRandomThirdColor();
									chooseEdit.isThirdColor = true;
									chooseEdit.isSecondColor= false;
									chooseEdit.textParameters.isTextureMiao=false;
								}
								adapter.notifyDataSetChanged();
							}
						});
						return;
					}
					if(chooseEdit.isDanZi) {
						ToolUtils.showToast(getActivity(), getResources().getString(R.string.danzitoastshow));
						return;
					}
					if(chooseEdit.isRandomC){
						setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
					}
					chooseEdit.isRandomC = false;
					if(chooseEdit.isThirdColor){
						chooseEdit.removeSecondorThirdColor();
						chooseEdit.isThirdColor = false;
					}else{
						if(chooseEdit.textParameters.isSecondColor || chooseEdit.textParameters.isThirdColor){
							chooseEdit.reSetText();
						}
						chooseEdit.setRandomThirdColor();
						chooseEdit.isThirdColor = true;
						chooseEdit.isSecondColor= false;
						chooseEdit.textParameters.isTextureMiao=false;
					}
					adapter.notifyDataSetChanged();
				} else if(position == 22){
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(chooseEdit.isArc){
								showArcChooseDialog(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if(chooseEdit.isRandomC){
											setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
										}
										if(chooseEdit.textParameters.isSecondColor){
											chooseEdit.reSetText();
										}else{
											showRandomSecondColor();
										}
										adapter.notifyDataSetChanged();
									}
								});
								return;
							}
							if(chooseEdit.isRandomC){
								setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
							}
							if(chooseEdit.textParameters.isSecondColor){
								chooseEdit.reSetText();
							}else{
								showRandomSecondColor();
							}
							adapter.notifyDataSetChanged();
						}
					});
				} else if(position == 23){
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(chooseEdit.isArc){
								showArcChooseDialog(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if(chooseEdit.isRandomC){
											setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
										}
										chooseEdit.isRandomC = false;
										if(chooseEdit.textParameters.isThirdColor){
											chooseEdit.reSetText();
										}else{
											showRandomThirdColor();
										}
										adapter.notifyDataSetChanged();
									}
								});
								return;
							}
							if(chooseEdit.isRandomC){
								setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
							}
							chooseEdit.isRandomC = false;
							if(chooseEdit.textParameters.isThirdColor){
								chooseEdit.reSetText();
							}else{
								showRandomThirdColor(); 
							}
							adapter.notifyDataSetChanged();
						}
					});
				} else if(position == 9){
					if(chooseEdit.isDuoCaiSe){
						setDuoCaiSeState(false,false);
					}else{
						setDuoCaiSeState(false,true);
					}
				}  else if(position == 27){			
					if(chooseEdit.isArc){
						showArcChooseDialog(new View.OnClickListener() {
								@Override
							public void onClick(View v) {
								setYiZiYiSeState(false);
								adapter.notifyDataSetChanged();
								}
							});
							return;
						}
					setYiZiYiSeState(false);
					adapter.notifyDataSetChanged();
				} else if(position == 11){

					setEditShapeColor();

				}  else if(position == 12){
					setEditFuDiaoColor();
				} else if(position == 5){
					chooseEdit.isRandomC = false;
					if(chooseEdit.isNiHong){
						setNiHongState(false,false);
					}else{
						setNiHongState(false,true);
					}
					adapter.notifyDataSetChanged();
				} else if(position == 28){
					chooseEdit.isRandomC = false;
					if(chooseEdit.textParameters.isWordJianBian){
						setDanziJianBianState(false,false);
					}else{
						setDanziJianBianState(false,true);
					}
					adapter.notifyDataSetChanged();
				}
				 else if(position == 14){
					 setEditBianYinColor();
				}
				else if(position == 25){
					if(chooseEdit.isMiddleLine){
						setMiddleLineState(false,false);
					}else{
						setMiddleLineState(false,true);
					}
					adapter.notifyDataSetChanged();
				} else if(position == 26){
					if(chooseEdit.isUnderLine){
						setUnderLineState(false,false);
					}else{
						setUnderLineState(false,true);
					}
					adapter.notifyDataSetChanged();
				} else if(position == 17) {
					if(chooseEdit.isQinXie){
						chooseEdit.removeQinXie();
						setEditWH(true);
						chooseEdit.isQinXie= false;
					}else{
						chooseEdit.setRandomQinXie();
						setEditWH(false);
						chooseEdit.isQinXie= true;
					}
					adapter.notifyDataSetChanged();
				} else if(position == 29) {
					if(chooseEdit.isArc){
						chooseEdit.removeArc();
					}else{
						chooseEdit.reSetText();
						chooseEdit.removeSecondorThirdColor();
						chooseEdit.removeThirdMiaoNiHong();
						chooseEdit.isDuoCaiSe = false;
						chooseEdit.isNiHong=false;
						chooseEdit.textParameters.isNiHongLiuLiChoosed=false;
						chooseEdit.textParameters.isTextureMiao=false;
						setEditTextColorByArc(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",Color.BLACK));
						chooseEdit.hideTextForArc();
						chooseEdit.startRandomArc();
					}
					adapter.notifyDataSetChanged();
				} else if(position == 19) {
					if(chooseEdit.textParameters.isoneColor3DChoosed) {
						chooseEdit.reSetText();
					} else{
						setRandomOneColor3D();
					}
					adapter.notifyDataSetChanged();
				} else if(position == 20) {
					if(chooseEdit.textParameters.isRandom3DChoosed) {
						chooseEdit.reSetText();
					} else{
						if(chooseEdit.isEmbossMasked){
							chooseEdit.isEmbossMasked = false;
							chooseEdit.removeEmbossMaskFilter();
						}
						setRandom3dRandomColor();
					}
					adapter.notifyDataSetChanged();
				} else if(position == 4) {
					if(chooseEdit.textParameters.isDouYinStyleChoosed) {
						chooseEdit.reSetText();
						adapter.notifyDataSetChanged();
					} else{
						DanziWarnning(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(chooseEdit.isArc){
									showArcChooseDialog(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if(!PreferenceUtil.getInstance(getActivity()).getBoolean("isNewSave",false)) {
												ToolUtils.showToast(getActivity(), "为了防止本效果保存失真，请在保存或分享时长按保存或分享按钮来保存图片");
											}
											Text3DUtils.setDouYinShapeText(getActivity(), chooseEdit,0,Color.WHITE);
											chooseEdit.textParameters.douYinStyleChoosePos = 0;
											chooseEdit.textParameters.isDouYinStyleChoosed = true;
											chooseEdit.textParameters.isoneColor3DChoosed = false;
											chooseEdit.textParameters.isRandom3DChoosed = false;
											adapter.notifyDataSetChanged();
										}
									});
									return;
								}
								if(!PreferenceUtil.getInstance(getActivity()).getBoolean("isNewSave",false)) {
									ToolUtils.showToast(getActivity(), "为了防止本效果保存失真，请在保存或分享时长按保存或分享按钮来保存图片");
								}
								Text3DUtils.setDouYinShapeText(getActivity(), chooseEdit,0,Color.WHITE);
								chooseEdit.textParameters.douYinStyleChoosePos = 0;
								chooseEdit.textParameters.isDouYinStyleChoosed = true;
								chooseEdit.textParameters.isoneColor3DChoosed = false;
								chooseEdit.textParameters.isRandom3DChoosed = false;
								adapter.notifyDataSetChanged();
							}
						});

					}
				} else if(position == 13) {

					showTextureDialog();
				} else if(position == 6) {
					if(chooseEdit.textParameters.isWordImgBg) {
						chooseEdit.removeWordBg();
					} else{
						if(ToolUtils.isNullOrEmpty(chooseEdit.getText().toString())) {
							ToolUtils.showToast(getActivity(), getString(R.string.noword_tx));
							return;
						}
						DanziWarnning(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(chooseEdit.isArc){
									showArcChooseDialog(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											chooseEdit.textParameters.isWordImgBg = true;
											chooseEdit.textParameters.wordImgBgEffectChoosePos = -1;
											chooseEdit.textParameters.wordImgBgChoosePos = -1;
											chooseEdit.setData(DataUtil.getImgBackgroundData(chooseEdit, ColorUtil.wordImgBgList[ToolUtils.getRandom(0,ColorUtil.wordImgBgList.length-1)],null));
										}
									});
									return;
								}
								chooseEdit.textParameters.isWordImgBg = true;
								chooseEdit.textParameters.wordImgBgEffectChoosePos = -1;
								chooseEdit.textParameters.wordImgBgChoosePos = -1;
									chooseEdit.setData(DataUtil.getImgBackgroundData(chooseEdit, ColorUtil.wordImgBgList[ToolUtils.getRandom(0,ColorUtil.wordImgBgList.length-1)],null));
							}
						});

					}
					adapter.notifyDataSetChanged();
				} else if(isAndroid8 ? position == 1 : position == 10) {
					if(chooseEdit.textParameters.isTextureMiao) {
						chooseEdit.removeMiaoTexture();
						chooseEdit.textParameters.isTextureMiao=false;
					}else{
						DanziWarnning(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if(chooseEdit.isArc){
									showArcChooseDialog(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											chooseEdit.setRandomMiaoTexture();
											chooseEdit.isSecondColor= false;
											chooseEdit.textParameters.isTextureMiao=true;
										}
									});
									return;
								}
								chooseEdit.setRandomMiaoTexture();
								chooseEdit.isSecondColor= false;
								chooseEdit.textParameters.isTextureMiao=true;
							}
						});
					}
					adapter.notifyDataSetChanged();
				}else if(isAndroid8 ? position == 2 : position == 15){
					chooseEdit.isRandomC = false;
					if(chooseEdit.isMiaoNiHong){
						setNiHongMiaoState(false,false);
					}else{
						if(chooseEdit.isArc){
							showArcChooseDialog(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setNiHongMiaoState(false,true);
									adapter.notifyDataSetChanged();
								}
							});
							return;
						}
						setNiHongMiaoState(false,true);
					}
					adapter.notifyDataSetChanged();
				} else if(position == 16){
					chooseEdit.isRandomC = false;
					if(chooseEdit.textParameters.isthreeMiaoNH){
						chooseEdit.removeThirdMiaoNiHong();
					}else{
						if(chooseEdit.isArc){
							showArcChooseDialog(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									chooseEdit.setThirdMiaoShapeColors();
									adapter.notifyDataSetChanged();
								}
							});
							return;
						}
						chooseEdit.setThirdMiaoShapeColors();
					}
					adapter.notifyDataSetChanged();
				} else if(isWordBgPresetEffect(position)){
					applyWordBgPresetEffect(position);
				} else if(isHuaziPresetEffect(position)){
					applyHuaziPresetEffect(position);
				} else{
					if(chooseEdit.textParameters.isWordJianBian){
						chooseEdit.removeWordJianBian();
						chooseEdit.drawData = null;
						chooseEdit.textParameters.isWordJianBian = false;
					}
					setEditTextColor(colors[position]);
					chooseEdit.updateSpanStyle(null,true);
					adapter.notifyDataSetChanged();//改变颜色后刷新选中状态
					PreferenceUtil.getInstance(getActivity()).putInt("editTextColor",colors[position]);//改变颜色时候保存好
				}
			}
		});
		
		// Long-press handler. Unlike taps, its pay gate covers every cell: without VIP and outside
		// goodPosition, the pay screen opens when ToolUtils.isGoodByUsed reports true, and
		// otherwise showGoodAppDialog is shown for this cell. Returning true consumes the gesture,
		// so the tap listener does not fire as well.
		fontsGride.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final  int position, long id) {
				removeWordXiaoGuo(position);
				if(position != goodPosition && !isUnlockVip) {
					if(ToolUtils.isGoodByUsed(getActivity())) {
						ToolUtils.showPayActivity(getActivity());
					} else {
						ToolUtils.showGoodAppDialog(getActivity(),false,position);
					}
					return true;
				}
				// On Android 8 the swapped cells 15, 18 and 10 do nothing on long press apart from
				// the final redraw.
				if(isAndroid8 ? position == 15 : position == 2){
					if(isAndroid8) {

					} else {
						setEmbossMaskFilterState(true,true);
					}
				}else if(position == 18){
					if(isAndroid8) {

					} else {
						setDuoCaiLiuLiState(true,true);
					}

				}else if(isAndroid8 ? position == 10 : position == 1){
					if(isAndroid8) {

					} else {
						setNiLiState(true,true);
					}
				} else if(position == 21){
					setMohuState(true,true);
				}else if(position == 24){
					chooseEdit.isRandomC = false;
					setBlueMaskFilterState(true,true);
				}else if(position == 7){
					if(chooseEdit.isDanZi) {
						ToolUtils.showToast(getActivity(), getResources().getString(R.string.danzitoastshow));
					} else if(chooseEdit.isArc){
						showArcChooseDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(chooseEdit.isRandomC){
									setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
								}
								chooseEdit.isRandomC = false;
								chooseEdit.isMiaoNiHong=false;
								chooseEdit.isSecondColor = true;
								chooseEdit.isThirdColor= false;
								chooseEdit.textParameters.isTextureMiao=false;
								adapter.notifyDataSetChanged();
								showOldSecondColorDialog(getActivity());
							}
						});
					} else {
						if(chooseEdit.isRandomC){
							setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
						}
						chooseEdit.isRandomC = false;
						chooseEdit.isSecondColor = true;
						chooseEdit.isThirdColor= false;
						chooseEdit.isMiaoNiHong=false;
						chooseEdit.textParameters.isTextureMiao=false;
						adapter.notifyDataSetChanged();
						showOldSecondColorDialog(getActivity());
					}
				}else if(position == 8){
					if(chooseEdit.isDanZi) {
						ToolUtils.showToast(getActivity(), getResources().getString(R.string.danzitoastshow));
					} else if(chooseEdit.isArc){
						showArcChooseDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(chooseEdit.isRandomC){
									setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
								}
								chooseEdit.isRandomC = false;
								chooseEdit.isThirdColor = true;
								chooseEdit.isSecondColor= false;
								chooseEdit.textParameters.isTextureMiao=false;
								adapter.notifyDataSetChanged();
								showOldThirdColorDialog(getActivity());
							}
						});
					} else {
						if(chooseEdit.isRandomC){
							setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
						}
						chooseEdit.isRandomC = false;
						chooseEdit.isThirdColor = true;
						chooseEdit.isSecondColor= false;
						chooseEdit.textParameters.isTextureMiao=false;
						adapter.notifyDataSetChanged();
						showOldThirdColorDialog(getActivity());
					}
				}else if(position == 22){
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(chooseEdit.isArc){
								showArcChooseDialog(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if(chooseEdit.isRandomC){
											setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
										}
										chooseEdit.isRandomC = false;
										chooseEdit.textParameters.isSecondColor = true;
										chooseEdit.textParameters.isThirdColor= false;
										adapter.notifyDataSetChanged();
										showSecondColorDialog(getActivity());
									}
								});
								return;
							}
							if(chooseEdit.isRandomC){
								setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
							}
							chooseEdit.isRandomC = false;
							chooseEdit.textParameters.isSecondColor = true;
							chooseEdit.textParameters.isThirdColor= false;
							adapter.notifyDataSetChanged();
							showSecondColorDialog(getActivity());
						}
					});
				}else if(position == 23){
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(chooseEdit.isArc){
								showArcChooseDialog(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if(chooseEdit.isRandomC){
											setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
										}
										chooseEdit.isRandomC = false;
										chooseEdit.textParameters.isSecondColor = false;
										chooseEdit.textParameters.isThirdColor= true;
										adapter.notifyDataSetChanged();
										showThirdColorDialog(getActivity());
									}
								});
								return;
							}
							if(chooseEdit.isRandomC){
								setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",colors[16]));
							}
							chooseEdit.isRandomC = false;
							chooseEdit.textParameters.isSecondColor = false;
							chooseEdit.textParameters.isThirdColor= true;
							adapter.notifyDataSetChanged();
							showThirdColorDialog(getActivity());
						}
					});
				} else if(position == 25){
					setMiddleLineState(true,true);
				}else if(position == 26){
					setUnderLineState(true,true);
				}else if(position == 11){
					if(chooseEdit.isArc){
						showArcChooseDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setYinYinState(true,true);
								adapter.notifyDataSetChanged();
							}
						});
					} else {
						setYinYinState(true,true);
						adapter.notifyDataSetChanged();
					}
				}else if(position == 12){ 
					if(chooseEdit.isArc){
						showArcChooseDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								setFuDiaoState(true,true);
							}
						});
					} else {
						setFuDiaoState(true,true);
					}
				}else if(position == 5){  
					setNiHongState(true,true);
				}else if(position == 28){  
					setDanziJianBianState(true,true);
				}else if(position == 14){  
					if(chooseEdit.isArc){
						showArcChooseDialog(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								chooseEdit.isBianYin = true;
								chooseEdit.isFuDiao = false;
								chooseEdit.isShaped = false;
								showBianYinDialog(getActivity());
								adapter.notifyDataSetChanged();
							}
						});
					} else {
						chooseEdit.isBianYin = true;
						chooseEdit.isFuDiao = false;
						chooseEdit.isShaped = false;
						showBianYinDialog(getActivity());
						adapter.notifyDataSetChanged();
					}
				}else if(position == 17){  
					if(!chooseEdit.isQinXie){
						setEditWH(false);
					}
					showQinXie(getActivity());
					chooseEdit.isQinXie= true;
				}else if(position == 3){  
					boolean isDanzi = chooseEdit.isDanZi;
					showOneTextSet(getActivity());

				} else if(position == 29){
					if(chooseEdit.isDanZi){
						chooseEdit.removeDanzi();
						chooseEdit.isDanZi = false;
					}
					chooseEdit.removeSecondorThirdColor();
					chooseEdit.removeThirdMiaoNiHong();
					chooseEdit.isDuoCaiSe = false;
					chooseEdit.isNiHong=false;
					chooseEdit.textParameters.isTextureMiao=false;
					setEditTextColorByArc(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",Color.BLACK));
					showArcTextDialog(getActivity());
				} else if(position == 19){
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							showOneColor3DDialog(getActivity());
						}
					});
				} else if(position == 20){
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							showRandom3DDialog(getActivity());
						}
					});
				} else if(position == 4) {
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showDouyinStyleDialog();
						}
					});

				} else if(isAndroid8 ? position == 2 : position == 15){
					setNiHongMiaoState(true,true);
				} else if(position == 16) {
					showThreeMiaoNihongDialog();
				} else if(isAndroid8 ? position == 1 : position == 10){
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(chooseEdit.isArc){
								showArcChooseDialog(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										showMiaoTextureDialog();
									}
								});
							}else{
								showMiaoTextureDialog();
							}

						}
					});

				}else if(position == 6){
					DanziWarnning(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if(chooseEdit.isArc){
								showArcChooseDialog(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										showWordImgBgDialog();
									}
								});
								return;
							}
							showWordImgBgDialog();
						}
					});

				}
				// Redraws after each long press that got past the pay gate, including the swapped
				// cells that did nothing.
				adapter.notifyDataSetChanged();
				return true;
			}
		});
		
	}
	
	/**
	 * In single-character mode with isOneTextGuDing set, the change waits for the showGuDingTiXin
	 * confirmation; otherwise it runs at once. Both paths leave single-character mode first;
	 * turning on also turns the middle line and per-character random colour off. A long press
	 * opens the line dialog with true for the underline; a tap applies or removes it with zero
	 * parameters. Callers redraw the grid afterwards.
	 */
	private void setUnderLineState(final boolean isLongClick, final boolean isChoosed) {
		if(chooseEdit.isDanZi && chooseEdit.isOneTextGuDing) {
			showGuDingTiXin(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseEdit.removeDanzi();
					chooseEdit.isDanZi = false;
					if(isChoosed){
						chooseEdit.isUnderLine = true; 
						chooseEdit.isMiddleLine = false;
						chooseEdit.isRandomC = false;
					}else{
						chooseEdit.isUnderLine = false; 
					}
					if(isLongClick){
						showUndlerLineDialog(getActivity(),true);
					}else{
						if(isChoosed){
							chooseEdit.setUnderLine(true, true, 0, 0);
						}else{
							chooseEdit.setUnderLine(false, true, 0, 0);
						}
					}
				}
			});
		} else {
			chooseEdit.removeDanzi();
			chooseEdit.isDanZi = false;
			if(isChoosed){
				chooseEdit.isUnderLine = true; 
				chooseEdit.isMiddleLine = false;
				chooseEdit.isRandomC = false;
			}else{
				chooseEdit.isUnderLine = false; 
			}
			if(isLongClick){
				showUndlerLineDialog(getActivity(),true);
			}else{
				if(isChoosed){
					chooseEdit.setUnderLine(true, true, 0, 0);
				}else{
					chooseEdit.setUnderLine(false, true, 0, 0);
				}
			}
		}
	}


	/**
	 * Mirror of setUnderLineState for the middle line: the line dialog is opened with false,
	 * turning on clears the underline, and this method redraws the grid itself on both paths.
	 */
	private void setMiddleLineState(final boolean isLongClick, final boolean isChoosed) {
		if(chooseEdit.isDanZi && chooseEdit.isOneTextGuDing) {
			showGuDingTiXin(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseEdit.removeDanzi();
					chooseEdit.isDanZi = false;
					if(isChoosed){
						chooseEdit.isRandomC = false;
						chooseEdit.isMiddleLine = true; 
						chooseEdit.isUnderLine = false;
					}else{
						chooseEdit.isMiddleLine = false; 
					}
					if(isLongClick){
						showUndlerLineDialog(getActivity(),false);
					}else{
						if(isChoosed){
							chooseEdit.setMiddleLine(true, true, 0, 0);
						}else{
							chooseEdit.setMiddleLine(false, true, 0, 0);
						}
					}

					adapter.notifyDataSetChanged();
				}
			});
		} else {
			chooseEdit.removeDanzi();
			chooseEdit.isDanZi = false;
			if(isChoosed){
				chooseEdit.isRandomC = false;
				chooseEdit.isMiddleLine = true; 
				chooseEdit.isUnderLine = false;
			}else{
				chooseEdit.isMiddleLine = false; 
			}
			if(isLongClick){
				showUndlerLineDialog(getActivity(),false);
			}else{
				if(isChoosed){
					chooseEdit.setMiddleLine(true, true, 0, 0);
				}else{
					chooseEdit.setMiddleLine(false, true, 0, 0);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	

	/**
	 * Turning neon on clears multi-colour, the multi-colour glaze flag and both lines; a long
	 * press opens showNiHong instead of applying setHighCShapeColors. Unlike the line helpers it
	 * stays in single-character mode after the confirmation.
	 */
	private void setNiHongState(final boolean isLongClick,final boolean isChoosed) {
		if(chooseEdit.isDanZi && chooseEdit.isOneTextGuDing) {
			showGuDingTiXin(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isChoosed){
						chooseEdit.isNiHong = true; 
						chooseEdit.isDuoCaiSe = false;
						chooseEdit.textParameters.isDuoCaiLiuLiChoosed=false;
						chooseEdit.isUnderLine = false;
						chooseEdit.isMiddleLine = false;	
					}else{
						chooseEdit.isNiHong = false; 
					}
					if(isLongClick){
						showNiHong(getActivity());
					}else{
						if(isChoosed){
							chooseEdit.setHighCShapeColors();
						}else{
							chooseEdit.removeNiHong();
						}
					}

					adapter.notifyDataSetChanged();
				}
			});
		} else {
			if(isChoosed){
				chooseEdit.isNiHong = true; 
				chooseEdit.isDuoCaiSe = false;
				chooseEdit.textParameters.isDuoCaiLiuLiChoosed=false;
				chooseEdit.isUnderLine = false;
				chooseEdit.isMiddleLine = false;	
			}else{
				chooseEdit.isNiHong = false; 
			}
			if(isLongClick){
				showNiHong(getActivity());
			}else{
				if(isChoosed){
					chooseEdit.setHighCShapeColors();
				}else{
					chooseEdit.removeNiHong();
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

    /**
     * Empty text is refused with a toast before the confirmation or any flag change. Turning on
     * stores DataUtil.getRandomDanziJianBian(chooseEdit) as the edit's data and clears
     * multi-colour and both lines; turning off calls removeWordJianBian.
     */
    private void setDanziJianBianState(final boolean isLongClick, final boolean isChoosed) {
		if(ToolUtils.isNullOrEmpty(chooseEdit.getText().toString())) {
			ToolUtils.showToast(getActivity(),getString(R.string.noword_tx));
			return;
		}

		if(chooseEdit.isDanZi && chooseEdit.isOneTextGuDing) {
			showGuDingTiXin(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isChoosed){
						chooseEdit.textParameters.isWordJianBian = true;
						chooseEdit.isDuoCaiSe = false;
						chooseEdit.isUnderLine = false;
						chooseEdit.isMiddleLine = false;
					}else{
						chooseEdit.textParameters.isWordJianBian = false;
					}
					if(isLongClick){
						showDanziNiHong(getActivity());
					}else{
						if(isChoosed){
							chooseEdit.setData(DataUtil.getRandomDanziJianBian(chooseEdit));
						}else{
							chooseEdit.removeWordJianBian();
						}
					}

					adapter.notifyDataSetChanged();
				}
			});
		} else {
			if(isChoosed){
				chooseEdit.textParameters.isWordJianBian = true;
				chooseEdit.isDuoCaiSe = false;
				chooseEdit.isUnderLine = false;
				chooseEdit.isMiddleLine = false;
			}else{
				chooseEdit.textParameters.isWordJianBian = false;
			}
			if(isLongClick){
				showDanziNiHong(getActivity());
			}else{
				if(isChoosed){
					chooseEdit.setData(DataUtil.getRandomDanziJianBian(chooseEdit));
				}else{
					chooseEdit.removeWordJianBian();
				}
			}
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * Turning outline neon on clears the older second-colour flag; a tap then applies
	 * setHighCMiaoShapeColors or removeMiaoNiHong, and a long press opens showMiaoBianNiHong.
	 */
	private void setNiHongMiaoState(final boolean isLongClick, final boolean isChoosed) {
		if(chooseEdit.isDanZi && chooseEdit.isOneTextGuDing) {
			showGuDingTiXin(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isChoosed){
						chooseEdit.isMiaoNiHong = true; 
						chooseEdit.isSecondColor = false;
					}else{
						chooseEdit.isMiaoNiHong = false; 
					}
					if(isLongClick){
						showMiaoBianNiHong(getActivity());
					}else{
						if(isChoosed){
							chooseEdit.setHighCMiaoShapeColors();
						}else{
							chooseEdit.removeMiaoNiHong();
						}
					}

					adapter.notifyDataSetChanged();
				}
			});
		} else {
			if(isChoosed){
				chooseEdit.isMiaoNiHong = true; 
				chooseEdit.isSecondColor = false;
			}else{
				chooseEdit.isMiaoNiHong = false; 
			}
			if(isLongClick){
				showMiaoBianNiHong(getActivity());
			}else{
				if(isChoosed){
					chooseEdit.setHighCMiaoShapeColors();
				}else{
					chooseEdit.removeMiaoNiHong();
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	 
	/**
	 * No single-character confirmation here. Turning on makes emboss exclusive with the two blur
	 * flags and clears per-character random colour; turning off clears the flag and, on a tap,
	 * calls removeEmbossMaskFilter.
	 */
	private void setEmbossMaskFilterState(final boolean isLongClick, final boolean isChoosed) {
		if(isChoosed){
			chooseEdit.isRandomC = false;
			chooseEdit.isEmbossMasked = true; 
			chooseEdit.isBlurMaskFilter = false; 
			chooseEdit.isBlurryFilter = false;
		}else{
			chooseEdit.isEmbossMasked = false; 
		}
		if(isLongClick){
			showEmbossMaskFilterDialog(getActivity());
		}else{
			if(isChoosed){
				chooseEdit.setRandomEmbossMaskFilter();
			}else{
				chooseEdit.removeEmbossMaskFilter();
			}
		}
		adapter.notifyDataSetChanged();
	}   

	
	/**
	 * Turning the blur filter on clears emboss, blur mask, neon, emboss shadow, multi-colour and
	 * shadow flags. Turning off goes through removeEmbossMaskFilter, the same removal call used by
	 * the emboss and blur-mask helpers.
	 */
	private void setMohuState(final boolean isLongClick, final boolean isChoosed) {
		if(isChoosed){
			chooseEdit.isRandomC = false;
			chooseEdit.isBlurryFilter = true; 
			chooseEdit.isEmbossMasked = false; 
			chooseEdit.isBlurMaskFilter = false;
			chooseEdit.isNiHong = false;
			chooseEdit.isFuDiao = false;
			chooseEdit.isDuoCaiSe = false;
			chooseEdit.isShaped = false;
		}else{
			chooseEdit.isBlurryFilter = false; 
		}
		if(isLongClick){
			showBlurryFilterDialog(getActivity());
		}else{
			if(isChoosed){
				chooseEdit.setRandomBlurryFilter();
			}else{
				chooseEdit.removeEmbossMaskFilter();
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * After a random blur mask, a hint toast appears when getBlurStylePos, cast to int, equals 2.
	 */
	private void setBlueMaskFilterState(final boolean isLongClick, final boolean isChoosed) {
		if(isChoosed){
			chooseEdit.isBlurMaskFilter = true; 
			chooseEdit.isBlurryFilter = false; 
			chooseEdit.isEmbossMasked = false; 
			chooseEdit.isNiHong = false; 
			chooseEdit.isDuoCaiSe = false;
			chooseEdit.isFuDiao = false; 
			chooseEdit.isShaped = false;
		}else{
			chooseEdit.isBlurMaskFilter = false; 
		}
		if(isLongClick){
			showBlueMaskFilterDialog(getActivity());
		}else{
			if(isChoosed){
				chooseEdit.setRandomBlurMaskFilter();
				if((int)chooseEdit.getBlurStylePos() == 2){
					ToolUtils.showToast(getActivity(), getString(R.string.bluemaskerouter_instruct));
				}
			}else{
				chooseEdit.removeEmbossMaskFilter();
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Single-character mode is left in both directions, since the flag is cleared before
	 * branching, but removeDanzi runs on the on path alone. Turning on clears spans, lines, neon,
	 * its glaze flag and random colour before setShapeColors; turning off clears the multi-colour
	 * glaze flag and calls removeNiHong.
	 */
	private void setDuoCaiSeState(final boolean isLongClick, final boolean isChoosed) {
		if(chooseEdit.isDanZi && chooseEdit.isOneTextGuDing) {
			showGuDingTiXin(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseEdit.isDanZi = false;
					if(isChoosed){
						chooseEdit.isDuoCaiSe = true;
						chooseEdit.removeDanzi();
						chooseEdit.setAllSpanFalse();
						chooseEdit.isUnderLine = false;
						chooseEdit.isNiHong = false;
						chooseEdit.textParameters.isNiHongLiuLiChoosed=false; 
						chooseEdit.isMiddleLine = false;
						chooseEdit.isRandomC = false;
						chooseEdit.setShapeColors();
					}else{
						chooseEdit.isDuoCaiSe = false;		
						chooseEdit.textParameters.isDuoCaiLiuLiChoosed=false; 
						chooseEdit.removeNiHong();
					}
					adapter.notifyDataSetChanged();
				}
			});		
		} else {
			chooseEdit.isDanZi = false;
			if(isChoosed){
				chooseEdit.isDuoCaiSe = true;
				chooseEdit.removeDanzi();
				chooseEdit.setAllSpanFalse();
				chooseEdit.isUnderLine = false;
				chooseEdit.isNiHong = false;
				chooseEdit.textParameters.isNiHongLiuLiChoosed=false; 
				chooseEdit.isMiddleLine = false;
				chooseEdit.isRandomC = false;
				chooseEdit.setShapeColors();
			}else{
				chooseEdit.isDuoCaiSe = false;		  
				chooseEdit.textParameters.isDuoCaiLiuLiChoosed=false; 
				chooseEdit.removeNiHong();
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets isRandomC, the flag other handlers test to put back the saved single colour before
	 * layering their effect. Spans, lines, neon, multi-colour and single-character mode are
	 * cleared before setRandomColor.
	 */
	private void setYiZiYiSeState(final boolean isLongClick) {
		if(chooseEdit.isDanZi && chooseEdit.isOneTextGuDing) {
			showGuDingTiXin(new View.OnClickListener() {
					@Override
				public void onClick(View v) {
					chooseEdit.isRandomC = true;
					chooseEdit.setAllSpanFalse();
					chooseEdit.isUnderLine = false;
					chooseEdit.isNiHong = false;
					chooseEdit.isDuoCaiSe = false;
					chooseEdit.removeDanzi();
					chooseEdit.isDanZi = false;
					chooseEdit.isMiddleLine = false;
					chooseEdit.setRandomColor();
					adapter.notifyDataSetChanged();
				}
			});		
		} else {
			chooseEdit.isRandomC = true;
			chooseEdit.setAllSpanFalse();
			chooseEdit.isUnderLine = false;
			chooseEdit.isNiHong = false;
			chooseEdit.isDuoCaiSe = false;
			chooseEdit.removeDanzi();
			chooseEdit.isDanZi = false;
			chooseEdit.isMiddleLine = false;
			chooseEdit.setRandomColor();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * On a tap, the radius is getRandom(1, 50) × 0.2 and each offset getRandom(-100, 100) × 0.2:
	 * draws of 25, -40 and 60 give radius 5.0, dx -8.0 and dy 12.0, with a random colour. Removal
	 * passes radius 0. The grid is redrawn here when turning on, and callers redraw in the other
	 * cases.
	 */
	private void setYinYinState(final boolean isLongClick,final boolean isChoosed) {
		if(isChoosed){
			chooseEdit.isShaped = true;
			chooseEdit.isBianYin = false;
			chooseEdit.isFuDiao = false; 
			adapter.notifyDataSetChanged();
		}else{
			chooseEdit.isShaped = false;
		}
		if(isLongClick){
			showYinYinDialog(getActivity());
		}else{
			if(isChoosed){
				chooseEdit.setShadowLayer((float) (ToolUtils.getRandom(1, 50)*0.2),
						(float) (ToolUtils.getRandom(-100, 100)*0.2), 
						(float) (ToolUtils.getRandom(-100, 100)*0.2), 
						ToolUtils.getRandomColor());
			}else{
				chooseEdit.setShadowLayer(0, 0, 0,ToolUtils.getRandomColor());
			}
		}
	}   
	
	/**
	 * The radius is 2dp truncated to whole pixels while the offsets keep the fraction: if dp2Pixel
	 * returns 5.5, the radius becomes 5.0 and both offsets stay 5.5, with a colour from
	 * ColorUtil.getRandomHighlightColor. Turning on clears the shadow and stroke flags.
	 */
	private void setFuDiaoState(final boolean isLongClick,final boolean isChoosed){
		if(isChoosed){
			chooseEdit.isFuDiao = true;
			chooseEdit.isShaped = false;
			chooseEdit.isBianYin = false; 
		}else{
			chooseEdit.isFuDiao = false; 
		}
		if(isLongClick){
			showFuDiaoDialog(getActivity());
		}else{
			if(isChoosed){

				float tsize = (int) PixelUtil.dp2Pixel(2, getActivity());
				float tsdx = PixelUtil.dp2Pixel(2, getActivity());
				float tsdy = PixelUtil.dp2Pixel(2, getActivity());
				chooseEdit.setShadowLayer(tsize,tsdx,tsdy,ColorUtil.getRandomHighlightColor());
			}else{
				chooseEdit.setShadowLayer(0, 0, 0,ToolUtils.getRandomColor()); 
			}
		}
		adapter.notifyDataSetChanged();
	}   
	
	/**
	 * Toggle: turning on clears the emboss-shadow and shadow flags and calls setBianYin with a
	 * random colour and a value from getRandom(2, 7); turning off clears the shadow with radius 0.
	 */
	private void setEditBianYinColor() {
		if(chooseEdit == null)return;
		if(chooseEdit.isBianYin){
			chooseEdit.setShadowLayer(0, 0, 0,ToolUtils.getRandomColor()); 
			chooseEdit.isBianYin = false;
		}else{
			chooseEdit.isBianYin = true;
			chooseEdit.isFuDiao = false;
			chooseEdit.isShaped = false;
			chooseEdit.setBianYin(ToolUtils.getRandomColor(),
					ToolUtils.getRandom(2, 7));
		}
		adapter.notifyDataSetChanged();
	}   
	
	/**
	 * Clears multi-colour, neon and both glaze flags before recolouring, then places the cursor at
	 * the end of the text, for example index 5 for a five-character text.
	 */
	private void setEditTextColor(int color) {
		chooseEdit.isDuoCaiSe = false;		
		chooseEdit.isNiHong = false; 
		chooseEdit.textParameters.isNiHongLiuLiChoosed=false; 
		chooseEdit.textParameters.isDuoCaiLiuLiChoosed=false; 
		chooseEdit.setTextColorInit();
		chooseEdit.setSTextColor(color);
		chooseEdit.setSelection(chooseEdit.getText().toString().length());
	} 
	
	/**
	 * Arc variant: routes the colour through setArcTextColor and leaves the effect flags
	 * untouched, so callers clear what they need first.
	 */
	private void setEditTextColorByArc(int color) {
		chooseEdit.setTextColorInit();
		chooseEdit.setArcTextColor(color);
		chooseEdit.setSelection(chooseEdit.getText().toString().length());
	} 
	
	
	private void setEditShapeColor() {//如果阴影存在则去掉，不存在则设置阴影
		if(chooseEdit == null)return;
		if(chooseEdit.isShaped){
			setYinYinState(false, false);
		}else{
			// Turning on waits for the arc confirmation on arc text; that path returns early
			// because its callback redraws.
			if(chooseEdit.isArc){
				showArcChooseDialog(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setYinYinState(false, true);
						adapter.notifyDataSetChanged();
					}
				});
				return;
			} else {
				setYinYinState(false, true);
			}
		}
		adapter.notifyDataSetChanged();
	}   
	
	/**
	 * Same structure as setEditShapeColor, for the emboss shadow through setFuDiaoState.
	 */
	private void setEditFuDiaoColor() {//如果浮雕存在则去掉，不存在则设置浮雕
		if(chooseEdit == null)return;
		if(chooseEdit.isFuDiao){
			setFuDiaoState(false, false);
		}else{
			if(chooseEdit.isArc){
				showArcChooseDialog(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setFuDiaoState(false, true);
						adapter.notifyDataSetChanged();
					}
				});
				return;
			} else {
				setFuDiaoState(false, true);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * The chosen colour is saved under customTextColor, which setInitView restores into cell 0 on
	 * the next start, and under editTextColor, the single-colour restore key; colors[0] is updated
	 * so the redraw shows the new swatch.
	 */
	private void customTextColor(){
		ColorPickerDialog pickerDialog = new ColorPickerDialog(getActivity(),
				colors[0],getResources().getString(R.string.choosegoodcolor), new ColorPickerDialog.OnColorChangedListener() {

					@Override
					public void colorChanged(int color) {
						PreferenceUtil.getInstance(getActivity()).putInt("customTextColor",color);	
						PreferenceUtil.getInstance(getActivity()).putInt("editTextColor",color);
						colors[0] = color;
						setEditTextColor(color);
						adapter.notifyDataSetChanged();
							chooseEdit.updateSpanStyle(null,true);
					}
				});
		pickerDialog.show();
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Loads the font file fonts/<fontname> from the app assets and applies it to the given view.
	 */
	private void setTypeface(Context context, TextView textview, String fontname) {
		Typeface mTypeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/"+fontname);
		textview.setTypeface(mTypeface);

	}

	/**
	 * Rounded card with an 8dp corner and a 1px stroke in ui_card_stroke: at density 3 the corner
	 * radius is 24px. API 16 and later use setBackground, older versions setBackgroundDrawable.
	 */
	private void setEffectItemBackground(RelativeLayout item, int color) {
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setColor(color);
		shape.setCornerRadius(8f * density);
		shape.setStroke(1, getResources().getColor(R.color.ui_card_stroke));
		if (ToolUtils.isMoreSDKVersion(16)) {
			item.setBackground(shape);
		} else {
			item.setBackgroundDrawable(shape);
		}
	}

	/**
	 * Side of a square cell, three per row: the grid width, or the screen width before the grid
	 * has been measured, minus padding and twice 8dp of spacing. At width 1080, density 3 and no
	 * padding: 1080 - 48 = 1032, so 344px; the result is at least 1.
	 */
	private int getSquareItemSize(ViewGroup parent) {
		int parentWidth = parent.getWidth();
		if (parentWidth <= 0) {
			parentWidth = getResources().getDisplayMetrics().widthPixels;
		}
		int spacing = Math.round(getResources().getDisplayMetrics().density * 8f) * 2;
		int available = parentWidth - parent.getPaddingLeft()
				- parent.getPaddingRight() - spacing;
		return Math.max(1, available / 3);
	}
	
	
	/**
	 * Assumes the edit sits in a RelativeLayout, since its layout params are cast to
	 * RelativeLayout.LayoutParams; the square is built from the edit's current measured size, for
	 * example 300 by 400 gives 500 by 500.
	 */
	private void setEditWH(boolean iswarapcontent) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (chooseEdit.getLayoutParams());
	if(iswarapcontent){
			params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}else{
			// 倾斜后以对角线长度作为正方形边长
			int length = (int) Math.sqrt(chooseEdit.getWidth()*chooseEdit.getWidth()+chooseEdit.getHeight()*chooseEdit.getHeight());
			params.height = params.width=length;
		}
		chooseEdit.setLayoutParams(params);
	}


	/**
	 * Cell count follows colors.length; every getView recomputes the label and highlight from
	 * chooseEdit, so the grid shows a changed effect only after notifyDataSetChanged.
	 */
	public class ColorAdapter extends BaseAdapter {

		ColorAdapter(Context context) {
		}

		@Override
		public int getCount() {
			return colors.length ;
		}

		@Override
		public Object getItem(int position) {
			// The item is the boxed position; nothing here reads it.
			Object obj = position;
			return obj;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.textcolor_item, null);
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_rl);
				holder.longshow_tv= (TextView) convertView.findViewById(R.id.longshow_tv);
				holder.vipImg = (ImageView) convertView.findViewById(R.id.vip_iv);
				holder.effectImg = (ImageView) convertView.findViewById(R.id.effect_icon_iv);
				holder.fontName = (TextView) convertView
						.findViewById(R.id.fontname_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			int itemSize = getSquareItemSize(parent);
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

			// 复用的条目先恢复默认样式
			holder.fontName.setTextColor(Color.WHITE);
			holder.fontName.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
			holder.fontName.setTypeface(Typeface.DEFAULT);
			holder.effectImg.setVisibility(View.GONE);
			holder.effectImg.setImageDrawable(null);
			holder.rootLayout.setSelected(false);
			// Without VIP, the badge shows on cells 1, 2, 3, 10, 15 and 16 unless the cell is the
			// free goodPosition.
			if(isUnlockVip) {
				holder.vipImg.setVisibility(View.INVISIBLE);
			} else {
				// 仅VIP效果显示VIP标记
				if (position == 3 || position == 15 || position == 1 || position == 2 || position == 10 || position == 16) {
					if(position==goodPosition) {
						holder.vipImg.setVisibility(View.INVISIBLE);
					} else {
						holder.vipImg.setVisibility(View.VISIBLE);
						
					}
				} else {
					holder.vipImg.setVisibility(View.INVISIBLE);
				}
			}
			// The long-press hint shows on the effect cells listed here; other cells hide it with
			// INVISIBLE, which keeps its space in the layout.
			if(position == 2 || position == 4 || position == 5 || position == 28 || position == 7 || position == 8 || position == 25 || position == 26 ||
					position == 11 || position == 12 || position == 24 || position == 14 || position == 17 || position == 3 || position == 29 || position == 19
					|| position == 15 || position == 21 || position == 22 || position == 10 || position == 18|| position == 1 || position == 6|| position == 23
				|| position == 20 || position == 16) {
				holder.longshow_tv.setVisibility(View.VISIBLE);
			} else {
				holder.longshow_tv.setVisibility(View.INVISIBLE);
			}
			// Every cell starts from its own entry in colors; effect branches below override it
			// when their effect is active.
			setEffectItemBackground(holder.rootLayout, colors[position]);
			if(position == 0){			
				holder.fontName
				.setText(getResources().getString(R.string.zidingyicolor));			
			}else if(isAndroid8 ? position == 15 : position == 2){
				if(chooseEdit.isEmbossMasked){
					holder.fontName
						.setText(getResources().getString(R.string.removeliuli));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.liulitext));
				}
			}else if(position == 21){			
				if(chooseEdit.isBlurryFilter){
					holder.fontName
					.setText(getResources().getString(R.string.removemohu));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
					.setText(getResources().getString(R.string.mohutext));
				}
			}else if(position == 18){
				if(chooseEdit.textParameters.isDuoCaiLiuLiChoosed){
					holder.fontName
						.setText(getResources().getString(R.string.removeduocailiuli));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.duocailiuli));
				}
			}else if(isAndroid8 ? position == 10 : position == 1){
				if(chooseEdit.textParameters.isNiHongLiuLiChoosed){
					holder.fontName
						.setText(getResources().getString(R.string.removenihongliuli));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.nihongliuli));
				}
			}else if(position == 24){			
				if(chooseEdit.isBlurMaskFilter){
					holder.fontName
					.setText(getResources().getString(R.string.removeyinguang));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
					.setText(getResources().getString(R.string.yingguangtext));
				}
			}else if(position == 7){
				if(chooseEdit.isSecondColor){
					holder.fontName
						.setText(getResources().getString(R.string.removedoublecolor));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.doublecolor));	
				}
			}else if(position == 8){
				if(chooseEdit.isThirdColor){
					holder.fontName
						.setText(getResources().getString(R.string.removethirdcolor));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.thirdcolor));	
				}
			}else if(position == 9){
				if(chooseEdit.isDuoCaiSe){
					holder.fontName
						.setText(getResources().getString(R.string.removeduocai));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.duocaise));
				}

			}else if(isAndroid8 ? position == 1 : position == 10){
				if(chooseEdit.textParameters.isTextureMiao){
					holder.fontName
						.setText(getResources().getString(R.string.removewenmiao));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.wenlimiaobian));
				}
			}  else if(position == 6){
				if(chooseEdit != null) {
					if(chooseEdit.textParameters.isWordImgBg) {
						holder.fontName
								.setText(getResources().getString(R.string.removedanbei));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					} else {
						holder.fontName
								.setText(getResources().getString(R.string.danzibeijin));
					}
				} else {
					holder.fontName
							.setText(getResources().getString(R.string.danzibeijin));
				}
				
			} else if(position == 27){
				holder.fontName
					.setText(getResources().getString(R.string.onetextonecolor));	
			}  else if(position == 11){
				if(chooseEdit != null) {
					if(chooseEdit.isShaped){
						holder.fontName
							.setText(getResources().getString(R.string.removeyingyin));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName
							.setText(getResources().getString(R.string.yingyin));
					}

				} else {
					holder.fontName
							.setText(getResources().getString(R.string.yingyin));
				}
			} else if(position == 12){
				if(chooseEdit != null) {
					if(chooseEdit.isFuDiao){
						holder.fontName
							.setText(getResources().getString(R.string.removefudiao));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName
							.setText(getResources().getString(R.string.fudiao));
					}
				} else {
					holder.fontName
							.setText(getResources().getString(R.string.fudiao));
				}
			} else if(position == 5) {
				if(chooseEdit != null) {
					if(chooseEdit.isNiHong){
						holder.fontName
							.setText(getResources().getString(R.string.removenihong));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName
							.setText(getResources().getString(R.string.nihong));
					}
				} else {
					holder.fontName
							.setText(getResources().getString(R.string.nihong));
				}
			} else if(position == 28) {
				if(chooseEdit != null) {
					if(chooseEdit.textParameters.isWordJianBian){
						holder.fontName
								.setText(getResources().getString(R.string.removedanzijianbian));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName
								.setText(getResources().getString(R.string.danzijianbian));
					}
				} else {
					holder.fontName
							.setText(getResources().getString(R.string.danzijianbian));
				}
			} else if(position == 14){
				if(chooseEdit != null) {
					if(chooseEdit.isBianYin){
						holder.fontName
							.setText(getResources().getString(R.string.removemiaobian));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName
							.setText(getResources().getString(R.string.textmiaobian));
					}
				} else {
					holder.fontName
							.setText(getResources().getString(R.string.textmiaobian));
				}
			} else if(position == 25){
				if(chooseEdit != null) {
					if(chooseEdit.isMiddleLine){
						holder.fontName
							.setText(getResources().getString(R.string.removetextmiddleline));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName
							.setText(getResources().getString(R.string.textmiddleline));
					}
				} else {
					holder.fontName
							.setText(getResources().getString(R.string.textmiddleline));
				}
			} else if(position == 26){
				if(chooseEdit != null) {
					if(chooseEdit.isUnderLine){
						holder.fontName
							.setText(getResources().getString(R.string.removetextbottomline));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName
							.setText(getResources().getString(R.string.textbottomline));
					}
				} else {
					holder.fontName
							.setText(getResources().getString(R.string.textbottomline));
				}
			} else if(position == 17){
				if(chooseEdit != null) {
					if(chooseEdit.isQinXie){
						holder.fontName
							.setText(getResources().getString(R.string.removelinqinxie));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName
							.setText(getResources().getString(R.string.lineqinxie));
					}
				} else {
					holder.fontName
							.setText(getResources().getString(R.string.lineqinxie));
				}
			} else if(position == 3){
				if(chooseEdit != null) {
					if(chooseEdit.isDanZi){
						holder.fontName.setText(getResources().getString(R.string.removedanzi));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					}else{
						holder.fontName.setText(getResources().getString(R.string.danziedit));
					}
				} else {
					holder.fontName.setText(getResources().getString(R.string.danziedit));
				}
			} else if(position == 29){
				if(chooseEdit != null) {
					if(chooseEdit.isArc){
						holder.fontName.setText(getResources().getString(R.string.remove_arc));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					} else {
						holder.fontName.setText(getResources().getString(R.string.arcname));
					}
				} else {
					holder.fontName.setText(getResources().getString(R.string.arcname));
				}
			} else if(position == 19){
				if(chooseEdit != null) {
					if(chooseEdit.textParameters.isoneColor3DChoosed){
						holder.fontName.setText(getResources().getString(R.string.remove_onecolor3d));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					} else {
						holder.fontName.setText(getResources().getString(R.string.onecolor3d));
					}
				} else {
					holder.fontName.setText(getResources().getString(R.string.onecolor3d));
				}
			} else if(position == 20) {
				if (chooseEdit != null) {
					if (chooseEdit.textParameters.isRandom3DChoosed) {
						holder.fontName.setText(getResources().getString(R.string.remove_randomcolor3d));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					} else {
						holder.fontName.setText(getResources().getString(R.string.randomcolor3d));
					}
				} else {
					holder.fontName.setText(getResources().getString(R.string.randomcolor3d));
				}
			} else if(position == 4) {
				if (chooseEdit != null) {
					if (chooseEdit.textParameters.isDouYinStyleChoosed) {
						holder.fontName.setText(getResources().getString(R.string.remove_douyinstyle));
						setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
					} else {
						holder.fontName.setText(getResources().getString(R.string.douyinstyle));
					}
				} else {
					holder.fontName.setText(getResources().getString(R.string.douyinstyle));
				}
			} else if(position == 22){
				if(chooseEdit.textParameters.isSecondColor){
					holder.fontName.setText(getResources().getString(R.string.removedoublecolor));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else {
					holder.fontName.setText(getResources().getString(R.string.newdoublecolor));
				}
			} else if(position == 23){
				if(chooseEdit.textParameters.isThirdColor){
					holder.fontName.setText(getResources().getString(R.string.removethirdcolor));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else {
					holder.fontName.setText(getResources().getString(R.string.newthirdcolor));
				}
			} else if(position == 13) {
				holder.fontName.setText(getResources().getString(R.string.texture_type));
			} else if(isAndroid8 ? position == 2 : position == 15){
				if(chooseEdit.isMiaoNiHong){
					holder.fontName
						.setText(getResources().getString(R.string.remove_miao_nihong));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.miao_nihong));
				}
			}else if(position == 16){
				if(chooseEdit.textParameters.isthreeMiaoNH){
					holder.fontName
						.setText(getResources().getString(R.string.remove_threemiao_nihong));
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}else{
					holder.fontName
						.setText(getResources().getString(R.string.threemiao_nihong));
				}
			} else if (isWordBgPresetEffect(position)) {
				int presetIndex = getWordBgPresetIndex(position);
				holder.effectImg.setVisibility(View.VISIBLE);
				holder.effectImg.setImageResource(ColorUtil.wordImgBgEffectList[presetIndex]);
				holder.fontName.setText("字");
				holder.fontName.setTextColor(Color.WHITE);
				holder.fontName.setTypeface(Typeface.DEFAULT_BOLD);
				holder.fontName.setShadowLayer(3f, 1.5f, 1.5f, Color.BLACK);
				if (isWordBgPresetSelected(position)) {
					holder.rootLayout.setSelected(true);
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}
			} else if (isHuaziPresetEffect(position)) {
				int presetIndex = getHuaziPresetIndex(position);
				holder.fontName.setText("花字");
				holder.fontName.setTextColor(HUAZI_TEXT_COLORS[presetIndex]);
				holder.fontName.setTypeface(Typeface.DEFAULT_BOLD);
				holder.fontName.setShadowLayer(3f, 1.5f, 1.5f, HUAZI_PREVIEW_SHADOW_COLORS[presetIndex]);
				if (isHuaziPresetSelected(position)) {
					holder.rootLayout.setSelected(true);
					setEffectItemBackground(holder.rootLayout, Color.parseColor("#1e88a8"));
				}
			} else {
				holder.fontName
				.setText("");	
			}

			return convertView;
		}

		/**
		 * Caches the cell's views so reused cells skip findViewById.
		 */
		class ViewHolder {
			RelativeLayout rootLayout;
			TextView fontName,longshow_tv;
			ImageView vipImg;
			ImageView effectImg;
		}
	}

	/**
	 * Selects whether a picked image becomes the outline texture or the fill texture; it is set
	 * before the pick and read afterwards in crop and onActivityResult, so its value must hold
	 * until the crop result arrives.
	 */
	boolean isMiaoTextture;
	/**
	 * Starts the image picker for a texture: isWordBg is cleared so the result goes to a texture,
	 * and imgType 2 sends it through the cache copy and crop route in onActivityResult.
	 */
	public void chooseLocalImg(boolean isMiaoTextture) {
		this.isMiaoTextture = isMiaoTextture;
		isWordBg = false;
		imgType = 2;
		startActivityForResult(ImagePickerUtil.buildImagePickIntent(), LOCALIMG_REQUESTCODE);
	}

	/**
	 * Word-background variant of chooseLocalImg; isMiaoTextture is left as is, because crop and
	 * onActivityResult test isWordBg before it.
	 */
	public void chooseWordBgLocalImg() {
		imgType = 2;
		isWordBg = true;
		startActivityForResult(ImagePickerUtil.buildImagePickIntent(), LOCALIMG_REQUESTCODE);
	}

	/**
	 * 按屏幕可见区域缩放并裁剪所选图片，设置为自定义背景<br>
	 */
	private void resultImg(Uri uri) {
		// Measures the picked image first with inJustDecodeBounds, then decodes it with
		// inSampleSize set to the larger ceiling ratio against the screen width and the visible
		// height (screen height minus status bar minus 50dp). A 4000 by 3000 image on a 1080 wide
		// screen with 1710px visible height gives wRatio 4 and hRatio 2, so inSampleSize 4.
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int screenWidth = PixelUtil.getScreenWH(getActivity())[0];
		int visibleHeight = (int) (PixelUtil.getScreenWH(getActivity())[1]
				- statusBarHeight - PixelUtil.dp2Pixel(50, getActivity()));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream is = null;

		try {
			is = getActivity().getContentResolver().openInputStream(uri);
			// The bounds pass reads the stream, so a second stream is opened for the real decode;
			// each is closed right after use.
			BitmapFactory.decodeStream(is, null, options);
			closeQuietly(is);
			int hRatio = (int) Math.ceil(options.outHeight  / (float) visibleHeight);
			int wRatio = (int) Math.ceil(options.outWidth / (float) screenWidth);
			System.out.println("原始的图片输出宽："+options.outWidth+" 原始的图片输出高："+options.outHeight+"   hRatio   "+hRatio+"  wRatio:"+ wRatio);
			// When both ratios are 1 or less the default sample size stays, so small images decode
			// at full size.
			if (hRatio > 1 || wRatio > 1) {
				if (hRatio > wRatio) {
					options.inSampleSize = hRatio;
				} else {
					options.inSampleSize = wRatio;
				}
			}
			options.inJustDecodeBounds = false;
			is = getActivity().getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			closeQuietly(is);
			// A null bitmap means the data could not be decoded, which gets the same error toast
			// as an exception.
			if(bitmap == null){
				ToolUtils.showToast(getActivity(), getResources().getString(R.string.getimgpatherror));
				return ;
			}

			// The decoded bitmap is centre-cropped to the screen's aspect ratio and set on both
			// MainFragment.customBgLayout and customImgBgView; versions above API 15 use
			// setBackground and setImageBitmap.
			Rect r = getRectByWH(bitmap.getWidth(), bitmap.getHeight());
			Bitmap bm = Bitmap.createBitmap(bitmap, r.left, r.top, r.right - r.left, r.bottom - r.top);


            if(ToolUtils.getAndroidSDKVersion() > 15){
				MainFragment.customBgLayout.setBackground(new BitmapDrawable(bm));
				MainFragment.customImgBgView.setImageBitmap(bm);
			}else{
				MainFragment.customBgLayout.setBackgroundDrawable(new BitmapDrawable(bm));
				MainFragment.customImgBgView.setBackgroundDrawable(new BitmapDrawable(bm));
			}
		} catch (Exception e) {
			ToolUtils.showToast(getActivity(), getResources().getString(R.string.getimgpatherror));
		}
	}

	/**
	 * Null is a no-op and close errors are swallowed, so cleanup after a decode cannot raise.
	 */
	private void closeQuietly(InputStream input) {
		if (input == null) {
			return;
		}
		try {
			input.close();
		} catch (Exception e) {
		}           
	}

	/**
	 * Computes a centred crop of an m by n bitmap matching the screen's aspect ratio. Width is the
	 * screen width; height is customBgLayout's height for landscape or square bitmaps and the
	 * visible screen height for portrait ones. With w 1080 and h 1710 the ratio is about 0.632.
	 */
	private Rect getRectByWH(int m,int n) {
		Rect r = new Rect();
			int w = PixelUtil.getScreenWH(getActivity())[0];
			int h ;
			if(m >= n) {
				h = MainFragment.customBgLayout.getHeight();
			} else {
				Rect frame = new Rect();
				getActivity().getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;
				int visibleHeight = (int) (PixelUtil.getScreenWH(getActivity())[1]
						- statusBarHeight - PixelUtil.dp2Pixel(50, getActivity()));
				h = visibleHeight;
			}
			float ratio = (float) w / h;
			// Too wide: trim both sides. m 1000, n 500: 500 × 0.632 = 315, left = 342, right =
			// 658, full height. Too tall: trim top and bottom; m 500, n 1500: 500 / 0.632 = 791,
			// top = 354, bottom = 1146.
			if ((float)m / n > ratio) {
				r.left = (m - (int) ((float)n * ratio)) / 2;
				r.right = m - r.left;
				r.top = 0;
				r.bottom = n;
			} else {// 如果高相对较大则按宽裁剪
				r.left = 0;
				r.right = m;
				r.top = (n - (int) ((float)m / ratio)) / 2;
				r.bottom = n - r.top;
			}
		return r;
	}

	/**
	 * imageUri keeps the cached copy of the last picked image so a failed in-app crop can retry
	 * with the system crop.
	 */
	Uri imageUri;
	File outFile;
	Uri outputUri;
	File tempFile;
	/**
	 * Starts at 1 and is set to 2 before each pick; onActivityResult sends a positive value
	 * through the cache copy and crop, and any other value straight to resultImg.
	 */
	private int imgType = 1;
	private int PIC_SIZE = 118;
	/**
	 * Request codes tell the results apart in onActivityResult: 1 for the image picker, 5 for the
	 * system crop intent, 10 for CropActivity and CropNormalActivity.
	 */
	private final int LOCALIMG_REQUESTCODE = 1;	
	private final int UESRCUTIMG_REQUESTCODE = 10;
	private final int CUTIMG_REQUESTCODE = 5;
	private final int PHOTO_REQUEST_CAREMA = 6;
	/**
	 * Cancelled results return at once. A picked image is copied to the cache and sent to the
	 * in-app crop; an in-app crop result is applied from cropPath, or the system crop is tried
	 * when that file is missing; a system crop result is applied from cropPath when present.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("WHY----onActivityResult--"+requestCode+"         "+data);
		if (resultCode != getActivity().RESULT_OK)
			return;
		if (requestCode == LOCALIMG_REQUESTCODE) {
			if(data != null){
				// The persistable permission is taken before the content is read, so the cache
				// copy can open the Uri.
				ImagePickerUtil.takePersistableUriPermission(getActivity(), data);
				if (imgType > 0) {
					String cachePath = ImagePickerUtil.copyUriToCache(getActivity(), data.getData(), "color_");
					if (ToolUtils.isNullOrEmpty(cachePath)) {
						ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorpickimg));
						return;
					}
					// The cached copy is wrapped as a file Uri and kept in imageUri, which a later
					// fallback to the system crop reuses.
					imageUri = Uri.fromFile(new File(cachePath));
				      crop(imageUri,  true);
				} else {//直接获得Bitmap
					resultImg(data.getData());
				}
			}
		} else if (requestCode == CUTIMG_REQUESTCODE) {
			// From Android N the crop result is judged by whether cropPath exists; on older
			// versions a non-null data intent is also required.
			if(ToolUtils.isAndroidN()){
				if(!Bimp.isLoacalBitmapExit(getActivity(), cropPath)){
					ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorbackimg));
				}else{
					if(isMiaoTextture) {
						if (textureMiaoBianAdapter != null) {
							textureMiaoBianAdapter.setNotifyDataSetChanged();
							// The adapter is told about the new file before the edit takes its
							// bitmap at position 3; the outline path also marks isTextureMiao and
							// redraws the grid.
							chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(3),3);
							textureMiaoBianAdapter.notifyDataSetChanged();
							chooseEdit.textParameters.isTextureMiao=true;
							adapter.notifyDataSetChanged();
						}
					}else{
						if (textTextureAdapter != null) {
							textTextureAdapter.setNotifyDataSetChanged();
							chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(3),3);
							textTextureAdapter.notifyDataSetChanged();
						}
					}

				}
			}else{
				if (resultCode == getActivity().RESULT_OK) {
					if (data != null) {
						if(!Bimp.isLoacalBitmapExit(getActivity(), cropPath)){
							ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorbackimg));
						}else{
							if(isMiaoTextture) {
								if (textureMiaoBianAdapter != null) {
									textureMiaoBianAdapter.setNotifyDataSetChanged();
									chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(3),3);
									textureMiaoBianAdapter.notifyDataSetChanged();
									chooseEdit.textParameters.isTextureMiao=true;
									adapter.notifyDataSetChanged();
								}
							}else{
								if (textTextureAdapter != null) {
									textTextureAdapter.setNotifyDataSetChanged();
									chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(3),3);
									textTextureAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			}
		} else if (requestCode == UESRCUTIMG_REQUESTCODE) {
			if(ToolUtils.isAndroidN()){
				if(resultCode == getActivity().RESULT_OK){
					if(!Bimp.isLoacalBitmapExit(getActivity(), cropPath)){
						// The in-app crop left no file, so the same cached image goes to the
						// system crop, which answers with request code 5.
						crop(imageUri, false);
					}else{
						if(isWordBg) {
							if (wordBgAdapter != null) {
								wordBgAdapter.setNotifyDataSetChanged();
								chooseEdit.textParameters.isWordImgBg = true;
								chooseEdit.textParameters.wordImgBgEffectChoosePos = -1;
								// Sets the background from the saved word-background file and
								// records dialog cell 1, the cell getWordBgDialogPosition leaves
								// free for that saved image, so the dialog highlights it.
								chooseEdit.setData(DataUtil.getImgBackgroundData(chooseEdit,0,ScreenShot.getWordBgPath(getMyActivity())));
								chooseEdit.textParameters.wordImgBgChoosePos = 1;
								wordBgAdapter.notifyDataSetChanged();
								adapter.notifyDataSetChanged();
							}
						} else if(isMiaoTextture) {
							if (textureMiaoBianAdapter != null) {
								textureMiaoBianAdapter.setNotifyDataSetChanged();
								chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(3),3);
								textureMiaoBianAdapter.notifyDataSetChanged();
								chooseEdit.textParameters.isTextureMiao=true;
								adapter.notifyDataSetChanged();
							}
						} else {
							if (textTextureAdapter != null) {
								textTextureAdapter.setNotifyDataSetChanged();
								chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(3),3);
								textTextureAdapter.notifyDataSetChanged();
							}
						}
					}
				}else{
					crop(imageUri, false);
				}
			}else{
				if (resultCode == getActivity().RESULT_OK) {
					if (data != null) {
						if(!Bimp.isLoacalBitmapExit(getActivity(), cropPath)){
							crop(imageUri, false);
						}else{
							if(isWordBg) {
								if (wordBgAdapter != null) {
									wordBgAdapter.setNotifyDataSetChanged();
									chooseEdit.setData(DataUtil.getImgBackgroundData(chooseEdit,0,ScreenShot.getWordBgPath(getMyActivity())));
									chooseEdit.textParameters.isWordImgBg = true;
									chooseEdit.textParameters.wordImgBgChoosePos = 1;
									chooseEdit.textParameters.wordImgBgEffectChoosePos = -1;
									wordBgAdapter.notifyDataSetChanged();
									adapter.notifyDataSetChanged();
								}
							} else if(isMiaoTextture) {
								if (textureMiaoBianAdapter != null) {
									textureMiaoBianAdapter.setNotifyDataSetChanged();
									chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(3),3);
									chooseEdit.textParameters.isTextureMiao=true;
									textureMiaoBianAdapter.notifyDataSetChanged();
									adapter.notifyDataSetChanged();
								}
							}else{
								if (textTextureAdapter != null) {
									textTextureAdapter.setNotifyDataSetChanged();
									chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(3),3);
									textTextureAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				} else{
					crop(imageUri, false);
				}
			}
			// Cleared after the in-app crop result so a later texture pick is not sent to the word
			// background; a fallback system crop started above has already taken its cropPath from
			// it.
			isWordBg = false;
		}
		if (data != null)
			System.out.println("onActivityResult   "+data.getData());
		else
			System.out.println("onActivityResult      空 ");
		super.onActivityResult(requestCode, resultCode, data);
	}


	private String cropPath;
	/**
	 * Picks cropPath from isWordBg, then isMiaoTextture, else the fill texture, before either
	 * route starts, since onActivityResult checks that same path afterwards. A null uri or
	 * isByActivity false takes the system crop intent, which needs mounted external storage and
	 * writes a PNG to cropPath; otherwise CropActivity (word background, flagged isWordBgCrop) or
	 * CropNormalActivity gets the uri and cropPath and answers with request code 10.
	 */
	private void crop(Uri uri,boolean isByActivity) {
		if(isWordBg) {
			cropPath = ScreenShot.getWordBgPath(getMyActivity());
		} else if(isMiaoTextture) {
			cropPath = ScreenShot.getTextureMiaoPath(getMyActivity());
		}  else cropPath = ScreenShot.getTexturePath(getMyActivity());
		if(uri == null || !isByActivity){
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				ToolUtils.showToast(getActivity(), getResources().getString(R.string.getimgpatherror));
				return;
			}
			Intent intent = new Intent("com.android.camera.action.CROP");

			if (uri == null || uri.getPath() == null){
				ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorpickimg));
				return;
			}
			System.out.println("     FUCK----      "+ uri.getPath());
			File file = new File(cropPath);
			// The target folder is created first so the crop can write to cropPath.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (ToolUtils.isAndroidN()) {
				intent.setDataAndType(uri, "image/*");
			} else {
				intent.setDataAndType(uri, "image/*");
			}

			Uri outputUri = Uri.fromFile(file);
			intent.putExtra("crop", "true");

			Rect frame = new Rect();
			getActivity().getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;
			int screenWidth = PixelUtil.getScreenWH(getActivity())[0];
			intent.putExtra("outputFormat", "PNG");
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);
			if (ToolUtils.isAndroidN()) {
				// From Android N the crop app is granted read access to the input Uri through the
				// intent flag.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			startActivityForResult(intent, CUTIMG_REQUESTCODE);
		}else{
			if(isWordBg) {
				File file = new File(cropPath);
				if (!file.getParentFile().exists()) {
					if(file.getParentFile().mkdirs()) {
						File newFile = new File(cropPath);
					}
				}
				Intent intent = new Intent(getActivity(),CropActivity.class);
				intent.putExtra("imgUri",uri.toString());
				intent.putExtra("cropPath",cropPath);
				intent.putExtra("isWordBgCrop",true);
				startActivityForResult(intent,UESRCUTIMG_REQUESTCODE);
				return;
			}
			File file = new File(cropPath);
			if (!file.getParentFile().exists()) {
				if(file.getParentFile().mkdirs()) {
					File newFile = new File(cropPath);
				}
			}
			Intent intent = new Intent(getActivity(),CropNormalActivity.class);
			intent.putExtra("imgUri",uri.toString());
			intent.putExtra("cropPath",cropPath);
			startActivityForResult(intent,UESRCUTIMG_REQUESTCODE);
		}

	}

	/**
	 * postion 0 looks up drawable object1, postion 4 object5; getIdentifier returns 0 when no such
	 * drawable exists.
	 */
	private  int getResourceId(int postion) {
		return getResources().getIdentifier("object"
				+ (postion + 1), "drawable", getActivity().getPackageName());
	}


	/**
	 * Opens a bottom sheet grid of word backgrounds. A saved custom background over 50 bytes sets
	 * haveImg for WordBgAdapter and raises the column count: with 10 backgrounds num is 6 with it
	 * and 5 without. The grid gets a fixed width of num columns of 100dp plus 5dp gaps.
	 */
	protected void showWordImgBgDialog() {
		DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
		builder.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.texture_set_dialog));
		builder.setGravity(Gravity.BOTTOM);
		//Overlay背景颜色
		builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
		//编辑dialog展现
		DialogPlus dialog = builder.create();
		dialog.show();
		View view = builder.getHolder().getInflatedView();
		TextView instruct_tv =(TextView) view.findViewById(R.id.instruct_tv);
		instruct_tv.setText(R.string.danziimgbgprompt);
		boolean haveImg = false;
		int num;
		File wordBgFile = new File(ScreenShot.getWordBgPath(getMyActivity()));
		if(wordBgFile.exists() && wordBgFile.length() > 50){
			haveImg = true;
			num = (ColorUtil.wordImgBgList.length + 2) / 2;
		}else{
			num = (ColorUtil.wordImgBgList.length + 1)/2;
		}


		ExpandGridView douyinGride = (ExpandGridView) view.findViewById(R.id.douyin_gv);
		int pxImg = 100;
		// At density 3 each column takes 15 + 300 = 315px, so 6 columns make a 1890px wide grid.
		int gvWidth =  (PixelUtil.dp2PixelINT(5, getActivity()) + PixelUtil.dp2PixelINT(pxImg, getActivity())) * num;
		douyinGride.setLayoutParams(new LinearLayout.LayoutParams(gvWidth,
				ViewGroup.LayoutParams.MATCH_PARENT));
		douyinGride.setColumnWidth(PixelUtil.dp2PixelINT(pxImg, getActivity()));
		douyinGride.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity())); // 两单元格横向间隙	
		douyinGride.setVerticalSpacing(PixelUtil.dp2PixelINT(8, getActivity())); // 竖向间隙
		douyinGride.setStretchMode(GridView.NO_STRETCH);
		douyinGride.setNumColumns(num);
		wordBgAdapter = new WordBgAdapter(getActivity(),this,ColorUtil.wordImgBgList.length,haveImg);
		douyinGride.setAdapter(wordBgAdapter);
		douyinGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Empty text is refused before any cell is handled. Cell 0 starts the local pick;
				// tapping the cell already in wordImgBgChoosePos removes the background; another
				// cell is marked chosen in both the adapter and textParameters, and the grid
				// preset marker is cleared so its preset loses the highlight.
				if(ToolUtils.isNullOrEmpty(chooseEdit.getText().toString())) {
					ToolUtils.showToast(getActivity(), getString(R.string.noword_tx));
					return;
				}
				if(position == 0){//0表示本地
					chooseWordBgLocalImg();
				}
				else{
					if(chooseEdit.textParameters.wordImgBgChoosePos == position) {
						chooseEdit.textParameters.wordImgBgChoosePos = -1;
						chooseEdit.textParameters.isWordImgBg = false;

						chooseEdit.removeWordBg();
						adapter.notifyDataSetChanged();
					} else {
						chooseEdit.textParameters.isWordImgBg = true;
						wordBgAdapter.setWordImgBgPos(position);
						chooseEdit.textParameters.wordImgBgChoosePos = position;
						chooseEdit.textParameters.wordImgBgEffectChoosePos = -1;
						chooseEdit.setAllSpanFalse();
						adapter.notifyDataSetChanged();
					}

				}
				wordBgAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Same sheet layout as the word-background dialog, but with a saved texture the column count
	 * adds 5 instead of 2: 10 textures give 7 columns with it and 5 without. The grid is scrolled
	 * to the edit's current texture cell, -1 when none is set.
	 */
	protected void showTextureDialog() {
		DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
		builder.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.texture_set_dialog));
		builder.setGravity(Gravity.BOTTOM);
		//Overlay背景颜色
		builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
		//编辑dialog展现
		DialogPlus dialog = builder.create();
		dialog.show();
		View view = builder.getHolder().getInflatedView();
		boolean haveImg = false;
		int num;
		File wordBgFile = new File(ScreenShot.getTexturePath(getMyActivity()));
		if(wordBgFile.exists() && wordBgFile.length() > 50){
			haveImg = true;
			num = (ColorUtil.textureList.length + 5)/2;
		}else{
			num = (ColorUtil.textureList.length + 1)/2;
		}


		ExpandGridView douyinGride = (ExpandGridView) view.findViewById(R.id.douyin_gv);
		int pxImg = 100;
		int gvWidth =  (PixelUtil.dp2PixelINT(5, getActivity()) + PixelUtil.dp2PixelINT(pxImg, getActivity())) * num;
		douyinGride.setLayoutParams(new LinearLayout.LayoutParams(gvWidth,
				ViewGroup.LayoutParams.MATCH_PARENT));
		douyinGride.setColumnWidth(PixelUtil.dp2PixelINT(pxImg, getActivity()));
		douyinGride.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity())); // 两单元格横向间隙	
		douyinGride.setVerticalSpacing(PixelUtil.dp2PixelINT(8, getActivity())); // 竖向间隙
		douyinGride.setStretchMode(GridView.NO_STRETCH);
		douyinGride.setNumColumns(num);
		textTextureAdapter = new TextTextureAdapter(getActivity(),this,ColorUtil.textureList.length,haveImg);

		douyinGride.setAdapter(textTextureAdapter);

		douyinGride.setSelection(chooseEdit.textParameters.textureChoosePos);
		douyinGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cell 0 picks a local image for the fill texture; tapping the applied cell
				// removes the texture; another cell applies the adapter's bitmap for that position
				// and clears the spans.
				if(position == 0){//0表示本地，直接进入本地图片选择
					isMiaoTextture = false;
					chooseLocalImg(false);

				} else {
					if(chooseEdit.textParameters.textureChoosePos == position){
						chooseEdit.textParameters.textureChoosePos = -1;
						chooseEdit.textParameters.isTextureMiao=false;
						chooseEdit.removeTexture();
						adapter.notifyDataSetChanged();
					} else {
						chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(position),position);
						chooseEdit.textParameters.isTextureMiao=true;
						chooseEdit.setAllSpanFalse();
						adapter.notifyDataSetChanged();
					}
				}
				textTextureAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Outline-texture variant of showTextureDialog with an added ruler that sets the outline
	 * stroke width.
	 */
	protected void showMiaoTextureDialog() {
		DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
		builder.setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.texturemiao_set_dialog));
		builder.setGravity(Gravity.BOTTOM);
		//Overlay背景颜色
		builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
		//编辑dialog展现
		DialogPlus dialog = builder.create();
		dialog.show();
		View view = builder.getHolder().getInflatedView();

		boolean haveImg = false;
		int num;
		File wordBgFile = new File(ScreenShot.getTextureMiaoPath(getMyActivity()));
		if(wordBgFile.exists() && wordBgFile.length() > 50){
			haveImg = true;
			num = (ColorUtil.textureList.length + 5)/2;
		}else{
			num = (ColorUtil.textureList.length + 1)/2;
		}


		ExpandGridView douyinGride = (ExpandGridView) view.findViewById(R.id.douyin_gv);
		DecimalScaleRulerView  rulerSize= (DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize);
		int pxImg = 100;
		int gvWidth =  (PixelUtil.dp2PixelINT(5, getActivity()) + PixelUtil.dp2PixelINT(pxImg, getActivity())) * num;
		douyinGride.setLayoutParams(new LinearLayout.LayoutParams(gvWidth,
				ViewGroup.LayoutParams.MATCH_PARENT));
		douyinGride.setColumnWidth(PixelUtil.dp2PixelINT(pxImg, getActivity()));
		douyinGride.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity())); // 两单元格横向间隙	
		douyinGride.setVerticalSpacing(PixelUtil.dp2PixelINT(8, getActivity())); // 竖向间隙
		douyinGride.setStretchMode(GridView.NO_STRETCH);
		douyinGride.setNumColumns(num);
		textureMiaoBianAdapter = new TextTextureMiaoAdapter(getActivity(),this,ColorUtil.textureList.length,haveImg);

		douyinGride.setAdapter(textureMiaoBianAdapter);
		douyinGride.setSelection(chooseEdit.textParameters.textureMiaoChoosePos);
		douyinGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				// Cell 0 picks a local image routed to the outline texture; tapping the applied
				// cell removes it; another cell applies that bitmap and clears the older
				// second-colour flag.
				if(position == 0){//0表示本地，直接进入本地图片选择
					isMiaoTextture = true;
					chooseLocalImg(isMiaoTextture);

				} else {
					if(chooseEdit.textParameters.textureMiaoChoosePos == position){
						chooseEdit.textParameters.textureMiaoChoosePos = -1;
						chooseEdit.removeMiaoTexture();
						chooseEdit.textParameters.isTextureMiao=false;
						adapter.notifyDataSetChanged();
					} else {
						chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(position),position);
						chooseEdit.setAllSpanFalse();
						chooseEdit.textParameters.isTextureMiao=true;
						chooseEdit.isSecondColor= false;
						adapter.notifyDataSetChanged();
					}

				}
				textureMiaoBianAdapter.notifyDataSetChanged();
			}
		});

		rulerSize.setParam(PixelUtil.dp2PixelINT(30, getActivity()),PixelUtil.dp2PixelINT(30, getActivity()),PixelUtil.dp2PixelINT(18, getActivity()),PixelUtil.dp2PixelINT(8, getActivity()),PixelUtil.dp2PixelINT(9, getActivity()),PixelUtil.dp2PixelINT(16, getActivity()));
		// The ruler starts at the edit's strokeWidth unless that exceeds the maximum from
		// TextUtil.getOtherMaxTextSize, in which case it starts at half the maximum: a maximum of
		// 60 with strokeWidth 80 starts at 30. The range runs from 0 to that maximum.
		rulerSize.initViewParam(chooseEdit.strokeWidth>TextUtil.getOtherMaxTextSize(getActivity(),true)? (TextUtil.getOtherMaxTextSize(getActivity(),true)/2.0F):chooseEdit.strokeWidth,0,TextUtil.getOtherMaxTextSize(getActivity(),true),10);

		rulerSize.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				// Each ruler change is applied to the edit immediately, without waiting for the
				// dialog to close.
				chooseEdit.setSecondTextStrokeWidth(value);
			}
		});
	}

	/**
	 * Turning on sets the glaze flag together with the emboss and neon flags, turns both blur
	 * flags and per-character random colour off, and on a tap applies setRandomNiLi; turning off
	 * clears the glaze, emboss and neon flags and calls RemoveNiLi.
	 */
	private void setNiLiState(boolean isLongClick, final boolean isChoosed) {
        if(isChoosed) {
			chooseEdit.isRandomC = false;
			chooseEdit.textParameters.isNiHongLiuLiChoosed = true;
			chooseEdit.isEmbossMasked = true;
			chooseEdit.isNiHong = true;
			chooseEdit.isBlurryFilter = false;
			chooseEdit.isBlurMaskFilter = false;
		} else {
			chooseEdit.textParameters.isNiHongLiuLiChoosed = false;
			chooseEdit.isEmbossMasked = false;
			chooseEdit.isNiHong = false;
		}
		if(isLongClick) {
			showNiLiDialog();
		} else {
			if(isChoosed) {
				chooseEdit.setRandomNiLi();
			} else {
				chooseEdit.RemoveNiLi();
			}
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Like setNiLiState but pairs emboss with multi-colour and clears the other glaze flag and
	 * neon, so the two glaze effects are not marked together; removal shares RemoveNiLi.
	 */
	private void setDuoCaiLiuLiState(boolean isLongClick, final boolean isChoosed) {

		if(isChoosed) {
			chooseEdit.isRandomC = false;
			chooseEdit.textParameters.isDuoCaiLiuLiChoosed = true;
			chooseEdit.textParameters.isNiHongLiuLiChoosed = false;
			chooseEdit.isNiHong = false;
			chooseEdit.isEmbossMasked = true;
			chooseEdit.isDuoCaiSe = true;
			chooseEdit.isBlurryFilter = false;
			chooseEdit.isBlurMaskFilter = false;
		} else {
			chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
			chooseEdit.isEmbossMasked = false;
			chooseEdit.isDuoCaiSe = false;
		}
		if(isLongClick) {
			showDuoCaiLiDialog();
		} else {
			if(isChoosed) {
				chooseEdit.setRandomDuoCSLi();
			} else {
				chooseEdit.RemoveNiLi();
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Cell 30 maps to index 0 and cell 37 to 7; callers check the range first with
	 * isHuaziPresetEffect or the array length.
	 */
	private int getHuaziPresetIndex(int pos) {
		return pos - 30;
	}

	/**
	 * Cell 38 maps to index 0 and cell 61 to 23.
	 */
	private int getWordBgPresetIndex(int pos) {
		return pos - 38;
	}

	/**
	 * Eight cells, 30 to 37 inclusive, matching the eight entries of each huazi table.
	 */
	private boolean isHuaziPresetEffect(int pos) {
		return pos >= 30 && pos <= 37;
	}

	/**
	 * Twenty-four cells, 38 to 61 inclusive, tested after the huazi range in getView but before it
	 * in the tap listener; the two ranges do not overlap.
	 */
	private boolean isWordBgPresetEffect(int pos) {
		return pos >= 38 && pos <= 61;
	}
	
	
}
