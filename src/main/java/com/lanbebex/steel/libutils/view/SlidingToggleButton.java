/*
 * Bitmap-drawn on/off switch: a block image slides over a track that shows the on, off or disabled
 * image. Touch events move currentX; a tap toggles the state and a drag snaps the block to the
 * nearer side, after which the listener is told if the state differs from preState. setState
 * changes the state without notifying. onMeasure sizes the view to the off background, and onDraw
 * picks the background from where the block's center sits.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanbebex.steel.libutils.R;

/**
 * 滑动切换按钮
 */
public class SlidingToggleButton extends View implements IEditable{

	public SlidingToggleButton(Context context) {
		super(context);
		initResource();
	}

	public SlidingToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResource();
	}
	
	/**
	 * Leaves a 2 px gap at the edge for the current state; the touch handler later snaps any value
	 * under 2 to 0.
	 */
	@Override  
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {  
        super.onLayout(changed, left, top, right, bottom);  
        if(state!=ToggleState.Close){
        	if(blockImage!=null && onBackgroundImage!=null && offBackgroundImage!=null){  
        		currentX = onBackgroundImage.getWidth() - blockImage.getWidth() - 2;  
        	}
        }
        else{
        	currentX = 2;
        }
    }  

    @Override
	public void setInEditable(boolean isEditable) {
		// While false, touches are swallowed and the gray image replaces both backgrounds.
		inEditMode = isEditable;
	}
    
	/** 切换按钮的状态*/
	private ToggleState state = ToggleState.Open;
	
	/**
	 * Last state the listener knew; ACTION_UP compares against it to decide whether to notify.
	 */
	private ToggleState preState;
	/** 中间按钮对应的图片*/
	private Bitmap blockImage;
	/** 处于 on 时的背景*/
	private Bitmap onBackgroundImage;
	/** 处于 off 时的背景*/
	private Bitmap offBackgroundImage;
	private Bitmap invalidBackgroundImage;
	
	private boolean isMove=false;
	/** 中间按钮当前的 x 坐标*/
	private int currentX;
	/** 是否刷新整个view，按下时不刷新*/
	private boolean isInvalidate=true;
	/** 开关按钮纵向margin*/
	int padding;

	/** 编辑模式，默认为true*/
	private boolean inEditMode=true;
	
	/** 默认预加载已有的开关背景图片*/
	private void initResource(){
		offBackgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.slidding_white);
		onBackgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.slidding_blue);
		invalidBackgroundImage = BitmapFactory.decodeResource(getResources(), R.drawable.slidding_gray);
		blockImage = BitmapFactory.decodeResource(getResources(), R.drawable.slidding_bt);
	}
	
	/** 设置处于 off 时的背景*/
	public void setOffBackgroundResource(int resId){
		offBackgroundImage = BitmapFactory.decodeResource(getResources(), resId);
		
		// Centers the block vertically: a 60 px track with a 50 px block gives 5. initResource
		// does not set this, so it stays 0 until one of these setters runs.
		padding = (offBackgroundImage.getHeight()-blockImage.getHeight())/2;
	}
	
	/** 设置处于 on 时的背景*/
	public void setOnBackgroundResource(int resId){
		onBackgroundImage = BitmapFactory.decodeResource(getResources(), resId);
		
		padding = (offBackgroundImage.getHeight()-blockImage.getHeight())/2;
	}
	
	/** 设置中间按钮图片*/
	public void setBlockImgResource(int resId){
		blockImage = BitmapFactory.decodeResource(getResources(), resId);
		
		padding = (offBackgroundImage.getHeight()-blockImage.getHeight())/2;
	}
	
	public void setState(ToggleState state){
		this.state = state;
		// Syncing preState means a programmatic change does not fire the listener on the next tap.
		preState = state;
		if(state == ToggleState.Close){
			currentX = 0;
		}else{
			if (blockImage != null && onBackgroundImage != null) {
				currentX = onBackgroundImage.getWidth() - blockImage.getWidth();
			}
		}
		this.invalidate();
	}
	
	public ToggleState getState(){
		return this.state;
	}
	
	public void setBlockResource(int resId){
		blockImage = BitmapFactory.decodeResource(getResources(), resId);
	}
	
	/**
	 * Ignores the measure specs and takes the off background's size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 设置控件的宽度和高度
		 setMeasuredDimension(offBackgroundImage.getWidth(), offBackgroundImage.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(blockImage == null 
				|| onBackgroundImage==null 
				|| offBackgroundImage==null){
			return;
		}else{
			// The on background appears once the block's center passes the track's center: track
			// 100, block 40, currentX 35 gives 55 > 50.
			if (currentX + blockImage.getWidth() / 2 > offBackgroundImage.getWidth() / 2) {
				if(inEditMode){
					canvas.drawBitmap(onBackgroundImage, 0, 0, null);
				}else{
					canvas.drawBitmap(invalidBackgroundImage, 0, 0, null);
				}
			} else {
				if(inEditMode){
					canvas.drawBitmap(offBackgroundImage, 0, 0, null);
				}else{
					canvas.drawBitmap(invalidBackgroundImage, 0, 0, null);
				}
			}
			// Drawn after the background so the block sits on top.
			canvas.drawBitmap(blockImage, currentX,  padding, null);
		}
	}
	
	ToggleChangeListener changeListener;
	float downX = 0;
	float moveX =0;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true so the view still consumes the gesture while disabled.
		if(!inEditMode){
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(this.state==ToggleState.Open){
				currentX = onBackgroundImage.getWidth() - blockImage.getWidth();
			}
			else
				currentX = 0;
			// Skips the redraw for DOWN only; the flag is set back at the end so later events
			// redraw.
			isInvalidate = false;
			downX = event.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			float tempX = event.getX();
			float tempD = tempX-downX;
			// moveX sums the motion so far; past 5 px the gesture counts as a drag rather than a
			// tap.
			moveX+= tempD;
			downX = tempX;
			currentX += tempD;
			if(Math.abs(moveX)>5)
				isMove=true;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture returns the block to its state's edge.
			moveX = 0;
			isMove = false;
			if (this.state == ToggleState.Open) {
				currentX = offBackgroundImage.getWidth() - blockImage.getWidth();
			} else {
				currentX = 0;
			}
			break;
		case MotionEvent.ACTION_UP:
			moveX = 0;
			if (isMove) {
				// A drag snaps to whichever side holds the block's center, while a tap flips the
				// state.
				if (currentX + blockImage.getWidth() / 2 > offBackgroundImage.getWidth() / 2) {
					currentX = offBackgroundImage.getWidth() - blockImage.getWidth();
					this.state = ToggleState.Open;
				} else {
					currentX = 0;
					this.state = ToggleState.Close;
				}
			} else {
				if (this.state == ToggleState.Close) {
					this.state = ToggleState.Open;
					currentX=offBackgroundImage.getWidth() - blockImage.getWidth();
				} else {
					this.state = ToggleState.Close;
					currentX=0;
				}
			}
			isMove = false;
			// Only a real change notifies, and preState then follows the new state.
			if(preState!=this.state && changeListener!=null){
				changeListener.stateChanged(SlidingToggleButton.this, state);
				preState = state;
			}
			break;
		}

		// Clamps the block into the track after every event, MOVE included, so it cannot be
		// dragged past either end.
		if (currentX < 2)
			currentX = 0;
		if (currentX + blockImage.getWidth() >= offBackgroundImage.getWidth()){
			currentX = offBackgroundImage.getWidth() - blockImage.getWidth();
		}
		
		if (isInvalidate) {
			invalidate();
		} else {
			isInvalidate = true;
		}
		return true;
	}

	public void setToggleChangeListener(ToggleChangeListener changeListener) {
		this.changeListener = changeListener;
	}
	
	/** 开关按钮状态*/
	public enum ToggleState {
		Open, Close
	}

	public interface ToggleChangeListener{
		public void stateChanged(View view,ToggleState state);
	}
}
