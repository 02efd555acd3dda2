/*
 * Runs the main editing screen: a canvas of text inputs (SEditText) and draggable decoration
 * images (SingleTouchView) above a six-page tool pager whose pages get wired to one another in
 * initFragmentList. The selected input (chooseEdit), the canvas layouts and
 * PropertyFragment.customEditList are static state shared by this fragment and its pages, so each
 * callback reassigns chooseEdit before it syncs the property page. Save and send follow one path:
 * permission and ToolUtils.isCanSave checks, hiding the on-canvas controls behind a one-time
 * snapshot, an optional background-fit dialog, a one-second debounce, then an 80 ms delayed
 * capture. Capture goes through ScreenShot, ScreenShot5 or a media-projection permission round
 * trip via onActivityResult. It ends in one of the two result listeners, which show the popup or
 * share and then restore the snapshot. Decorations live in two lists that mirror the children of
 * the top and bottom decoration layouts.
 */
package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aretha.slidemenu.SlideMenu;
import com.hjq.permissions.permission.PermissionLists;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.share.cool.ScreenShot5;
import com.share.cool.ShareUtils;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.talviria.app.beautifulwords.ChangeImgActivity;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.MediaProjectionService;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.my.MyPermissionUtil;
import com.talviria.app.beautifulwords.obj.AccessoriesObj;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ControlScrollViewPager;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulwords.widgt.ItemSource;
import com.talviria.app.beautifulwords.widgt.NoMoveTouchListener;
import com.talviria.app.beautifulwords.widgt.SingleTouchView;
import com.talviria.app.beautifulwords.widgt.TouchSizeListener;
import com.talviria.app.beautifulwords.widgt.ViewTouchListtener;

