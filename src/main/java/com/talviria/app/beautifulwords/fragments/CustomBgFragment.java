/*
 * Shows a grid of background choices for an editor and applies the chosen one to two shared views:
 * MainFragment.customBgLayout gets it as its background and MainFragment.customImgBgView as its
 * image, and imgBgChangeListener is told the type of each change. Positions 0 to 5 are actions
 * (colour picker, gallery image, filter and rotation popup, transparent, double background, blur),
 * 6 to 101 are bundled images and later positions are preset colours. A gallery pick goes through
 * openGallery and onActivityResult, then through startUCrop for every imgType except 0, and ends
 * in autoCropImg, which sets margins on MainFragment.editContentLayout, scales the bitmap and
 * applies it. Flags such as isDoubleBgSet, isToForgundBg, isBgMoHued and isColorBg are shared by
 * the click handlers, dialogs and result callbacks, and they decide where each result lands and
 * which actions are allowed.
 */
package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.model.AspectRatio;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.ColorBgActivity;
import com.talviria.app.beautifulwords.adapter.CustomBgAdapter;
import com.talviria.app.beautifulwords.adapter.DoubleBgSetAdapter;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailsAdapter;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorPickerDialog;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.GPUImageUtil;
import com.talviria.app.beautifulwords.util.ImagePickerUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.AlertDialogView;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * Implements ThumbnailCallback so the filter thumbnails shown by showImgBeautify report clicks
 * back through onThumbnailClick. Most state lives in fields written by one handler and read by
 * another, so where a result lands depends on the flags the last user action left set.
 */
public class CustomBgFragment extends BaseSimpleFragment implements  ThumbnailCallback {

	private static final String TAG = "FontsFragment";
	/**
	 * Inflated once in onCreate with a null parent, and every onCreateView call returns this same
	 * instance, so the grid and its adapter exist before any view is requested.
	 */
	private View rootView;
    private GridView fontsGride;
    File tempFile;  
    
    private RelativeLayout customBgLayout;
    /**
     * Grid position that opened the image type dialog; autoCropImg marks cell 1 of a
     * double-background grid when this is 1, otherwise cell 2.
     */
    int chooseFrom;
    private int maxSelect = 3;
    
    
    /**
     * Request codes that onActivityResult switches on: gallery pick (1), file-based crop (5) and
     * UCrop (7); the colour activity uses the literal 900.
     */
    private   final int LOCALIMG_REQUESTCODE=1;
    private   final int CUTIMG_REQUESTCODE=5;
    private   final int UCROP_REQUESTCODE=7;
    
   
    /**
     * Bundled images therefore start at position 6, which getResourceId maps to new_bg1.
     */
    private int ZiDingYiSize=6;  //前六项为功能项: 0色板, 1图片, 2美化, 3透明, 4双背景, 5背景模糊;
    /**
     * After a gallery pick, only type 0 skips UCrop; type 6 comes from the free-crop button and
     * type 5 from the dialog its long press opens, and both change how startUCrop constrains the
     * crop.
     */
    private int imgType=1; //图片类型, 0:直接导入, 1:半屏图片, 2:全屏图片, 5:指定比例, 6:自由裁剪 (默认：1);
    /**
     * Images fill positions 6 to 101 (6 + 96 - 1); positions from 102 onward index the colors
     * array.
     */
    private int imgSize=96; //备选背景图片数量
    private String cropPath;
    Uri imageUri,outputUri;
    private CustomBgAdapter adapter; //背景选项表
    
    /**
     * Preset colours shown after the images: grid position 102 + i applies colors[i]. setInitView
     * overwrites entry 0 with the saved custom colour, and the double-background colour picker
     * overwrites it again, so the first colour cell tracks the latest custom choice.
     */
    private int[] colors={Color.parseColor("#7fb80e"), Color.parseColor("#ffe4b5"),Color.parseColor("#d3d3d3"),Color.parseColor("#ffffff"),
    		Color.parseColor("#000000"), Color.parseColor("#1d953f"), Color.parseColor("#00f543"), Color.parseColor("#0000ff"),
    		Color.parseColor("#FF2F33"), Color.parseColor("#7B68EE"),
    		Color.parseColor("#1C86EE"), Color.parseColor("#333399"),  Color.parseColor("#F17c67"), Color.parseColor("#F75c2f"),
    		Color.parseColor("#CCFFFF"), Color.parseColor("#123471"), Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"),
    		Color.parseColor("#840228"), Color.parseColor("#CCFF00"), Color.parseColor("#FFFF99"), Color.parseColor("#006633"),
    		Color.parseColor("#666699"), Color.parseColor("#FF33CC"), Color.parseColor("#666600"),Color.parseColor("#dda52d"),
    		Color.parseColor("#f7c242"),Color.parseColor("#fbe251"), Color.parseColor("#90b44b"), Color.parseColor("#91b493"),
    		Color.parseColor("#2ea9df"), Color.parseColor("#7b90d2"), Color.parseColor("#8a6bbe"), Color.parseColor("#20604f"),
    		Color.parseColor("#77428d"), Color.parseColor("#e03c8a"), Color.parseColor("#60373e"), Color.parseColor("#434343"),
    		Color.parseColor("#00aa90"), Color.parseColor("#86c166"), Color.parseColor("#efbb24"), Color.parseColor("#e83015"),
    		Color.parseColor("#d0104c"), Color.parseColor("#dc9fb4")  
    };
    
    public static    CustomBgFragment newInstance() {
        return new CustomBgFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView so the adapter, the listeners and the
        // restored custom colour all exist before the host first asks for the view.
        rootView = getMyActivity().getLayoutInflater().inflate(R.layout.fonts_fragment, null);
        // 初始化选项面板
        fontsGride=(GridView)rootView.findViewById(R.id.fonts_gv);
        // The VIP state is read once here and handed to the adapter; position 4 still re-checks it
        // through ToolUtils.isUnlockVipToActivity on every click.
        isUnlockVip = ToolUtils.isUnlockVip(getActivity());
        
        adapter=new CustomBgAdapter(getMyActivity(),colors, imgSize, fontsGride,isUnlockVip);
        
        fontsGride.setAdapter(adapter);
        
        setInitView();
    }
    
    public void setcustomBgLayout(RelativeLayout customBgLayout){
    	this.customBgLayout=customBgLayout;
    }
    
    public void setColorFragment(ColorFragment colorFragment){
    	this.colorFragment=colorFragment;
    }

   
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 设置背景切换回调接口
	 */
	public void setOnImgBgChangeListener(ImgBgChangeListener imgBgChangeListener) {
		this.imgBgChangeListener = imgBgChangeListener;
		// Registering a listener reports type 0 for position 0 with the flag true right away, the
		// same call the colour paths make after applying a colour.
		if(imgBgChangeListener != null){
			imgBgChangeListener.onClickImgType(0,0, true);
		}
	}

