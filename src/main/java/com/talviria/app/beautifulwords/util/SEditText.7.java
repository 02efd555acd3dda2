package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import com.talnevio.freefont.core.view.ShadeEditText;
import com.lost.zou.scaleruler.utils.TextUtil;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.obj.EditTextParameters;
import com.talviria.app.beautifulwords.obj.OneTextObj;
import com.talviria.app.beautifulwords.widgt.TouchSizeListener;
import java.util.ArrayList;
import java.util.List;

public class SEditText extends ShadeEditText {

    // 3D倾斜模式相关设置
	private Camera camera;
	private Matrix matrix;
	private float rotateY = 0.0F;
	private float rotateX = 0.0F;
	private float rotateZ = 0.0F;
	private float translateZ = 10.0F;	
	private float translateX;
	private float translateY;

    //是否随机取色或自定义颜色
	public boolean isRandomC;
	public boolean isSecondColor;
	public boolean isThirdColor;
	
	public TextPaint tp1;
	public int strokeWidth;
	public EditText borderText = null;
	
	public TextPaint tp2;
	public int thirdStrokeWidth;
	public EditText thirdBorderText = null;
	
    
    public boolean isMiaoNiHong;
    public int originColor = Color.parseColor("#7B68EE");
    /**
     * The default outline style is row 3 of thirdMiaoData, in the layout read by
     * setThirdMiaoShapeColors.
     */
    public int[] miaoData = ColorUtil.thirdMiaoData[3];
    private int addedMiaoWidth;
    
    public boolean isArc = false;
    
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    
    private TextPaint mPaint;
    
    public EditTextParameters textParameters = new EditTextParameters();
    
    public int textColor;
    
    public List<OneTextObj> oneTextList = new ArrayList<OneTextObj>();
    /**
     * Index into oneTextList of the character being edited. The setters return early when it is
     * past the end.
     */
    public int oneTextChoosePos;
    
    private Context context;
    
   
	public void setThirdMiaoThirdStorkeWidth(int thirdborderWidth){
		addedMiaoWidth = thirdborderWidth;   	  
    	// The third layer's width is stored as the base stroke plus the extra. For example,
    	// strokeWidth 6 with thirdborderWidth 4 gives 10. Passing true below keeps this sum
    	// instead of reloading datas[8].
    	thirdStrokeWidth = strokeWidth + thirdborderWidth;
    	setThirdMiaoShapeColors(miaoData,true); 
	}
	
    /**
     * Layout of datas: [0] tp1 stroke width, [1..4] start x, start y, end x, end y of the tp1
     * gradient in percent, [5..7] its three colors at 0, 0.5 and 1. [8..15] repeat that pattern
     * for tp2. At least 16 entries are read.
     */
    public void setThirdMiaoShapeColors(int[] datas,boolean isbigScale) {
    	isMiaoNiHong = false;
    	isSecondColor = false;
    	isThirdColor = false;
    	miaoData = datas;
    	// The size is read only while mViewWidth is still 0. Once it is nonzero, that first
    	// measured size is reused for every later gradient.
    	if(mViewWidth == 0){
    		mViewWidth = getMeasuredWidth();
    	    mViewHeight = getMeasuredHeight();
    	}    
    	
    	// When isbigScale is true and strokeWidth is not negative, the current widths are kept and
    	// only the gradients change. Otherwise both widths are reloaded from datas[0] and
    	// datas[8].
    	if(!(isbigScale && strokeWidth >= 0)){
    	   strokeWidth = (int)(datas[0]);
           thirdStrokeWidth = (int)(datas[8]);
    	}    	   
       
        tp1.setStrokeWidth(strokeWidth);	    		
        tp2.setStrokeWidth(thirdStrokeWidth);
        
         // Before the first measure pass, only the stroke widths change. The shaders are attached
         // once the view has a width.
         if (mViewWidth > 0) {  
           if(tp1 == null){
            	// tp1, when missing, is taken from borderText, so stroke and shader changes apply
            	// to that view's text.
            	tp1 = borderText.getPaint();
            } 
            // Opaque layer colors keep the gradient shader from being faded by the paint's alpha.
            borderText.setTextColor(Color.parseColor("#ff00ff"));
    		borderText.setHintTextColor(Color.parseColor("#ff00ff"));    	
    		thirdBorderText.setTextColor(Color.parseColor("#ff00ff"));
    		thirdBorderText.setHintTextColor(Color.parseColor("#ff00ff"));  
            
            tp1.setAntiAlias(true);
            tp1.setDither(true);
            tp2.setAntiAlias(true);
            tp2.setDither(true);
            // Gradient endpoints are percentages of the view size, computed in integer math before
            // the float call. With datas[1] = 33 and width 401, the start x is 33*401/100 = 132,
            // not 132.33.
            Shader mShader = new LinearGradient(datas[1]*mViewWidth/100, datas[2]*mViewHeight/100, 
            		datas[3]*mViewWidth/100, datas[4]*mViewHeight/100, new int[] {datas[5], datas[6],datas[7]}, new float[] { 0, 0.5F, 1F }, Shader.TileMode.REPEAT);           
            tp1.setShader(mShader);
            
            Shader neworiShader = new LinearGradient(datas[9]*mViewWidth/100, datas[10]*mViewHeight/100, 
            		datas[11]*mViewWidth/100, datas[12]*mViewHeight/100, new int[] {datas[13], datas[14],datas[15]}, new float[] { 0, 0.5F, 1F }, Shader.TileMode.REPEAT);           
            tp2.setShader(neworiShader);
        }        
        invalidate();        
    }