import com.talviria.app.beautifulimageshow.R;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the edit-size, background and touch listener interfaces so that PropertyFragment,
 * CustomBgFragment and every SEditText report back to this one instance. Most of the click
 * handling is in onClick, which switches on the view id.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, EditSizeChangeListener, ImgBgChangeListener, TouchSizeListener {
	/**
	 * Request code for the screen-capture permission intent. It must stay distinct from
	 * CUTIMG_REQUESTCODE (5), UESRCUTIMG_REQUESTCODE (10) and the 7 that onActivityResult forwards
	 * to CustomBgFragment.
	 */
	public static final int REQUEST_MEDIA_PROJECTION = 18;
	private ViewGroup container;
	private SlideMenu slideMenu;
	protected ControlScrollViewPager mViewPager;// viewpager
	/**
	 * Mirror the children of topBeautifyLayout and bottomBeautifyLayout, in the same order.
	 * addItem inserts into the list and the layout at the same index, so any change to one side
	 * must be made to the other.
	 */
	protected List<SingleTouchView> itemViewTopList, itemViewBottomList;
	/**
	 * The decoration that is currently chosen. onCreate sets it to a detached placeholder, so code
	 * that dereferences it works before any item has been added. Each switch first clears
	 * isCurrentChoose and the controls on the previous item.
	 */
	protected SingleTouchView singleTouchView;
	private View rootView;
	private RelativeLayout topItemsLayout;
	/**
	 * The tool panel under the canvas. Its isShown() result decides whether a full-screen tap
	 * expands or reduces the screen, and whether an edit action must bring the panel back first.
	 */
	public static LinearLayout bottomItemsLayout;
	private ImageView fullScreenImg, editable;
	private Button saveButton, sendBtn, fullButton;
	private TextView logoText;
	private String[] TITLE;
	/**
	 * True while the panel is hidden by expandFullScreen. It is compared with bgType before an
	 * export and picks the isFull flag passed to the save popup.
	 */
	private boolean isExpanded = false;
	private FontsFragment fontsFragment;
	private ColorFragment colorFragment;
	private PropertyFragment propertyFragment;
	private CustomItemFragment customItemFragment;// 自定义装饰品
	EditFrameFragment editFrameFragment;
	private CustomBgFragment customBgFragment;
	private List<Fragment> fragmentList;
	/**
	 * Public static view references that are assigned when onCreate inflates the layout. Static
	 * code in other classes can reach them without an instance, and a later inflation replaces
	 * them.
	 */
	public static RelativeLayout editContentLayout, customLayout, customBgLayout, maskLayout, topBeautifyLayout, bottomBeautifyLayout;
	public static RelativeLayout biankuangRLayout;
	private RelativeLayout instructionRLayout;
	private TextView instructionText;
	public static ImageView customImgBgView;
	/**
	 * isEditable follows the pencil toggle. isTouching makes setEditUnWrite run only once per
	 * gesture, until onUp clears it.
	 */
	boolean isEditable = true, isTouching;
	private ImageView deleteInstruction;
	/**
	 * The currently selected text input. It starts as the layout's customtext_et and is reassigned
	 * by the edit callbacks, restoreExportSelectedEditState and other classes.
	 */
	public static SEditText chooseEdit;
	/**
	 * Set by the popup's share option and read in the popup's dismiss listener, so sharing starts
	 * only after the popup has closed. The listener resets it on every dismiss.
	 */
	boolean isSaveShare;
	/**
	 * Stays 0 until the first save or send. The panel animations only continue an export when it
	 * is above 0, and sendOrSaveImg uses it to choose between sendImg (2) and saveImg (1).
	 */
	private int isSend;// 1.保存图片，2.发送
	/**
	 * Set from onClickImgType. send and save compare it with isExpanded: bgType 2 while not
	 * expanded, or bgType 1 while expanded, opens the fit dialog first.
	 */
	private int bgType;
	/**
	 * isCheckOk is set when the fit dialog is dismissed and isExpandOk when a panel animation
	 * ends. For shiPeiType 1, sendOrSaveImg waits for both; for 2 it needs only isCheckOk.
	 */
	boolean isCheckOk, isExpandOk;
	/**
	 * Outcome of the fit dialog: 0 dismissed without choice, 1 switch layout and then export, 2
	 * export as is. checkBgOk resets it to 0 each time it opens.
	 */
	private int shiPeiType;
	/**
	 * lastSendSaveTimestamp holds the time of the last accepted export. sendImg and saveImg reject
	 * any request within 1000 ms of it.
	 */
	private long lastChangeTimestamp, lastSendSaveTimestamp;

	/**
	 * The export fields hold the UI state from just before a capture. restoreExportUiAfterCapture
	 * puts it back and then clears all of them.
	 */
	private SingleTouchView exportSingleTouchView;
	private SEditText exportSelectedEdit;
	private int exportFullScreenVisibility;
	private int exportEditImgVisibility;
	private boolean exportSingleTouchShowControl;
	private boolean exportSingleTouchCurrentChoose;
	private boolean exportSelectedEditShowControl;
	private boolean exportSelectedEditCursorVisible;
	/**
	 * Guards the snapshot. send and save hide the UI once, and prepareCleanExportCapture hides it
	 * again, so only the first call may record the visible state.
	 */
	private boolean hasExportUiSnapshot;

	public MainFragment() {

	}
	/**
	 * Created eagerly, so newInstance always returns this same object unless something sets the
	 * field to null.
	 */
	public static MainFragment mainFragment = new MainFragment();
	/**
	 * Stores the first non-null activity it is given. Later calls do not replace it while the
	 * field is set.
	 */
	public static MainFragment newInstance(SlideMainActivity act) {
		if(slideMainActivity==null){
			slideMainActivity=act;
		}
		if(mainFragment==null){
			mainFragment=new MainFragment();
		}
		return mainFragment;
	}

	/**
	 * Releases ScreenShot5's projection and virtual display when the fragment is destroyed, so
	 * capture resources do not outlive it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseVirtual();
	}

	/**
	 * Inflates and wires the whole view tree here rather than in onCreateView, which only returns
	 * rootView. The views, static layouts and child fragments therefore exist as soon as the
	 * fragment is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tab titles in page order. getCount returns TITLE.length, so it must have exactly as many
		// entries as fragmentList (six), or getItem goes out of range.
		TITLE = new String[]{getResources().getString(R.string.font), getResources().getString(R.string.xiaoguo),
				getResources().getString(R.string.shuxing), getResources().getString(R.string.textkuang), getResources().getString(R.string.background),
				getResources().getString(R.string.shiping)};
		rootView = getLayoutInflater().inflate(R.layout.main_fragment, null);
		topItemsLayout = (RelativeLayout) rootView.findViewById(R.id.top_items_rl);
		bottomItemsLayout = (LinearLayout) rootView.findViewById(R.id.bottom_items_ll);
		fullScreenImg = (ImageView) rootView.findViewById(R.id.fullscreen_iv);
		fullScreenImg.setOnClickListener(this);
		fullButton = (Button) rootView.findViewById(R.id.full_btn);
		fullButton.setOnClickListener(this);
		mViewPager = (ControlScrollViewPager) rootView.findViewById(R.id.pager);
		logoText = (TextView) rootView.findViewById(R.id.logotext_tv);
		instructionRLayout = (RelativeLayout) rootView.findViewById(R.id.instruc_rl);
		biankuangRLayout = (RelativeLayout) rootView.findViewById(R.id.biankuang_rl);
		instructionText = (TextView) rootView.findViewById(R.id.instruc_tv);
		editable = (ImageView) rootView.findViewById(R.id.editable_iv);
		deleteInstruction = (ImageView) rootView.findViewById(R.id.remove_iv);
		deleteInstruction.setOnClickListener(this);
		saveButton = (Button) rootView.findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);
		// A long press sets isLongSaveOrSendClick, so doRequestCapturePermission uses the opposite
		// of the stored capture mode. A normal click clears the flag in onClick.
		saveButton.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isLongSaveOrSendClick=true;
				saveClick();
				return true;
			}
		});
		logoText.setText(getMyActivity().getResources().getString(R.string.from) + getString(ir.mahdi.mzip.R.string.app_name));
		sendBtn = (Button) rootView.findViewById(R.id.send_btn);
		sendBtn.setOnClickListener(this);
		editable.setOnClickListener(this);
		sendBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isLongSaveOrSendClick=true;
				sendClick();
				return true;
			}
		});
		// A limit of 6 keeps all six tool pages alive while the user swipes between them, so their
		// views and the links set up in initFragmentList are not torn down.
		mViewPager.setOffscreenPageLimit(6);
		// The adapter reads fragmentList only in getItem, so initFragmentList, called a few steps
		// later, must fill the list before the pager first asks for a page.
		mViewPager.setAdapter(new TabPageIndicatorAdapter(getFragmentManager()));
		chooseEdit = (SEditText) rootView.findViewById(R.id.customtext_et);
		editContentLayout = (RelativeLayout) rootView.findViewById(R.id.editcontent_rl);
		editContentLayout.setOnClickListener(this);
		customLayout = (RelativeLayout) rootView.findViewById(R.id.textbg_rl);
		customLayout.setClickable(false);

		customBgLayout = (RelativeLayout) rootView.findViewById(R.id.contentbg_rl);
		customImgBgView = (ImageView) rootView.findViewById(R.id.topimg_iv);
		maskLayout = (RelativeLayout) rootView.findViewById(R.id.mask_rl);
		topBeautifyLayout = (RelativeLayout) rootView.findViewById(R.id.beautify_top_rl);
		bottomBeautifyLayout = (RelativeLayout) rootView.findViewById(R.id.beautify_bottom_rl);
		rootView.findViewById(R.id.left_btn).setOnClickListener(this);
		final TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		final UnderlinePageIndicator underlineIndicator = (UnderlinePageIndicator) rootView.findViewById(R.id.underindicator);
		underlineIndicator.setSelectedColor(Color.parseColor("#00a6ac"));
		underlineIndicator.setBackgroundColor(Color.parseColor("#84bf96"));
		initFragmentList();
		underlineIndicator.setViewPager(mViewPager);
		indicator.setViewPager(mViewPager);
		underlineIndicator.setFades(false);
		// Drives the underline indicator by hand, because the listener is registered on the tab
		// indicator. Each page change also updates the hint and hides the keyboard.
		ViewPager.OnPageChangeListener listner = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				underlineIndicator.onPageSelected(arg0);
				initInstructionText(arg0);
				hideSoftInput();
				// Swiping is turned off on pages 2 and 3 (property and frame) and turned back on
				// for every other page.
				if (arg0 == 2 || arg0 == 3) {
					mViewPager.setScrollable(false);
				} else {
					mViewPager.setScrollable(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				underlineIndicator.onPageScrolled(arg0, arg1, arg2);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				underlineIndicator.onPageScrollStateChanged(arg0);
			}
		};
		indicator.setOnPageChangeListener(listner);
		// The preference defaults to true and is written false right after the hint is shown, so
		// the hint appears once for as long as that preference is kept.
		if (PreferenceUtil.getInstance(getMyActivity()).getBoolean("zitiInstrucNeed", true)) {
			instructionRLayout.setVisibility(View.VISIBLE);
			instructionText.setText(getResources().getString(R.string.littletishi_1));
			PreferenceUtil.getInstance(getMyActivity()).putBoolean("zitiInstrucNeed", false);
		}
		// Gives the layout's built-in input the same action menus, write mode and listeners as
		// inputs added later.
		setEdit(chooseEdit);
		itemViewTopList = new ArrayList<>();
		itemViewBottomList = new ArrayList<>();
		// Placeholder that keeps singleTouchView non-null. It is never added to a layout here.
		singleTouchView = new SingleTouchView(getActivity());
		topItemsLayout.setOnClickListener(this);
		// When ToolUtils.isMoreSDKVersion(16) is false, the top image background view is hidden
		// entirely.
		if(!ToolUtils.isMoreSDKVersion(16))
			customImgBgView.setVisibility(View.GONE);
	}
	/**
	 * Returns the tree built in onCreate. The inflater and container arguments are not used.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}
	/**
	 * 初始化viewpager页的片段列表
	 */
	private void initFragmentList() {
		// Builds the six pages and links the ones that depend on each other. The add order below
		// sets the page index used elsewhere: 0 fonts, 1 color, 2 property (opened by
		// setCurrentItem(2)), 3 frame, 4 background (the page that has a hint in
		// initInstructionText), 5 decorations.
		fragmentList = new ArrayList<>();
		fontsFragment = new FontsFragment();
		colorFragment = new ColorFragment();
		propertyFragment = new PropertyFragment();
		customItemFragment = new CustomItemFragment();
		editFrameFragment = new EditFrameFragment();
		customBgFragment = new CustomBgFragment();
		/**
		 * 设置所有依赖项
		 */
		colorFragment.setCustomEdit(chooseEdit);
		if(customBgFragment!=null){
			customBgFragment.setColorFragment(colorFragment);
		}
		if (propertyFragment != null) {
			propertyFragment.setColorFragment(colorFragment);
		}
		propertyFragment.setCustomEdit(chooseEdit, customLayout);
		propertyFragment.setCustomLayout(customLayout, bottomItemsLayout);
		if (editFrameFragment != null) {
			propertyFragment.setEditFrameFragment(editFrameFragment);
		}
		if (colorFragment != null) {
			propertyFragment.setColorFragment(colorFragment);
		}
		propertyFragment.setOnTouchSizeListener(this);
		propertyFragment.setonEidtChangeListener(this);
		customBgFragment.setOnImgBgChangeListener(this);
		if (editFrameFragment != null) {
			editFrameFragment.setCustomBgFragment(customBgFragment);
		}
		if (propertyFragment != null) {
			propertyFragment.setEditFrameFragment(editFrameFragment);
		}
		if(colorFragment!=null){
			propertyFragment.setColorFragment(colorFragment);
		}
		if (customBgFragment != null) {
			editFrameFragment.setCustomBgFragment(customBgFragment);
		}
		// The add order must stay aligned with TITLE, since the adapter pairs fragmentList.get(i)
		// with TITLE[i].
		fragmentList.add(fontsFragment);
		fragmentList.add(colorFragment);
		fragmentList.add(propertyFragment);
		fragmentList.add(editFrameFragment);
		fragmentList.add(customBgFragment);
		fragmentList.add(customItemFragment);

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	/**
	 * Turns input back on for every input in the shared list and switches the pencil icon to its
	 * active drawable.
	 */
	public void setAllEditable() {
		isEditable = true;
		editable.setBackgroundResource(R.drawable.input);
		for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
			setEdit(PropertyFragment.customEditList.get(i));
		}
	}
	/**
	 * Puts every input into move mode and hides the keyboard. The per-edit menu callbacks are
	 * replaced by ones that show nothing.
	 */
	public void setAllEditCancel() {
		isEditable = false;
		editable.setBackgroundResource(R.drawable.cancel_input);
		for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
			setEditCancel(PropertyFragment.customEditList.get(i));
		}
		hideSoftInput();
	}
	/**
	 * Makes an input writable: it adds the custom text menus, turns on focus and cursor, and
	 * routes its control and touch events to this fragment. onEdit, onDown and setAllEditable call
	 * it again on inputs that already have it.
	 */
	public void setEdit(final SEditText edit) {
		if (ToolUtils.getAndroidSDKVersion() >= 11) {
			// Without braces this check covers only the insertion-menu statement. The selection
			// menu that follows is set whenever the level is 11 or higher.
			if(ToolUtils.isMoreSDKVersion(23))
			edit.setCustomInsertionActionModeCallback(new android.view.ActionMode.Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}
				@Override
				public void onDestroyActionMode(ActionMode mode) {
				}
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					// Adds an item with id 9, then keeps only that item plus cut, copy, select-all
					// and paste. After a removal, i-- is needed because later items shift down one
					// slot: for [cut, share, copy], share is removed at 1, i drops back to 0, and
					// the next pass checks copy at 1.
					menu.add(Menu.NONE, 9, Menu.NONE, "文字设置");
					for (int i = 0; i < menu.size(); i++) {
						MenuItem item = menu.getItem(i);
						int itemId = item.getItemId();
						System.out.println("菜单：" + item.toString() + "   id:" + itemId + "    " + item.getTitle());
						if ((itemId != android.R.id.cut && itemId != 9) && itemId != android.R.id.copy && itemId != android.R.id.selectAll && itemId != android.R.id.paste) {
							menu.removeItem(itemId);
							i--;
						}
					}
					return true;
				}
				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					String str = item.toString();
					// The item is matched by its title text, not by id 9, so the title here must
					// equal the one added in onCreateActionMode.
					if (str.equals("文字设置")) {
						hideSoftInput();
						showEditMenu(edit, true);
						// Closes the text toolbar once the edit menu has been requested. The
						// method still returns false for every item.
						mode.finish();// 关闭ActionMode
					}
					return false;
				}
			});
			// The same filtering and the same added item for the selection toolbar, which appears
			// when text is selected rather than only a caret.
			edit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode) {
				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					menu.add(Menu.NONE, 9, Menu.NONE, "文字设置");
					for (int i = 0; i < menu.size(); i++) {
						MenuItem item = menu.getItem(i);
						int itemId = item.getItemId();
						System.out.println("菜单：" + item.toString() + "   id:" + itemId + "    " + item.getTitle());
						if ((itemId != android.R.id.cut && itemId != 9) && itemId != android.R.id.copy && itemId != android.R.id.selectAll && itemId != android.R.id.paste) {
							menu.removeItem(itemId);
							i--;
						}
					}

					return true;
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					String str = item.toString();
					if (str.equals("文字设置")) {
						hideSoftInput();
						showEditMenu(edit, true);
						mode.finish(); // 关闭ActionMode
					}
					return false;
				}
			});
		}
		// Focus and cursor flags come last, after the menu callbacks, so the input is writable
		// when setEdit returns.
		setEditWriteMode(edit);
		// Each callback first makes the reporting input the chosen one and loads its settings into
		// the property page, so later tool actions apply to it.
		edit.setEditControlListener(new SEditText.EditControlListener() {
			@Override
			public void onEdit(SEditText targetEdit) {
				// Edit control: reapplies write mode, brings the panel back if it is hidden, and
				// jumps to the property page at index 2.
				chooseEdit = targetEdit;
				PropertyFragment.setSelectedEditControl(chooseEdit);
				if (propertyFragment != null) {
					propertyFragment.updateEditSetting(targetEdit);
				}
				setEdit(targetEdit);
				hideSoftInput();
				if (bottomItemsLayout != null && !bottomItemsLayout.isShown()) {//底部弹窗未显示时，马上显示
					reduceScreen(false);
				}
				if(mViewPager!=null){
					mViewPager.setCurrentItem(2);
				}
			}

			// Delete control: asks for confirmation through setLockCurrentEditDialog rather than
			// removing the input at once.
			@Override
			public void onDelete(SEditText targetEdit) {
				chooseEdit = targetEdit;
				PropertyFragment.setSelectedEditControl(chooseEdit);
				if (propertyFragment != null) {
					propertyFragment.updateEditSetting(targetEdit);
				}
				setLockCurrentEditDialog(targetEdit);
			}

			@Override
			public void onRotate(SEditText targetEdit) {
				chooseEdit = targetEdit;
				PropertyFragment.setSelectedEditControl(chooseEdit);
				if (propertyFragment != null) {
					propertyFragment.updateEditSetting(targetEdit);
				}
			}

			// Layer control: moves the input one step among its SEditText siblings through
			// changeEditLayer.
			@Override
			public void onUp(SEditText targetEdit) {
				chooseEdit = targetEdit;
				PropertyFragment.setSelectedEditControl(chooseEdit);
				if (propertyFragment != null) {
					propertyFragment.updateEditSetting(targetEdit);
				}
				changeEditLayer(targetEdit);
			}
		});
		// Forwards the input's gestures to this fragment's own TouchSizeListener methods, so every
		// input shares the one write/move state in isEditable and isTouching.
		edit.setOnTouchSizeListener(new TouchSizeListener() {
			@Override
			public void onMove() {
				MainFragment.this.onMove();
			}

			@Override
			public void on2Touch() {
				MainFragment.this.on2Touch();
			}

			@Override
			public void onUp() {
				MainFragment.this.onUp();
			}

			@Override
			public void onDown() {
				MainFragment.this.onDown();
			}

			@Override
			public void onLongClick(SEditText ev) {
				MainFragment.this.onLongClick(ev);
			}

			@Override
			public void onDoubleClick(SEditText ev) {
				MainFragment.this.onDoubleClick(ev);
			}
		});
	}

	/**
	 * 删除该editText
	 */
	private void setLockCurrentEditDialog(final EditText lockedit) {
		// Builds a bottom confirmation dialog and shows it after 800 ms on the main looper. The
		// buttons are wired at once on the inflated holder view. Tapping the text or cancel only
		// dismisses; delete dismisses and removes the input.
		hideSoftInput();
		DialogPlusBuilder dialog = DialogPlus.newDialog(getMyActivity());
		dialog.setContentHolder(new ViewHolder(R.layout.opennosaveimg_dialog_layout));
		dialog.setGravity(Gravity.BOTTOM);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = dialog.create();
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dialogPlus.show();
			}
		}, 800);
		View v = dialog.getHolder().getInflatedView();
		Button cancelBtn = (Button) v.findViewById(R.id.shipei_btn);
		cancelBtn.setText(getResources().getString(R.string.cancel));
		Button okBtn = (Button) v.findViewById(R.id.zhijie_btn);
		okBtn.setText(getResources().getString(R.string.delete));
		TextView ostextTV = (TextView) v.findViewById(R.id.text_tv);
		ostextTV.setText(getResources().getString(R.string.deleteedittishi));
		ostextTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				removeEdit(lockedit);
			}
		});
	}
	/**
	 * 删除输入框，若删除的是当前选中的输入框，改为更新第一个输入框的设置
	 */
	private void removeEdit(EditText edit) {
		// Removes the input from both the shared list and customLayout. If it was the chosen
		// input, the property page switches to the first remaining one, and with an empty list it
		// is left unchanged.
		if (edit != null) {
			PropertyFragment.customEditList.remove(edit);
			customLayout.removeView(edit);
			if (propertyFragment != null) {
				propertyFragment.whetherShowPieLie();
			}
			if (chooseEdit == edit) {
				if (PropertyFragment.customEditList.size() > 0 && propertyFragment != null) {
					propertyFragment.updateEditSetting(PropertyFragment.customEditList.get(0));
				}
			}
		} else {
			// A null input only shows a toast that no text line is chosen.
			ToolUtils.showToast(getMyActivity(), getString(R.string.notextlinechoose));
		}
	}
	/**
	 * 取消编辑状态
	 */
	public void setEditCancel(EditText edit) {
		// Move mode, plus a selection callback whose onCreateActionMode returns false, so no
		// selection toolbar can open while input is off.
		setEditMoveMode(edit);
		if (ToolUtils.getAndroidSDKVersion() >= 11) {
			edit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode) {

				}

				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}
			});
		}
	}
	/**
	 * 把EditText设置为可输入模式
	 */
	private void setEditWriteMode(SEditText edit) {
		// setTextIsSelectable also changes the focusable and long-click flags, so it runs first
		// and the explicit setters below win.
		if (edit == null) {
			return;
		}
		if (ToolUtils.getAndroidSDKVersion() >= 11)
			edit.setTextIsSelectable(false);
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
		edit.setLongClickable(true);
		edit.setCursorVisible(true);
	}
	/**
	 * 把EditText置为不可输入模式
	 */
	private void setEditMoveMode(EditText edit) {
		// Hides the cursor and drops focus before turning focusability off, so the input does not
		// keep a caret or the keyboard's attention.
		if (edit == null) {
			return;
		}
		edit.setCursorVisible(false);
		edit.clearFocus();
		if (ToolUtils.getAndroidSDKVersion() >= 11)
			edit.setTextIsSelectable(false);
		edit.setFocusable(false);
		edit.setFocusableInTouchMode(false);
		edit.setLongClickable(false);
	}
	/**
	 * Brings an input back to whatever the pencil toggle currently says: writable and focused, or
	 * move-only.
	 */
	public void restoreEditWriteMode(SEditText edit) {
		if (edit == null) {
			return;
		}
		if (isEditable) {
			setEdit(edit);
			edit.requestFocus();
		} else {
			setEditCancel(edit);
		}
	}
	/**
	 * 保存图片弹框
	 *
	 * @param path
	 * @param b    true:保存的是透明背景图片
	 */
	private void showSaveImgSet(final boolean isFull, final String path, final boolean b) {
		// Popup shown after a save capture. isFull is true when the capture was made in
		// full-screen, and callers pass isTransparent() as b. Single-text saves (isSaveAll false)
		// hide the wallpaper and edit rows and show the add-as-decoration row plus a transparency
		// note. A full save that is both full and b shows the add-as-decoration row. b without
		// full relabels the wallpaper row. Neither, when not full, hides the wallpaper row.
		final PopupWindow helpPop = new PopupWindow(getActivity());
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.save_bigimg_pop, null);
		ImageView img = (ImageView) contentView.findViewById(R.id.shareimg);
		ImageView finishBtn = (ImageView) contentView.findViewById(R.id.develope_img);
		LinearLayout rootLayout = (LinearLayout) contentView.findViewById(R.id.root_ll);
		TextView bizhiTV = (TextView) contentView.findViewById(R.id.bizhi_tv);
		TextView editTV = (TextView) contentView.findViewById(R.id.editimg_tv);
		container = (ViewGroup) contentView.findViewById(com.flyco.tablayout.R.id.container);
		View spertorV = contentView.findViewById(R.id.spertor_v);
		View fullScreen = contentView.findViewById(R.id.speator_v4);
		TextView shipeiTV = (TextView) contentView.findViewById(R.id.suoping_tv);
		TextView shareTV = (TextView) contentView.findViewById(R.id.share_tv);
		final TextView tixingTV = (TextView) contentView.findViewById(R.id.tixing_tv);
		// The reminder is shown for a save made with the new capture mode until the user taps it,
		// which stores false under the preference key.
		if(isSend==1&&isNewSave&&PreferenceUtil.getInstance(getMyActivity()).getBoolean("isNeedShowNewSaveTX", true)){
			tixingTV.setVisibility(View.VISIBLE);
		}
		tixingTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolUtils.showToast(getMyActivity(),"下次将不再显示此提示。");
				PreferenceUtil.getInstance(getMyActivity()).putBoolean("isNeedShowNewSaveTX", false);
			}
		});
		// When ToolUtils.basicExitAdSwitcher() and ToolUtils.isShowAD(...) both return true,
		// speator_v4 is hidden and the container is shown.
		if (ToolUtils.basicExitAdSwitcher() && ToolUtils.isShowAD(getMyActivity())) {
			fullScreen.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);

		}
		// An empty listener makes this area clickable, so taps on it are consumed and do not reach
		// rootLayout, whose click dismisses the popup.
		contentView.findViewById(R.id.speator_v3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		helpPop.setContentView(contentView);
		helpPop.setOutsideTouchable(true);
		helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		helpPop.setBackgroundDrawable(null);
		helpPop.setAnimationStyle(R.style.PopupAnimation);
		// Sharing runs here, after the popup is gone, using the saved file path. The flag is reset
		// on every dismiss, so only the dismiss that follows a share tap shares.
		helpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (isSaveShare) {
					ShareUtils.getInstance(getMyActivity()).shareSomethingByAccount(editContentLayout, "<" + getString(ir.mahdi.mzip.R.string.app_name) + ">随意在图片上添加你想说的话！美化你的说说", "<" + getString(ir.mahdi.mzip.R.string.app_name) + ">——真的很好玩~~~", path, true);
				}
				isSaveShare = false;
			}
		});

		if (!isSaveAll) {
			bizhiTV.setVisibility(View.GONE);
			editTV.setVisibility(View.GONE);
			shipeiTV.setVisibility(View.VISIBLE);
			shipeiTV.setText("添加为饰品");
			spertorV.setVisibility(View.VISIBLE);
			tixingTV.setVisibility(View.VISIBLE);
			tixingTV.setText("提示：保存的文字为透明背景图片，如发送分享给好友或导入其他软件使用请确保发送的为原图（png格式），否则可能导致背景为黑色。微信不支持透明背景图片请知晓。");
		} else {
			if (isFull && b) {
				shipeiTV.setVisibility(View.VISIBLE);
				shipeiTV.setText("添加为饰品");
				spertorV.setVisibility(View.VISIBLE);
			} else if (b) {
				if (!isFull) {
					bizhiTV.setText("添加为饰品");
				}
			} else {
				if (!isFull) {
					bizhiTV.setVisibility(View.GONE);
				}
			}
		}

		ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
		// The preview is half the screen width (1080 px gives 540) and its height is capped at the
		// screen height minus dp2PixelINT(300).
		layoutParams.width = PixelUtil.getScreenWH(getMyActivity())[0] / 2;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		img.setLayoutParams(layoutParams);
		img.setMaxHeight(PixelUtil.getScreenWH(getMyActivity())[1] - PixelUtil.dp2PixelINT(300, getMyActivity()));
		img.setImageURI(Uri.fromFile(new File(path)));
		bizhiTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpPop.dismiss();
				// In full mode the row sets the wallpaper from the decoded file, and any exception
				// only shows a failure toast. Otherwise it adds the image as a decoration, and
				// only when b is true.
				if (isFull) {//设为壁纸
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(getMyActivity());
					try {
						wallpaperManager.setBitmap(BitmapFactory.decodeFile(path));
						Toast.makeText(getMyActivity(), getResources().getString(R.string.setbizhiok), Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getMyActivity(), getResources().getString(R.string.setbizhierror), Toast.LENGTH_SHORT).show();
					}
				} else {//添加为饰品
					if (b) {
						saveImgToShiPing(path);
					}
				}

			}
		});
		editTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getMyActivity(), ChangeImgActivity.class);
				intent.putExtra("path", path);
				startActivity(intent);
				helpPop.dismiss();
			}
		});

		// A full save goes through cropping via saveImgToShiPing. A single-text save is already a
		// transparent cut-out and is moved straight into the decoration folder.
		shipeiTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpPop.dismiss();
				if (isSaveAll) {
					saveImgToShiPing(path);
				} else {
					saveEditToShiPing(path);
				}
			}
		});
		shareTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSaveShare = true;
				helpPop.dismiss();
			}
		});
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpPop.dismiss();
				Bimp.showDetailImg(getMyActivity(), path);
			}
		});
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpPop.dismiss();
			}
		});
		// A focusable popup takes touches and the back key, and outside touches (enabled above)
		// dismiss it.
		helpPop.setFocusable(true);
		helpPop.setTouchable(true);
		helpPop.showAtLocation(editContentLayout, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 保存图片到饰品中
	 *
	 * @param path
	 */
	Uri imageUri;
	/**
	 * cropPath and imageUri outlive the crop request, because onActivityResult checks the file at
	 * cropPath and reuses imageUri to retry with the system crop.
	 */
	String cropPath;
	/**
	 * Starts the in-app crop on the saved file. The crop result lands in onActivityResult under
	 * UESRCUTIMG_REQUESTCODE.
	 */
	private void saveImgToShiPing(String path) {
		imageUri = Uri.fromFile(new File(path));
		crop(imageUri, true);
	}
	/**
	 * The local cropPath shadows the field, so this path leaves the field unchanged. The name
	 * follows yyyyMMdd_HHmmss, so two calls within the same second give the same target path.
	 */
	private void saveEditToShiPing(String path) {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		String cropPath = FileUtils.getFilesPath(getContext(), "Accessories", timeStamp + ".png");
		FileUtils.renameFile(path, cropPath);
		ToolUtils.showToast(getMyActivity(), "已添加该图片到饰品列表中");
		AccessoriesObj accessoriesObj = new AccessoriesObj();
		accessoriesObj.isCustomer = true;
		accessoriesObj.customFile = new File(cropPath);
		customItemFragment.addOrDeleteAccessories(true, accessoriesObj);
	}
	/**
	 * 裁剪并存到饰品中
	 *
	 * @param uri
	 */
	private void crop(Uri uri, boolean isActivity) {
		// Picks a new timestamped target under the Accessories folder and creates its parent
		// directory. A null uri, or isActivity false, uses the system crop intent; otherwise it
		// uses CropActivity, which receives the target path.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		cropPath = FileUtils.getFilesPath(getContext(), "Accessories", timeStamp + ".png");
		File f = new File(cropPath);
		if (!f.getParentFile().exists()) {
			if (f.getParentFile().mkdirs()) {
				f = new File(cropPath);
			}
		}
		// The system crop is tried only when external storage reports MEDIA_MOUNTED; otherwise a
		// toast is shown and nothing starts.
		if (uri == null || !isActivity) {//使用系统裁剪
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				ToolUtils.showToast(getActivity(), getResources().getString(R.string.getimgpatherror));
			} else {
				Intent intent = new Intent("com.android.camera.action.CROP");
				if (uri == null||uri.getPath()==null) {
					ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorpickimg));
				} else {
					Uri imageUri = null;
					// From Android N on, the file URI is turned into a FileProvider content URI.
					// If that conversion throws, the original uri is used instead.
					if (ToolUtils.isAndroidN()) {
						try {
							imageUri = FileProvider.getUriForFile(getActivity(), "com.talviria.app.beautifulimageshow.fileprovider", new File(new URI(uri.toString())));
							intent.setDataAndType(imageUri == null ? uri : imageUri, "image/*");
						} catch (Exception e) {
							e.printStackTrace();
							intent.setDataAndType(uri, "image/*");
						}
					} else {
						intent.setDataAndType(uri, "image/*");
					}
					imageUri = Uri.fromFile(f);
					intent.putExtra("crop", "true");
					Rect rect = new Rect();
					getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
					intent.putExtra("outputFormat", "PNG");
					intent.putExtra("noFaceDetection", false);
					intent.putExtra("return-data",false);
					// The read grant lets the crop app open the content URI created above.
					if (ToolUtils.isAndroidN()) {
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
					intent.putExtra("output", imageUri);
					startActivityForResult(intent, CUTIMG_REQUESTCODE);
				}
			}
		} else {
			Intent intent = new Intent(getActivity(), CropActivity.class);
			intent.putExtra("imgUri",uri.toString());
			intent.putExtra("cropPath", cropPath);
			intent.putExtra("isShiPing", true);
			startActivityForResult(intent,UESRCUTIMG_REQUESTCODE);
		}
	}
	/**
	 * After a send capture: shares the file, re-enables the send button that sendImg disabled, and
	 * restores the hidden UI. On error only the last two steps run.
	 */
	ScreenShot.OnShootResultListener sendResultListener = new ScreenShot.OnShootResultListener() {
		@Override
		public void shotResult(String path) {
			ShareUtils.getInstance(getMyActivity()).shareSomethingByAccount(getActivity().getWindow().getDecorView(), "<" + getString(ir.mahdi.mzip.R.string.app_name) + ">随意在图片上添加你想说的话！美化你的说说", "<" + getString(ir.mahdi.mzip.R.string.app_name) + ">——真的很好玩~~~", path, true);
			sendBtn.setClickable(true);
			restoreExportUiAfterCapture();
		}

		@Override
		public void errorResult() {
			sendBtn.setClickable(true);
			restoreExportUiAfterCapture();
		}
	};
	/**
	 * After a save capture: re-enables the save button, shows the popup, restores the UI, then
	 * copies the file into the gallery. The two non-expanded branches pass the same value
	 * isTransparent() would.
	 */
	ScreenShot.OnShootResultListener onShootResultListener = new ScreenShot.OnShootResultListener() {
		@Override
		public void shotResult(String path) {
			saveButton.setClickable(true);
			if (isExpanded) {
				showSaveImgSet(true, path, isTransparent());
			} else {
				if (isTransparent()) {//是透明背景的，可以作为饰品
					showSaveImgSet(false, path, true);
				} else {
					showSaveImgSet(false, path, false);
				}
			}
			restoreExportUiAfterCapture();
			File f = new File(path);
			if (f.exists() && f.isFile()) {
				// The gallery copy is named from the app name plus a yyyyMMddHHmmss stamp, with
				// .png for a transparent capture and .jpg otherwise. If the capture file is
				// missing, only a toast is shown.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				FileUtils.saveBitmap(getContext(), BitmapFactory.decodeFile(path),
						getString(ir.mahdi.mzip.R.string.app_name) + format.format(new Date()) + (isTransparent() ? ".png" : ".jpg"), isTransparent());//保存到相册
			} else {
				Toast.makeText(getMyActivity(), "保存图片失败，请检查SD卡是否可用。", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void errorResult() {
			saveButton.setClickable(true);
			restoreExportUiAfterCapture();
		}
	};
	/**
	 * 请求截屏权限
	 * @param isSaveALL 是否全屏保存，true:保存全屏；false:保存文字块
	 */
	private long startRequestCaptureTime;
	/**
	 * isLongSaveOrSendClick inverts the stored capture mode for the current press. isNewSave
	 * records which mode the current export actually uses, and the save popup reads it.
	 */
	private boolean isLongSaveOrSendClick, isNewSave;
	private final int CUTIMG_REQUESTCODE = 5, UESRCUTIMG_REQUESTCODE = 10;
	/**
	 * Hides the controls and defers the real request, so the capture does not run in the same call
	 * that requested the hide.
	 */
	public void requestCapturePermission(final boolean isSaveALL) {
		prepareCleanExportCapture(new Runnable() {
			@Override
			public void run() {
				doRequestCapturePermission(isSaveALL);
			}
		});
	}
	/**
	 * Snapshots and hides the controls, drops the cursor, and asks the canvas layouts to lay out
	 * and redraw. The capture task is then posted 80 ms later on the main looper.
	 */
	private void prepareCleanExportCapture(Runnable startCaptureTask) {
		hideExportUiForCapture();
		if (chooseEdit != null) {
			chooseEdit.setCursorVisible(false);
		}
		if (customLayout != null) {
			customLayout.requestLayout();
			customLayout.invalidate();
		}
		if (editContentLayout != null) {
			editContentLayout.requestLayout();
			editContentLayout.invalidate();
		}
		if (rootView != null) {
			rootView.requestLayout();
			rootView.invalidate();
		}

		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(startCaptureTask, 80);
	}
	/**
	 * The snapshot must come before anything is hidden, or it would record the hidden state and
	 * restore it as such.
	 */
	private void hideExportUiForCapture() {
		saveExportUiSnapshot();
		if (singleTouchView != null) {
			singleTouchView.setShowControl(false);
		}
		if (fullScreenImg != null) {
			fullScreenImg.setVisibility(View.GONE);
		}
		if (editable != null) {
			editable.setVisibility(View.GONE);
		}
		hideEmptyEdit();
	}
	/**
	 * Records visibilities and the chosen decoration's state, plus the first input in the list
	 * that currently shows its edit control. With no such input, no input is restored after the
	 * capture.
	 */
	private void saveExportUiSnapshot() {
		if (hasExportUiSnapshot) {
			return;
		}
		hasExportUiSnapshot = true;
		exportFullScreenVisibility = fullScreenImg == null ? View.VISIBLE : fullScreenImg.getVisibility();
		exportEditImgVisibility = editable == null ? View.VISIBLE : editable.getVisibility();
		exportSingleTouchView = singleTouchView;
		if (exportSingleTouchView != null) {
			exportSingleTouchShowControl = exportSingleTouchView.isShowControl();
			exportSingleTouchCurrentChoose = exportSingleTouchView.isCurrentChoose;
		} else {
			exportSingleTouchShowControl = false;
			exportSingleTouchCurrentChoose = false;
		}
		exportSelectedEdit = null;
		exportSelectedEditShowControl = false;
		exportSelectedEditCursorVisible = false;
		for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
			SEditText edit = PropertyFragment.customEditList.get(i);
			if (edit != null && edit.isShowEditControl()) {
				exportSelectedEdit = edit;
				exportSelectedEditShowControl = true;
				exportSelectedEditCursorVisible = edit.isCursorVisible();
				break;
			}
		}
	}
	/**
	 * With a snapshot, puts back the recorded visibilities; without one, both icons become
	 * VISIBLE. Empty inputs reappear without a cursor. If a different decoration became current in
	 * the meantime, it is deselected before the recorded one is reinstated. The snapshot is
	 * cleared so the next export records afresh.
	 */
	private void restoreExportUiAfterCapture() {
		if (fullScreenImg != null) {
			fullScreenImg.setVisibility(hasExportUiSnapshot ? exportFullScreenVisibility : View.VISIBLE);
		}
		if (editable != null) {
			editable.setVisibility(hasExportUiSnapshot ? exportEditImgVisibility : View.VISIBLE);
		}
		showEmptyEdit(false);
		restoreExportSelectedEditState();
		if (hasExportUiSnapshot && exportSingleTouchView != null) {
			if (singleTouchView != null && singleTouchView != exportSingleTouchView) {
				singleTouchView.setShowControl(false);
				singleTouchView.isCurrentChoose = false;
			}
			singleTouchView = exportSingleTouchView;
			singleTouchView.isCurrentChoose = exportSingleTouchCurrentChoose;
			singleTouchView.setShowControl(exportSingleTouchShowControl);
		}
		hasExportUiSnapshot = false;
		exportSingleTouchView = null;
		exportSingleTouchShowControl = false;
		exportSingleTouchCurrentChoose = false;
		exportSelectedEdit = null;
		exportSelectedEditShowControl = false;
		exportSelectedEditCursorVisible = false;
	}
	/**
	 * The recorded input is reselected only if it is still in the shared list, since it may have
	 * been deleted while the capture ran. Otherwise the current input just loses its cursor.
	 */
	private void restoreExportSelectedEditState() {
		if (!hasExportUiSnapshot || !exportSelectedEditShowControl || exportSelectedEdit == null
				|| !PropertyFragment.customEditList.contains(exportSelectedEdit)) {
			if (chooseEdit != null) {
				chooseEdit.setCursorVisible(false);
			}
			return;
		}
		chooseEdit = exportSelectedEdit;
		PropertyFragment.setSelectedEditControl(chooseEdit);
		chooseEdit.setCursorVisible(exportSelectedEditCursorVisible);
	}
	/**
	 * Chooses the capture route. Opaque full saves can use the new route: ScreenShot5 on Android O
	 * and above, or else media projection. Everything else uses ScreenShot.shoot, and a
	 * single-text save always captures chooseEdit as transparent.
	 */
	private void doRequestCapturePermission(final boolean isSaveALL) {
		isSaveAll = isSaveALL;
		PropertyFragment.hideAllEditControls();
		//isNewSave=false表示用老方式运行，true 新方式运行
		if(chooseEdit!=null){
			// For inputs with one of these special effects, the new route is the default; for all
			// others the default is the old route. An explicit isNewSave preference overrides both
			// defaults.
			if (chooseEdit.textParameters.isDuoCaiLiuLiChoosed || chooseEdit.textParameters.isNiHongLiuLiChoosed || chooseEdit.isEmbossMasked || chooseEdit.textParameters.isDouYinStyleChoosed) {//多彩流丽、制作浮雕
				isNewSave = PreferenceUtil.getInstance(getMyActivity()).getBoolean("isNewSave", true);
			} else {
				isNewSave = PreferenceUtil.getInstance(getMyActivity()).getBoolean("isNewSave", false);
			}
		}else {
			isNewSave = PreferenceUtil.getInstance(getMyActivity()).getBoolean("isNewSave", false);
		}

			// A long press inverts the choice. Example: preference false and a long press gives
			// !false, so the new route runs; preference true and a normal press also takes the new
			// route.
			if (isSaveALL&&!isTransparent() && (isLongSaveOrSendClick ? !isNewSave : isNewSave)) {//保存全屏或分享且背景不透明时，长按则与设置的方式相反
				isNewSave = true;//自己记录当前是新方式运行
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//安卓8.0走新版的
					int[] locationLR = new int[2];
					editContentLayout.getLocationOnScreen(locationLR);
					// Captures the on-screen rectangle of editContentLayout. If startPixelCopyShot
					// returns true the work is done. If it returns false, control falls through to
					// the media-projection request. The error listener stores isNewSave false and
					// retries with the old route.
					ScreenShot5 shot = ScreenShot5.getInstance(getActivity());
					shot.setValues(this, locationLR[0], locationLR[1], editContentLayout.getWidth(), editContentLayout.getHeight(), isTransparent(), isSend == 2 ? sendResultListener : onShootResultListener, new ScreenShot5.ErrorScreenShotListener() {
						@Override
						public void onErrorHappened() {
							PreferenceUtil.getInstance(getMyActivity()).putBoolean("isNewSave", false);//出现异常的用旧方式
							ScreenShot.shoot(getMyActivity(), editContentLayout, isTransparent(), isSend == 2 ? sendResultListener : onShootResultListener);
						}
					});
					if(shot.startPixelCopyShot(getMyActivity())){
						return;
					}
					}

				// The request time lets onActivityResult tell an instant grant from one that
				// waited for the user.
				startRequestCaptureTime = System.currentTimeMillis();
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!@@@@@@@@@@");
				MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
				Intent permissionIntent = mediaProjectionManager.createScreenCaptureIntent();
				startActivityForResult(permissionIntent, REQUEST_MEDIA_PROJECTION);
			} else {
				isNewSave = false;
				if (isSaveALL) {//保存全屏
					ScreenShot.shoot(getMyActivity(), editContentLayout, isTransparent(), isSend == 2 ? sendResultListener : onShootResultListener);
				} else {//保存单个文字快
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ScreenShot.shoot(getMyActivity(), chooseEdit, true, isSend == 2 ? sendResultListener : onShootResultListener);
						}
					});
				}
			}

	}
	/**
	 * Field read by isTransparent. It is reassigned on each capture request, and its default is
	 * true.
	 */
	private boolean isSaveAll = true;
	private void releaseVirtual() {
		ScreenShot5.getInstance(getActivity()).tearDownMediaProjection();
		ScreenShot5.getInstance(getActivity()).stopVirtual();
	}
	/**
	 * Routes results by request code. 10 is the in-app crop, which falls back to the system crop
	 * when it fails or the file is missing. 5 is the system crop: from Android N on only the
	 * file's existence is checked; below N it also needs RESULT_OK and non-null data. 18 is
	 * capture permission, and 7 goes to CustomBgFragment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==UESRCUTIMG_REQUESTCODE){
			if(resultCode==Activity.RESULT_OK){
				if(Bimp.isLoacalBitmapExit(getMyActivity(),cropPath)){
					if(customItemFragment!=null){
						ToolUtils.showToast(getMyActivity(), "已添加该图片到饰品列表中");
						AccessoriesObj accessoriesObj = new AccessoriesObj();
						accessoriesObj.isCustomer = true;
						accessoriesObj.customFile = new File(cropPath);
						customItemFragment.addOrDeleteAccessories(true, accessoriesObj);
					}
				}else{
					crop(imageUri, false);
				}

			}else{
				crop(imageUri, false);
			}
		}else if(requestCode==CUTIMG_REQUESTCODE){
			if(ToolUtils.isAndroidN()){
				if(Bimp.isLoacalBitmapExit(getMyActivity(),cropPath)){
					if(customItemFragment!=null){
						ToolUtils.showToast(getMyActivity(), "已添加该图片到饰品列表中");
						AccessoriesObj accessoriesObj = new AccessoriesObj();
						accessoriesObj.isCustomer = true;
						accessoriesObj.customFile = new File(cropPath);
						customItemFragment.addOrDeleteAccessories(true, accessoriesObj);
					}
				}else{
					ToolUtils.showToast(getMyActivity(), "添加到饰品素材失败,请稍后再试");
				}
			}else if((resultCode == Activity.RESULT_OK && data!=null)){
					if(Bimp.isLoacalBitmapExit(getMyActivity(),cropPath)){
						if(customItemFragment!=null){
							ToolUtils.showToast(getMyActivity(), "已添加该图片到饰品列表中");
							AccessoriesObj accessoriesObj = new AccessoriesObj();
							accessoriesObj.isCustomer = true;
							accessoriesObj.customFile = new File(cropPath);
							customItemFragment.addOrDeleteAccessories(true, accessoriesObj);
						}
					}else{
						ToolUtils.showToast(getMyActivity(), "添加到饰品素材失败,请稍后再试");
					}
			}
		}else if (requestCode == REQUEST_MEDIA_PROJECTION) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				//少于300毫秒，认为是一键录屏权限
				int delayTime = (System.currentTimeMillis() - startRequestCaptureTime < 300 ? 1 : 1000);
				int[] locationLR = new int[2];
				editContentLayout.getLocationOnScreen(locationLR);
				ScreenShot5.getInstance(getActivity()).setValues(this, locationLR[0], locationLR[1], editContentLayout.getWidth(), editContentLayout.getHeight(), isTransparent(), isSend == 2 ? sendResultListener : onShootResultListener, new ScreenShot5.ErrorScreenShotListener() {
					@Override
					public void onErrorHappened() {
						PreferenceUtil.getInstance(getMyActivity()).putBoolean("isNewSave", false);//出现异常的用旧方式
						ScreenShot.shoot(getMyActivity(), editContentLayout, isTransparent(), isSend == 2 ? sendResultListener : onShootResultListener);
					}
				});
				System.out.print("回调！！！！！！！!录屏了！！！！！！！！！！  delayTime  " + delayTime);
				// The permission data is handed to ScreenShot5 and the foreground service is
				// started before the delayed startScreenShot call.
				ScreenShot5.setResultData(data);
				startMediaService();
				Handler handler1 = new Handler(Looper.getMainLooper());
				System.out.print("回调！！！！！！！  handler1  " + handler1);
				handler1.postDelayed(new Runnable() {
					public void run() {
						System.out.print("开始截屏DDDDDD   ");
						ScreenShot5.getInstance(getActivity()).startScreenShot();
					}
				}, delayTime);
			} else {
				//调用老方式截屏
				ScreenShot.shoot(getMyActivity(), editContentLayout, isTransparent(), isSend == 2 ? sendResultListener : onShootResultListener);
			}
		}else if(requestCode==7){
			if(customBgFragment!=null){
				customBgFragment.onActivityResult(requestCode,resultCode,data);
			}
		}
	}

	/**启动录屏服务*/
	private void startMediaService(){
		// Only started from Android O on, using startForegroundService. Below O no service is
		// involved.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent intent = new Intent(getContext(), MediaProjectionService.class);
			getMyActivity().startForegroundService(intent);
		}
	}

	/**关闭录屏服务*/
	private void stopMediaService(){
		// Sends a stop request with the stopSERVICE action, again only from Android O on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent intent = new Intent(getContext(), MediaProjectionService.class);
			intent.setAction("stopSERVICE");
			getMyActivity().stopService(intent);
		}
	}

	/**
	 * The service is stopped every time the fragment stops, so a capture must complete while the
	 * fragment is visible.
	 */
	@Override
	public void onStop() {
		super.onStop();
		stopMediaService();
	}

	/**
	 * 设置指令
	 *
	 * @param flag
	 */
	private void initInstructionText(int flag) {
		// Page 4 shows its hint once, using its own preference key. Any other page hides the hint
		// layout.
		switch (flag) {
			case 4:
				if (PreferenceUtil.getInstance(getMyActivity()).getBoolean("zhuangshiInstrucNeed", true)) {
					instructionRLayout.setVisibility(View.VISIBLE);
					instructionText.setText(getResources().getString(R.string.littletishi_1));
					PreferenceUtil.getInstance(getMyActivity()).putBoolean("zhuangshiInstrucNeed", false);
				}
				break;
			default:
				instructionRLayout.setVisibility(View.GONE);
				break;
		}
	}
	/**
	 * 更新字体列表
	 */
	public void refreshFont() {
		// Asks the font page to reload its list. It does nothing if the page has not been created.
		if (fontsFragment != null) {
			fontsFragment.refreshItem(true);
		}
	}
	/**
	 * Sets up edge sliding on the menu and resizes the panel on tall screens before initSomething
	 * applies the saved text settings.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(slideMenu==null){
			if(slideMainActivity!=null){
				slideMenu=slideMainActivity.getSlideMenu();
			}
		}
		if (slideMenu != null) {
			slideMenu.setEdgeSlideEnable(true);
			slideMenu.setEdgetSlideWidth((int)PixelUtil.dp2Pixel(6, getMyActivity()));
			slideMenu.setSlideDirection(1);
		}
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int screenWidth = PixelUtil.getScreenWH(getActivity())[0];
		int screenHeight = PixelUtil.getScreenWH(getActivity())[1];
		// Example: on a 1080×2340 screen with a 72 px status bar, where dp2Pixel returns 936 for
		// 312 and 135 for 45: 1260 > 1008, so itemH = 2340−72−135−1080 = 1053. That is not below
		// dp2Pixel(150), so the panel height becomes 1053.
		if (screenHeight - screenWidth > PixelUtil.dp2Pixel(312, getActivity()) + statusBarHeight) {//屏幕较长时重新设置底部高度
			int itemH = (int) (screenHeight - statusBarHeight - PixelUtil.dp2Pixel(45, getActivity()) - screenWidth);
			if (itemH < PixelUtil.dp2Pixel(150, getActivity())) {
				itemH = (int) PixelUtil.dp2Pixel(267, getActivity());
			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomItemsLayout.getLayoutParams();
			layoutParams.height = itemH;
			bottomItemsLayout.setLayoutParams(layoutParams);
		}
		initSomething();
	}

	/*随机背景，和相关*/
	private void initSomething() {
		// Random results 0, 1 and 2 map to their own orientation, and any other value to TR_BL.
		// The gradient uses 2 or 3 colors from ColorUtil. The saved font, color, size and margins
		// are then applied to chooseEdit.
		int random = ToolUtils.getRandom(0, 4);
		GradientDrawable.Orientation orientation;
		if (random == 0) {
			orientation = GradientDrawable.Orientation.BOTTOM_TOP;
		} else if (random == 1) {
			orientation = GradientDrawable.Orientation.LEFT_RIGHT;
		} else if (random == 2) {
			orientation = GradientDrawable.Orientation.BR_TL;
		} else {
			orientation = GradientDrawable.Orientation.TR_BL;
		}
		GradientDrawable gradientDrawable = new GradientDrawable(orientation, ColorUtil.getRandomHighlightColorNoRepeat(ToolUtils.getRandomBoolean() ? 2 : 3));
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		customBgLayout.setBackground(gradientDrawable);
		try {
			// The font is applied only when one has been saved. If applying it throws, only a
			// toast is shown.
			if (PreferenceUtil.getInstance(getActivity()).getString("text_Font", null) != null) {
				ToolUtils.setTypeface(getActivity(), chooseEdit, PreferenceUtil.getInstance(getActivity()).getString("text_Font", PreferenceUtil.getInstance(getActivity()).getString("text_Font", null)));
			}
		} catch (Exception e) {
			ToolUtils.showToast(getActivity(), getResources().getString(R.string.fonthavedelete));
		}
		// The color is applied only when the stored value differs from the default edit color.
		if (PreferenceUtil.getInstance(getActivity()).getInt("editTextColor", getActivity().getResources().getColor(R.color.edit_default_color)) != getActivity().getResources().getColor(R.color.edit_default_color)) {
			setEditTextColor(PreferenceUtil.getInstance(getActivity()).getInt("editTextColor",
					getActivity().getResources().getColor(R.color.edit_default_color)));
		}
		chooseEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, PreferenceUtil.getInstance(getActivity()).getInt("textSize", 24));
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chooseEdit.getLayoutParams();
		// Each side margin is half the stored value: the default 20 gives 20*50/100 = 10, and an
		// odd value like 15 truncates to 7 before dp2Pixel.
		layoutParams.leftMargin = (int) PixelUtil.dp2Pixel(PreferenceUtil.getInstance(getActivity()).getInt("margins", 20) * 50 / 100, getActivity());
		layoutParams.rightMargin = (int) PixelUtil.dp2Pixel(PreferenceUtil.getInstance(getActivity()).getInt("margins", 20) * 50 / 100, getActivity());
		chooseEdit.setLayoutParams(layoutParams);
	}
	/**
	 * 设置字体的颜色
	 */
	private void setEditTextColor(int color) {
		// Sets text and hint color together, then puts the caret at the end of the text.
		chooseEdit.setTextColor(color);
		chooseEdit.setMyHintTextColor(color);
		chooseEdit.setSelection(chooseEdit.getText().toString().length());
	}
	public void setSlideMenu(SlideMenu slideMenu) {
		this.slideMenu = slideMenu;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * 全屏模式
	 */
	private void expandFullScreen(boolean isCheck) {
		// Hides the panel at once, then plays the slide-out animation on it. When the animation
		// ends, a pending save or send continues through sendOrSaveImg. The isCheck argument is
		// not read.
		fullButton.setText(getString(R.string.edit));
		isExpanded = true;
		bottomItemsLayout.setVisibility(View.GONE);
		if(customBgFragment!=null) {
			customBgFragment.setVerticalMargin(true);
		}
		Animation close = AnimationUtils.loadAnimation(getMyActivity(), R.anim.push_bottom_out);
		close.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				isExpandOk = true;
				if (isSend > 0) {
					sendOrSaveImg();
				}
			}
		});
		bottomItemsLayout.startAnimation(close);
	}
	/**
	 * 编辑模式
	 */
	private void reduceScreen(boolean isCheck) {
		// The panel becomes visible only when the slide-in animation ends. A pending export waits
		// another 300 ms after that before continuing.
		fullButton.setText(getString(R.string.fullscreen));
		isExpanded = false;
		if(customBgFragment!=null) {
			customBgFragment.setVerticalMargin(false);
		}
		Animation show = AnimationUtils.loadAnimation(getMyActivity(), R.anim.push_bottom_in);
		show.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				isExpandOk = true;
				bottomItemsLayout.setVisibility(View.VISIBLE);
				if (isSend > 0) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							sendOrSaveImg();
						}
					}, 300);
				}
			}
		});
		bottomItemsLayout.startAnimation(show);
	}


	/**点击了发送*/
	private void sendClick() {
		// isSend is set before the permission check, so the export type is known on either branch.
		// When ToolUtils.isCanSave is false, ToolUtils.showPayActivity opens and nothing is
		// exported.
		if (ToolUtils.isHavePermission(getMyActivity(),PermissionLists.getWriteExercisePermission())) {
			isSend = 2;
			if (!ToolUtils.isCanSave(getMyActivity())) {
				ToolUtils.showPayActivity(getMyActivity());
				return;
			}
			send();
		} else {
			isSend = 2;
			MyPermissionUtil.requestPermissionsInActivity(getMyActivity(), new String[]{ToolUtils.writePermission()}, getString(R.string.permission_save_image_rationale), new Runnable() {
				@Override
				public void run() {
					if (!ToolUtils.isCanSave(getMyActivity())) {
						ToolUtils.showPayActivity(getMyActivity());
						return;
					}
					send();
				}
			});
		}
	}

	/**点击了发送*/
	private void send() {
		// Hides the keyboard and the controls first, so a fit dialog sees the canvas as it will be
		// captured. Example: bgType 1 while expanded opens the dialog; bgType 1 while not expanded
		// sends straight away.
		hideSoftInput();
		hideExportUiForCapture();
		if ((bgType == 2 && !isExpanded) || (bgType == 1 && isExpanded)) {
			checkBgOk();
		} else {
			sendImg();
		}
	}

	/**点击了保存*/
	private void saveClick() {
		// Mirrors sendClick with isSend = 1, but checks a different permission before calling save
		// directly.
		if ( ToolUtils.isHavePermission(getMyActivity(),PermissionLists.getManageExternalStoragePermission())) {
			isSend = 1;
			if (!ToolUtils.isCanSave(getMyActivity())) {
				ToolUtils.showPayActivity(getMyActivity());
				return;
			}
			save();
		} else {
			isSend = 1;
			MyPermissionUtil.requestPermissionsInActivity(getMyActivity(), new String[]{ToolUtils.writePermission()}, getString(R.string.permission_save_image_rationale), new Runnable() {
				@Override
				public void run() {
					if (!ToolUtils.isCanSave(getMyActivity())) {
						ToolUtils.showPayActivity(getMyActivity());
						return;
					}
					save();
				}
			});
		}
	}

	/**点击了保存*/
	private void save() {
		// Same steps as send, except that the final export is a full-canvas save.
		hideSoftInput();
		hideExportUiForCapture();
		if ((bgType == 2 && !isExpanded) || (bgType == 1 && isExpanded)) {
			checkBgOk();
		} else {
			saveImg(true);
		}
	}

	/**
	 * Every handled click first hides the hint layout.
	 */
	@Override
	public void onClick(View v) {
		instructionRLayout.setVisibility(View.GONE);
		switch (v.getId()) {
			case R.id.left_btn:// 左上角按钮
				hideSoftInput();
				if (slideMenu != null) {
					slideMenu.setSlideDirection(2);
					if (slideMenu.isOpen()) {
						slideMenu.close(true);
					} else {
						slideMenu.open(false, true);
					}
				}
				break;
			case R.id.save_btn:
				isLongSaveOrSendClick=false;
				saveClick();//点击了保存按钮
				break;
			case R.id.send_btn:
				isLongSaveOrSendClick=false;
				sendClick();//点击了发送按钮
				break;
			// The full-screen button and icon toggle on the panel's isShown(), not on isExpanded.
			case R.id.full_btn:
			case R.id.fullscreen_iv:
				hideSoftInput();
				if (bottomItemsLayout.isShown()){
					expandFullScreen(false);
				}
				else{
					reduceScreen(false);
				}
				break;
			case R.id.editable_iv:
				if (isEditable) {
					ToolUtils.showToast(getMyActivity(), "所有输入行不可输入，要输入请再次点击画笔使其变为绿色");
					setAllEditCancel();
				} else {
					ToolUtils.showToast(getMyActivity(), "现在可以输入文字，再次点击画笔（变灰色）将使所有输入行处于不可输入状态");
					setAllEditable();
				}
				break;
			case R.id.remove_iv:
				instructionRLayout.setVisibility(View.GONE);
				break;
			case R.id.editcontent_rl:
			case R.id.textbg_rl:
			// Taps on blank canvas deselect the decoration and every input, and hide the original
			// text of arc inputs.
			case R.id.top_items_rl://点击屏幕空白处
				if(singleTouchView!=null){
					singleTouchView.setShowControl(false);
				}
				clearCurrentEditControl();
				hideSoftInput();
				removeAllArcText();
				hideSoftInput();
				break;
		}
	}
	/**
	 * 清除当前的编辑控件状态
	 */
	private void clearCurrentEditControl() {
		// Hides every edit control and puts each non-null input into move mode.
		PropertyFragment.hideAllEditControls();//隐藏所有的编辑控件
		for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
			SEditText edit = PropertyFragment.customEditList.get(i);
			if(edit!=null){
				setEditCancel(edit);
			}
		}
	}

	/**清空当前装饰品的控件选择状态*/
	public void clearCurrentAccessoryControl(){
		if(singleTouchView!=null)
			singleTouchView.setShowControl(false);
	}

	/**
	 * 处理字体的层级关系（注意，只能在字体之间改变）
	 */
	private void changeEditLayer(SEditText targetEdit) {
		// Moves the input one step among its SEditText siblings only, skipping other children.
		// With a higher edit it goes just above that edit; when it is already the top edit it goes
		// just below the previous one. Example: [A, img, B, C] with target B gives [A, img, C, B].
		// A lone input only refreshes its icon.
		ViewGroup parentContainer = (ViewGroup) targetEdit.getParent();
		if (parentContainer == null) {
			return;
		}

		int targetIndex = parentContainer.indexOfChild(targetEdit);
		if (targetIndex < 0) {
			return;
		}

		View previousView = findEditSibling(parentContainer, targetIndex, -1);
		View nextView = findEditSibling(parentContainer, targetIndex, 1);
		ViewGroup.LayoutParams params = targetEdit.getLayoutParams();

		if (nextView != null) {
			parentContainer.removeView(targetEdit);
			parentContainer.addView(targetEdit, parentContainer.indexOfChild(nextView) + 1, params);
		} else if (previousView != null) {
			parentContainer.removeView(targetEdit);
			parentContainer.addView(targetEdit, parentContainer.indexOfChild(previousView), params);
		} else {
			targetEdit.refreshEditControlLayerIcon();
			return;
		}

		parentContainer.requestLayout();
		parentContainer.invalidate();
		refreshEditLayerControls(parentContainer);
	}

	/**
	 * Walks from the target in the given direction (−1 or 1) and returns the first SEditText, or
	 * null when it reaches either end of the children.
	 */
	private View findEditSibling(ViewGroup parentContainer, int targetIndex, int direction) {
		for (int index = targetIndex + direction; index >= 0 && index < parentContainer.getChildCount(); index += direction) {
			View child = parentContainer.getChildAt(index);
			if (child instanceof SEditText) {
				return child;
			}
		}
		return null;
	}

	/**
	 * After a reorder, every input refreshes its layer icon, since the top or bottom position can
	 * change for more than the moved input.
	 */
	private void refreshEditLayerControls(ViewGroup parentContainer) {
		for (int index = 0; index < parentContainer.getChildCount(); index++) {
			View child = parentContainer.getChildAt(index);
			if (child instanceof SEditText) {
				((SEditText) child).refreshEditControlLayerIcon();
			}
		}
	}
	/**
	 * 隐藏所有弧形文字的原文字
	 */
	private void removeAllArcText() {
		// Every entry in the shared list is read, so null entries are not expected here.
		for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
			if (PropertyFragment.customEditList.get(i).isArc) {
				PropertyFragment.customEditList.get(i).hideTextForArc();
			}
		}
	}
	/**
	 * A single-text save always counts as transparent. Otherwise the background page's flag
	 * decides, and without that page the result is false.
	 */
	private boolean isTransparent() {
		if (!isSaveAll) {
			return true;
		}
		if (customBgFragment != null) {
			return customBgFragment.isTransparent;
		}
		return false;
	}
	/**
	 * 发送图片
	 */
	private void sendImg() {
		// Debounce: a second request 400 ms after the last accepted one is rejected. The UI hidden
		// by send is restored here, because no capture will run to restore it.
		if (System.currentTimeMillis() - lastSendSaveTimestamp < 1000) {
			restoreExportUiAfterCapture();
			ToolUtils.showToast(getMyActivity(), "请不要连续操作");
			return;
		}
		lastSendSaveTimestamp = System.currentTimeMillis();
		sendBtn.setClickable(false);
		requestCapturePermission(true);
	}
	/**
	 * 保存图片
	 */
	private void saveImg(boolean isSaveAll) {
		// The parameter shadows the field. It reaches doRequestCapturePermission, which writes it
		// into the field before isTransparent reads it.
		if (System.currentTimeMillis() - lastSendSaveTimestamp < 1000) {
			restoreExportUiAfterCapture();
			ToolUtils.showToast(getMyActivity(), "请不要连续操作");
			return;
		}
		lastSendSaveTimestamp = System.currentTimeMillis();
		saveButton.setClickable(false);
		PropertyFragment.hideAllEditControls();
		requestCapturePermission(isSaveAll);

	}
	/**
	 * 背景适配选择框
	 */
	private void checkBgOk() {
		// The dismiss listener runs after any dismissal. For 0 it restores the hidden UI, for 2 it
		// exports now, and for 1 it leaves the export to the end of the panel animation that the
		// button started.
		shiPeiType = 0;
		DialogPlusBuilder dialog = DialogPlus.newDialog(getMyActivity());
		dialog.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
		dialog.setGravity(Gravity.CENTER);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogPlus dialog) {
				isCheckOk = true;
				if (shiPeiType == 0) {
					restoreExportUiAfterCapture();
				} else if (shiPeiType == 2) {
					sendOrSaveImg();
				}
			}
		});
		final DialogPlus dialogPlus = dialog.create();
		dialogPlus.show();
		View v = dialog.getHolder().getInflatedView();
		Button cancelBtn = (Button) v.findViewById(R.id.shipei_btn);
		Button okBtn = (Button) v.findViewById(R.id.zhijie_btn);
		TextView ostextTV = (TextView) v.findViewById(R.id.text_tv);
		ostextTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				shiPeiType = 0;
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shiPeiType = 1;
				dialogPlus.dismiss();
				if (bgType == 2) {
					expandFullScreen(true);
				} else if (bgType == 1) {
					reduceScreen(true);
				}
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
				shiPeiType = 2;
			}
		});
	}
	/**
	 * 适配确认后发送或保存图片
	 */
	private void sendOrSaveImg() {
		// Called from both the dialog's dismiss and the animation end. For shiPeiType 1, whichever
		// of the two arrives second performs the export. The flags are then cleared, so one dialog
		// causes at most one export.
		if (shiPeiType == 1) {
			if (isCheckOk && isExpandOk) {
				if (isSend == 2) {
					sendImg();
				} else if (isSend == 1) {
					saveImg(true);
				}
				shiPeiType = 0;
				isCheckOk = false;
				isExpandOk = false;
			}
		} else if (shiPeiType == 2) {
			if (isCheckOk) {
				if (isSend == 2) {
					sendImg();
				} else if (isSend == 1) {
					saveImg(true);
				}
				shiPeiType = 0;
				isCheckOk = false;
				isExpandOk = false;
			}
		}
	}
	/**设置空的editText隐藏*/
	private void hideEmptyEdit() {
		// Empty inputs become INVISIBLE rather than GONE, so they keep their space and the other
		// inputs do not shift in the capture.
		PropertyFragment.hideAllEditControls();
		for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
			if (ToolUtils.isNullOrEmpty(PropertyFragment.customEditList.get(i).getText().toString())) {
				PropertyFragment.customEditList.get(i).setVisibility(View.INVISIBLE);
			}
		}
		if (chooseEdit != null) {
			chooseEdit.setCursorVisible(false);
		}
	}

	/**设置空的editText显示*/
	private void showEmptyEdit() {
		showEmptyEdit(true);
	}
	/**
	 * Shows the empty inputs again. showCursor also decides whether the selected input's edit
	 * control comes back or every control stays hidden.
	 */
	private void showEmptyEdit(boolean showCursor) {
		for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
			if (ToolUtils.isNullOrEmpty(PropertyFragment.customEditList.get(i).getText().toString())) {
				PropertyFragment.customEditList.get(i).setVisibility(View.VISIBLE);
			}
		}
		if (chooseEdit != null) {
			chooseEdit.setCursorVisible(showCursor);
		}
		if (showCursor) {
			PropertyFragment.showSelectedEditControl();
		} else {
			PropertyFragment.hideAllEditControls();
		}
	}

	/**显示输入*/
	private void showSoftInput() {
		// Makes chooseEdit focusable and focused before asking for the keyboard.
		chooseEdit.setFocusable(true);
		chooseEdit.setFocusableInTouchMode(true);
		chooseEdit.requestFocus();
		System.out.println("showSoftInput----------------------------");
		InputMethodManager imm = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(chooseEdit, 0);
	}

	/**隐藏输入*/
	private void hideSoftInput() {
		// Moves focus to customLayout so no input keeps it. The keyboard is then hidden through
		// the window token of the currently focused view, and with no focused view nothing is
		// hidden.
		customLayout.setFocusable(true);
		customLayout.setFocusableInTouchMode(true);
		customLayout.requestFocus();
		System.out.println("hideSoftInput----------------------------");
		InputMethodManager imm = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		View fView = getMyActivity().getCurrentFocus();
		if (fView != null) {
			imm.hideSoftInputFromWindow(fView.getWindowToken(), 0);
		}
	}

	/**
	 * Called after an input is added, so the new input starts writable along with all the others.
	 */
	@Override
	public void onadd() {
		setAllEditable();
	}
	/**
	 * Stores the background type used by send and save, and passes the blur settings on to the
	 * background page.
	 */
	@Override
	public void onClickImgType(int type, int blurDegree, boolean isBit) {
		bgType = type;
		if (customBgFragment != null) {
			customBgFragment.refrushBgMoHu(blurDegree, isBit);
		}
	}

	/**
	 * Resets the canvas: clears the decoration lists and layouts, the frame background and every
	 * input. The property page then adds one fresh input at index 0, and the random background and
	 * saved settings are applied again.
	 */
	public void initAll(){
		itemViewBottomList.clear();
		itemViewTopList.clear();
		bottomBeautifyLayout.removeAllViews();
		topBeautifyLayout.removeAllViews();
		if (ToolUtils.isMoreSDKVersion(16)) {
			biankuangRLayout.setBackground(null);
		}else {
			biankuangRLayout.setBackgroundDrawable(null);
		}
		if (customItemFragment != null)
			customItemFragment.clearChoose();
		customLayout.removeAllViews();
		PropertyFragment.customEditList.clear();
		if (propertyFragment != null) {
			propertyFragment.addEdit(customLayout, 0);
		}
		if (colorFragment != null) {
			colorFragment.updateColorAdapter();
		}
		initSomething();
		if(slideMenu!=null ){
			if(slideMenu.isOpen()){
				slideMenu.close(true);
			}
		}
	}

	public SingleTouchView getSingleTouchView() {
		return singleTouchView;
	}
	/**
	 * Falls back to the fragment's activity when context is null, and returns silently if that is
	 * null too. The new decoration is placed in the bottom layer and becomes the only selected
	 * item.
	 */
	public void addItem(Context context, final ItemSource itemSource) {
		System.out.println("开始绘制--"+context);
		if(context==null){
			context=getActivity();
			if(context==null){
				return;
			}
		}
		if (itemViewTopList == null) {
			itemViewTopList = new ArrayList<>();
		}
		if (itemViewBottomList == null) {
			itemViewBottomList = new ArrayList<>();
		}
		SingleTouchView item_singleTouchView;
		// A positive resourceId uses a resource constructor. Otherwise viewShowType 1 still passes
		// resourceId, and any other type loads from imgPath.
		if (itemSource.resourceId > 0) {
			if (itemSource.viewShowType == 1) {
				item_singleTouchView = new SingleTouchView(context, itemSource.resourceId, itemSource.viewShowType, itemSource.mGravity, topBeautifyLayout);
			} else {
				item_singleTouchView = new SingleTouchView(context, itemSource.resourceId, topBeautifyLayout);
			}
		} else {
			if (itemSource.viewShowType == 1) {
				item_singleTouchView = new SingleTouchView(context, itemSource.resourceId, itemSource.viewShowType, itemSource.mGravity, topBeautifyLayout);
			} else {
				item_singleTouchView = new SingleTouchView(context, itemSource.imgPath, itemSource.viewShowType, itemSource.mGravity, topBeautifyLayout);
			}
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Type 1 with Gravity.TOP goes to index 0, other type-1 items to index 1 (or 0 if the list
		// is empty), and all other types are appended. The list and the layout get the same index,
		// so they stay aligned.
		if (itemSource.viewShowType == 1) {
			if (itemSource.mGravity == Gravity.TOP) {
				itemViewBottomList.add(0, item_singleTouchView);
				bottomBeautifyLayout.addView(item_singleTouchView, 0, params);
			} else {
				if (itemViewBottomList.size() > 0) {
					itemViewBottomList.add(1, item_singleTouchView);
					bottomBeautifyLayout.addView(item_singleTouchView, 1, params);
				} else {
					itemViewBottomList.add(0, item_singleTouchView);
					bottomBeautifyLayout.addView(item_singleTouchView, 0, params);
				}
			}
		} else {
			itemViewBottomList.add(item_singleTouchView);
			bottomBeautifyLayout.addView(item_singleTouchView, params);
		}

		// Selects this item on a touch that does not move it. Input controls and the keyboard are
		// cleared first so only one kind of selection is active.
		item_singleTouchView.setNoMoveTouchListtener(new NoMoveTouchListener() {
			@Override
			public void onTouchD() {
				clearCurrentEditControl();
				hideSoftInput();
				if(singleTouchView!=null) {
					singleTouchView.setShowControl(false);
					singleTouchView.isCurrentChoose=false;
				}
				singleTouchView = item_singleTouchView;
				singleTouchView.isCurrentChoose=true;
			}
		});

		// A tap without movement toggles this item's controls, or switches the selection to it.
		// isMoveed resets on every touch down.
		item_singleTouchView.setViewTouchListtener(new ViewTouchListtener() {
			private boolean isMoveed;
			@Override
			public void onTouchDown() {
				clearCurrentEditControl();
				hideSoftInput();
				if(singleTouchView!=null&&singleTouchView.ID!=item_singleTouchView.ID){
					singleTouchView.setShowControl(false);
					singleTouchView.isCurrentChoose=false;
				}
				singleTouchView = item_singleTouchView;
				singleTouchView.isCurrentChoose=true;
				if (mViewPager != null) {
					mViewPager.isShown();
				}
				isMoveed=false;
			}
			@Override
			public void onTouchUp() {
				if (!isMoveed) {
					if (singleTouchView == null) {
						return;
					}
					if (singleTouchView.ID == item_singleTouchView.ID) {
						singleTouchView.setShowControl(!singleTouchView.isShowControl());
					} else {
						singleTouchView.setShowControl(false);
						singleTouchView.isCurrentChoose=false;
						singleTouchView = item_singleTouchView;
						singleTouchView.isCurrentChoose=true;
						singleTouchView.setShowControl(true);
					}
				}
			}
			@Override
			public void onTouchMove() {
				isMoveed=true;
			}
			@Override
			public void onTouchDelete() {
				itemViewBottomList.remove(item_singleTouchView);
				bottomBeautifyLayout.removeView(item_singleTouchView);
				itemViewTopList.remove(item_singleTouchView);
				topBeautifyLayout.removeView(item_singleTouchView);
			}
			@Override
			public void onTouchLB() {
				// While the isShiPinSet preference is true (its default), this shows the rotate
				// dialog. Otherwise it adds another item from this item's ItemSource.
				if(PreferenceUtil.getInstance(getMyActivity()).getBoolean("isShiPinSet", true)){
					if(customItemFragment!=null){
						customItemFragment.showRotateImgDialog(getMyActivity(),true);
						item_singleTouchView.setShowControl(false);
					}
				}else{
					addItem(item_singleTouchView.getResourceImgId());
				}
			}
			@Override
			public void onTouchRT() {
		    	upItem(item_singleTouchView);
			}
		});
		if (singleTouchView != null) {
			singleTouchView.setShowControl(false);
			singleTouchView.isCurrentChoose=false;
		}
		singleTouchView = item_singleTouchView;
		singleTouchView.isCurrentChoose=true;
		singleTouchView.setShowControl(true);
	}

	/**
	 * Prefers the static instance's activity, then this fragment's, and then hands over to the
	 * two-argument addItem.
	 */
	public void addItem(ItemSource itemSource){
		if(MainFragment.mainFragment!=null){
			addItem(MainFragment.mainFragment.getActivity(),itemSource);
		}else{
			addItem(getActivity(),itemSource);
		}
	}

	/**
	 * Passes isBelow as the flag, so each call moves the item to the opposite layer.
	 */
	private void upItem(SingleTouchView currentSingleTouchView){
		//更换层级
		setItemUPorBottom(currentSingleTouchView,currentSingleTouchView.isBelow);
	}
	/**
	 * Rebuilds the bottom layout from the list, so the list order becomes the drawing order.
	 */
	public void refrushView() {
		bottomBeautifyLayout.removeAllViews();
		for (int i = 0; i < itemViewBottomList.size(); i++) {// 每次刷新都会把原来的全部删除并重新添加
			bottomBeautifyLayout.addView(itemViewBottomList.get(i));
		}
	}
	/**是否需要在顶部*/
	public void setItemUPorBottom(SingleTouchView currentSingleTouchView, boolean isBottom) {
		// true moves the item to the end of the top layer and false to the end of the bottom
		// layer. The isBelow flag, the list and the layout are all updated together.
		if (isBottom) {
			currentSingleTouchView.setUpImg(false);
			currentSingleTouchView.isBelow = false;
			itemViewBottomList.remove(currentSingleTouchView);
			itemViewTopList.add(currentSingleTouchView);
			bottomBeautifyLayout.removeView(currentSingleTouchView);
			topBeautifyLayout.addView(currentSingleTouchView);
		} else {
			currentSingleTouchView.setUpImg(true);
			currentSingleTouchView.isBelow = true;
			itemViewTopList.remove(currentSingleTouchView);
			itemViewBottomList.add(currentSingleTouchView);
			topBeautifyLayout.removeView(currentSingleTouchView);
			bottomBeautifyLayout.addView(currentSingleTouchView);
		}
	}

	/**
	 * Drops every list entry sharing the resourceId. The i-- keeps the index on the element that
	 * shifted into the removed slot. The layouts are not changed here.
	 */
	public void removeAllSingle(SingleTouchView currentSingleTouchView){
		for(int i=0;i<itemViewBottomList.size();i++){
			if(itemViewBottomList.get(i).getResourceImgId().resourceId==currentSingleTouchView.getResourceImgId().resourceId){
				itemViewBottomList.remove(i);
				i--;
			}
		}
		for(int i=0;i<itemViewTopList.size();i++){
			if(itemViewTopList.get(i).getResourceImgId().resourceId==currentSingleTouchView.getResourceImgId().resourceId){
				itemViewTopList.remove(i);
				i--;
			}
		}
	}

	/**
	 * Iterates backwards so removals do not shift unvisited entries. Custom decorations match by
	 * file path and built-in ones by resourceId, and each match leaves both its list and its
	 * layout.
	 */
	public void removeAllSingle(AccessoriesObj accessoriesObj){
		for(int i=itemViewBottomList.size()-1;i>-1;i--){
			if (accessoriesObj.isCustomer) {
				if (!ToolUtils.isNullOrEmpty(itemViewBottomList.get(i).getResourceImgId().imgPath) && itemViewBottomList.get(i).getResourceImgId().imgPath.equals(accessoriesObj.customFile.getPath())) {
					bottomBeautifyLayout.removeView(itemViewBottomList.get(i));
					itemViewBottomList.remove(i);
				}
			} else {
				if(itemViewBottomList.get(i).getResourceImgId().resourceId==accessoriesObj.resourceId){
					bottomBeautifyLayout.removeView(itemViewBottomList.get(i));
					itemViewBottomList.remove(i);
				}
			}
		}
		for(int i=itemViewTopList.size()-1;i>-1;i--){
			if (accessoriesObj.isCustomer) {
				if (!ToolUtils.isNullOrEmpty(itemViewTopList.get(i).getResourceImgId().imgPath) && itemViewTopList.get(i).getResourceImgId().imgPath.equals(accessoriesObj.customFile.getPath())) {
					topBeautifyLayout.removeView(itemViewTopList.get(i));
					itemViewTopList.remove(i);
				}
			} else {
				if(itemViewTopList.get(i).getResourceImgId().resourceId==accessoriesObj.resourceId){
					topBeautifyLayout.removeView(itemViewTopList.get(i));
					itemViewTopList.remove(i);
				}
			}
		}
	}

	//选择设置
	public void setCurrentIdChoose(final AccessoriesObj accessoriesObj){
		// Collects the matches from the bottom list, then from the top list, each in reverse. If
		// one shows its controls, the selection moves to the next match, wrapping at the end.
		// Example: three matches with the second shown selects the third; the last shown selects
		// the first; none shown selects the first.
		List<SingleTouchView> listView=new ArrayList<>();
		for(int i=itemViewBottomList.size()-1;i>-1;i--){
			if (accessoriesObj.isCustomer) {
				if (!ToolUtils.isNullOrEmpty(itemViewBottomList.get(i).getResourceImgId().imgPath) && itemViewBottomList.get(i).getResourceImgId().imgPath.equals(accessoriesObj.customFile.getPath())) {
					listView.add(itemViewBottomList.get(i));
				}
			} else {
				if(itemViewBottomList.get(i).getResourceImgId().resourceId==accessoriesObj.resourceId){
					listView.add(itemViewBottomList.get(i));
				}
			}

		}
		for(int i=itemViewTopList.size()-1;i>-1;i--){
			if (accessoriesObj.isCustomer) {
				if (!ToolUtils.isNullOrEmpty(itemViewTopList.get(i).getResourceImgId().imgPath) && itemViewTopList.get(i).getResourceImgId().imgPath.equals(accessoriesObj.customFile.getPath())) {
					listView.add(itemViewTopList.get(i));
				}
			} else {
				if(itemViewTopList.get(i).getResourceImgId().resourceId==accessoriesObj.resourceId){
					listView.add(itemViewTopList.get(i));
				}
			}
		}
		/**在相同的装饰品中切换到下一个选中项，没有选中项时选中第一个*/
		for(int i=0;i<listView.size();i++){
			if(listView.get(i).isShowControl()){
				if(i<listView.size()-1){
					singleTouchView.setShowControl(false);
					singleTouchView.isCurrentChoose=false;
					singleTouchView=listView.get(i+1);
					singleTouchView.isCurrentChoose=true;
					singleTouchView.setShowControl(true);
				}else{
					singleTouchView.setShowControl(false);
					singleTouchView.isCurrentChoose=false;
					singleTouchView=listView.get(0);
					singleTouchView.isCurrentChoose=true;
					singleTouchView.setShowControl(true);
				}
					return;
			}
		}
		if(listView.size()>0){
			singleTouchView.isCurrentChoose=false;
			singleTouchView.setShowControl(false);
			singleTouchView=listView.get(0);
			singleTouchView.isCurrentChoose=true;
			singleTouchView.setShowControl(true);
		}
	}

    /**
     * Long press: input is turned off for this gesture and the edit menu opens after 800 ms.
     */
    @Override
    public void onLongClick(SEditText ev) {
        setEditUnWrite();
		showEditMenu(ev, true);
    }

	/**
	 * Double tap opens the menu at once, hiding the keyboard first.
	 */
	@Override
	public void onDoubleClick(SEditText ev) {
		showEditMenu(ev, false);
	}

    /**
     * A second finger or a drag both turn input off for the rest of the gesture.
     */
    @Override
    public void on2Touch() {
        setEditUnWrite();
    }
    @Override
    public void onMove() {
        setEditUnWrite();
    }
    /**
     * Clears isTouching so the next gesture can turn input off again.
     */
    @Override
    public void onUp() {
		setEditWriteUp();
    }
    /**
     * On touch down, re-enables writing on the chosen input, but only when input is on and its
     * edit control is showing.
     */
    @Override
    public void onDown() {
		if (isEditable && chooseEdit != null && chooseEdit.isShowEditControl()) {
			setEdit(chooseEdit);
		}
    }
    /**
     * 输入框变为不可输入状态，同时，隐藏掉键盘
     */
    private void setEditUnWrite() {
		// Runs once per gesture: isTouching stays set until onUp. It needs a chosen input and
		// input switched on.
		if (chooseEdit != null && isEditable && !isTouching) {
			isTouching = true;
			for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
				setEditCancel(PropertyFragment.customEditList.get(i));
			}
			hideSoftInput();
		}
    }
    /**
     * 手指抬起后，重置触摸状态
     */
    private void setEditWriteUp() {
		isTouching = false;
    }

	/**
	 * Menu for one input: delete (with confirmation), save it alone as an image, or open the
	 * property page. delay true shows it 800 ms later.
	 */
	private void showEditMenu(final SEditText editText, boolean delay) {
		final CoolDialogView dialog = new CoolDialogView();
		dialog.setNormalTextColor(R.color.base_title_bg);
		dialog.addNormalButton(getResources().getString(R.string.delete_text), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLockCurrentEditDialog(editText);
			}
		}, 2);
		dialog.addNormalButton(getResources().getString(R.string.saveasimg), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves only this input: saveImg(false) makes isSaveAll false, so the capture is
				// transparent and the popup offers the single-text options.
				isSend = 1;
				MainFragment.chooseEdit.setCursorVisible(false);
				saveImg(false);
			}
		}, 3);
		dialog.addNormalButton(getResources().getString(R.string.textset), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				if (!bottomItemsLayout.isShown()) {
					reduceScreen(false);
				}
				mViewPager.setCurrentItem(2);
			}
		}, 4);
		if (delay) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.show(getActivity());
				}
			}, 800);
		} else {
			hideSoftInput();
			dialog.show(getActivity());
		}
	}

	public void startAnim(){

	}

	/**
	 * Pages come from fragmentList and titles from TITLE. The count is TITLE.length, so position
	 * never reaches the wrap in the modulo.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int arg0) {
			return fragmentList.get(arg0);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLE[position % TITLE.length];
		}
		@Override
		public int getCount() {
			return TITLE.length;
		}
	}


}