    private void setInitView(){
    	//刷新最近自定义配色
    	if(PreferenceUtil.getInstance(getActivity()).getInt("customTextBgColor", Color.parseColor("#ff0ff0"))!=Color.parseColor("#ff0ff0"))
    		colors[0]=PreferenceUtil.getInstance(getActivity()).getInt("customTextBgColor", Color.parseColor("#ff0ff0"));
    	
    	
    	fontsGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				//第五个图标才需要解锁;
				if(position == 4){
					if(!ToolUtils.isUnlockVipToActivity(getActivity())){
						return;
					}
				}
				
				// Any main-grid click leaves double-background picking mode, so a later
				// autoCropImg result goes to both views and not to one layer of a double
				// background.
				isDoubleBgSet= false;
				
               if(position == 0){
               		// 1.色板
              		customTextColor();
               }else if (position == 1) {
            	   	//2.图片
            	   	showImgTypeDialog(position);
                } else if (position == 2) {
                	//3.模糊背景
                	if(isColorBg){
                		
                		ToolUtils.showToast(getActivity(), getResources().getString(R.string.mohunocolor));
                		
                	}else{
                		//模糊美化;
                	   	showImgBeautify();
                	}
                } else if (position == 5) {
                	//4.背景模糊
                	if(isLongClickBgMoHued){
                		
                	}else{
                    	// Unblurring makes the image view fully opaque again, covering the blurred
                    	// layout; the other branch resets the layout background from the image
                    	// view's background instead.
                    	if(isBgMoHued){
                        	//解除模糊
                    		 if(ToolUtils.isMoreSDKVersion(15)){
                    			 MainFragment.customImgBgView.setImageAlpha(255);
                    		 }else{
		                         if(ToolUtils.isMoreSDKVersion(16)){
		                         	MainFragment.customBgLayout.setBackground(MainFragment.customImgBgView.getBackground());
		                         }else{
		                         	MainFragment.customBgLayout.setBackgroundDrawable(MainFragment.customImgBgView.getBackground());
		                         }
                    		 }
	                         isBgMoHued = false;
                    	}else{
                    		
                    		if(isColorBg){
                    			ToolUtils.showToast(getActivity(), getResources().getString(R.string.mohunocolor));
                    			
                    		}else{
		                    	//进行模糊
		                    	showBgMoHuDialog(getActivity());
		                    	// The flag is set as soon as the blur dialog opens, so the next
		                    	// click on position 5 unblurs.
		                    	isBgMoHued = true;
                    		}
                    	}
                		// Keeps the adapter's blur cell in step with the toggle; the click that
                		// follows a long press skips this step.
                		adapter.setBgMoHued(isBgMoHued);
                	}
                	
                	isLongClickBgMoHued= false;
                	
                } else if (position == 4) {
                	//5.双背景
                	if(isDoubleBgLongClick){
                		
                	}else{
                		// Turning double background off forgets both chosen cells (-1 means none),
                		// makes the image view opaque and copies its drawable onto the layout, so
                		// the foreground layer becomes the single background.
                		if(isDoubleBg){
                			//1.去除双背景
                			forgroundChoosePos= -1;
           				    backgroundChoosePos= -1;
           				 	MainFragment.customImgBgView.setImageAlpha(255);
    		            	MainFragment.customBgLayout.setBackground(MainFragment.customImgBgView.getDrawable());
           				    isDoubleBg= false;
                		}else{
                        	showDoubleBgSet(getActivity());
                        	isDoubleBg= true;
                		}
                	}

                	adapter.setDoubleBg(isDoubleBg);
            	    isDoubleBgLongClick = false;
                		
                } else if (position == 3) {
                	//6.设置透明;
                		widthMarginSize=-1;
                		ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
                		
                		MainFragment.customBgLayout.setBackground(null);
                		MainFragment.customImgBgView.setImageBitmap(null);
                	
                	isTransparent= true;
                	if(imgBgChangeListener != null){
                		imgBgChangeListener.onClickImgType(0,position,true);
                	}
                	
                } 
               else if (position > ZiDingYiSize - 1
						&& position < (imgSize + ZiDingYiSize)) {

                	// The first 50 images (positions 6 to 55) are reported as half-screen type 1
                	// and the other 46 (56 to 101) as full-screen type 2; both set the same
                	// resource on the layout and on the image view.
                	if(position < ZiDingYiSize + 50){
            			isTransparent= false;
                			//设置 半图;
                			if(imgBgChangeListener != null){
                				imgBgChangeListener.onClickImgType(1, position,false);
	                		}
                			widthMarginSize=-1;
                			ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
                			// getResourceId looks the drawable up by name; for example, position
                			// 56 resolves new_bg51.
                			MainFragment.customBgLayout.setBackgroundResource(getResourceId(position));
	                		MainFragment.customImgBgView.setImageResource(getResourceId(position));
	                		
                		}
                		else if(position < ZiDingYiSize + 96){
                			isTransparent= false;
                			//设置 全图
                			if(imgBgChangeListener != null){
                				imgBgChangeListener.onClickImgType(2, position, false);
                			}
                			
                			widthMarginSize=-1;
                			MainFragment.customBgLayout.setBackgroundResource(getResourceId(position));
                			MainFragment.customImgBgView.setImageResource(getResourceId(position));
                			ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
                		}
                	}else {
                		// Every position past the images is a preset colour: it is saved as
                		// editTextBgColor, painted on the layout and set on the image view as a
                		// ColorDrawable.
                		widthMarginSize=-1;
                		isTransparent= false;
                		if(imgBgChangeListener != null){
                    		imgBgChangeListener.onClickImgType(0,position,true);
                    	}
                		ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
                		
                		// Index example: position 105 gives 105 - 96 - 6 = 3, so colors[3] is
                		// used.
                		PreferenceUtil.getInstance(getActivity()).putInt("editTextBgColor", colors[(position - imgSize - ZiDingYiSize)]);
                		MainFragment.customBgLayout.setBackgroundColor(colors[(position - imgSize - ZiDingYiSize)]);
                		MainFragment.customImgBgView.setImageDrawable(new ColorDrawable(colors[(position - imgSize - ZiDingYiSize)]));
                }
			}
		});
    	
    	
    	// A long press always opens the blur or double-background dialog; it has no toggle-off
    	// step like the click handler.
    	fontsGride.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		               	if(position == 5){
		                	//5.背景模糊
		                  	if(isColorBg){
		            			
		            			ToolUtils.showToast(getActivity(), getResources().getString(R.string.mohunocolor));
		            			
		            		}else{
		            			isBgMoHued = true;
		        				adapter.setBgMoHued(isBgMoHued);
		                    	showBgMoHuDialog(getActivity());
		                    	isLongClickBgMoHued= true;
		            		}
		                	
		                } else if (position == 4) {
		                	//5.双背景
		                	isDoubleBg= true;
		        			adapter.setDoubleBg(isDoubleBg);
		                	showDoubleBgSet(getActivity());
		                	isDoubleBgLongClick = true;
		                }
				
					// Returning false leaves the event unconsumed, so the grid still calls
					// onItemClick afterwards; isLongClickBgMoHued and isDoubleBgLongClick make
					// that click a no-op.
					return false;
			}
		});
    
    }
    
    
    private void showImgBeautify(){
  	  
  	  // A new PopupWindow is built on every call. It holds three rotation buttons and the
  	  // horizontal filter thumbnail list, and it is anchored to the bottom of
  	  // MainFragment.editContentLayout.
  	  PopupWindow	helpPop = new PopupWindow(getActivity());
		
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.beautify_img_pop, null);
		RelativeLayout rootRl=(RelativeLayout) view.findViewById(R.id.root_rl);
		helpPop.setContentView(view);
		helpPop.setOutsideTouchable(true);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is full width and as tall as
		// its content.
		helpPop.setWidth(-1);
		helpPop.setHeight(-2);
		helpPop.setBackgroundDrawable(new PaintDrawable());
		helpPop.setAnimationStyle(R.style.PopupAnimation);
		
		TextView height90Tv = (TextView) view.findViewById(R.id.height_90_tv);
		TextView height180Tv = (TextView) view.findViewById(R.id.height_180_tv);
		TextView height270Tv = (TextView) view.findViewById(R.id.height_270_tv);
		height90Tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rotateImage(90);
			}
		});
		
		height180Tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rotateImage(180);
			}
		});
		
		height270Tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rotateImage(270);
			}
		});
		
		
		// Kept in a field because bindDataToAdapter fills it later from a posted Runnable.
		thumbListView = (RecyclerView) view.findViewById(R.id.thumbnails);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		layoutManager.scrollToPosition(0);
		
		thumbListView.setLayoutManager(layoutManager);
		thumbListView.setHasFixedSize(true);
		// 传入上下文、 数据集合、 以及对外接口
		bindDataToAdapter();
		
		helpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
			}
		});
		// Tapping the popup's root layout dismisses it, as does the back key handled below.
		rootRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				helpPop.dismiss();
			}
		});
		
		view.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if(helpPop != null){
						helpPop.dismiss();
					}
				}
				return false;
			}
		});
		
		// Focusable is set so the popup receives key events, which the back-key listener needs.
		helpPop.setFocusable(true);
		helpPop.setTouchable(true);
		helpPop.showAtLocation(MainFragment.editContentLayout, Gravity.BOTTOM, 0, 0);
		
  }
    
    private RecyclerView  thumbListView;
    
    private void bindDataToAdapter(){
        // The adapter is built in a Runnable posted to a Handler on the calling thread's looper,
        // so it runs after showImgBeautify has returned and the popup is showing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

            	List<ThumbnailItem> thumbs=new ArrayList<ThumbnailItem>();
            	
        		// 29 filters, using the drawables lvjin0 to lvjin28; the filter chosen last
        		// (lvJinFlag) is highlighted, and -1 means none.
        		for (int i = 0; i < 29; i++) {
        			ThumbnailItem t1 = new ThumbnailItem();
        			t1.resourceId=getLvjinResourceId(i);
        			
     				thumbs.add(t1);
     			}

                ThumbnailsAdapter thumbnailsAdapter = new ThumbnailsAdapter(getActivity(),thumbs, CustomBgFragment.this);
                thumbListView.setAdapter(thumbnailsAdapter);
                thumbnailsAdapter.setChoosedPostion(lvJinFlag);
            }
        });
    }
    
    /**
     * Resolves the drawable by name at run time; getIdentifier returns 0 when no drawable has that
     * name.
     */
    private int getLvjinResourceId(int i){
    	return getResources().getIdentifier("lvjin"+i, "drawable", getActivity().getPackageName());
    }
    
    /**
     * lvJinFlag remembers the last filter index so a reopened popup highlights it.
     */
    private int biankuangPos=0,lvJinFlag=-1;
    
    private final int TotalLvJin=29;
    /**
     * Blur settings shared by every Blurry call here: the radius starts at 65 and the radius
     * slider caps it at 100; sampling starts at 2.
     */
    int bgRadius=65;
    int bgSimpling=2;
    
	@Override
	public void onThumbnailClick(int position) {
		
		// The index is recorded before the bitmap check, so even a refused click changes which
		// thumbnail is highlighted next time.
		lvJinFlag=position;
		
		// Filters run only when the layout background is a BitmapDrawable; a colour or a cleared
		// background gets a toast instead.
		if(!(MainFragment.customBgLayout.getBackground() instanceof BitmapDrawable)){
			ToolUtils.showToast(getMyActivity(), "请选择图片作为背景~");
   		 	return;
		}
		// The source is always the layout background and the result goes to the image view, so
		// picking another filter starts from the unfiltered bitmap again; filters do not stack.
		Bitmap finalEditPicBitmap=((BitmapDrawable) MainFragment.customBgLayout.getBackground()).getBitmap();
      
      //滤镜方案:
        if(ToolUtils.isMoreSDKVersion(16)){
        	MainFragment.customImgBgView.setImageBitmap(GPUImageUtil.getGPUImageFromBitmap(getActivity(), finalEditPicBitmap, position));
		}else{
			MainFragment.customImgBgView.setImageBitmap(GPUImageUtil.getGPUImageFromBitmap(getActivity(), finalEditPicBitmap, position));
			
		}
		
		
	}
	
    
	/**
	 * 自定义背景颜色
	 */
	private void customTextColor() {

			// Opens ColorBgActivity with request code 900; the 900 case in onActivityResult reads
			// no colour from the result.
			startActivityForResult(new Intent(getActivity(), ColorBgActivity.class), 900);
	}
	
	/**
	 * 双背景自定义颜色
	 * @param isForground 是否设置前景
	 */
	private void customTextColor(final boolean isForground) {
		
		// Called only from the double-background grids, which create forgroundAdapter and
		// backgroundAdapter before any click can reach here. The picker opens on colors[0].
		new ColorPickerDialog(getActivity(), colors[0],getResources().getString(R.string.choosegoodcolor),
				new ColorPickerDialog.OnColorChangedListener() {
					@Override
					public void colorChanged(int color) {
						widthMarginSize=-1;
						if(imgBgChangeListener != null){
							imgBgChangeListener.onClickImgType(0,0, true);
						}
						ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
						// Both keys get the new colour; customTextBgColor is the one setInitView
						// restores into colors[0] on the next start.
						PreferenceUtil.getInstance(getActivity()).putInt("customTextBgColor",color);
						PreferenceUtil.getInstance(getActivity()).putInt("editTextBgColor",color);
						colors[0]=color;
						// The foreground is the image view and the background is the layout; cell
						// 0 of the matching grid is marked as selected.
						if(isForground){
							forgroundChoosePos=0;
							MainFragment.customImgBgView.setImageDrawable(new ColorDrawable(color));
							forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);
						}else{
							backgroundChoosePos=0;
							MainFragment.customBgLayout.setBackgroundColor(color);
							backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
						}
						isTransparent= false;
					}
	
				}).show();
		}
    
    /**
     * 宽度边距设置
     */
    int widthMarginSize;   //边距;
    /**
     * Receives onClickImgType(type, position, flag): type 0 is used for colours and transparency,
     * 1 for half-screen images and 2 for full-screen images; the flag is true only on the colour
     * and transparent paths.
     */
    ImgBgChangeListener imgBgChangeListener;
    /**
     * Optional; showBgMoHuDialog reads its isDoubleBg to decide whether to blur a colour or
     * unchanged background.
     */
    private ColorFragment colorFragment;
    
    /**
     * Applies the vertical margin that autoCropImg stored in widthMarginSize. Only a portrait
     * image no taller than the full area stores a positive value and every other path sets -1, so
     * in those cases the call does nothing. In full screen with an image background the margin
     * goes to top and bottom; otherwise the margins are zeroed.
     */
    public void setVerticalMargin(boolean isFullScreen){
		if(widthMarginSize > 0){
				if(isFullScreen){
					if(isColorBg){
						ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
					}else{
						ToolUtils.setMargins(MainFragment.editContentLayout, 0, widthMarginSize, 0, widthMarginSize);
					}
				}else{
					ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
				}
		 }
	}
    
    private boolean isUnlockVip;

	/**
	 * Offers four import modes and records the choice in imgType before opening the gallery: full
	 * screen 2, half screen 1, free crop 6, direct import 0.
	 */
	private void showImgTypeDialog(final int chooseFrom) {
		
		userPick= 0;
		this.chooseFrom=chooseFrom;
		isDoubleBgSet= false;
		
		final CoolDialogView view = new CoolDialogView();
		view.addNormalButton(getResources().getString(R.string.fullscreenimg), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgType=2;
				// The caller passes position 1, so the gallery opens; any other chooseFrom would
				// only update imgType.
				if(chooseFrom == 1) chooseLocalImg();
			}
		},2);
		view.addNormalButton(getResources().getString(R.string.halfscreenimg), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgType=1;
				if(chooseFrom == 1) chooseLocalImg();
			}
		},3);
		view.addNormalButton(getResources().getString(R.string.autocropimg), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgType=6;
				if(chooseFrom == 1) chooseLocalImg();
			}
			}
			,new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(final View v) {
					// A long press on the free-crop button opens the fixed-ratio dialog 800 ms
					// later on the main looper; returning true marks the long click as handled.
					new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							showUserPickDialog(chooseFrom);
						}
					}, 800);
				
					return true;
				}
			}
		,4);
		view.addNormalButton(getResources().getString(R.string.directinput), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgType=0;
				if(chooseFrom == 1) chooseLocalImg();
			}
		},5);
		view.show(getActivity());
	}

    /**
     * Every button sets imgType 5 with a userPick from 0 to 4, which startUCrop turns into a fixed
     * crop ratio.
     */
    private void showUserPickDialog(final int chooseFrom) {
		
		this.chooseFrom=chooseFrom;
		isDoubleBgSet= false;
		final CoolDialogView view = new CoolDialogView();
		view.addNormalButton(getResources().getString(R.string.fullscreenpickimg), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				userPick= 0;
				imgType=5;
				if(chooseFrom == 1) chooseLocalImg();
			}
		},2);
		view.addNormalButton(getResources().getString(R.string.userPick_1), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgType=5;
				userPick= 1;
				if(chooseFrom == 1) chooseLocalImg();
			}
		},3);
		view.addNormalButton(getResources().getString(R.string.userPick_2), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userPick= 2;
				imgType=5;
				if(chooseFrom == 1) chooseLocalImg();
			}
			},4);
		view.addNormalButton(getResources().getString(R.string.userPick_3), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userPick= 3;
				imgType=5;
				if(chooseFrom == 1) chooseLocalImg();
			}
		},6);
		view.addNormalButton(getResources().getString(R.string.userPick_4), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userPick= 4;
				imgType=5;
				if(chooseFrom == 1) chooseLocalImg();
			}
		},5);
		view.show(getActivity());
	}
    
    
    
    /**
     * Maps a grid position to the drawable new_bg<n> with n = position - 5, so position 6 gives
     * new_bg1 and position 101 gives new_bg96.
     */
    private int getResourceId(int position){
    	
    	int drawableId=getResources().getIdentifier("new_bg"+ (position - ZiDingYiSize + 1), "drawable", getActivity().getPackageName());
    	
    	return drawableId;
    	
    }
    
    /**
     * moHuedPos holds the lastChooseFrom value at the time of the last blur, and lastChooseFrom is
     * the source last passed to refrushBgMoHu; showBgMoHuDialog compares the two to decide whether
     * to run Blurry.
     */
    private int moHuedPos;
    protected int lastChooseFrom;
	/**
	 * isColorBg starts true, so blur and filters are refused until refrushBgMoHu reports a
	 * non-colour source.
	 */
	protected boolean isBgMoHued,isColorBg=true;

    /**
     * Called when the background source changes. Otherwise it stores isColor, restores image
     * opacity unless a double background is being edited, and clears the double-background and
     * blur flags. For sources 3 and 5 it also resets the adapter's blur cell.
     */
    public void refrushBgMoHu(int chooseFrom, boolean isColor){
    	
    	if(lastChooseFrom == chooseFrom) return;
    	isColorBg= isColor;
    	if(ToolUtils.isMoreSDKVersion(16)){
        	if(!isDoubleBgSet)MainFragment.customImgBgView.setImageAlpha(255);
        	
    	}else{
    		if(ToolUtils.isMoreSDKVersion(16)){
             	MainFragment.customBgLayout.setBackground(MainFragment.customImgBgView.getBackground());
             }else{
             	MainFragment.customBgLayout.setBackgroundDrawable(MainFragment.customImgBgView.getBackground());
             }
        }
    	
    	if(!isDoubleBgSet)isDoubleBg= false;
    	
    	isBgMoHued= false;
		if(chooseFrom == 3 || chooseFrom == 5 ){
   		 adapter.setBgMoHued(false);
		}
		// Recorded last, so only the first call for a given source does the reset.
		lastChooseFrom = chooseFrom;
    }
    
    
	protected boolean isLongClickBgMoHued;

	/**
	 * 背景高斯模糊
	 * @param context 
	 */
	protected void showBgMoHuDialog(Context context) {

			// Blurry runs when the source has changed since the last blur and the background is
			// not a colour. When the source is unchanged or the background is a colour, it runs
			// only if the linked ColorFragment is in double-background mode.
			if(moHuedPos == lastChooseFrom || isColorBg){
				if(colorFragment != null && colorFragment.isDoubleBg){
					Blurry.with(context)
			        .radius(bgRadius)
			        .sampling(bgSimpling)
			        .onto(MainFragment.customBgLayout);
				}
				
			}else{
				Blurry.with(context)
		        .radius(bgRadius)
		        .sampling(bgSimpling)
		        .onto(MainFragment.customBgLayout);
			}
			
			// With an image background the image view drops to alpha 10 of 255 so the blurred
			// layout background shows through; the radius slider below then controls that alpha.
			if(ToolUtils.isMoreSDKVersion(15) &&( !isColorBg )){
   			 MainFragment.customImgBgView.setImageAlpha(10);
   		}
			
			moHuedPos = lastChooseFrom;

			 // The bottom sheet is shown first, and its controls are then found in the holder's
			 // inflated view and wired up.
			 DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
		      builder.setContentHolder(new ViewHolder(R.layout.bgmohu_set_dialog));
		      builder.setGravity(Gravity.BOTTOM);
		      builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
		      builder.create().show();

		      builder.setOnDismissListener(new OnDismissListener() {
		         @Override public void onDismiss(DialogPlus dialog) {
		         }
		      });

		      View holderView = builder.getHolder().getInflatedView();
		      
		      RangeSeekBar  seekBar = (RangeSeekBar) holderView.findViewById(R.id.seekbarradius);
		      // The slider starts at 110, which matches the alpha of 10 set above (120 - 110).
		      seekBar.setValue(110);
		      seekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
		        @Override public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
		        	
		        	if(isColorBg)return;
		        	
		        	if(ToolUtils.isMoreSDKVersion(15)){
		        		// Slider value to alpha: alpha = 120 - value, forced to 0 when below 3.
		        		// For example, 100 gives 20, 118 gives 2 and so 0, and 0 gives 120; colour
		        		// backgrounds are ignored.
		        		float moHuValue=120-leftValue;
		        		moHuValue= moHuValue < 3 ? 0 : moHuValue;
		        		MainFragment.customImgBgView.setImageAlpha((int) moHuValue);
	        		}else{
	        			// On this branch the layout is re-blurred only when the value moves at
	        			// least 10 from the current radius, so 65 to 80 re-blurs but 65 to 70 does
	        			// not; the radius is capped at 100, and 0 skips blurring.
	        			if( Math.abs(bgRadius - leftValue) < 10)return;
		        		
		        		bgRadius= (int) leftValue;
    	        		
    	        		if(bgRadius > 100){
    	        			bgRadius= 100;
    	        		}
    	        		if(bgRadius > 0){
    	        			Blurry.with(getActivity())
    	        					.radius(bgRadius)
    	        					.sampling(bgSimpling)
    	        					.onto(MainFragment.customBgLayout);
    	        		}
	        		}
		        	
		        }

		        @Override public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

		        }

		        @Override public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

		        }
		      });
		      
		      
		      RangeSeekBar  progress2SeekBar = (RangeSeekBar) holderView.findViewById(R.id.seekbarstyle);
		      // The sampling slider starts at bgSimpling (2). A change smaller than 3 is ignored,
		      // so 2 to 4 does nothing but 2 to 5 re-blurs with sampling 5; nothing is blurred
		      // while the radius is below 1.
		      progress2SeekBar.setValue(bgSimpling);
		      progress2SeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
		        @Override public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
		        	
		        	if( Math.abs(bgSimpling - leftValue) < 3)return;
		        	
		        	ToolUtils.showToasta(getActivity(), "hahha----"+leftValue);
		        	
		        	if(bgRadius < 1)return;
		        	bgSimpling = (int) leftValue;
		        	
		        	Blurry.with(getActivity())
							.radius(bgRadius)
							.sampling(bgSimpling)
							.onto(MainFragment.customBgLayout);
		        }

		        @Override public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

		        }

		        @Override public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

		        }
		      });
		
	}


	/**
	 * 设置双色背景;
	 * @param context 
	 */
	protected void showDoubleBgSet(Context context) {

		 // Opens the double-background sheet: a foreground grid that writes to the image view, a
		 // background grid that writes to the layout, and an opacity slider for the foreground.
		 DialogPlusBuilder builder = DialogPlus.newDialog(getActivity());
	      builder.setContentHolder(new ViewHolder(R.layout.doublebg_set_dialog));
	      builder.setGravity(Gravity.BOTTOM);
	      builder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
	      builder.create().show();

	      View holderView = builder.getHolder().getInflatedView();
	      RangeSeekBar  seekBar = (RangeSeekBar) holderView.findViewById(R.id.seekbartoumingdu);
	      
	      GridView textColorGrid=(GridView)holderView.findViewById(R.id.textcolor_gv);
	      GridView textBgColorGrid=(GridView)holderView.findViewById(R.id.textbgcolor_gv);

	      
	      // Each grid is laid out as one horizontal row whose width is (60dp + 5dp spacing) times
	      // the column count. bgResources has 21 entries, so the foreground row has 24 columns and
	      // is 24 × 65dp = 1560dp wide.
	      int pixWidth=PixelUtil.dp2PixelINT(60, getActivity());
	      int column=bgResources.length + 3;
	      int allWidth=(pixWidth+PixelUtil.dp2PixelINT(5, getActivity())) * column;
	      android.widget.LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(allWidth, PixelUtil.dp2PixelINT(60, getActivity()));
	      textColorGrid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
	      textColorGrid.setColumnWidth(pixWidth);// 列表项宽
	      textColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));  // 列表项水平间距
	      textColorGrid.setStretchMode(GridView.NO_STRETCH);
	      textColorGrid.setNumColumns(column); // 设置列数量=列表集合数
	      // forgroundAdapter and backgroundAdapter are created here and reused by
	      // customTextColor(boolean) and autoCropImg, so both must exist before those run; a cell
	      // chosen earlier (not -1) is selected again.
	      forgroundAdapter=new DoubleBgSetAdapter(context, true,textColorGrid);
	      textColorGrid.setAdapter(forgroundAdapter);
	      forgroundAdapter.notifyData();
	      if(forgroundChoosePos >-1){
	    	  textColorGrid.setSelection(forgroundChoosePos);
	      }
	      
	      textColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
					
					// These two flags route a later colour picker or gallery result to this layer:
					// isToForgundBg true sends it to the image view.
					isToForgundBg= true;
					
					isDoubleBgSet= true;
					
					if(position == 0){
	               		// 1.色板
	            	   customTextColor(true);
	            	   
	               }else if (position == 1) {
	            	   showDoubleBgImgTypeDialog(position);
	               }else{
	            	   
	            	   forgroundChoosePos=position;
	   				   forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);


	            	   isTransparent= false;
            			// Cells from 2 onward map to bgResources[position - 2], so cell 12 shows
            			// bgResources[10]. The listener gets type 2 from cell 12 on and type 1
            			// below, with a value from ToolUtils.getRandom(300, 20000) in place of a
            			// position.
            			MainFragment.customImgBgView.setImageResource(bgResources[position - 2]);
                			if(imgBgChangeListener != null){
                				imgBgChangeListener.onClickImgType(position >= 12 ? 2:1,ToolUtils.getRandom(300, 20000), false);
	                		}
                		
	               }
	            	   
	               forgroundAdapter.notifyDataSetChanged();
				}
			});
	      
	      
	      
	      
	      int pixWidth2=PixelUtil.dp2PixelINT(60, getActivity());
	      // The background row has one column fewer than the foreground row: 23 × 65dp = 1495dp.
	      int column2=bgResources.length + 2;
	      int allWidth2=(pixWidth2+PixelUtil.dp2PixelINT(5, getActivity())) * column2;
	      android.widget.LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(allWidth2, PixelUtil.dp2PixelINT(60, getActivity()));
	      textBgColorGrid.setLayoutParams(params2); // 设置GirdView布局参数,横向布局的关键
	      textBgColorGrid.setColumnWidth(pixWidth2);// 列表项宽
	      textBgColorGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getActivity()));  // 列表项水平间距
	      textBgColorGrid.setStretchMode(GridView.NO_STRETCH);
	      textBgColorGrid.setNumColumns(column2); // 设置列数量=列表集合数
	      backgroundAdapter=new DoubleBgSetAdapter(context, false,textBgColorGrid);
	      textBgColorGrid.setAdapter(backgroundAdapter);
	      backgroundAdapter.notifyData();
	      if(backgroundChoosePos >-1){
	    	  textBgColorGrid.setSelection(backgroundChoosePos);
	      }
	      
	      textBgColorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
					
					isToForgundBg= false;
					
					isDoubleBgSet= true;
					
					if(position == 0){
	               		// 1.色板
	            	   customTextColor(false);
	            	   
	               }else if (position == 1) {
	            	   showDoubleBgImgTypeDialog(position);
	               }else{
	            	   
	            	  // Same mapping as the foreground grid, applied to the layout background
	            	  // instead.
	            	  backgroundChoosePos=position;
	   				  backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
	   				   
	            	   isTransparent= false;
           			MainFragment.customBgLayout.setBackgroundResource(bgResources[position - 2]);
               			if(imgBgChangeListener != null){
               				imgBgChangeListener.onClickImgType(position >= 12 ? 2:1,ToolUtils.getRandom(300, 20000), false);
	                		}
               		
	               }
	            	   
	            	   backgroundAdapter.notifyDataSetChanged();
	               
				}
			});
	      

	      
	      // The slider and the image view both start at 120 of 255, so both layers show; each
	      // slider value is used directly as the alpha.
	      seekBar.setValue(120);
	      
	      if(ToolUtils.isMoreSDKVersion(16)){
	    	  MainFragment.customImgBgView.setImageAlpha(120);
  		}
	      
	      seekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
	        @Override public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
	        	
	        	if(ToolUtils.isMoreSDKVersion(16)){
		        		// On older systems the alpha is not changed and a toast says so.
		        		MainFragment.customImgBgView.setImageAlpha((int) leftValue);
	        		}else{
	        			ToolUtils.showToast(context,getResources().getString(R.string.lowsystemnochang));
	        		}
	        	
	        }

	        @Override public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

	        }

	        @Override public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

	        }
	      });
	      
	
	}
	
	/**
	 * Decodes a bundled grid image with inSampleSize 5 to keep the bitmap small.
	 */
	private Bitmap getLittleImg(Context context,int position){
		BitmapFactory.Options opts=new BitmapFactory.Options();  
		opts.inSampleSize=5;  
		opts.inJustDecodeBounds=false; 
		Bitmap bmp;
		bmp=BitmapFactory.decodeResource(context.getResources(), getResourceId(position),opts);  
		
		return bmp;
	}
	
	/**
	 * Same as getLittleImg, but by resource id and with inSampleSize 12.
	 */
	private Bitmap getLittleImgByResource(Context context,int resourceId){
		
		BitmapFactory.Options opts=new BitmapFactory.Options();  
		opts.inSampleSize=12;  
		opts.inJustDecodeBounds=false; 
		Bitmap bmp;
		bmp=BitmapFactory.decodeResource(context.getResources(), resourceId,opts);
		
		return bmp;
	}
	
	/**
	 * Image choice for a double-background layer: full screen (2) or half screen (1) only;
	 * doubleBgchooseFrom records the grid cell that opened it.
	 */
	private void showDoubleBgImgTypeDialog(final int chooseFrom) {
		
		doubleBgchooseFrom=chooseFrom;
		
		final AlertDialogView view = new AlertDialogView();
		view.addNormalButton(getResources().getString(R.string.fullscreenimg), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				imgType=2;
				if(chooseFrom == 1) chooseLocalImg();
			}
		},2);
		view.addNormalButton(getResources().getString(R.string.halfscreenimg), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgType=1;
				if(chooseFrom == 1) chooseLocalImg();
			}
		},3);
		view.show(getActivity());
	}

	private void chooseLocalImg(){
		openGallery();
	}

   
	/**
	 * forgroundChoosePos and backgroundChoosePos are the selected cells in the two
	 * double-background grids, -1 when none; the colour picker sets 0, autoCropImg sets 1 or 2,
	 * and a preset click sets its position.
	 */
	DoubleBgSetAdapter forgroundAdapter,backgroundAdapter;
	public boolean isTransparent;
	protected boolean isDoubleBg;
	int forgroundChoosePos=-1,backgroundChoosePos=-1;
	/**
	 * Bundled backgrounds offered in the double-background grids from cell 2 on; the array's
	 * length sets both grid widths.
	 */
	private int[] bgResources={ R.drawable.new_bg2,R.drawable.new_bg4,R.drawable.new_bg5,
	            R.drawable.new_bg7,
	            R.drawable.new_bg8,R.drawable.new_bg13,R.drawable.new_bg17,R.drawable.new_bg18,R.drawable.new_bg19,
	            R.drawable.new_bg23,R.drawable.new_bg34,R.drawable.new_bg35,R.drawable.new_bg36,R.drawable.new_bg37,R.drawable.new_bg39,R.drawable.new_bg40,
	            R.drawable.new_bg46,
	            R.drawable.new_bg47,R.drawable.new_bg50,R.drawable.new_bg51,R.drawable.new_bg52};
	private static final int REQUEST_CODE_PERMISSION = 100;
	private ImagePickerUtil imagePickerUtil;
	private ActivityResultLauncher<String> permissionLauncher;
	private ActivityResultLauncher<PickVisualMediaRequest> pickLauncher;
      
      /**
       * 旋转背景图片
       * 
       * @param angle
       */
      public void rotateImage(int angle) {
      	
      	// Rotation works on whatever the image view shows: the drawable becomes a bitmap, is
      	// rotated by angle degrees, and is then re-fitted and applied by autoCropImg with no Uri.
      	if(MainFragment.customImgBgView.getDrawable() != null){
      		
      		Bitmap toRotateBitmap=Bimp.drawable2Bitmap(MainFragment.customImgBgView.getDrawable());
      		toRotateBitmap=Bimp.rotaingImageView(angle, toRotateBitmap);
      		
      		if(toRotateBitmap != null){
      			
      			// Without a Uri, a wide image that autoCropImg would send to UCrop is not applied
      			// at all.
      			autoCropImg(toRotateBitmap, null);
      		}else{
      			ToolUtils.showToast(getMyActivity(), "背景旋转只对图片背景有效~");
      		}
      	}
      	
      }
      
      /**
       * 自动裁剪图片
       * @param bitmap
       * @param uri
       */
      private void autoCropImg(Bitmap bitmap, Uri uri){
     	 
     	 // Takes either a decoded bitmap or a Uri. It compares the image's height/width ratio with
     	 // the full or half background area, and sets margins on MainFragment.editContentLayout so
     	 // the image keeps its proportions. It then scales small bitmaps up and applies the result
     	 // to the layer chosen by isDoubleBgSet and isToForgundBg.
     	 int [] screenArrs=PixelUtil.getScreenWH(getContext());
     	 
     	 // A Uri alone is decoded with the screen size as the bound; with neither a bitmap nor a
     	 // Uri the call ends here.
     	 if(bitmap == null){
         	if(uri != null){
         		bitmap=Bimp.getLocalBitmapByUri(getContext(), uri, screenArrs[0], screenArrs[1], true);
         	}else{
         		System.out.println("规避空指针");
         		return;
         	}
         }
     	 
     	 int fullHeight=getFullBackgroundHeight();
     	 int halfHeight=getHalfBackgroundHeight();
     	 // Area ratios as height over screen width, for example 1800 / 1080 = 1.66 for full and
     	 // 660 / 1080 = 0.61 for half.
     	 float fullRatio=1.0f * fullHeight/screenArrs[0];
     	 float halfRatio=1.0f * halfHeight/screenArrs[0];
 		try {

 			int realWidth,realHeight;
 			realHeight=bitmap.getHeight();
 			realWidth=bitmap.getWidth();
 			float realRatio=(realHeight * 1.0f) / realWidth;
 			
 			// Margins are zeroed first, so each branch starts from a clean layout and sets only
 			// what it needs.
 			ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
 			
 			// Taller-than-wide images are treated as full screen (type 2); all others, squares
 			// included, as half screen (type 1).
 			if(realHeight > realWidth){
 				//竖直图片
 				if(imgBgChangeListener != null){
 					imgBgChangeListener.onClickImgType(2, ToolUtils.getRandom(300, 20000),false);
 				}
 				
 				System.out.println("realRatio:  " + ((int)(realRatio * 100))/100.0 +"   screenRatio: " + ((int)(fullRatio*100))/100.0);
 				
 				// Both ratios are truncated to two decimals before comparing, so values that
 				// differ only in the third decimal count as equal and take the else branch.
 				if(((int)(realRatio * 100))/100.0 > ((int)(fullRatio*100))/100.0){
 					//竖直超过屏幕;
         					widthMarginSize = -1;
         					 // Image taller than the area: the width is narrowed so the height
         					 // fits. With screen width 1080, fullHeight 1800 and a 1000×2000
         					 // image, 1800 / 2.0 = 900, so crap is 180 and the left and right
         					 // margins are 90 each.
         					 int crap=screenArrs[0] - (int)(fullHeight / realRatio);
         					ToolUtils.setMargins(MainFragment.editContentLayout, crap/2, 0, crap/2, 0);
     					
     				}else{
     					//窄长图片
     					 int crap=fullHeight - (int)(screenArrs[0] * realRatio);
     					// Image no taller than the area: the vertical margin is stored, not
     					// applied, and setVerticalMargin applies it later. A 1000×1500 image gives
     					// 1800 - 1080 × 1.5 = 180, so widthMarginSize is 90.
     					widthMarginSize=crap/2;
 				}
 				
			}else{
				
				widthMarginSize = -1;
				if(imgBgChangeListener != null){
    					imgBgChangeListener.onClickImgType(1, ToolUtils.getRandom(300, 20000),false);
    				}
				if(((int)(realRatio * 100))/100.0 > ((int)(halfRatio*100))/100.0){
					// Wide image taller than the half area: the side margins shrink the width.
					// With halfHeight 660 and a 1000×800 image, 660 / 0.8 = 825, so crap is 255
					// and each margin is 127.
					int crap=screenArrs[0] - (int)(halfHeight / realRatio);
					ToolUtils.setMargins(MainFragment.editContentLayout, crap/2, 0, crap/2, 0);
				}else{
					 int crap=(halfHeight - (int)(screenArrs[0] * realRatio))/2;
					// When the empty top and bottom bands would exceed half of halfHeight, the
					// image is too wide: with a Uri it goes to UCrop, and either way nothing is
					// applied. For halfHeight 660 and a 2000×500 image, 1080 × 0.25 = 270, crap is
					// 195 and 390 > 330; a 1600×800 image gives crap 60 and margins of 60.
					if(crap *2 > halfHeight/2){
						//如果图片太窄,则允许用户进入UCROP进行裁剪;
						
						if(uri != null){
							startUCrop(uri,UCROP_REQUESTCODE);	
						}
						
						return;
					}else{
						ToolUtils.setMargins(MainFragment.editContentLayout, 0, crap, 0, crap);
					}
				}
				
				fullHeight=halfHeight;
			}
 			
 			
 			//竖直屏幕，如果上面裁剪过小，则进行拉伸;
  			if(realHeight > realWidth){
     			// Portrait images shorter than the full area are scaled up to it; a height of 900
     			// with fullHeight 1800 scales by 2.0, and taller images are left unchanged.
     			if(bitmap.getHeight() < fullHeight){
     				bitmap=Bimp.zoomImg(bitmap, (fullHeight * 1.0f) / bitmap.getHeight());
     			}
     		}else{
         		//水平屏幕进行拉伸;
     			if(bitmap.getWidth() < screenArrs[0]){
     				// Other images narrower than the screen are scaled to its width; 540 wide on a
     				// 1080 screen scales by 2.0.
     				bitmap=Bimp.zoomImg(bitmap, (screenArrs[0] * 1.0f) / bitmap.getWidth());
         		}
         	}
     		//判断图片带透明;
     		isTransparent= Bimp.isBitmapTransparent(getMyActivity(),bitmap);
     		
 		// isTransparent has just been set from the final bitmap. Above API 15 setBackground is
 		// used, below it the older setBackgroundDrawable. Outside double-background mode the
 		// bitmap goes to both views, or only to the image view when getResources() is null. In
 		// double-background mode it goes only to the layer picked by isToForgundBg, and that
 		// grid's cell is marked.
 		if(ToolUtils.getAndroidSDKVersion()>15){
        		//系统版本>15
        		if(getResources() != null){
        			if(isDoubleBgSet){
        				if(isToForgundBg){
        					MainFragment.customImgBgView.setImageBitmap(bitmap);
   			    		// Marks cell 1, the image cell, when the main-grid source was 1, otherwise
   			    		// cell 2.
   			    		forgroundChoosePos=(chooseFrom == 1 ? 1:2);
   			    		forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);
   			    		
        				}else{
        					MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
        					backgroundChoosePos=(chooseFrom == 1 ? 1:2);
	   				    	backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
        				}
   			    	
    			    	
        			}else{
    			    	//加载图片到背景；
    			    	MainFragment.customBgLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
    			    	MainFragment.customImgBgView.setImageBitmap(bitmap);
    				    
        			}
        		}else{
        			if(isDoubleBgSet){
        				if(isToForgundBg){
        					MainFragment.customImgBgView.setImageBitmap(bitmap);
   			    		forgroundChoosePos=(chooseFrom == 1 ? 1:2);
   			    		forgroundAdapter.setForgroundChoosePos(forgroundChoosePos);
   			    		
        				}else{
        					MainFragment.customBgLayout.setBackground(new BitmapDrawable(bitmap));
        				}
   			    	
    			    	
        			}else{
        				MainFragment.customImgBgView.setImageBitmap(bitmap);
        			}
        		}
        		
        	}else{
        		if(isDoubleBgSet){
        			
        			if(isToForgundBg){
    			    	MainFragment.customImgBgView.setImageBitmap(bitmap);
        			}else{
    			    	MainFragment.customBgLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
    			    	backgroundChoosePos=(chooseFrom == 1 ? 1:2);
   				    	backgroundAdapter.setBackgroundChoosePos(backgroundChoosePos);
        			}
        			
        		}else{
        			MainFragment.customBgLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        			MainFragment.customImgBgView.setImageBitmap(bitmap);
        		}
        	}
      
 			
 		} catch (Exception e) {
 			// Any exception while fitting or applying shows only a path error toast; the margins
 			// may already have been changed by then.
 			ToolUtils.showToast(getActivity(), getResources().getString(R.string.getimgpatherror));
 		}
     	 
      }
      
      /**
       * Fixed-ratio choice from showUserPickDialog: 0 uses the screen's ratio, and 1 to 4 map to
       * preset ratios in startUCrop.
       */
      int userPick;//用户指定图片;
      
    int doubleBgchooseFrom;
	boolean isToForgundBg;
	/**
	 * True after a click in either double-background grid, false after any main-grid click or
	 * image type dialog; it decides whether autoCropImg writes one layer or both.
	 */
	private boolean isDoubleBgSet;
	/**
	 * Set by a long press on position 4 so the click that follows the same press does not toggle
	 * double background off.
	 */
	private boolean isDoubleBgLongClick;
      
      /**
       * Starts the picker intent from ImagePickerUtil with LOCALIMG_REQUESTCODE; the result
       * arrives in onActivityResult.
       */
      private void openGallery(){
		  startActivityForResult(ImagePickerUtil.buildImagePickIntent(), LOCALIMG_REQUESTCODE);
	  }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Handles only REQUEST_CODE_PERMISSION: a granted first result opens the gallery, anything
		// else shows a toast.
		if (requestCode == REQUEST_CODE_PERMISSION) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openGallery();
			} else {
				Toast.makeText(requireContext(), "未授予读取相册权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
     public void onActivityResult(int requestCode, int resultCode, Intent data){
    	 System.out.println("WHY----onActivityResult--"+requestCode+"         "+data);
     	// Dispatches by request code: a gallery pick leads to UCrop or autoCropImg, a crop result
     	// to autoCropImg, and 900 to a colour reset. The superclass call runs after the switch for
     	// every code.
     	switch (requestCode) {
		case LOCALIMG_REQUESTCODE:
			// 选择图片

			if (resultCode == Activity.RESULT_OK && data != null) {
				ImagePickerUtil.takePersistableUriPermission(requireContext(), data);
				Uri uri = data.getData();
				if (uri != null) {
					Toast.makeText(requireContext(), "选中图片：" + uri.toString(), Toast.LENGTH_SHORT).show();
					// Any imgType above 0 (1, 2, 5 or 6) goes through UCrop first; direct import
					// (0) is fitted straight from the Uri.
					if (imgType > 0) {
						startUCrop(uri, UCROP_REQUESTCODE);
					} else {
						autoCropImg(null, uri);
					}
				}
			}
			
			break;
		case CUTIMG_REQUESTCODE:
			//裁剪回调:
			 if (resultCode == Activity.RESULT_OK && data != null){
				 
				 // Decodes the file at cropPath and passes it on together with the returned Uri; a
				 // failed decode shows an error toast.
				 Bitmap bitmap = null;
				 bitmap=Bimp.getLocalBitmapByPath(this.getMyActivity(), cropPath);
		            if(bitmap == null){
		            	ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorbackimg));
		            }else{
						autoCropImg(bitmap,data.getData());
		            }
			 }
			break;

			case UCROP_REQUESTCODE:
				// UCrop.getOutput gives the cropped file's Uri, which autoCropImg decodes; a
				// cancelled crop does nothing and an error shows a toast.
				if (resultCode == Activity.RESULT_OK) {
					System.out.println(" UCROP_REQUESTCODE    resultCode:"+resultCode + "   URI: "+UCrop.getOutput(data));
					autoCropImg(null,UCrop.getOutput(data));
				}else if(resultCode == UCrop.RESULT_ERROR){
			       	ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorbackimg));
				}
				
				break;
		case 900:
			if (resultCode == Activity.RESULT_OK){
				// The colour chosen in ColorBgActivity is not read here; this case clears
				// transparency and, only when a listener is registered, reports type 0 and zeroes
				// the margins.
				isTransparent=false;
				if(imgBgChangeListener != null){
					imgBgChangeListener.onClickImgType(0,0, true);
					ToolUtils.setMargins(MainFragment.editContentLayout, 0, 0, 0, 0);
				}
			}

		default:
			break;
		}
     	if(data!=null){
     		System.out.println("onActivityResult   "+data.getData());
     	}else{
     		System.out.println("onActivityResult      空 ");
     	}
         super.onActivityResult(requestCode, resultCode, data);
     }
      
      /**
       * 启动裁剪界面
       */
      public String startUCrop(Uri imgUri, int will_uri_cut) {
     	 // Prepares and launches UCrop for imgUri. A large source is first replaced by a
     	 // screen-sized copy when Bimp.getLargeUriLittlePath returns a path. The output always
     	 // goes to the same Cache/cropBeautify.png, so each crop replaces the previous file, and
     	 // that file's path is returned.
     	 int [] screenArrs=PixelUtil.getScreenWH(getActivity());
     	 Uri openUri=imgUri;
     	       
     	       String crapUri= Bimp.getLargeUriLittlePath(getContext(), imgUri, screenArrs[0],screenArrs[1], true);
     	       if(crapUri != null){
     	    	   openUri= Uri.fromFile(new File(crapUri));
     	       }
     			
     			//备用图片的保存地址;
     			File cropfile= FileUtils.getFileForFile(getMyActivity(), "Cache", "cropBeautify.png");
     			Uri outputUri = Uri.fromFile(cropfile);
     			String cropfilePath = cropfile.getAbsolutePath();
     			
     			UCrop uCrop = UCrop.of(openUri,outputUri);
     			//裁剪以及相关参数的配置
     			UCrop.Options options = new UCrop.Options();
     			//设置裁剪图片可操作的手势
     			options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
     			//是否隐藏底部工具栏
     			options.setHideBottomControls(false);
     			// 设置顶部标题栏颜色
     			options.setToolbarColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
     			// 设置状态栏颜色
     			options.setStatusBarColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
     			//设置选中时的颜色
     			options.setActiveWidgetColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
     			// 设置logo的颜色
     			options.setLogoColor(ActivityCompat.getColor(getMyActivity(), R.color.title_bg));
     			
     			// Free-style cropping only for imgType 6; every other type gets the fixed ratio
     			// chosen below.
     			if(imgType == 6){
     				options.setFreeStyleCropEnabled(true);   		
     			}else{
     				options.setFreeStyleCropEnabled(false);    		
     				
     			}
				options.setCompressionFormat(Bitmap.CompressFormat.PNG);
    			
    			// Ratio choices for UCrop's bar, with index 2, the screen-size entry, selected by
    			// default.
    			options.setAspectRatioOptions(2, new AspectRatio("",9, 16),new AspectRatio("",9, 18),new AspectRatio("屏幕尺寸",screenArrs[0], screenArrs[1]),new AspectRatio("",3, 4),new AspectRatio("正方形",1, 1));
     			uCrop.withOptions(options);
     			
     			
     			int x,y;
     			x = screenArrs[0];
     		y = screenArrs[1];
     		// Fixed ratio by type: 5 uses userPick, 2 uses the screen width against the full
     		// background height (for example 1080:1800), and any other type the width against the
     		// half height (for example 1080:660). Type 6 keeps free cropping.
     		if(imgType != 6){
    			if (imgType == 5 ) {
     				if(userPick > 0 ){
         				// userPick to width:height: 1 is 9:16, 2 is 10:16, 3 is 9:18 and 4 is
         				// 9:19.
         				y = userPick==1?16:userPick==2?16:userPick==3?18:userPick==4?19:0;
         				x = userPick==1?9:userPick==2?10:userPick==3?9:userPick==4?9:screenArrs[0];
     				}else{
     					// userPick 0 keeps x as the screen width and uses the screen height, so
     					// the crop matches the screen's own ratio.
     					y = PixelUtil.getScreenWH(getActivity())[1];
     				}
     				uCrop.withAspectRatio(x,y);
				}else if(imgType == 2){
					//全图
					y=getFullBackgroundHeight();
					
     				uCrop.withAspectRatio(x,y);
    			}else{
    				//半图
    				
     				uCrop.withAspectRatio(x,getHalfBackgroundHeight());
    			}
     		}
     			 // Launched from the host activity with the given request code; the callers in
     			 // this class pass UCROP_REQUESTCODE.
     			 uCrop.start(getMyActivity(),will_uri_cut);
     			 return cropfilePath;
      }

	/**
	 * Full background height: the edit area's height plus twice its top margin plus the bottom
	 * bar's height.
	 */
	private int getFullBackgroundHeight() {
		
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)MainFragment.editContentLayout.getLayoutParams();
		int yuShu=layoutParams.topMargin;
		
		int tempY=MainFragment.editContentLayout.getHeight() + yuShu * 2 + MainFragment.bottomItemsLayout.getHeight();
		
		// If that sum is under half the screen height, as when the views still report 0, it falls
		// back to the screen height minus the status bar (the visible frame's top) minus 45dp.
		if(tempY < PixelUtil.getScreenWH(getActivity())[1]/2){
			
			Rect frame = new Rect();
		       getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		       int statusBarHeight = frame.top;
			tempY = (int) (PixelUtil.getScreenWH(getActivity())[1] - statusBarHeight - PixelUtil.dp2Pixel(45, getActivity()));
		}
		
		return (tempY);
	}
      
	/**
	 * Half background height: the edit area's height plus twice its top margin; below 120dp, as
	 * before layout, it becomes 220dp.
	 */
	private int getHalfBackgroundHeight() {
		RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)MainFragment.editContentLayout.getLayoutParams();
		int yuShu=layoutParams.topMargin;
		
		int rawHeight=MainFragment.editContentLayout.getHeight() + yuShu * 2;
		if(rawHeight < PixelUtil.dp2Pixel(120, getActivity())){
			rawHeight = (int) PixelUtil.dp2Pixel(220, getActivity());
		}
		return rawHeight;
	}
      
      
	@Override
	public void onRemoveClick(int position) {
		
	}
	 
    }