    //画线以后，需要同时setSelection。还有就是，画线后setHint,带上HintTextColor颜色。
    //isSetText为true时作用于全部文字，否则作用于twostart - 1到twoend - 1之间
    public void setMiddleLine(boolean isPut,boolean isSetText, int twostart, int twoend) {
        if (isPut) {
        	String hintBegin = getText().toString();
        	if(!ToolUtils.isNullOrEmpty(hintBegin)){
        		      //不是null或者不是空串
              SpannableString transManager = new SpannableString(hintBegin);
      		if(isSetText){
      	          transManager.setSpan(new StrikethroughSpan(), 0, hintBegin.length(), 0);
      	    }else{
      	        // Positions are 1-based. The end is exclusive after the shift, so twostart 2 and
      	        // twoend 5 mark the 2nd through 4th characters. Positions outside the string make
      	        // setSpan throw.
      	        transManager.setSpan(new StrikethroughSpan(), twostart - 1, twoend - 1, 0);
      	    }		
      		setText(transManager);
      		// setText moves the cursor, so it is put back at the end.
      		setSelection(hintBegin.length());
        	}else{
        		// When the text is empty the hint is decorated instead, so a hint must be set.
        		String hint = getHint().toString();
        		SpannableString transManager = new SpannableString(hint);
        		if(isSetText){
        	        transManager.setSpan(new StrikethroughSpan(), 0, hint.length(), 0);
        	    }else{
        	        transManager.setSpan(new StrikethroughSpan(), twostart - 1, twoend - 1, 0);
        	    }		 
        		setHint(transManager);       		
        	}            	         
        } else {//注意取消以后也要取消下划线，两者是互斥的。画一个就取消另外一个。
        	if(getHint() != null){
        		// Re-setting the plain string drops every span, including underline and
        		// per-character colors. That is why the two line styles cancel each other.
        		setHint(getHint().toString());
        	}
        	if(!ToolUtils.isNullOrEmpty(getText().toString())){
    			setText(getText().toString());
        		setSelection(getText().toString().length());
        	}
        }
    }

    public void setUnderLine(boolean isPut, boolean isSetText, int start, int end) {// isSetText为true时作用于全部文字，否则作用于start - 1到end - 1之间
        if (isPut) {
        	String hintBegin = getText().toString();
        	if(!ToolUtils.isNullOrEmpty(hintBegin)){
        		      //不是null或者不是空串
              SpannableString transManager = new SpannableString(hintBegin);
      		if(isSetText){
      	          transManager.setSpan(new UnderlineSpan(), 0, hintBegin.length(), 0);
      	    }else{
      	        transManager.setSpan(new UnderlineSpan(), start - 1, end - 1, 0);
      	    }		
      		setText(transManager);
      		setSelection(hintBegin.length());
        	}else{
        		String hint = getHint().toString();
        		SpannableString transManager = new SpannableString(hint);
        		if(isSetText){
        	        transManager.setSpan(new UnderlineSpan(), 0, hint.length(), 0);
        	    }else{
        	        transManager.setSpan(new UnderlineSpan(), start - 1, end - 1, 0);
        	    }		 
        		setHint(transManager);       		
        	} 
        } else {
      	   if(getHint() != null){
      		   setHint(getHint().toString());
      	   }
      	   if(!ToolUtils.isNullOrEmpty(getText().toString())){
      			setText(getText().toString());
            	setSelection(getText().toString().length());
      	   }
        }
    }   


