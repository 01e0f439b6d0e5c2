/*
 * A horizontally scrolling adapter view that keeps only the children overlapping its width. It
 * recycles children that leave either edge and asks the adapter for new ones as space opens.
 * Touches pass through dispatchTouchEvent to a GestureDetector whose listener moves currentX or
 * starts the Scroller, and each change calls requestLayout. onLayout then turns the difference
 * between lastScrollX and currentX into a shift of the children. The data observer sets
 * dataChanged, which onLayout consumes by rebuilding the children at the old scroll position.
 */
package com.lorrazo.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

@SuppressWarnings("rawtypes")
public class HorizontalListView extends AdapterView {

	public boolean enabled = true;
	
    /**
     * Set by the data observer and cleared in onLayout, which then drops all children and rebuilds
     * them at the last scroll position.
     */
    boolean dataChanged = false;
      
    /**
     * Adapter position just left of the first child; -1 means the first child is item 0. Taps map
     * child i to position leftIndex + 1 + i.
     */
    int leftIndex =-1;
    /**
     * Adapter position the next child appended on the right will take, one past the last shown
     * child.
     */
    private int rightIndex = 0;

    
    /**
     * Target scroll offset in pixels, moved by onScroll or the Scroller and clamped to
     * 0..maxScrollX in onLayout.
     */
    protected int currentX;
    /**
     * Scroll offset applied by the last layout pass; its difference from currentX is how far the
     * children move next.
     */
    protected int lastScrollX;
    /**
     * Left edge of the first child relative to this view; it grows when a child is dropped at the
     * left and shrinks when one is added there.
     */
    private int displayOffset =0;              
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Removed children queued for reuse as the convertView argument of adapter.getView.
     */
    private Queue recycledViews = new LinkedList();
    OnItemSelectedListener onItemSelectedListener;

    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    
    protected ListAdapter adapter; 

    /**
     * Largest allowed currentX. It stays at Integer.MAX_VALUE until the last adapter item has been
     * added, then becomes the content width minus the view width, floored at 0.
     */
    private int maxScrollX=Integer.MAX_VALUE;
    
    /**
     * When true, flings move exactly one view width and step selectedIndex instead of flinging
     * freely.
     */
    public boolean snapToItem = false;
    /**
     * Must be true for onScroll and fling to move the list; it starts false.
     */
    public boolean scrollable = false;
    /**
     * Changed only by snap scrolls and kept within 0..count-1; setSelection does not touch it.
     */
    public int selectedIndex = 0;
    
