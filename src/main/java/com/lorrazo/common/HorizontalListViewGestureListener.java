/*
 * Turns gestures from the list's GestureDetector into list actions: a down stops scrolling, scroll
 * and fling move the list, and taps or long presses are hit-tested against the visible children. A
 * hit on child i is reported as adapter position leftIndex + 1 + i. The listener reads and writes
 * the list's package-visible fields directly and locks on the list where currentX changes.
 */
package com.lorrazo.common;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener 
{
    private HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView horizontalListView) {
        listView = horizontalListView;                
    }
    /**
     * Compares screen coordinates, the view's on-screen rectangle against the event's raw
     * position, so where the list sits on screen does not matter.
     */
    private static boolean isTouchInside(final MotionEvent e, final View v) 
    {
        final Rect r = new Rect();
        final int[] vLocation = new int[2];
        v.getLocationOnScreen(vLocation);
        final int left = vLocation[0];
        r.set(left, vLocation[1], left + v.getWidth(), vLocation[1] + v.getHeight());
        return r.contains((int)e.getRawX(), (int)e.getRawY());
    }    
    @Override
    public final boolean onDown(final MotionEvent event) 
    {
        return listView.stopScrolling();
    }
    @Override
    public final boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) 
    {
        return listView.fling(velocityX,velocityY);
    }
    /**
     * Reports the first child under the press; with leftIndex -1, child 2 is position 2. The loop
     * stops at the first hit even when no listener is set.
     */
    @Override
    public final void onLongPress(MotionEvent e) 
    {
      int childcount = listView.getChildCount();
      for (int i = 0; i < childcount; i++) 
      {
        final View child = listView.getChildAt(i);
              if (isTouchInside(e, child)) 
              {
                  if(listView.onItemLongClickListener != null)
                  {                    
                      listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftIndex + 1 + i, listView.adapter.getItemId(i+(listView.leftIndex+1)));
                  }
                  break;
              }
      }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      // distanceX is positive when the finger moves left, so adding it advances currentX; onLayout
      // clamps the result.
      if ( listView.scrollable )
      {
          synchronized(listView)
          {
              listView.currentX += (int)distanceX;
          }
          listView.requestLayout();
        }
          return true;        
    }
    /**
     * Uses the confirmed single tap so a double tap fires no click; the click and selected
     * listeners get the same position and id.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) 
    {
      for (int i = 0; i < listView.getChildCount(); i++) 
      {
        final View child = listView.getChildAt(i);
              if (isTouchInside(e, child)) 
              {
                  if(listView.onItemClickListener != null)
                  {                    
                      listView.onItemClickListener.onItemClick(listView, child, listView.leftIndex + 1 + i, listView.adapter.getItemId(listView.leftIndex + 1 + i));
                  }
                  if(listView.onItemSelectedListener != null)
                  {                    
                      listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftIndex + 1 + i, listView.adapter.getItemId(listView.leftIndex + 1 + i));
                  }                    
                  break;
              }
      }
      return true;
    }
}