    /** 
     * 去除colorLayer
     */
    public void removeThridColor() {
    	// Clearing the shader, a transparent color and a zero width together remove the third
    	// layer from drawing.
    	if (tp2 != null) {    		
    		tp2.setShader(null);    		
        }
    	thirdBorderText.setTextColor(Color.parseColor("#00000000"));
    	thirdBorderText.setHintTextColor(Color.parseColor("#00000000"));  
    	tp2.setStrokeWidth(0f);
    	invalidate();
    }
    
    /** 
     * 随机颜色
     */
    public void setRandomColor() {

    	// The texture shader is cleared so the per-character span colors are what is drawn.
    	if(mPaint != null){   		
    		mPaint.setShader(null);    		
        }
    	// -1 marks that no texture is selected.
    	textParameters.textureChoosePos = -1;
    	
    	String contentHint = getHint().toString();
    	SpannableStringBuilder builder = new SpannableStringBuilder(contentHint);
    	
        for (int k = 0; k < contentHint.length(); k++) {
        	// A new span object is needed for each character. Attaching the same span instance
        	// again would move it instead of adding a second one.
        	ForegroundColorSpan span = new ForegroundColorSpan(ToolUtils.getRandomColor()); // 需要重复！ 
    	    builder.setSpan(span, k, k + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    	}		 
		
		// SpannableStringBuilder is already an Editable, so this cast always succeeds.
		Editable ssb = (Editable) builder;
		setHint(ssb);
		
		String oriContent = getText().toString();
		if(!ToolUtils.isNullOrEmpty(oriContent)){
		    SpannableStringBuilder builder2 = new SpannableStringBuilder(oriContent);
		    for (int k = 0; k < oriContent.length(); k++) {
    	        ForegroundColorSpan span = new ForegroundColorSpan(ToolUtils.getRandomColor()); // 需要重复！ 
    	        builder2.setSpan(span, k, k + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    	    }		
        
            Editable ssb2 = (Editable) builder2;
		    setText(ssb2);
		    setSelection(oriContent.length());
		}		
    }    

    /**
     * 设置普通文字颜色，弧形文字不支持
     */
    public void setSTextColor(int color) {
    	// Arc text takes its color elsewhere, so this call leaves all state unchanged.
    	if(isArc){
    		ToolUtils.showToast(context, "弧形文字不支持此设置项。请到弧形文字里设置");
    		return;
    	}
    	if(mPaint != null){   		
    		mPaint.setShader(null);    		
        }else{
        	this.getPaint().setShader(null); 
        }  
    	textParameters.textureChoosePos = -1;
    	originColor = color;
    	textColor = color;
    	setTextColor(color);
    	setMyHintTextColor(color);
    }
    
    /**
     * 弧形文字颜色设置
     */
    public void setArcTextColor(int color) {
    	if(mPaint != null){   		
    		mPaint.setShader(null);    		
        }
    	textParameters.textureChoosePos = -1;
    	originColor = color;
    	setTextColor(color);
    	setMyHintTextColor(color);
    }
    
    /** 
     * 去除border，stroke，去掉二色
     */
    public void removeSecondorThirdColor() {
    	isSecondColor = false;
    	isThirdColor = false;
    	if (tp1 != null) {    		
    		tp1.setShader(null);    		
        }
    	if (tp2 != null) {    		
    		tp2.setShader(null);    		
        }
    	// A fully transparent color together with a zero stroke hides both outline layers.
    	borderText.setTextColor(Color.parseColor("#00000000"));
    	borderText.setHintTextColor(Color.parseColor("#00000000"));  
    	tp1.setStrokeWidth(0f);
    	
    	thirdBorderText.setTextColor(Color.parseColor("#00000000"));
    	thirdBorderText.setHintTextColor(Color.parseColor("#00000000")); 
    	tp2.setStrokeWidth(0f);
    	invalidate();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // Keeps textColor in step with every color change, including those made by the framework.
        textColor = color;
    }
  
    /**
     * 设置Hint颜色并重新设置Hint
     * @param color
     */
    public void setMyHintTextColor(int color) {
        super.setHintTextColor(color);

        // The hint is re-set as a plain string so that earlier color spans do not override the new
        // hint color.
        if (getHint() != null) {
            setHint(getHint().toString());
        }
    }
  
    float preRawX, preRawY; //从down到up时原始X、Y的位置
    private long downTimestamp; //down的时间戳
    private TouchSizeListener touchSizeListener;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	// Edit-control touches are consumed here and never reach the size listener.
    	if(handleEditControlTouch(event)){
    		return true;
    	}  
        
        int pointCount = event.getPointerCount();
        // on2Touch fires on every event that has more than one pointer, including each move.
        if (pointCount > 5 || pointCount > 1) {
            if (touchSizeListener != null) {
                touchSizeListener.on2Touch();
            }
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                downTimestamp = System.currentTimeMillis();
                preRawX = event.getRawX();
                preRawY = event.getRawY();
                if (touchSizeListener != null) {
                    touchSizeListener.onDown();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                // A move is reported only after the finger travels more than 3 dp on either axis
                // from the down point.
                if (Math.abs(currentY-preRawY) > PixelUtil.dp2Pixel(3.0F, context) || Math.abs(currentX-preRawX) > PixelUtil.dp2Pixel(3.0F, context)) {
                    if (touchSizeListener != null) {
                        touchSizeListener.onMove();
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                int index = event.getActionIndex();
                int pointerId = event.getPointerId(index);
                break;

            case MotionEvent.ACTION_UP:
                if (touchSizeListener != null) {
                    touchSizeListener.onUp();
                }
                long timestamp = System.currentTimeMillis();
                // A long click needs more than 500 ms between down and up and less than 5 raw
                // pixels of travel. This slop is in pixels, not dp.
                if ((timestamp-downTimestamp) > 500 && Math.abs(event.getRawX()-preRawX) < 5 && Math.abs(event.getRawY()-preRawY) < 5) {
                    if (touchSizeListener != null) {
                        touchSizeListener.onLongClick(SEditText.this);
                    }
                }
                break;

        }
        // The event is always passed on so that cursor placement and editing still work.
        return super.onTouchEvent(event);
    }

    //===========================================================================3D
    private void initQinXie() {
        camera = new Camera();
        matrix = new Matrix();
    }

    public float getRotateY() {
        return rotateY;
    }

    public void setRotateY(float rotateY) {
    	this.rotateY = rotateY;
        invalidate();
    }

    public float getRotateX() {
        return rotateX;
    }

    public void setRotateX(float rotateX) {
    	this.rotateX = rotateX;
        invalidate();
    }

    public float getRotateZ() {
        return rotateZ;
    }

    public void setRotateZ(float rotateZ) {
    	this.rotateZ = rotateZ;
        invalidate();
    }

    public void setTranslateZ(float translateZ) {
    	this.translateZ = translateZ;
        invalidate();
    }

    public float getTranslateZ() {
        return translateZ;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
    	this.translateX = translateX;
        invalidate();
    }
    
    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
    	this.translateY = translateY;
        invalidate();
    }

    public void setRandomQinXie() {
    	// Each angle is drawn at random between -40 and 40. Depth goes back to 10 and the offsets
    	// to 0.
    	rotateX = ToolUtils.getRandom(-40, 40);
        rotateY = ToolUtils.getRandom(-40, 40);
        rotateZ = ToolUtils.getRandom(-40, 40);
        translateZ = 10;
        translateX = 0;
        translateY = 0;
        invalidate();
    }
    
    /**
     * Only the rotations are reset. Translations stay as they were.
     */
    public void removeQinXie() {
    	rotateX = 0;
        rotateY = 0;
        rotateZ = 0;
        invalidate();
    }
    
    
    public void setTextColorInit() {
    	// The random colors are undone once by stripping spans, and then the flag is cleared so
    	// later calls do nothing.
    	if(isRandomC){             				
			if (getHint() != null) {
                setHint(getHint().toString());
            }
			if(!ToolUtils.isNullOrEmpty(getText().toString())){
    			setText(getText().toString());
        		setSelection(getText().toString().length());
        	}
			isRandomC = false;
    	}
    }
    
    
    //*********************set a Bitmap shader
    public void setBitmapShaper() {
    	if(mPaint == null){
    		mPaint= this.getPaint();
    	}
    	Bitmap myBitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.dingzhen1);  	
	    BitmapShader mBitmapShader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);  
	    mPaint.setShader(mBitmapShader);
        invalidate();
    }
    
    
    
    //======================================================单字设置
    public void removeDanzi() {
    	// Clearing the list and resetting the index, then stripping spans, removes all
    	// per-character styling.
    	oneTextList.clear();
    	oneTextChoosePos = 0;
    	if (getHint() != null) {
            setHint(getHint().toString());
        }
		if(!ToolUtils.isNullOrEmpty(getText().toString())){
			setText(getText().toString());
    		setSelection(getText().toString().length());
    	}
	}

    
    public OneTextObj getCurrentOneTextObj(){ 
    	// With an empty list, a new object is returned that is not in the list. Changes made to it
    	// are not kept.
    	if(oneTextList == null || oneTextList.size() == 0){
    		return new OneTextObj();
    	}
    	// A selection past the end falls back to the first character's settings.
    	if(oneTextChoosePos > oneTextList.size() - 1){
    		return oneTextList.get(0);
    	}
    	return oneTextList.get(oneTextChoosePos);
    }	
	
	
	
    public void setOneTextColor(int color,int pos){
    	
    	if(oneTextChoosePos > oneTextList.size() - 1){
    		return;
    	}
    	oneTextList.get(oneTextChoosePos).textColor = color;
    	oneTextList.get(oneTextChoosePos).textColorPos = pos;
    	
    	Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
    }
    
    
    /**
     * 设置当前单字的背景颜色
     * @param color
     */
    public void setOneTextBackgroundColor(int color,int pos){
    	
    	if(oneTextChoosePos > oneTextList.size() - 1){
    		return;
    	}
    	oneTextList.get(oneTextChoosePos).backgroundColor = color;
    	oneTextList.get(oneTextChoosePos).backgroundColorPos = pos;
    	
    	Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
    }
    
    
    /**
     * 机选描边颜色
     */
    public void setOneTextRandomMiaobian(){
    	
    	// Each call toggles the flag. New random colors are drawn only when it turns on.
    	oneTextList.get(oneTextChoosePos).isMiaoBianRandomChoose = !oneTextList.get(oneTextChoosePos).isMiaoBianRandomChoose;
    	if(oneTextList.get(oneTextChoosePos).isMiaoBianRandomChoose){//要随机取色了
    		oneTextList.get(oneTextChoosePos).setRandomMiaoBianColors();
    	}
    	
    	Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
        
        
    }
    
    
    /**
     * 机选立体颜色
     */
    public void setOneTextRandom3D(){
    	
    	oneTextList.get(oneTextChoosePos).isLiTiRandomChoose = !oneTextList.get(oneTextChoosePos).isLiTiRandomChoose;
    	if(oneTextList.get(oneTextChoosePos).isLiTiRandomChoose){
    		oneTextList.get(oneTextChoosePos).setRandomLitiColors();
    	}
    	
    	Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
        
    }

    
    public void setOneTextSize(float textSize){
    	if(oneTextChoosePos > oneTextList.size() - 1){
    		return;
    	}
    	oneTextList.get(oneTextChoosePos).textSize = (int)textSize;    	
    	Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
    }
    
    
    public void setOneTextDouYin(int colorPos){   
    	if(oneTextChoosePos > oneTextList.size() - 1){
    		return;
    	}
    	getCurrentOneTextObj().isDouYinChoose = true;
    	oneTextList.get(oneTextChoosePos).douYinStyleChoosePos = colorPos;
    	
    	// The first color of the chosen palette row becomes the text color. -1 clears the
    	// plain-color swatch selection. colorPos must be a valid row of douyinColorList.
    	getCurrentOneTextObj().textColor = ColorUtil.douyinColorList[colorPos][0];
    	getCurrentOneTextObj().textColorPos = -1;
    	
    	getCurrentOneTextObj().douYinColors.clear();
    	for(int i = 0;i < ColorUtil.douyinColorList[colorPos].length; i++){
    		getCurrentOneTextObj().douYinColors.add(ColorUtil.douyinColorList[colorPos][i]);
    	}
		
    	Text3DUtils.setDanZiText3DShapeText(context, SEditText.this);
    }
    
    
    //设置文字纹理
    //=====================================================
    public void setTexture(Bitmap myBitmap,int pos){   	 
   	 	// A null bitmap returns before any state changes.
   	 	if(myBitmap ==null){
   	 	    System.out.println("规避空指针");
   	 		return;
   	 	}
    	textParameters.textureChoosePos = pos;
   	    // The bitmap is tiled in both directions to cover text of any size.
   	    BitmapShader mBitmapShader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);  
   	    if(mPaint != null){
    		mPaint.setShader(mBitmapShader); 		
        }else{
        	this.getPaint().setShader(mBitmapShader);
        }
   	    
   	    // Spans are stripped so the texture shader is not covered by per-character colors.
   	    if (getHint() != null) {
            setHint(getHint().toString());
        }
		if(!ToolUtils.isNullOrEmpty(getText().toString())){
			setText(getText().toString());
    		setSelection(getText().toString().length());
    	}
		invalidate();
    }
    
