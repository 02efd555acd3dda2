/*
 * Lets the user place decoration images on a shared overlay layout, choosing them from a grid of
 * thumbnails. Tapping a grid cell toggles that decoration on or off. Tapping cell 0 removes every
 * decoration. Placed images are kept as ImagePointObj records, in one flat list and in a map keyed
 * by grid position. expandBeautify and reduceBeautify later rebuild the overlay from those
 * records, either stretched vertically by a height ratio or at the stored positions.
 */
package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautifyFragment extends Fragment {

	private static final String TAG = "FontsFragment";

	private GridView fontsGride;// 字体显示区域

	private RelativeLayout zsLayout;// 页面
	private LinearLayout bottomLayout;// 页面
	private MyAdapter adapter;// 字体控件

	/**
	 * Grid position last tapped; it is the key into allPoints, and 0 means "cleared", which makes
	 * expandBeautify and reduceBeautify do nothing.
	 */
	private int currentChooseResource;
	/**
	 * Vertical stretch factor for expandBeautify, taken as (overlay height + bottom bar height) /
	 * overlay height; for example 600 and 300 give 1.5. It falls back to 2 when either layout is
	 * missing.
	 */
	private float percent;

	/**
	 * Drawables shown in the grid; zhuangshiSize and zhuangshiMaxCount are read at the same grid
	 * position, so all three must be kept in step when entries are added or reordered.
	 */
	private int[] zhuangshi = { R.drawable.zs, R.drawable.zs82, R.drawable.zs01, R.drawable.zs02, R.drawable.zs03, R.drawable.zs65, R.drawable.zs66,
			R.drawable.zs67s, R.drawable.zs68, R.drawable.zs69, R.drawable.zs70, R.drawable.zs71, R.drawable.zs72, R.drawable.zs73, R.drawable.zs74,
			R.drawable.zs75, R.drawable.zs76, R.drawable.zs77, R.drawable.zs78, R.drawable.zs79, R.drawable.zs80, R.drawable.zs81, R.drawable.zs83,
			R.drawable.zs04, R.drawable.zs05, R.drawable.zs06, R.drawable.zs07, R.drawable.zs08, R.drawable.zs09, R.drawable.zs10, R.drawable.zs58,
			R.drawable.zs59, R.drawable.zs60, R.drawable.zs61, R.drawable.zs62, R.drawable.zs63, R.drawable.zs64, R.drawable.zs11, R.drawable.zs12,
			R.drawable.zs13, R.drawable.zs14, R.drawable.zs15, R.drawable.zs16, R.drawable.zs17, R.drawable.zs18, R.drawable.zs19, R.drawable.zs20,
			R.drawable.zs21, R.drawable.zs22, R.drawable.zs23, R.drawable.zs24, R.drawable.zs25, R.drawable.zs26, R.drawable.zs27, R.drawable.zs28,
			R.drawable.zs29, R.drawable.zs30, R.drawable.zs31, R.drawable.zs32, R.drawable.zs33, R.drawable.zs34, R.drawable.zs35, R.drawable.zs36,
			R.drawable.zs37, R.drawable.zs38, R.drawable.zs39, R.drawable.zs40, R.drawable.zs41, R.drawable.zs42, R.drawable.zs43, R.drawable.zs44,
			R.drawable.zs45, R.drawable.zs46, R.drawable.zs47, R.drawable.zs48, R.drawable.zs49, R.drawable.zs50, R.drawable.zs51, R.drawable.zs52,
			R.drawable.zs53, R.drawable.zs54, R.drawable.zs55, R.drawable.zs56, R.drawable.zs57 };

	// 装饰控件大小，dip单位宽/高
	private int[][] zhuangshiSize = { { 30, 30 }, { 40, 40 }, { 30, 30 }, { 30, 30 }, { 18, 18 }, { 128, 128 }, { 500, 318 }, { 203, 204 }, { 128, 200 },
			{ 128, 128 }, { 251, 350 }, { 211, 326 }, { 363, 163 }, { 180, 180 }, { 150, 75 }, { 223, 191 }, { 150, 61 }, { 361, 525 }, { 251, 311 },
			{ 150, 65 }, { 187, 282 }, { 187, 294 }, { 183, 180 }, { 36, 36 }, { 42, 42 }, { 36, 36 }, { 36, 36 }, { 36, 36 }, { 36, 36 }, { 30, 30 },
			{ 297, 423 }, { 215, 135 }, { 243, 179 }, { 128, 128 }, { 243, 342 }, { 44, 75 }, { 75, 156 }, { 30, 30 }, { 30, 30 }, { 30, 30 }, { 30, 30 },
			{ 36, 36 }, { 36, 36 }, { 36, 36 }, { 36, 36 }, { 88, 64 }, { 128, 128 }, { 36, 36 }, { 36, 36 }, { 36, 36 }, { 36, 36 }, { 36, 36 },
			{ 36, 36 }, { 36, 36 }, { 64, 64 }, { 64, 64 }, { 175, 90 }, { 175, 90 }, { 175, 90 }, { 175, 90 }, { 175, 90 }, { 175, 90 }, { 64, 64 },
			{ 128, 128 }, { 128, 128 }, { 64, 64 }, { 128, 128 }, { 64, 64 }, { 64, 64 }, { 64, 64 }, { 64, 64 }, { 64, 64 }, { 64, 64 }, { 64, 64 },
			{ 48, 48 }, { 64, 64 }, { 64, 64 }, { 64, 64 }, { 64, 64 }, { 64, 64 }, { 36, 36 }, { 64, 64 }, { 64, 64 }, { 64, 64 }, { 48, 48 },
			{ 50, 50 }, { 50, 50 } };

	// 装饰控件在当前页面的最大数量
	private int[] zhuangshiMaxCount = { 9, 5, 9, 8, 15, 2, 1, 1, 2, 1, 1, 1, 1, 2, 5, 1, 1, 1, 1, 1, 1, 1, 1, 6, 4, 8, 8, 8, 8, 12, 1, 1, 1, 1, 1, 2, 1, 8,
			8, 8, 8, 10, 6, 5, 6, 1, 1, 12, 2, 8, 3, 2, 2, 5, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 1, 1, 1, 1, 1, 8, 1, 1,
			1, 1, 1, 1 };
	/**
	 * Every decoration currently shown, from all grid positions; this is what the redraw methods
	 * walk.
	 */
	private ArrayList<ImagePointObj> points = new ArrayList<ImagePointObj>();
	/**
	 * Placed records per grid position. A null value marks a decoration that is toggled off, which
	 * addBeautifulView treats the same as a missing key.
	 */
	HashMap<Integer, ArrayList<ImagePointObj>> allPoints = new HashMap<>();

	/**
	 * Set by newInstance so the last created instance stays reachable through the class.
	 */
	static BeautifyFragment beautifyFragment;

	public static BeautifyFragment newInstance() {
		beautifyFragment = new BeautifyFragment();
		return beautifyFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Computes percent from the two layouts when both are given. Otherwise it takes the overlay
	 * from MainFragment.
	 */
	public void setCustomLayout(RelativeLayout zsLayout, LinearLayout bottomLayout) {
		this.zsLayout = zsLayout;
		this.bottomLayout = bottomLayout;
		if (this.zsLayout != null && this.bottomLayout != null) {
			percent = (float) (this.zsLayout.getHeight() + this.bottomLayout.getHeight()) / this.zsLayout.getHeight();
		} else {
			percent = 2f;
			LinearLayout bottomItemsLayout = MainFragment.bottomItemsLayout;
			this.zsLayout = MainFragment.beautifyLayout;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fonts_fragment, null);
		this.fontsGride = (GridView) rootView.findViewById(R.id.fonts_gv);

		this.adapter = new MyAdapter(getActivity());
		this.fontsGride.setAdapter(this.adapter);

		setInitView();
		return rootView;
	}

	/**
	 * Recomputes percent once the activity exists, with the same formula as setCustomLayout. If a
	 * layout is missing it takes both layouts from MainFragment.
	 */
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);

		if (this.zsLayout != null && this.bottomLayout != null) {
			percent = (float) (this.zsLayout.getHeight() + this.bottomLayout.getHeight()) / this.zsLayout.getHeight();
			System.out.println("onViewCreated--------------------- zsLayout " + this.zsLayout.getHeight() + " bottomLayout " + this.bottomLayout.getHeight()
					+ percent);
		} else {
			percent = 2f;
			this.bottomLayout = MainFragment.bottomItemsLayout;
			this.zsLayout = MainFragment.beautifyLayout;
		}
	}

	public void onViewCreated(View paramView, Bundle paramBundle) {
		super.onViewCreated(paramView, paramBundle);
	}

	private void setInitView() {
		this.fontsGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Recorded before branching so that the add and remove paths below file their
				// records under this position.
				currentChooseResource = position;
				System.out.println("WHY------------" + currentChooseResource);

				// Cell 0 acts as "remove all" rather than a decoration, so the overlay and both
				// bookkeeping collections are emptied together.
				if (position == 0) {
					zsLayout.removeAllViews();// 清除所有装饰
					points.clear();
					allPoints.clear();
				} else {
					// Runs as a toggle: a first tap places the decoration, and the next tap on the
					// same cell removes it.
					addBeautifulView(zhuangshi[position], zhuangshiSize[position][0], zhuangshiSize[position][1], zhuangshiMaxCount[position]);

					showHelp();
				}
			}
		});
	}

	private void showHelp() {
		// Counts help taps in preferences; the toast appears only while the stored count is 0 or
		// 1, so it shows on the first two decoration taps only.
		int helpSustomTip = PreferenceUtil.getInstance(getActivity()).getInt("help_beautify", 0);
		if (helpSustomTip < 2) {
			PreferenceUtil.getInstance(getActivity()).putInt("help_beautify", helpSustomTip + 1);
			ToolUtils.showToast(getActivity(), "再按一次可取消或显示该装饰");
		}
	}

	/**
	 * Redraws every record through addBeautifyExpandView, which scales y by percent or recomputes
	 * it for fixed slots.
	 */
	public void expandBeautify() {
		if (getActivity() == null || currentChooseResource == 0) {
			return;
		}

		zsLayout.removeAllViews();
		for (int j = 0; j < points.size(); j++) {
			addBeautifyExpandView(points.get(j), points.get(j).resource);
		}
	}

	/**
	 * Redraws every record at its stored point, undoing the stretch from expandBeautify.
	 */
	public void reduceBeautify() {
		System.out.println("   reduceBeautify  " + currentChooseResource);
		if (getActivity() == null || currentChooseResource == 0) {
			return;
		}

		zsLayout.removeAllViews();
		for (int j = 0; j < points.size(); j++) {
			addBeautifyView(points.get(j).point, points.get(j).resource);
		}
	}

	/**
	 * Scatters a random number of copies at random points inside the overlay's width and height
	 * minus the image size.
	 */
	private void addBeautifyViewsNoClear(int resource, int width, int height, int maxCount) {
		int maxXPoint = PixelUtil.getScreenWH(getActivity())[0] - width;
		int maxYPoint = zsLayout.getHeight() - height;
		// The count is drawn using maxCount as the bound, so each decoration has its own limit.
		int count = ToolUtils.getRandom(1, maxCount + 1);
		ArrayList<ImagePointObj> currentpoints = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			ImagePointObj imgObj = new ImagePointObj();
			Point point = new Point(ToolUtils.getRandom(0, maxXPoint), ToolUtils.getRandom(0, maxYPoint));
			imgObj.point = point;
			imgObj.resource = resource;
			// A candidate is dropped if it overlaps a copy already kept in this batch. Fewer than
			// count copies may therefore be placed, but never more.
			if (!isCombine(imgObj, currentpoints, width, height)) {
				currentpoints.add(imgObj);
				points.add(imgObj);
			}
		}
		allPoints.put(currentChooseResource, currentpoints);
	}

	/**
	 * Places one copy in a 3-by-3 slot grid: slot 0 is the start edge, 1 is centred and any other
	 * value is the far edge, on each axis. A random axis draws its slot from 0 to 3.
	 */
	private void addBeautifyViewsPos(int resource, int width, int height, int xPostion, int yPostion, boolean randomx, boolean randomy) {
		if (randomx) {
			xPostion = ToolUtils.getRandom(0, 3);
		}
		if (randomy) {
			yPostion = ToolUtils.getRandom(0, 3);
		}
		// When the image is larger than the area, the max goes negative, and slots 1 and 2 clamp
		// to 0 instead of giving a negative margin.
		int maxXPoint = PixelUtil.getScreenWH(getActivity())[0] - width;
		int maxYPoint = zsLayout.getHeight() - height;
		ArrayList<ImagePointObj> currentpoints = new ArrayList<>();
		ImagePointObj imgObj = new ImagePointObj();
		// imgHeight and yPostion are stored so that addBeautifyExpandView can recompute the
		// vertical slot for a taller area.
		imgObj.imgHeight = height;
		int x, y;
		if (xPostion == 0) {
			x = 0;
		} else if (xPostion == 1) {
			if (maxXPoint > 0) {
				x = maxXPoint / 2;
			} else {
				x = 0;
			}
		} else {
			if (maxXPoint > 0) {
				x = maxXPoint;
			} else {
				x = 0;
			}
		}
		if (yPostion == 0) {
			y = 0;
		} else if (yPostion == 1) {
			if (maxYPoint > 0) {
				y = maxYPoint / 2;
			} else {
				y = 0;
			}
		} else {// 2
			if (maxYPoint > 0) {
				y = maxYPoint;
			} else {
				y = 0;
			}
		}
		Point point = new Point(x, y);
		imgObj.point = point;
		imgObj.yPostion = yPostion;
		imgObj.resource = resource;
		currentpoints.add(imgObj);
		points.add(imgObj);
		allPoints.put(currentChooseResource, currentpoints);
	}

	/**
	 * Adds a view for every record in points; the resource argument is not read.
	 */
	private void showViews(int resource) {
		for (int j = 0; j < points.size(); j++) {
			addBeautifyView(points.get(j).point, points.get(j).resource);
		}
	}

	/**
	 * Decides between fixed-slot and scattered placement, converts dp to pixels, toggles this
	 * position's records and rebuilds the whole overlay.
	 */
	private void addBeautifulView(int resource, int width, int height, int maxCount) {
		boolean isPos = false, randomx = false, randomy = false;
		int xPostion = 0, yPostion = 0;
		// 宽度大于180的装饰按固定位置摆放，位置由宽高除以4的余数决定，余3则随机
		if (width > 180) {
			isPos = true;
			// The slot test reads the dp table values before they are converted to pixels. For
			// {500, 318}: 500 % 4 = 0 gives the left edge and 318 % 4 = 2 gives the bottom edge.
			// For {203, 204}: 203 % 4 = 3 gives a random x, and 204 % 4 = 0 gives the top.
			if (width % 4 == 3) {
				randomx = true;
			} else {
				xPostion = width % 4;
			}
			if (height % 4 == 3) {
				randomy = true;
			} else {
				yPostion = height % 4;
			}
		}

		width = (int) PixelUtil.dp2Pixel(width, getActivity());// 转像素单位
		height = (int) PixelUtil.dp2Pixel(height, getActivity());// 转像素单位

		if (zsLayout == null) {
			zsLayout = MainFragment.beautifyLayout;
		}

		// The overlay is always emptied first, because showViews below re-adds every remaining
		// record.
		zsLayout.removeAllViews();// 清除所有装饰

		if (allPoints.get(currentChooseResource) == null) {
			if (isPos) {
				addBeautifyViewsPos(resource, width, height, xPostion, yPostion, randomx, randomy);
			} else {
				addBeautifyViewsNoClear(resource, width, height, maxCount);
			}

		} else {
			// Toggle-off path: the position's records are removed from the flat list and its entry
			// is set to null, so the next tap places the decoration again.
			ArrayList<ImagePointObj> currentpoints = new ArrayList<>();
			currentpoints = allPoints.get(currentChooseResource);
			points.removeAll(currentpoints);
			allPoints.put(currentChooseResource, null);
		}
		// Rebuilds from points, so decorations of other grid positions stay visible.
		showViews(resource);
	}

	/**
	 * 指定位置添加装饰控件
	 * 
	 * @param point
	 *            位置
	 * @param resource
	 *            资源
	 */
	private void addBeautifyView(Point point, int resource) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = point.x;
		lp.topMargin = point.y;
		ImageView img = new ImageView(getActivity());
		img.setBackgroundResource(resource);
		zsLayout.addView(img, lp);
	}

	/**
	 * 指定位置添加装饰控件
	 * 
	 * @param x
	 *            点X
	 * @param y
	 *            点Y
	 * @param resource
	 *            资源
	 */
	private void addBeautifyView(int x, int y, int resource) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		ImageView img = new ImageView(getActivity());
		img.setBackgroundResource(resource);
		zsLayout.addView(img, lp);
	}

	/**
	 * x is kept. y is multiplied by percent, so with y = 100 and percent 1.5 the top margin
	 * becomes 150. When yPostion > -1, y is instead recomputed from the slot.
	 */
	private void addBeautifyExpandView(ImagePointObj imgObj, int resource) {
		int x = imgObj.point.x;
		int y = (int) (imgObj.point.y * percent);
		int yPostion = imgObj.yPostion;
		if (yPostion > -1) {// 固定位置
			// The expanded area is taken as 267dp plus the overlay height. It is used only when
			// the screen is taller than that; otherwise the overlay height alone bounds the slot.
			int fullScreenZsHeight = (int) (PixelUtil.dp2Pixel(267, getActivity()) + zsLayout.getHeight());
			int maxYPoint;
			if (PixelUtil.getScreenWH(getActivity())[1] > fullScreenZsHeight) {
				maxYPoint = fullScreenZsHeight - imgObj.imgHeight;
			} else {
				maxYPoint = zsLayout.getHeight() - imgObj.imgHeight;
			}
			if (yPostion == 0) {
				y = 0;
			} else if (yPostion == 1) {
				if (maxYPoint > 0) {
					y = maxYPoint / 2;
				} else {
					y = 0;
				}
			} else {// 2
				if (maxYPoint > 0) {
					y = maxYPoint;
				} else {
					y = 0;
				}
			}
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		// The activity may already be gone when this runs; in that case no view is added, but the
		// margins above are still computed.
		if (getActivity() != null) {
			ImageView img = new ImageView(getActivity());
			img.setBackgroundResource(resource);
			img.setScaleType(ImageView.ScaleType.FIT_START);
			zsLayout.addView(img, lp);
		}
	}

	// 检查是否点是否重合
	private boolean isCombine(ImagePointObj resultPoint, ArrayList<ImagePointObj> points, int width, int height) {
		boolean found = false;
		for (int j = 0; j < points.size(); j++) {
			if (isCombine(resultPoint, points.get(j), width, height)) {
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * Treats both images as width by height boxes and reports overlap, with touching edges
	 * counting as overlap. For example, at (0,0) and (30,0) with width 30 the test 0 + 30 >= 30
	 * holds, so they collide.
	 */
	private boolean isCombine(ImagePointObj firstPoint, ImagePointObj secPoint, int width, int height) {
		boolean isCombine = false;
		if (firstPoint.point.x <= secPoint.point.x + width && firstPoint.point.x + width >= secPoint.point.x && firstPoint.point.y <= secPoint.point.y + height
				&& firstPoint.point.y + height >= secPoint.point.y) {
			isCombine = true;
		}
		return isCombine;
	}

	/**
	 * Serves one grid cell per entry of zhuangshi; the item and id are the position itself.
	 */
	class MyAdapter extends BaseAdapter {
		MyAdapter(Context context) {

		}

		public int getCount() {
			return zhuangshi.length;
		}

		public Object getItem(int item) {
			return item;
		}

		public long getItemId(int id) {
			return id;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.beautify_item, null);

			ImageView fontName = (ImageView) view.findViewById(R.id.fontname_iv);
			fontName.setImageResource(zhuangshi[position]);
			return view;
		}
	}

	/**
	 * Adds nothing to the base lifecycle; the records in points and allPoints are not cleared
	 * here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
