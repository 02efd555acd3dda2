/*
 * Builds the panel that decorates the item held in the static MainFragment.chooseEdit. The panel
 * has a row of frames, a row of text-background presets, four padding rulers, background-border
 * and mask thumbnail rows, and rotate buttons that forward to a CustomBgFragment. The panel's
 * views are inflated and wired in onCreate, and onCreateView only hands back that same root view.
 * Grid clicks, ruler moves and picked images write straight into MainFragment.chooseEdit or
 * MainFragment's static layouts, then refresh the grid adapters. A bottom DialogPlus surface
 * editor shares the surface* fields with onActivityResult, so a picked image uses the radius and
 * width last set there.
 */
package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.EditFrameAdapter;
import com.talviria.app.beautifulwords.adapter.EditFrameColorAdapter;
import com.talviria.app.beautifulwords.adapter.ItemBgKuangAdapter;
import com.talviria.app.beautifulwords.adapter.ItemMaskAdapter;
import com.talviria.app.beautifulwords.adapter.SurfaceColorAdapter;
import com.talviria.app.beautifulwords.adapter.TextBackgroundPresetAdapter;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ImagePickerUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs an attached activity by onCreate, because onCreate inflates through getActivity() and
 * every dp size in this class is converted with it.
 */
public class EditFrameFragment extends Fragment {

	private static final String TAG = "NomalGlFragment";

	// 镜框容器
	private View rootView;
	private ListView contentList;

	/**
	 * Assigned only in showColorDialog from the dialog's layout; initBgColorGrid uses this field
	 * and editBgTrans, so it must run after that assignment.
	 */
	GridView editBgColorGrid;

	// 背景透明度
	DecimalScaleRulerView editBgTrans;

	/**
	 * Stays null until showColorDialog builds the colour grid, which is why transparentFrame
	 * checks it before notifying.
	 */
	EditFrameColorAdapter editBgColoradapter;

	/**
	 * Built in initSetEditFrameGrid from frameResource; it is refreshed after framePos changes so
	 * the frame grid can redraw its selection.
	 */
	EditFrameAdapter eidtFrameadapter;

	GridView editFrameGrid;

	/**
	 * Left, top, right and bottom padding rulers. Their values are dp and are converted to whole
	 * pixels before reaching chooseEdit. changeFrameMinPadding re-initialises them, using
	 * minPadding column 0 for left/right and column 1 for top/bottom.
	 */
	DecimalScaleRulerView editPaddingL;
	DecimalScaleRulerView editPaddingT;
	DecimalScaleRulerView editPaddingR;
	DecimalScaleRulerView editPaddingB;

	// 弹出对话框
	DialogPlus dialogPlus;

	// 不加框选项TextView
	TextView transparentText;

	// 自定义背景
	CustomBgFragment customBgFragment;

	// 背景边框
	RecyclerView allModelKuangRv;

	/**
	 * Adapter for the background-border row; adapter position i corresponds to
	 * ColorUtil.allBgKuangResources[i].
	 */
	private ItemBgKuangAdapter allBgKuangAdapter;

	/**
	 * Index into ColorUtil.allBgKuangResources of the last chosen border, or -1 after the adapter
	 * reports the clear choice.
	 */
	int allBgKuangPos;

	// 头像装饰
	RecyclerView maskRv;

	// 头像装饰
	private ItemMaskAdapter itemMaskAdapter;

