/*
 * A PullListView that leaves mostly horizontal drags to its children. Absolute X and Y movement is
 * summed from ACTION_DOWN and checked on each move; any other case falls through to the base
 * class.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PagerListView extends PullListView{
	
	  private float xDistance, yDistance, xLast, yLast;  
	  
	public PagerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PagerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 @Override  
	    public boolean onInterceptTouchEvent(MotionEvent ev) {  
	        int action = ev.getAction();  
	        switch (action) {  
	        case MotionEvent.ACTION_DOWN:  
	            xDistance = yDistance = 0f;  
	            xLast = ev.getX();  
	            yLast = ev.getY();  
	            break;  
	        case MotionEvent.ACTION_MOVE:  
	            final float curX = ev.getX();  
	            final float curY = ev.getY();  
	  
	            xDistance += Math.abs(curX - xLast);  
	            yDistance += Math.abs(curY - yLast);  
	            xLast = curX;  
	            yLast = curY;  
	            // 横向滑动为主时不拦截，交给子控件处理
	            if(Math.sqrt(3)*xDistance > yDistance){
	            	return false;
	            }
	            break;
	        }
	        return super.onInterceptTouchEvent(ev);  
	    }  

}