    //只清除纹理，不刷新文字
    public void removeTexturejust(){  
    	// Only the shader and the selection index change. No redraw or text refresh happens here.
    	textParameters.textureChoosePos = -1;
   	    if(mPaint != null){
    		mPaint.setShader(null);    		
        }else{
        	this.getPaint().setShader(null); 
        }
    }
    
    //清除纹理并刷新文字
    public void removeTexture(){   	 

   	    if(mPaint != null){
    		mPaint.setShader(null);    		
        }else{
        	this.getPaint().setShader(null); 
        }
   	    
   	    if (getHint() != null) {
            setHint(getHint().toString());
        }
		if(!ToolUtils.isNullOrEmpty(getText().toString())){
			setText(getText().toString());
    		setSelection(getText().toString().length());
    	}
		invalidate();
    }
    
    //设置描边纹理
    public void setMiaoTexture(Bitmap myBitmap,int borderMiaoChoosePos){
    	
    	textParameters.textureMiaoChoosePos = borderMiaoChoosePos;
    	
    	// An opaque white lets the texture show at full strength.
    	borderText.setTextColor(Color.WHITE);
    	borderText.setHintTextColor(Color.WHITE);
    	BitmapShader mMiaoBitmapShader = new BitmapShader(myBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    	
        // A texture on a zero-width stroke would not show, so a width is chosen first.
        if(tp1.getStrokeWidth() == 0f){//描边宽度为0时，设置描边宽度
        	if(strokeWidth <= 0){
        		// The random width falls between 2/5 and 4/5 of the largest text size. For a
        		// maximum of 100, that is 40 to 80.
        		strokeWidth = ToolUtils.getRandom((int)(TextUtil.getOtherMaxTextSize(context, true) * 2.0F / 5.0F), (int)(TextUtil.getOtherMaxTextSize(context, true) * 4.0F / 5.0F));
        	}
    		tp1.setStrokeWidth(strokeWidth);
        }
        if (tp1 != null) {    		
        	tp1.setShader(mMiaoBitmapShader);    		
        }
          
        if (borderText.getHint() != null) {
            borderText.setHint(borderText.getHint().toString());
        }
		if(!ToolUtils.isNullOrEmpty(getText().toString())){
			// The outline view mirrors this view's text so the stroke lines up with the glyphs.
			borderText.setText(getText().toString());
			borderText.setSelection(getText().toString().length());
    	}
		invalidate();
    }
    
    //只清除描边纹理
    public void removeMiaoTexturejust(){
    	// The stroke width and outline colors are left as they are, and nothing is redrawn.
    	textParameters.textureMiaoChoosePos = -1;
    	if(tp1 != null){   		
    		tp1.setShader(null);    		
        }        	
    }
    
}