	// 选择框边框
	private int[] frameResource = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4,
			R.drawable.frame5, R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9,
			R.drawable.frame10, R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14,
			R.drawable.frame15, R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19,
			R.drawable.frame20, R.drawable.frame21, R.drawable.frame22, R.drawable.frame23, R.drawable.frame24,
			R.drawable.frame25, R.drawable.frame26, R.drawable.frame27, R.drawable.frame28, R.drawable.frame29,
			R.drawable.frame30};

	// 最小距离
	public int[][] minPadding = {{5, 0}, {5, 5}, {8, 15}, {5, 8}, {5, 36}, {20, 12}, {16, 18}, {15, 0}, {12, 0},
			{12, 20}, {15, 5}, {5, 0}, {18, 9}, {15, 10}, {5, 18}, {5, 0}, {5, 56}, {21, 10}, {5, 10}, {5, 10}, {5, 0},
			{36, 32}, {25, 42}, {5, 0}, {5, 5}, {5, 20}, {5, 30}, {14, 10}, {5, 10}, {5, 35}, {5, 0}, {5, 0}};

	/**************** 自定义图框 ****************/
	GridView textBackgroundGrid;
	/**
	 * Adapter for the text-background row. Grid position 0 clears the background, 1 opens the
	 * surface editor, and positions from 2 map to preset index position - 2.
	 */
	TextBackgroundPresetAdapter textBackgroundPresetAdapter;
	/**
	 * True while the surface editor edits the frame, false while it edits the text background. It
	 * is set on each showSurfaceEditorDialog call and read by the editor's listeners.
	 */
	private boolean editingFrameSurface;
	// 1 纯色，2 渐变，3 图片
	private int surfaceMode = 1;
	/**
	 * Start colour for solid and gradient modes, and the only colour solid mode uses. The surface*
	 * fields are overwritten each time the editor opens, either from chooseEdit's current settings
	 * or from defaults.
	 */
	private int surfaceStartColor = Color.parseColor("#E8FAF7");
	private int surfaceEndColor = Color.parseColor("#19B7C8");
	/**
	 * Gradient direction from 0 to 3, matching the radio ids surface_direction_lr, _tb, _tl and
	 * _bl respectively.
	 */
	private int surfaceDirection = 0;
	/**
	 * Radius and width as shown in dp by the editor's seek bars; only the frame uses the width.
	 */
	private float surfaceCornerRadius = 18f;
	private float surfaceFrameWidth = 3f;
	/**
	 * These request codes let onActivityResult send a picked image either to the frame or to the
	 * text background.
	 */
	private static final int REQUEST_FRAME_TEXTURE = 7601;
	private static final int REQUEST_TEXT_BACKGROUND_IMAGE = 7602;

	public static EditFrameFragment newInstance() {
		EditFrameFragment wf = new EditFrameFragment();
		return wf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Inflated here with no parent rather than in onCreateView, so the lookups and listener
		// setup below can run before the view is attached. onCreateView then returns this same
		// instance.
		super.onCreate(savedInstanceState);

		// 容器
		rootView = getActivity().getLayoutInflater().inflate(R.layout.editframe_fg, null);

		contentList = (ListView) rootView.findViewById(R.id.content_lv);
		transparentText = (TextView) rootView.findViewById(R.id.deletetextkuang_tv);
		editFrameGrid = (GridView) rootView.findViewById(R.id.editframe_gv);
		textBackgroundGrid = (GridView) rootView.findViewById(R.id.textbackground_gv);

		editPaddingL = (DecimalScaleRulerView) rootView.findViewById(R.id.text_paddinglr_dsr);
		editPaddingT = (DecimalScaleRulerView) rootView.findViewById(R.id.text_paddingtb_dsr);
		editPaddingR = (DecimalScaleRulerView) rootView.findViewById(R.id.text_paddingrl_dsr);
		editPaddingB = (DecimalScaleRulerView) rootView.findViewById(R.id.text_paddingbt_dsr);

		// Must follow the findViewById calls above, because it uses editFrameGrid, transparentText
		// and the editPadding* fields.
		setInitView();
		initTextBackgroundGrid();
		// Gives the same result as tapping grid position 0: the background is cleared and the
		// preset selection moves back to 0.
		rootView.findViewById(R.id.clear_textbackground_tv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MainFragment.chooseEdit != null) {
					MainFragment.chooseEdit.clearTextBackground();
					MainFragment.chooseEdit.textBackgroundPresetPos = 0;
					textBackgroundPresetAdapter.notifyDataSetChanged();
				}
			}
		});

		/**************** 边框 ****************/
		allModelKuangRv = (RecyclerView) rootView.findViewById(R.id.allthumbnails);
		// 创建线性布局管理器
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 默认垂直
		linearLayoutManager.scrollToPosition(0);
		// A horizontal manager keeps the border thumbnails in one scrolling row; the mask row
		// below is set up the same way.
		allModelKuangRv.setLayoutManager(linearLayoutManager);
		// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能.
		allModelKuangRv.setHasFixedSize(true);
		// Runs after setLayoutManager, because it attaches the adapter to allModelKuangRv.
		bindDataToAllBgKuangAdapter(getActivity());
		TextView deletekuangTv = (TextView) rootView.findViewById(R.id.alldeletekuang_tv);
		deletekuangTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 背景消失
				if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.JELLY_BEAN)) {
					// ToolUtils.isMoreSDKVersion chooses between setBackground, added in
					// JELLY_BEAN, and the older setBackgroundDrawable. Passing null removes the
					// border from MainFragment.biankuangRLayout.
					MainFragment.biankuangRLayout.setBackground(null);
				} else {
					MainFragment.biankuangRLayout.setBackgroundDrawable(null);
				}
				// Also clears the row's selection mark, so no thumbnail stays highlighted after
				// the border is removed.
				allBgKuangAdapter.setChoosedPostion(-1);
			}
		});

		/**************** 头像装饰 ****************/
		maskRv = (RecyclerView) rootView.findViewById(R.id.mask_rv);
		// 创建线性布局管理器
		LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
		linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);// 默认垂直
		linearLayoutManager1.scrollToPosition(0);
		maskRv.setLayoutManager(linearLayoutManager1);
		// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能.
		maskRv.setHasFixedSize(true);
		bindDataToItemMaskAdapter(getActivity());
		TextView deletemaskTv = (TextView) rootView.findViewById(R.id.deletemask_tv);
		deletemaskTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 头像装饰消失
				if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.JELLY_BEAN)) {
					MainFragment.maskLayout.setBackground(null);
				} else {
					MainFragment.maskLayout.setBackgroundDrawable(null);
				}
				// Clears the mask row's selection mark after MainFragment.maskLayout loses its
				// background.
				itemMaskAdapter.setChoosedPostion(-1);
			}
		});

		/**************** 自定义背景 ****************/
		TextView height_90_tv = (TextView) rootView.findViewById(R.id.height_90_tv);
		TextView height_180_tv = (TextView) rootView.findViewById(R.id.height_180_tv);
		TextView height_270_tv = (TextView) rootView.findViewById(R.id.height_270_tv);

		// 旋转90度
		height_90_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// customBgFragment is set only through setCustomBgFragment, so the three rotate
				// buttons do nothing until a caller supplies it.
				if (customBgFragment != null) {
					customBgFragment.rotateImage(90);
				}
			}
		});
		// 旋转180度
		height_180_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customBgFragment != null) {
					customBgFragment.rotateImage(180);
				}
			}
		});
		height_270_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customBgFragment != null) {
					customBgFragment.rotateImage(270);
				}
			}
		});

	}

	public void setCustomBgFragment(CustomBgFragment customBgFragment) {
		this.customBgFragment = customBgFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the view built in onCreate. The inflater and container are ignored, and every
		// call returns the same view.
		return rootView;
	}

	/**
	 * 背景边框
	 */
	private void bindDataToAllBgKuangAdapter(Context context) {
		// Creates one ThumbnailItem per entry of ColorUtil.allBgKuangResources, in the same order,
		// so an adapter position indexes that array directly.
		List<ThumbnailItem> list = new ArrayList<ThumbnailItem>();

		for (int i = 0; i < ColorUtil.allBgKuangResources.length; i++) {
			ThumbnailItem item = new ThumbnailItem();
			item.resourceId = ColorUtil.allBgKuangResources[i];
			list.add(item);
		}

		allBgKuangAdapter = new ItemBgKuangAdapter(context, list, new ThumbnailCallback() {
			@Override
			public void onThumbnailClick(int position) {
				// Position -1 removes the border background. Any other position puts the drawable
				// at that index onto MainFragment.biankuangRLayout and remembers it in
				// allBgKuangPos.
				if (position == -1) {
					allBgKuangPos = -1;
					if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.JELLY_BEAN)) {
						MainFragment.biankuangRLayout.setBackground(null);
					} else {
						MainFragment.biankuangRLayout.setBackgroundDrawable(null);
					}
				} else {
					allBgKuangPos = position;
					MainFragment.biankuangRLayout.setBackgroundResource(ColorUtil.allBgKuangResources[position]);
				}

			}

			@Override
			public void onRemoveClick(int position) {
			}
		});
		allModelKuangRv.setAdapter(allBgKuangAdapter);

		// Starts with no border marked.
		allBgKuangAdapter.setChoosedPostion(-1);
	}

	/**
	 * 头像装饰
	 */
	private void bindDataToItemMaskAdapter(Context context) {
		List<ThumbnailItem> list = new ArrayList<ThumbnailItem>();

		for (int i = 0; i < ColorUtil.itemMaskResources.length; i++) {
			ThumbnailItem item = new ThumbnailItem();
			item.resourceId = ColorUtil.itemMaskResources[i];
			list.add(item);
		}

		// Same layout as the border row, but built from ColorUtil.itemMaskResources and applied to
		// MainFragment.maskLayout.
		itemMaskAdapter = new ItemMaskAdapter(context, list, new ThumbnailCallback() {
			@Override
			public void onThumbnailClick(int position) {
				// Unlike the border callback, this one keeps no record of the chosen position.
				if (position == -1) {
					if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.JELLY_BEAN)) {
						MainFragment.maskLayout.setBackground(null);
					} else {
						MainFragment.maskLayout.setBackgroundDrawable(null);
					}
				} else {
					MainFragment.maskLayout.setBackgroundResource(ColorUtil.itemMaskResources[position]);
				}

			}

			@Override
			public void onRemoveClick(int position) {
			}
		});
		maskRv.setAdapter(itemMaskAdapter);

		itemMaskAdapter.setChoosedPostion(-1);
	}

	/**
	 * Redraws both preset grids without touching chooseEdit. Each adapter is null-checked, so this
	 * can be called before the grids are built.
	 */
	public void updateSetting() {
		if (eidtFrameadapter != null) {
			eidtFrameadapter.notifyDataSetChanged();
		}
		if (textBackgroundPresetAdapter != null) {
			textBackgroundPresetAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Frame grid cells are 80dp wide with 10dp spacing, both converted to pixels before sizing the
	 * grid.
	 */
	private void setInitView() {
		// 边框相关
		initSetEditFrameGrid(PixelUtil.dp2PixelINT(80, getActivity()), PixelUtil.dp2PixelINT(10, getActivity()));

		transparentText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				transparentFrame();
			}
		});

		// L
		editPaddingL.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(26, getActivity()),
				PixelUtil.dp2PixelINT(16, getActivity()), PixelUtil.dp2PixelINT(8, getActivity()),
				PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
		// Left/right rulers start with 15, 5, 80, 10 and top/bottom with 6, 0, 100, 10. The first
		// frame change replaces these through changeFrameMinPadding, whose upper arguments are 100
		// and 120.
		editPaddingL.initViewParam(15, 5, 80, 10);
		editPaddingL.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				// The ruler reports dp, and dp2PixelINT turns it into whole pixels.
				// MainFragment.chooseEdit must be non-null whenever a ruler moves.
				MainFragment.chooseEdit.setPaddingL(PixelUtil.dp2PixelINT(value, getActivity()));
			}
		});

		// R
		editPaddingR.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(26, getActivity()),
				PixelUtil.dp2PixelINT(16, getActivity()), PixelUtil.dp2PixelINT(8, getActivity()),
				PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
		editPaddingR.initViewParam(15, 5, 80, 10);
		editPaddingR.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				MainFragment.chooseEdit.setPaddingR(PixelUtil.dp2PixelINT(value, getActivity()));
			}
		});

		// T
		editPaddingT.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(26, getActivity()),
				PixelUtil.dp2PixelINT(16, getActivity()), PixelUtil.dp2PixelINT(8, getActivity()),
				PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
		editPaddingT.initViewParam(6, 0, 100, 10);
		editPaddingT.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				MainFragment.chooseEdit.setPaddingT(PixelUtil.dp2PixelINT(value, getActivity()));
			}
		});

		// B
		editPaddingB.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(26, getActivity()),
				PixelUtil.dp2PixelINT(16, getActivity()), PixelUtil.dp2PixelINT(8, getActivity()),
				PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()));
		editPaddingB.initViewParam(6, 0, 100, 10);
		editPaddingB.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				MainFragment.chooseEdit.setPaddingB(PixelUtil.dp2PixelINT(value, getActivity()));
			}
		});

		initPaddingLongPressSync();
	}

	/**
	 * 长按文字内边距标签可把另一侧同步为当前数值。
	 */
	private void initPaddingLongPressSync() {
		// Each label copies its own side's padding to the opposite side. The value is read in
		// pixels and turned into dp, and that one dp value goes both to the opposite ruler and,
		// converted back to pixels, to chooseEdit.
		rootView.findViewById(R.id.text_paddinglr_tv).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Returning true consumes the long press even with no target, so no click follows
				// it.
				if (MainFragment.chooseEdit == null) {
					return true;
				}
				float value = PixelUtil.pixel2Dp(MainFragment.chooseEdit.getPaddingL(), getActivity());
				MainFragment.chooseEdit.setPaddingR(PixelUtil.dp2PixelINT(value, getActivity()));
				editPaddingR.setValue(value);
				ToolUtils.showToast(getActivity(), "右间距已同步为左间距");
				return true;
			}
		});

		rootView.findViewById(R.id.text_paddingrl_tv).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (MainFragment.chooseEdit == null) {
					return true;
				}
				float value = PixelUtil.pixel2Dp(MainFragment.chooseEdit.getPaddingR(), getActivity());
				MainFragment.chooseEdit.setPaddingL(PixelUtil.dp2PixelINT(value, getActivity()));
				editPaddingL.setValue(value);
				ToolUtils.showToast(getActivity(), "左间距已同步为右间距");
				return true;
			}
		});

		rootView.findViewById(R.id.text_paddingtb_tv).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (MainFragment.chooseEdit == null) {
					return true;
				}
				float value = PixelUtil.pixel2Dp(MainFragment.chooseEdit.getPaddingT(), getActivity());
				MainFragment.chooseEdit.setPaddingB(PixelUtil.dp2PixelINT(value, getActivity()));
				editPaddingB.setValue(value);
				ToolUtils.showToast(getActivity(), "下间距已同步为上间距");
				return true;
			}
		});

		rootView.findViewById(R.id.text_paddingbt_tv).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (MainFragment.chooseEdit == null) {
					return true;
				}
				float value = PixelUtil.pixel2Dp(MainFragment.chooseEdit.getPaddingB(), getActivity());
				MainFragment.chooseEdit.setPaddingT(PixelUtil.dp2PixelINT(value, getActivity()));
				editPaddingT.setValue(value);
				ToolUtils.showToast(getActivity(), "上间距已同步为下间距");
				return true;
			}
		});
	}

	/**
	 * 透明边框
	 * 
	 */
	private void transparentFrame() {
		// setTextFrame is given -1 instead of a drawable. framePos and colorPos are both reset,
		// and then each adapter that exists is refreshed so neither grid keeps a stale mark.
		MainFragment.chooseEdit.setTextFrame(-1, false);// 边框透明
		MainFragment.chooseEdit.framePos = -1;
		MainFragment.chooseEdit.colorPos = -1;

		if (editBgColoradapter != null) {
			editBgColoradapter.notifyDataSetChanged();
		}

		// minPadding row 0 is {5, 0}, so the left and right rulers are re-initialised from 5 and
		// the top and bottom rulers from 0.
		changeFrameMinPadding(0);
		eidtFrameadapter.notifyDataSetChanged();
	}

	private void initSetEditFrameGrid(int viewWidth, int paddingWidth) {
		eidtFrameadapter = new EditFrameAdapter(getActivity(), frameResource);
		int size = eidtFrameadapter.getCount();
		// One row holds every item. Each cell takes viewWidth + paddingWidth pixels, so with the
		// 80dp and 10dp passed in, N items need N × 90dp worth of pixels.
		int gridviewWidth = (viewWidth + paddingWidth) * size;
		// 设置宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置大小
		editFrameGrid.setLayoutParams(params);
		editFrameGrid.setColumnWidth(viewWidth);
		editFrameGrid.setHorizontalSpacing(paddingWidth);
		editFrameGrid.setStretchMode(GridView.NO_STRETCH);
		editFrameGrid.setNumColumns(size);
		// 设置适配器
		editFrameGrid.setAdapter(eidtFrameadapter);
		editFrameGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Grid positions: 0 removes the frame, 1 opens the custom surface editor, 2
				// through P + 1 are the P presets of ColorUtil.textFramePresetModes, and later
				// positions are drawable frames from frameResource.
				if (position == 0) {
					// transparentFrame already applies minPadding row 0, so this call applies the
					// same row a second time.
					transparentFrame();
					changeFrameMinPadding(0);
				} else if (position == 1) {
					showSurfaceEditorDialog(true);
				} else if (position < ColorUtil.textFramePresetModes.length + 2) {
					applyFramePreset(position - 2, position);
				} else {
					// 竖排文字不加框
					if (MainFragment.chooseEdit.oritation == 1) {
						// Only drawable frames are refused while chooseEdit.oritation is 1; the
						// presets and the custom editor above are not checked.
						ToolUtils.showToast(getActivity(), getResources().getString(R.string.verticalnokuang));
						return;
					}
					// 如果边框存在,去除边框
					if (MainFragment.chooseEdit.framePos == position) {
						// framePos stores the grid position, so tapping the frame already chosen
						// toggles it off instead of re-applying it.
						MainFragment.chooseEdit.setTextFrame(-1, false);// 边框透明
						MainFragment.chooseEdit.framePos = -1;
						changeFrameMinPadding(0);
					} else {
						// With P presets, grid position P + 2 gives selectPosition 0, which draws
						// frameResource[0] and applies minPadding row 2 ({8, 15}). minPadding has
						// 32 rows for the 30 frames: row 0 is for no frame and row 1 for presets
						// and custom surfaces, hence the shift of 2.
						int selectPosition = position - 2 - ColorUtil.textFramePresetModes.length;
						MainFragment.chooseEdit.framePos = position;
						MainFragment.chooseEdit.setTextFrame(frameResource[selectPosition], false);
						// 改变最小距离
						changeFrameMinPadding(selectPosition + 2);
					}
				}
				// Runs after every branch except the vertical-text refusal, which returns early
				// and leaves the grid unchanged.
				eidtFrameadapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 应用镜框预设，按纯色、图片或渐变设置边框。
	 */
	private void applyFramePreset(int presetIndex, int gridPosition) {
		// The ColorUtil preset arrays are parallel, so presetIndex picks mode, texture, colours,
		// radius and width from the same slot. Mode 1 is solid, mode 3 decodes the texture
		// drawable, and any other mode is treated as a gradient.
		if (MainFragment.chooseEdit == null) {
			return;
		}
		int mode = ColorUtil.textFramePresetModes[presetIndex];
		int texture = ColorUtil.textFramePresetTextures[presetIndex];
		if (mode == 1) {
			MainFragment.chooseEdit.setCustomFrameSolid(ColorUtil.textFramePresetStartColors[presetIndex],
					ColorUtil.textFramePresetRadii[presetIndex], ColorUtil.textFramePresetWidths[presetIndex]);
		} else if (mode == 3) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), texture);
			MainFragment.chooseEdit.setCustomFrameBitmap(bitmap, ColorUtil.textFramePresetRadii[presetIndex],
					ColorUtil.textFramePresetWidths[presetIndex]);
		} else {
			// The direction is presetIndex % 4, cycling through the four gradient directions; for
			// example, preset 6 gets direction 2.
			MainFragment.chooseEdit.setCustomFrameGradient(ColorUtil.textFramePresetStartColors[presetIndex],
					ColorUtil.textFramePresetEndColors[presetIndex], presetIndex % 4,
					ColorUtil.textFramePresetRadii[presetIndex], ColorUtil.textFramePresetWidths[presetIndex]);
		}
		// framePos keeps the grid position so the grid can mark it, and all presets share
		// minPadding row 1 ({5, 5}).
		MainFragment.chooseEdit.framePos = gridPosition;
		changeFrameMinPadding(1);
	}

	/**
	 * Resizes the existing layout params in place rather than replacing them as
	 * initSetEditFrameGrid does. Cells are 100dp with 8dp spacing, in one row 104dp high.
	 */
	private void initTextBackgroundGrid() {
		textBackgroundPresetAdapter = new TextBackgroundPresetAdapter(getActivity());
		int size = textBackgroundPresetAdapter.getCount();
		int viewWidth = PixelUtil.dp2PixelINT(100, getActivity());
		int paddingWidth = PixelUtil.dp2PixelINT(8, getActivity());
		ViewGroup.LayoutParams params = textBackgroundGrid.getLayoutParams();
		params.width = (viewWidth + paddingWidth) * size;
		params.height = PixelUtil.dp2PixelINT(104, getActivity());
		textBackgroundGrid.setLayoutParams(params);
		textBackgroundGrid.setColumnWidth(viewWidth);
		textBackgroundGrid.setHorizontalSpacing(paddingWidth);
		textBackgroundGrid.setStretchMode(GridView.NO_STRETCH);
		textBackgroundGrid.setNumColumns(size);
		textBackgroundGrid.setAdapter(textBackgroundPresetAdapter);
		textBackgroundGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (MainFragment.chooseEdit == null) {
					return;
				}
				if (position == 0) {
					MainFragment.chooseEdit.clearTextBackground();
					MainFragment.chooseEdit.textBackgroundPresetPos = 0;
				} else if (position == 1) {
					showSurfaceEditorDialog(false);
				} else {
					// Position 2 is preset index 0, so every preset array is read at position - 2.
					applyTextBackgroundPreset(position - 2, position);
				}
				textBackgroundPresetAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 应用文字背景预设，按纯色、图片或渐变设置背景。
	 */
	private void applyTextBackgroundPreset(int presetIndex, int gridPosition) {
		// Uses the same parallel-array scheme as applyFramePreset, but with the
		// textBackgroundPreset* arrays and no width. It does not check chooseEdit itself, because
		// its one caller in this class has already returned on null.
		int mode = ColorUtil.textBackgroundPresetModes[presetIndex];
		int texture = ColorUtil.textBackgroundPresetTextures[presetIndex];
		if (mode == 1) {
			MainFragment.chooseEdit.setTextBackgroundSolid(ColorUtil.textBackgroundPresetStartColors[presetIndex],
					ColorUtil.textBackgroundPresetRadii[presetIndex]);
		} else if (mode == 3) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), texture);
			MainFragment.chooseEdit.setTextBackgroundBitmap(bitmap,
					ColorUtil.textBackgroundPresetRadii[presetIndex]);
		} else {
			MainFragment.chooseEdit.setTextBackgroundGradient(ColorUtil.textBackgroundPresetStartColors[presetIndex],
					ColorUtil.textBackgroundPresetEndColors[presetIndex], presetIndex % 4,
					ColorUtil.textBackgroundPresetRadii[presetIndex]);
		}
		// Stores the grid position, not the preset index, matching the positions the grid's click
		// listener receives.
		MainFragment.chooseEdit.textBackgroundPresetPos = gridPosition;
	}

	/**
	 * 镜面编辑面板，根据纯色、渐变、图片区分显示不同参数。
	 */
	private void showSurfaceEditorDialog(boolean frameSurface) {
		if (MainFragment.chooseEdit == null) {
			return;
		}
		editingFrameSurface = frameSurface;
		// Settings are loaded from chooseEdit when the chosen surface already has a mode above 0,
		// and otherwise reset to defaults. The text-background branch leaves surfaceFrameWidth
		// unchanged, since backgrounds never pass a width.
		if (frameSurface && MainFragment.chooseEdit.customFrameMode > 0) {
			surfaceMode = MainFragment.chooseEdit.customFrameMode;
			surfaceStartColor = MainFragment.chooseEdit.customFrameStartColor;
			surfaceEndColor = MainFragment.chooseEdit.customFrameEndColor;
			surfaceDirection = MainFragment.chooseEdit.customFrameDirection;
			surfaceCornerRadius = MainFragment.chooseEdit.customFrameCornerRadius;
			surfaceFrameWidth = MainFragment.chooseEdit.customFrameWidth;
		} else if (!frameSurface && MainFragment.chooseEdit.textBackgroundMode > 0) {
			surfaceMode = MainFragment.chooseEdit.textBackgroundMode;
			surfaceStartColor = MainFragment.chooseEdit.textBackgroundStartColor;
			surfaceEndColor = MainFragment.chooseEdit.textBackgroundEndColor;
			surfaceDirection = MainFragment.chooseEdit.textBackgroundDirection;
			surfaceCornerRadius = MainFragment.chooseEdit.textBackgroundCornerRadius;
		} else {
			surfaceMode = 1;
			// The defaults differ by target: a frame starts darker, while a background starts from
			// the lighter colour and ends in the colour the frame starts with.
			surfaceStartColor = frameSurface ? Color.parseColor("#19B7C8") : Color.parseColor("#E8FAF7");
			surfaceEndColor = frameSurface ? Color.parseColor("#3478F6") : Color.parseColor("#19B7C8");
			surfaceDirection = 0;
			surfaceCornerRadius = 18f;
			surfaceFrameWidth = 3f;
		}
		DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
		builder.setContentHolder(new ViewHolder(R.layout.text_surface_editor_dialog));
		builder.setGravity(Gravity.BOTTOM);
		int parentHeight = rootView.getHeight();
		// rootView.getHeight() is 0 before layout, and then 360dp is used; once laid out, the
		// editor matches the panel's height.
		builder.setContentHeight(parentHeight <= 0 ? PixelUtil.dp2PixelINT(360, getActivity()) : parentHeight);
		builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
		final DialogPlus dialog = builder.create();
		dialog.show();
		final View panel = builder.getHolder().getInflatedView();
		final LinearLayout colorOneLayout = (LinearLayout) panel.findViewById(R.id.surface_color_one_ll);
		final LinearLayout colorTwoLayout = (LinearLayout) panel.findViewById(R.id.surface_color_two_ll);
		final LinearLayout directionLayout = (LinearLayout) panel.findViewById(R.id.surface_direction_ll);
		final RadioGroup directionGroup = (RadioGroup) panel.findViewById(R.id.surface_direction_rg);
		final Button imageButton = (Button) panel.findViewById(R.id.surface_image_btn);
		GridView colorOneGrid = (GridView) panel.findViewById(R.id.surface_color_one_gv);
		GridView colorTwoGrid = (GridView) panel.findViewById(R.id.surface_color_two_gv);
		// Each colour row gets one 48dp column per entry of ColorUtil.surfaceEditorColors, 50dp
		// high.
		setHorizontalGrid(colorOneGrid, ColorUtil.surfaceEditorColors.length, 48, 50);
		setHorizontalGrid(colorTwoGrid, ColorUtil.surfaceEditorColors.length, 48, 50);
		// Each adapter receives the colour its row starts with, so the rows open on the loaded
		// start and end colours.
		final SurfaceColorAdapter colorOneAdapter = new SurfaceColorAdapter(getActivity(), surfaceStartColor);
		final SurfaceColorAdapter colorTwoAdapter = new SurfaceColorAdapter(getActivity(), surfaceEndColor);
		colorOneGrid.setAdapter(colorOneAdapter);
		colorTwoGrid.setAdapter(colorTwoAdapter);
		colorOneGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A colour pick re-applies the whole editor state straight away, so chooseEdit
				// changes while the dialog is still open.
				surfaceStartColor = ColorUtil.surfaceEditorColors[position];
				colorOneAdapter.setSelectedPosition(position);
				applySurfaceEditorState();
			}
		});
		colorTwoGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				surfaceEndColor = ColorUtil.surfaceEditorColors[position];
				colorTwoAdapter.setSelectedPosition(position);
				applySurfaceEditorState();
			}
		});
		final RadioGroup modeGroup = (RadioGroup) panel.findViewById(R.id.surface_mode_rg);
		// A one-element array lets the anonymous listeners read a flag that this method clears
		// later. While the flag is true, the check calls near the end move the radio groups to the
		// loaded values without pushing them into chooseEdit.
		final boolean[] initializingControls = {true};
		modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.surface_gradient_rb) {
					surfaceMode = 2;
				} else if (checkedId == R.id.surface_image_rb) {
					surfaceMode = 3;
				} else {
					surfaceMode = 1;
				}
				updateSurfaceEditorVisibility(colorOneLayout, colorTwoLayout, directionLayout, imageButton);
				// Switching to image mode applies nothing, because no bitmap exists until one is
				// picked through the image button.
				if (!initializingControls[0] && surfaceMode != 3) {
					applySurfaceEditorState();
				}
			}
		});
		directionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.surface_direction_tb) {
					surfaceDirection = 1;
				} else if (checkedId == R.id.surface_direction_tl) {
					surfaceDirection = 2;
				} else if (checkedId == R.id.surface_direction_bl) {
					surfaceDirection = 3;
				} else {
					surfaceDirection = 0;
				}
				// Direction changes are pushed only in gradient mode, the only mode that uses a
				// direction.
				if (!initializingControls[0] && surfaceMode == 2) {
					applySurfaceEditorState();
				}
			}
		});
		SeekBar cornerSeek = (SeekBar) panel.findViewById(R.id.surface_corner_seek);
		final TextView cornerValue = (TextView) panel.findViewById(R.id.surface_corner_value);
		// The radius is truncated to whole dp for the seek bar. The fromUser check below keeps
		// this programmatic setProgress from changing chooseEdit.
		cornerSeek.setProgress((int) surfaceCornerRadius);
		cornerValue.setText((int) surfaceCornerRadius + "dp");
		cornerSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				surfaceCornerRadius = progress;
				cornerValue.setText(progress + "dp");
				if (fromUser) {
					updateSurfaceGeometry();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		LinearLayout widthLayout = (LinearLayout) panel.findViewById(R.id.surface_frame_width_ll);
		widthLayout.setVisibility(frameSurface ? View.VISIBLE : View.GONE);
		SeekBar widthSeek = (SeekBar) panel.findViewById(R.id.surface_frame_width_seek);
		final TextView widthValue = (TextView) panel.findViewById(R.id.surface_frame_width_value);
		// Progress is width minus 1, so progress 0 means 1dp and width 3 gives progress 2.
		// Math.max puts any width below 1 at progress 0.
		widthSeek.setProgress(Math.max(0, (int) surfaceFrameWidth - 1));
		widthValue.setText((int) surfaceFrameWidth + "dp");
		widthSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				surfaceFrameWidth = progress + 1;
				widthValue.setText((int) surfaceFrameWidth + "dp");
				// Width is pushed only when editing a frame; for text backgrounds the row is
				// hidden.
				if (fromUser && editingFrameSurface) {
					updateSurfaceGeometry();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the picker opens. The surface* values stay in their
				// fields for onActivityResult to use.
				dialog.dismiss();
				chooseSurfaceImage(frameSurface ? REQUEST_FRAME_TEXTURE : REQUEST_TEXT_BACKGROUND_IMAGE);
			}
		});
		// Moves both radio groups to the loaded state while initializingControls is still true.
		modeGroup.check(surfaceMode == 2 ? R.id.surface_gradient_rb :
				surfaceMode == 3 ? R.id.surface_image_rb : R.id.surface_solid_rb);
		directionGroup.check(surfaceDirection == 1 ? R.id.surface_direction_tb :
				surfaceDirection == 2 ? R.id.surface_direction_tl :
						surfaceDirection == 3 ? R.id.surface_direction_bl : R.id.surface_direction_lr);
		// Cleared only after both check calls. Visibility is then set again, because
		// RadioGroup.check on a button that is already checked does not fire the mode listener.
		initializingControls[0] = false;
		updateSurfaceEditorVisibility(colorOneLayout, colorTwoLayout, directionLayout, imageButton);
	}

	private void updateSurfaceEditorVisibility(LinearLayout colorOneLayout, LinearLayout colorTwoLayout,
											   LinearLayout directionLayout, Button imageButton) {
		// Solid and gradient show the first colour row; only gradient shows the second row and the
		// directions; only image shows the pick button.
		colorOneLayout.setVisibility(surfaceMode <= 2 ? View.VISIBLE : View.GONE);
		colorTwoLayout.setVisibility(surfaceMode == 2 ? View.VISIBLE : View.GONE);
		directionLayout.setVisibility(surfaceMode == 2 ? View.VISIBLE : View.GONE);
		imageButton.setVisibility(surfaceMode == 3 ? View.VISIBLE : View.GONE);
	}

	/**
	 * In image mode only the radius and width are pushed, keeping the bitmap already set. Other
	 * modes rebuild the whole surface through applySurfaceEditorState.
	 */
	private void updateSurfaceGeometry() {
		if (MainFragment.chooseEdit == null) {
			return;
		}
		if (surfaceMode == 3) {
			if (editingFrameSurface) {
				MainFragment.chooseEdit.updateCustomFrameGeometry(surfaceCornerRadius, surfaceFrameWidth);
			} else {
				MainFragment.chooseEdit.updateTextBackgroundCorner(surfaceCornerRadius);
			}
		} else {
			applySurfaceEditorState();
		}
	}

	private void applySurfaceEditorState() {
		if (MainFragment.chooseEdit == null) {
			return;
		}
		// Mode 3 sets no surface here, because the bitmap arrives through onActivityResult; the
		// position update below still runs in every mode.
		if (surfaceMode == 1) {
			if (editingFrameSurface) {
				MainFragment.chooseEdit.setCustomFrameSolid(surfaceStartColor, surfaceCornerRadius, surfaceFrameWidth);
			} else {
				MainFragment.chooseEdit.setTextBackgroundSolid(surfaceStartColor, surfaceCornerRadius);
			}
		} else if (surfaceMode == 2) {
			if (editingFrameSurface) {
				MainFragment.chooseEdit.setCustomFrameGradient(surfaceStartColor, surfaceEndColor,
						surfaceDirection, surfaceCornerRadius, surfaceFrameWidth);
			} else {
				MainFragment.chooseEdit.setTextBackgroundGradient(surfaceStartColor, surfaceEndColor,
						surfaceDirection, surfaceCornerRadius);
			}
		}
		// Grid position 1 is the custom entry in both grids, so it becomes the chosen one, and a
		// frame also takes minPadding row 1 ({5, 5}).
		if (editingFrameSurface) {
			MainFragment.chooseEdit.framePos = 1;
			changeFrameMinPadding(1);
			eidtFrameadapter.notifyDataSetChanged();
		} else {
			MainFragment.chooseEdit.textBackgroundPresetPos = 1;
			textBackgroundPresetAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Gives the same one-row sizing as the other grids, with 4dp spacing. For example, 10 colours
	 * at 48dp make a width of 10 × 52dp in pixels.
	 */
	private void setHorizontalGrid(GridView gridView, int size, int viewWidthDp, int heightDp) {
		int viewWidth = PixelUtil.dp2PixelINT(viewWidthDp, getActivity());
		int paddingWidth = PixelUtil.dp2PixelINT(4, getActivity());
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.width = (viewWidth + paddingWidth) * size;
		params.height = PixelUtil.dp2PixelINT(heightDp, getActivity());
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(viewWidth);
		gridView.setHorizontalSpacing(paddingWidth);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
	}

	/**
	 * The picked image returns to this fragment's onActivityResult, where requestCode tells which
	 * surface it belongs to.
	 */
	private void chooseSurfaceImage(int requestCode) {
		Intent intent = ImagePickerUtil.buildImagePickIntent(false);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An unknown request, a cancelled pick, missing data or no edit target returns here with
		// no change and no message.
		if ((requestCode != REQUEST_FRAME_TEXTURE && requestCode != REQUEST_TEXT_BACKGROUND_IMAGE)
				|| resultCode != Activity.RESULT_OK || data == null || data.getData() == null
				|| MainFragment.chooseEdit == null) {
			return;
		}
		try {
			Bitmap bitmap = decodeBitmapFromUri(data.getData());
			// A null decode becomes an IOException, so it reaches the same failure toast as a
			// stream error.
			if (bitmap == null) {
				throw new IOException("Unable to decode selected image");
			}
			if (requestCode == REQUEST_FRAME_TEXTURE) {
				// Uses the radius and width left in the fields by the editor that started the
				// pick, and marks the custom frame entry with minPadding row 1.
				MainFragment.chooseEdit.setCustomFrameBitmap(bitmap, surfaceCornerRadius, surfaceFrameWidth);
				MainFragment.chooseEdit.framePos = 1;
				changeFrameMinPadding(1);
				if (eidtFrameadapter != null) {
					eidtFrameadapter.notifyDataSetChanged();
				}
			} else {
				MainFragment.chooseEdit.setTextBackgroundBitmap(bitmap, surfaceCornerRadius);
				MainFragment.chooseEdit.textBackgroundPresetPos = 1;
				if (textBackgroundPresetAdapter != null) {
					textBackgroundPresetAdapter.notifyDataSetChanged();
				}
			}
		} catch (IOException ignored) {
			ToolUtils.showToast(getActivity(), getString(R.string.image_read_failed));
		}
	}

	/**
	 * 读取用户选择的图片并按最大边长 2048 解码。
	 */
	private Bitmap decodeBitmapFromUri(Uri uri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions. Its stream is closed, and a fresh one is
		// opened for the real decode.
		options.inJustDecodeBounds = true;
		InputStream firstStream = getActivity().getContentResolver().openInputStream(uri);
		try {
			BitmapFactory.decodeStream(firstStream, null, options);
		} finally {
			if (firstStream != null) {
				firstStream.close();
			}
		}
		int maxSize = 2048;
		int sample = 1;
		int largestSide = Math.max(options.outWidth, options.outHeight);
		// Doubles the sample until the longest side fits in 2048. For 5000 × 3000: 5000 / 1 and
		// 5000 / 2 = 2500 both exceed 2048, while 5000 / 4 = 1250 fits, so inSampleSize is 4.
		while (largestSide / sample > maxSize) {
			sample *= 2;
		}
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inSampleSize = sample;
		// Requests ARGB_8888 so a picked image keeps an alpha channel and full colour depth.
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		InputStream secondStream = getActivity().getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(secondStream, null, decodeOptions);
		} finally {
			if (secondStream != null) {
				secondStream.close();
			}
		}
	}

	/**
	 * The caller supplies cell width and spacing (60dp and 5dp from showColorDialog). The row is
	 * 60dp high, with one column per entry of ColorUtil.colors.
	 */
	private void initBgColorGrid(int viewWidth, int paddingWidth) {
		int size = ColorUtil.colors.length;
		int gridviewWidth = (viewWidth + paddingWidth) * size;
		// 设置宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				PixelUtil.dp2PixelINT(60, getActivity()));
		// 设置大小
		editBgColorGrid.setLayoutParams(params);
		editBgColorGrid.setColumnWidth(viewWidth);
		editBgColorGrid.setHorizontalSpacing(paddingWidth);
		editBgColorGrid.setStretchMode(GridView.NO_STRETCH);
		editBgColorGrid.setNumColumns(size);
		// 设置适配器
		editBgColoradapter = new EditFrameColorAdapter(getActivity());
		editBgColorGrid.setAdapter(editBgColoradapter);
		editBgColorGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Tapping the chosen colour again clears it: the background becomes fully
				// transparent and minPadding row 0 applies. Any other colour marks framePos 1, the
				// custom frame entry, and uses row 1.
				if (MainFragment.chooseEdit.colorPos == position) {
					MainFragment.chooseEdit.colorPos = -1;
					MainFragment.chooseEdit.framePos = -1;
					MainFragment.chooseEdit.setTextBgColor(Color.parseColor("#00000000"));
					changeFrameMinPadding(0);
				} else {
					changeFrameMinPadding(1);
					MainFragment.chooseEdit.colorPos = position;
					MainFragment.chooseEdit.framePos = 1;
					MainFragment.chooseEdit.setTextBgColor(ColorUtil.colors[position]);
				}
				editBgColoradapter.notifyDataSetChanged();
				// Both grids are refreshed because a colour pick changes colorPos and framePos
				// together.
				eidtFrameadapter.notifyDataSetChanged();
			}
		});
		editBgTrans.setParam(PixelUtil.dp2PixelINT(30, getActivity()), PixelUtil.dp2PixelINT(42, getActivity()),
				PixelUtil.dp2PixelINT(28, getActivity()), PixelUtil.dp2PixelINT(16, getActivity()),
				PixelUtil.dp2PixelINT(9, getActivity()), PixelUtil.dp2PixelINT(18, getActivity()));
		editBgTrans.initViewParam(100, 0, 100, 10);
		editBgTrans.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				// A ruler value v becomes alpha v × 255 / 100, computed in float and truncated.
				// For example, 50 gives 127.5, which becomes 127, and 100 gives 255.
				MainFragment.chooseEdit.setColorAlpha((int) (value * 255 / 100));
			}
		});
	}

	/**
	 * 改变对应内间距
	 */
	private void changeFrameMinPadding(int index) {
		// L
		editPaddingL.initViewParam(minPadding[index][0], minPadding[index][0], 100, 10);

		// R
		editPaddingR.initViewParam(minPadding[index][0], minPadding[index][0], 100, 10);

		// T
		editPaddingT.initViewParam(minPadding[index][1], minPadding[index][1], 120, 10);

		// B
		editPaddingB.initViewParam(minPadding[index][1], minPadding[index][1], 120, 10);
	}

	/**
	 * The dialog's grid and ruler are assigned to fields before initBgColorGrid, which needs both.
	 * The title image dismisses the dialog.
	 */
	private void showColorDialog(Context context) {
		DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
		builder.setContentHolder(new ViewHolder(R.layout.editframe_bg_color_dialog));
		builder.setGravity(Gravity.BOTTOM);
		builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);

		dialogPlus = builder.create();

		dialogPlus.show();
		// The holder's inflated view is read after create() and show(), and all of the dialog's
		// lookups come from it.
		View view = builder.getHolder().getInflatedView();
		editBgColorGrid = (GridView) view.findViewById(R.id.colorbg_gv);
		ImageView titleIv = (ImageView) view.findViewById(R.id.title_iv);
		editBgTrans = (DecimalScaleRulerView) view.findViewById(R.id.ruler_textsize);
		titleIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
			}
		});
		initBgColorGrid(PixelUtil.dp2PixelINT(60, getActivity()), PixelUtil.dp2PixelINT(5, getActivity()));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