    /**
     * Created in a field initializer, so it exists before setAdapter registers it.
     */
    private DataSetObserver dataObserver = new HorizontalListViewObserver(this);
    
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers, gestureListener included, have already run here, so resetState can
        // hand the listener to the new GestureDetector.
        resetState();
       
    }
    
    /**
     * Starts an animated scroll of diff pixels from currentX. With snapToItem, a positive diff
     * steps selectedIndex forward and a negative one back, bounded by the adapter count. The
     * Scroller advances only through the layout passes that requestLayout triggers.
     */
    private synchronized void smoothScrollBy(int diff) 
    {
        scroller.startScroll(currentX, 0, diff, 0);
        if ( this.snapToItem)
        {
          if ( diff > 0 )
          {
            if (selectedIndex<adapter.getCount()-1 )
              selectedIndex ++;
          }
          else if ( diff < 0 )
          {
            if ( selectedIndex > 0 )
              selectedIndex --;        
          }
        }
        requestLayout();        
    }
        

    /**
     * Adds the child at viewPos (-1 appends, 0 prepends) without a layout request, gives it
     * fill-parent params if it has none, then measures it at most as large as this view.
     */
    private void addAndMeasureChild(final View child, int viewPos) {
          ViewGroup.LayoutParams params = child.getLayoutParams();
          if(params == null) {
              params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
          }
          addViewInLayout(child, viewPos, params, true);
          child.measure(MeasureSpec.makeMeasureSpec(getWidth(),MeasureSpec.AT_MOST ),MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));                    
      }
      
      /**
       * Returns the scroll bookkeeping to the start and replaces the Scroller and GestureDetector,
       * discarding any running fling.
       */
      private synchronized void resetState() {
          leftIndex = -1;
          rightIndex = 0;
          displayOffset = 0;
          lastScrollX= 0;
          currentX = 0;
          maxScrollX=Integer.MAX_VALUE;
          
          scroller = new Scroller(getContext());
          
          gestureDetector = new GestureDetector(getContext(), gestureListener);
      }
      
      /**
       * Also removes all children, so the next layout refills from adapter item 0.
       */
      final synchronized void reset() {
          resetState();
          removeAllViewsInLayout();
          requestLayout();
      }
      private GestureDetector.OnGestureListener gestureListener = new HorizontalListViewGestureListener(this);

      /**
       * Called on touch down: halts any fling so the new gesture starts from the current position;
       * returning true keeps the detector receiving the gesture.
       */
      protected final boolean stopScrolling() 
      {
          scroller.forceFinished(true);
          return true;
      }
      /**
       * Acts only when scrollable and velocityX is not less than velocityY. In snap mode a
       * leftward fling (negative velocityX) moves one width forward unless on the last item, a
       * rightward one moves one width back unless on the first; otherwise d stays 0. Example:
       * width 480, selectedIndex 2 of 5, velocityX -900 gives d = 480 and selectedIndex 3.
       */
      protected final boolean fling(float velocityX,float velocityY) 
      {
        if (scrollable && !(velocityX<velocityY))
        {
          if ( this.snapToItem )
          {
            int d = 0;
            if ( velocityX < 0 )
            {
              if (selectedIndex<adapter.getCount()-1 )
                d = getWidth();
            }
            else if ( velocityX > 0 )
            {
              if ( selectedIndex > 0 )
                d = -getWidth();
            }
            synchronized(HorizontalListView.this)
            {
              smoothScrollBy(d);
            }
          }
          else
          {
            synchronized(HorizontalListView.this){
              // Negating the velocity turns a leftward swipe into a growing currentX, and the
              // fling is bounded by 0 and maxScrollX.
              scroller.fling(currentX, 0, (int)-velocityX, 0, 0, maxScrollX, 0, 0);
            }
            requestLayout();            
          }
        }
        return true;
      }
      
      @Override
      public boolean dispatchTouchEvent(MotionEvent ev) 
      {
          // Children get the event first, and the detector sees it as well, so scrolling still
          // works when the gesture starts over a clickable item.
          boolean handled = super.dispatchTouchEvent(ev);
          handled |= gestureDetector.onTouchEvent(ev);
          return handled;
      }    
      @Override
      public Adapter getAdapter() {
          return adapter;
      }

      @Override
      public View getSelectedView() {
          return null;
      }
  
      /**
       * Each pass rebuilds on data change, takes the Scroller's position, clamps currentX, drops
       * children that would fall fully outside, fills gaps on the right and then the left from the
       * adapter, and lays the children out edge to edge from displayOffset.
       */
      @Override
      protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
          super.onLayout(changed, left, top, right, bottom);
                              
          if(adapter == null){
              return;
          }
          
          if(dataChanged){
              // resetState zeroes lastScrollX while currentX gets the old offset back, so dx
              // becomes minus that offset. The right fill then adds items from position 0 until
              // they reach past the old offset plus the width, and displayOffset ends at minus the
              // old offset, restoring the view.
              int oldCurrentX = lastScrollX;
              resetState();
              removeAllViewsInLayout();
              currentX = oldCurrentX;
              dataChanged = false;
          }

          // While a scroll or fling is running, its current position replaces currentX.
          if(scroller.computeScrollOffset())          
          {
              int scrollx = scroller.getCurrX();
              currentX = scrollx;
          }

          // Clamping also stops the Scroller, so a fling that hits either end stops there instead
          // of asking for more passes.
          if(currentX <= 0) 
          {
              currentX = 0;
              scroller.forceFinished(true);
          }          
          if(currentX >= maxScrollX)
          {
              currentX = maxScrollX;
              scroller.forceFinished(true);
          }

          
          // How far the children move in this pass; it is positive when scrolling back toward 0.
          // Example: lastScrollX 100 and currentX 160 give dx -60, moving every child 60 px left.
          int dx = lastScrollX - currentX;

          View child = getChildAt(0);
          // A child whose right edge would end at or left of 0 is recycled; its width is added to
          // displayOffset so the next child keeps its place.
          while(child != null && (child.getRight() + dx) <= 0) {
              displayOffset += child.getMeasuredWidth();
              recycledViews.offer(child);
              removeViewInLayout(child);
              
              leftIndex ++;
              child = getChildAt(0);
          }
          
          child = getChildAt(getChildCount()-1);
          // A child whose left edge would end at or past the view width is recycled, and
          // rightIndex steps back so that item is requested again later.
          while(child != null && (child.getLeft() + dx) >= getWidth()) 
          {
              recycledViews.offer(child);
              removeViewInLayout(child);
              
              rightIndex --;
              child = getChildAt(getChildCount()-1);
          }
          
          child = getChildAt(getChildCount()-1);
          int rightPos = child != null ? child.getRight() : 0;
          // Appends items while the right edge after the shift would fall short of the view width
          // and adapter items remain.
          while(rightPos + dx < getWidth() && rightIndex<adapter.getCount()) 
          {
              View newChild = adapter.getView(rightIndex, (View)recycledViews.poll(), this);
              addAndMeasureChild(newChild, -1);                        
              rightPos += newChild.getMeasuredWidth();
              
              if(rightIndex == adapter.getCount()-1) // last item: total width of all items is known now
              {
                // lastScrollX + rightPos is the content position of the new right edge;
                // subtracting the width gives the offset that brings the last item's right edge to
                // the view's right edge. Example: lastScrollX 0, rightPos 1300 and width 480 give
                // maxScrollX 820.
                int allitemwidth = (lastScrollX+rightPos - getWidth());
                maxScrollX =  allitemwidth;
                if ( maxScrollX < 0 )
                  maxScrollX = 0;
              }
              
              rightIndex ++;
          }

          child = getChildAt(0);            
          int leftPos = child != null ? child.getLeft() : 0;
          // Prepends earlier items while the left edge after the shift would sit right of 0,
          // moving displayOffset left by each new child's width.
          while(leftPos + dx > 0 && leftIndex >= 0) 
          {
              View newChild = adapter.getView(leftIndex, (View)recycledViews.poll(), this);
              addAndMeasureChild(newChild, 0);
              leftPos -= (leftIndex == 0? newChild.getMeasuredWidth() : newChild.getMeasuredWidth());
              leftIndex --;

              displayOffset -= newChild.getMeasuredWidth();
          }

          
          // Children are placed one after another from displayOffset, so only the first child's
          // position is stored; tops are 0 and heights come from measuring.
          if(getChildCount() > 0){
              displayOffset += dx;
              int left2 = displayOffset;
              for(int i=0;i<getChildCount();i++){
                  View child2 = getChildAt(i);
                  int childWidth = child2.getMeasuredWidth();
                  child2.layout(left2, 0, left2 + childWidth, child2.getMeasuredHeight());
                  left2 += childWidth;                    
              }
          }
          
          // Records the offset just applied, so the next pass shifts the children only by newer
          // movement.
          lastScrollX = currentX;

          // While the Scroller is unfinished, a runnable holding this view is posted; each layout
          // pass repeats this check.
          if(!scroller.isFinished()) {
              post(new HorizontalListViewLayoutRunnable(this));
          }
  
      }
      
      /**
       * Moves the observer from the old adapter to the new one and resets to the start. The
       * argument is cast to ListAdapter, and a null argument fails at registerDataSetObserver.
       */
      @Override
      public void setAdapter(Adapter adapter) {
          if(this.adapter != null){
              this.adapter.unregisterDataSetObserver(dataObserver);
          }
          this.adapter = (ListAdapter)adapter;
          this.adapter.registerDataSetObserver(dataObserver);
          reset();
      }
      

    /**
     * Leaves the position and selectedIndex unchanged.
     */
    @Override  
    public void setSelection(int position) {  
    }        
    
    /**
     * The listeners go into package-visible fields that HorizontalListViewGestureListener reads on
     * taps and long presses.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    
    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.onItemLongClickListener = listener;
    }    
    
    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.onItemSelectedListener = listener;
    }
    
}
