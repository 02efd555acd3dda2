/*
 * A TextView with text effects: vertical layout by capping width near one character,
 * strike-through, a tiled bitmap texture, underlines, random gradients, fixed per-character
 * colors, and a watcher that recolors each character at random. Shaders go onto the view's own
 * TextPaint, so each gradient or texture replaces the previous one, and setRandomColor clears it
 * so span colors show. Gradients take their size from the first nonzero measured size, so the view
 * must have been measured first. Several methods re-set the text as a plain string, which drops
 * spans set earlier.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;

public class STextView extends TextView {
	private Matrix mGradientMatrix;
	private Context context;
	/**
	 * 1 selects vertical layout; it is set only by the context-and-orientation constructor and
	 * checked again on every setTextSize.
	 */
	public int oritation;
	public boolean isColors;
	
	public boolean isShaped;//是否渐变
	
	public boolean isFuDiao;
	
	/**
	 * Set while MyTextWatcher applies its own setText, so the nested text-change callback returns
	 * at once.
	 */
	private boolean mRecoloring;

	
	public STextView(Context context, int oritation) {
		super(context);
		this.oritation=oritation;
		this.context=context;
		this.mPaint = getPaint();
		if(oritation==1) {
			//限制最大宽度来设置竖排文字
			int transmaxWidth=(int)(getPaint().measureText(context.getResources().getString(R.string.defaultmeauretext))+0.5f);
			setMaxWidth(transmaxWidth+transmaxWidth/3+getPaddingLeft()+getPaddingRight());
		}
	}
	public STextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.mPaint = getPaint();
	}
	
	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		if(oritation==1) {
			//限制最大宽度为单个文字宽度来设置竖排文字
			int transmaxWidth=(int)(getPaint().measureText("好")+0.5f);
			setMaxWidth(transmaxWidth+transmaxWidth/3+getPaddingLeft()+getPaddingRight());
		}
		
	}
	
	/**
	 * Holds the view's own paint from getPaint, which every shader method writes to.
	 */
	private TextPaint mPaint;
	/**
	 * Captured once by the first gradient call that finds them zero; onSizeChanged does not update
	 * them, so later gradients keep that first size.
	 */
	private int mViewWidth = 0;
	private int mViewHeight = 0;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void setMiddleLine(boolean ismiddle) {
		if(ismiddle) {
			// setFlags replaces every paint flag, so turning strike-through off clears
			// anti-aliasing too, and turning it on sets exactly strike-through plus anti-aliasing.
			getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		}else {
			getPaint().setFlags(0);
		}
	}
	
	public void setTexture(Bitmap bitmap,int repeat) {
		// The bitmap tiles in both directions across the text.
		BitmapShader shader = new BitmapShader(bitmap,Shader.TileMode.REPEAT,Shader.TileMode.REPEAT); 
		if(mPaint!=null) {
			mPaint.setShader(shader);
		}else {
			getPaint().setShader(shader);
		}
		if(!ToolUtils.isNullOrEmpty(getText().toString())) {
			// Re-setting the text as a plain string, which drops any underline or per-character
			// color spans.
			setText(getText().toString());
		}
		invalidate();
	}
	
	/*
	下划线
	*/
	public void setUnderLine(boolean underline, boolean isall, int firstPos, int lastPos) {
		// Replaces the text with a new SpannableString, dropping earlier spans. firstPos and
		// lastPos must satisfy 0 ≤ firstPos ≤ lastPos ≤ length, or setSpan throws. Passing false
		// leaves any existing underline in place.
		if(underline) {
			String tempwordsonly=getText().toString();
			if(!ToolUtils.isNullOrEmpty(tempwordsonly)) {
				
				SpannableString ss = new SpannableString(tempwordsonly);
				if(isall) {
					ss.setSpan(new UnderlineSpan(), 0, tempwordsonly.length(), 0); 
				}else {
					ss.setSpan(new UnderlineSpan(), firstPos, lastPos, 0); 
				}
				setText(ss);
			}
			
		}
	}
	
	
	/*
	 * 重新设置颜色
	 * 
	 */
	public void setHighCShapeColors() {
		String tempChange = getText().toString();
		if (ToolUtils.isNullOrEmpty(tempChange)) {
			;
		} else {
			// Re-setting the text as a plain string first removes per-character color spans before
			// the gradient is applied.
			setText(getText().toString());
		}
		
		if (mViewWidth == 0) {
			mViewWidth = getMeasuredWidth();
			mViewHeight = getMeasuredHeight();
		}
		// Before the view has a measured width, no shader is set and only a redraw is posted.
		if (mViewWidth > 0) {
			mPaint = getPaint();
			LinearGradient m = null;
			int[] color = new int[]{ColorUtil.getRandomHighlightColor(), ColorUtil.getRandomHighlightColor(),
					ToolUtils.getRandomColor(), 
					ColorUtil.getRandomHighlightColor(),ColorUtil.getRandomHighlightColor()};
			// The gradient runs from the top-left to the bottom-right corner; null positions
			// spread the five colors evenly along it.
			m = new LinearGradient(0, 0, mViewWidth, mViewHeight, color, null, Shader.TileMode.REPEAT);

			mPaint.setShader(m);
			mGradientMatrix = new Matrix();
		}
		postInvalidate();
	}
	
	/**
	 * Unlike setHighCShapeColors, it keeps the current text and spans, uses white as the fourth
	 * color stop, and clamps instead of repeating.
	 */
	public void setShapeColors() {
		if (mViewWidth == 0) {
			mViewWidth = getMeasuredWidth();
			mViewHeight = getMeasuredHeight();
		}
		if (mViewWidth > 0) {
			mPaint = getPaint();
			LinearGradient m = null;
			int[] color = new int[5];
			color[0] = ToolUtils.getRandomColor();
			color[1] = ToolUtils.getRandomColor();
			color[2] = ToolUtils.getRandomColor();
			color[3] = Color.WHITE;
			color[4] = ToolUtils.getRandomColor();
			m = new LinearGradient(0, 0, mViewWidth, mViewHeight, color, null, Shader.TileMode.CLAMP);
			
			mPaint.setShader(m);
			mGradientMatrix = new Matrix();
		}
		postInvalidate();
	}
	
	
	public void setRandomColor() {
		
		if(mPaint!=null) {
			// The shader is cleared first so the per-character span colors show.
			mPaint.setShader(null);
		}
		String tempwords=getText().toString();;
		if(!ToolUtils.isNullOrEmpty(tempwords)) {
			SpannableStringBuilder builder = new SpannableStringBuilder(tempwords);
			//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
			for(int i=0;i<tempwords.length();i++) {
				if(i==0) {
					ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#00FFFF"));
					builder.setSpan(greenSpan, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else if(i==1) {
					ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F5FFFA"));
					builder.setSpan(redSpan, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else if(i==2) {
					ForegroundColorSpan glreenSpan = new ForegroundColorSpan(Color.parseColor("#CD0000"));
					builder.setSpan(glreenSpan, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else if(i==3) {
					ForegroundColorSpan bindleSpan = new ForegroundColorSpan(Color.parseColor("#C0FF3E"));
					builder.setSpan(bindleSpan, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else {
					ForegroundColorSpan noneSpan = new ForegroundColorSpan(Color.parseColor("#B23AEE"));
					builder.setSpan(noneSpan, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			setText(builder);
		}
		
	}
	
	public void addTextChangedListener(MyTextWatcher txtwacher) {
		super.addTextChangedListener(txtwacher);
	}
	/**
	 * Declared as an inner class so it can read mRecoloring and call this view's setText.
	 */
	class MyTextWatcher implements TextWatcher{    
		@Override    
		public void afterTextChanged(Editable s) {    
				
		}    
		
		@Override    
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {    
				
		}    
		
		@Override    
		public void onTextChanged(CharSequence s, int start, int before, int count) {    
			// The setText below fires this callback again; the flag makes that nested call return,
			// which stops endless recursion.
			if (mRecoloring) {
				return;
			}
			String editable = s.toString();
			if (ToolUtils.isNullOrEmpty(editable)) {
				
			}else {
				SpannableStringBuilder style=new SpannableStringBuilder(editable);  
				ForegroundColorSpan span;
				for (int i = 0; i < editable.length(); i++) { 
					// Every text change draws a new random color for each character.
					span = new ForegroundColorSpan(ToolUtils.getRandomColor());     
					style.setSpan(span, i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				}
				mRecoloring = true;
				try {
					setText(style);
				} finally {
					mRecoloring = false;
				}
				
				
			}
			
		}
		
	}
	
	
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        return super.onTouchEvent(event);  
    }  
}
