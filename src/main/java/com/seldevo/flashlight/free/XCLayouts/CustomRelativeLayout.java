/*
 * Lets the layout's first child, an ImageView taken in onFinishInflate, be dragged by a
 * ViewDragHelper, keeps it within the layout's bounds, and reports vertical progress to a
 * DragListener. Touch events pass through onInterceptTouchEvent and onTouchEvent into the helper,
 * which calls DragCallback's clamp methods. The vertical clamp records topPosition, movingDown and
 * dragPending, and calls onTopReached or onBottomReached when the child first hits an edge. When
 * the finger lifts, onTouchEvent reports the recorded top and direction through onDragReleased. A
 * listener has to be set with setCallBack before any drag reaches an edge or is released, as
 * callBack is called directly.
 */
package com.seldevo.flashlight.free.XCLayouts;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout
{
    private ViewDragHelper dragHelper;
    private DragListener callBack;
    /**
     * Every assignment sets these two opposite to each other. They only flip when the child is
     * clamped at an edge or setStatus is called, so each edge callback fires once per arrival
     * rather than on every move.
     */
    boolean atTop=false;
    boolean atBottom=true;
    private ImageView imageView;
    /**
     * Last top computed by clampViewPositionVertical, already clamped at the edges; this is the
     * value onDragReleased receives.
     */
    private int topPosition=0;
    private boolean movingDown;
    /**
     * Becomes true once any vertical clamp has run in the current gesture; it is cleared after the
     * release report or on cancel.
     */
    private boolean dragPending = false;


    public CustomRelativeLayout(Context context)
    {
        super(context);
        initDragHelper();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDragHelper();
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper()
    {
        // A sensitivity of 1.0f keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this,1.0f, new DragCallback());
        // onLayout writes into this point, so it must exist before the first layout pass; every
        // constructor reaches here.
        imagePosition = new Point();
    }

    private Point imagePosition;

    public void setCallBack(DragListener callBack) {
        this.callBack = callBack;
    }

    /**
     * 用于设置按钮的状态
     * @param status
     */
    public void setStatus(boolean status){
        if (status){
            atTop=true;
            atBottom=false;
        }else {
            atTop=false;
            atBottom=true;
        }
    }

    /**
     * 取消Drag的动作
     */
    public void cancelDrag(){
        dragHelper.cancel();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("onInterceptTouchEvent事件",":"+ev.getAction());
        int action = ev.getAction();
        // Resetting on DOWN gives each new gesture a fresh helper state, and resetting on CANCEL
        // drops any capture in progress.
        if (action==MotionEvent.ACTION_DOWN || action ==MotionEvent.ACTION_CANCEL){
            Log.e("mDragHelper.cancel()","不能滑动");
            dragHelper.cancel();
        }
        // The helper starts intercepting once movement passes the touch slop, after which events
        // come to onTouchEvent.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("onTouchEvent事件",":"+event.getAction()+"switchImg"+imageView.getWidth());
        dragHelper.processTouchEvent(event);
        int action = event.getAction();
        // Only the last finger's UP ends the drag; another finger lifting leaves it going.
        if (action==MotionEvent.ACTION_UP){
            Log.e("ACTION_UP12","h滑动结束"+topPosition);
            if(dragPending){
                //正在移
                callBack.onDragReleased(topPosition, movingDown);
                dragPending = false;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled drag reports no release, now or at the next tap.
            dragPending = false;
        }
        // Returning true keeps the rest of the gesture, including UP, coming to this view.
        return true;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e("获取子视图","fdns");
        // The layout must be inflated with an ImageView as its first child, because onTouchEvent
        // and onViewPositionChanged read imageView.
        imageView=(ImageView) getChildAt(0);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        imagePosition.x=imageView.getLeft();
        imagePosition.y=imageView.getTop();
    }

    private class DragCallback extends ViewDragHelper.Callback
    {
        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            // Any child can be captured, by any pointer.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx)
        {

            System.out.println("left = " + left + ", dx = " + dx);
            // Example with width 300, child width 100 and left padding 0: left -20 becomes 0, left
            // 250 becomes 200, and left 150 stays 150.
            if (getPaddingLeft() > left)
            {
                //控制左边的移动
                return getPaddingLeft();
            } else if ((getWidth() - child.getWidth()) < left)
            {
                //控制右边边的移动
                return getWidth() - child.getWidth();
            }
            return left;
        }
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {

            //如果移动的大小改变则开始移动
            dragPending = true;
            // The edge branches below store the clamped top, so the reported top is where the
            // view stops.
            topPosition = top;
            // A dy of zero counts as moving up.
            if(dy > 0){
                //下移
                movingDown = true;
            }else{
                //上移
                movingDown = false;
            }
            Log.e("Top数值", top+"");
            Log.e("dy数值", dy+"");

            // Example with height 500, child height 100 and top padding 0: top -5 returns 0 and
            // calls onTopReached only if atTop was false. Top 430 returns 400 and calls
            // onBottomReached only if atBottom was false. Top 200 is returned unchanged and leaves
            // both flags as they were.
            if (getPaddingTop() > top)
            {
                if (!atTop)
                {
                    atTop= true;
                    atBottom= false;
                    //回调监听
                    callBack.onTopReached();
                }
                topPosition = getPaddingTop();
                return getPaddingTop();
            } else if ((getHeight() - child.getHeight()) < top)
            {
                if (!atBottom)
                {
                    atTop= false;
                    atBottom= true;
                    callBack.onBottomReached();
                }
                topPosition = getHeight() - child.getHeight();
                return getHeight() - child.getHeight();
            }
            return top;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            switch (state) {
                default:
                    super.onViewDragStateChanged(state);
                    break;
            }
 
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy)
        {
            // Only the local arguments passed on to the base callback are changed here.
            if(atTop)
            {
                left = top = 0;
            }else if(atBottom){
                left = 0;
                top = getHeight()-imageView.getHeight();
            }
            super.onViewPositionChanged(changedView, left, top, dx, dy);
        }
    }
    public interface DragListener{
        /**
         * top is the clamped position and movingDown the direction of the last vertical step.
         */
        void onDragReleased(int top, boolean movingDown);

        void onTopReached();

        void onBottomReached();
    }
}
