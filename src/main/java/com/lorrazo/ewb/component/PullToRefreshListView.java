/*
 * Adds a pull-down refresh header and horizontal swipe callbacks to a ListView. initView measures
 * the header, hides it with a negative top padding equal to its height and adds it as the first
 * list row. onTouchEvent follows drags that begin while that row is on top, moving headerState
 * between 0 (pulling), 1 (release to refresh), 2 (refreshing) and 3 (collapsed). updateHeaderState
 * redraws the header for the current state. Releasing in state 1 enters state 2 and calls the
 * refresh listener, and callers end the refresh with finishRefresh or collapseHeader.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.listener.PullRefreshCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Called when a refresh begins, either from startRefresh or from a release in state 1; nothing
	 * happens while it is null.
	 */
	public OnRefreshListener refreshListener;
	/**
	 * Set once a drag has begun with the first row visible. pullStartY is only meaningful while
	 * this is true, and up or cancel clears it.
	 */
	private boolean pullStarted;
    /**
     * 0 is pulling, 1 ready to release, 2 refreshing, 3 collapsed; as an int field it starts at 0.
     */
    private int headerState;
    /**
     * Armed on entering state 1 so that dropping back to state 0 plays the reverse arrow flip
     * once.
     */
    private boolean bounceBack;
	/**
	 * First visible position from onScroll; 0 means the header row is on top, which a pull
	 * requires.
	 */
	private int firstVisibleItem;
	
	private LinearLayout headerLayout;	
	private RelativeLayout contentLayout;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	
	private LayoutInflater inflater;

	protected int headerWidth;
	/**
	 * Measured header height. It hides the header in initView and sets the release threshold of
	 * headerHeight + 20 px.
	 */
	protected int headerHeight;
	protected int headerPaddingTop;
	
	private int pullStartY; 

	private PullRefreshCallback swipeListener;
	private float downX = 0;
	private float downY = 0;
	private boolean swiping = false;
	private boolean swipeLeft = true;  //为true代表向左滑，否则向右滑
	
	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void updateHeaderState() {		
		switch (headerState) {
			case 0:
				progressBar.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.VISIBLE);
				// The reverse flip plays only on a return from state 1; entering state 0 from
				// state 3 shows the arrow unrotated.
				if (bounceBack) {
					bounceBack = false;
					arrowImageView.clearAnimation();
					arrowImageView.startAnimation(reverseFlipAnimation);
				}
				tipsTextView.setText(R.string.pull_to_refresh_pull_label);
				break;
			case 1:
				arrowImageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipsTextView.setVisibility(View.VISIBLE);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipAnimation);
				tipsTextView.setText(R.string.pull_to_refresh_release_label);
				break;
			
			case 2:
				// Offsets the header's negative padding so the header stays fully shown; for
				// example, height 80 and original padding 10 give a top padding of 90.
				contentLayout.setPadding(
						contentLayout.getPaddingLeft(),
						headerPaddingTop + headerHeight,
						contentLayout.getPaddingRight(),
						contentLayout.getPaddingBottom());
				contentLayout.invalidate();
				
				progressBar.setVisibility(View.VISIBLE);
				arrowImageView.clearAnimation();
				arrowImageView.setVisibility(View.GONE);
				tipsTextView.setText(R.string.pull_to_refresh_refreshing_label);
				lastUpdatedTextView.setVisibility(View.GONE);
				break;
			case 3:
				contentLayout.setPadding(
						contentLayout.getPaddingLeft(),
						0,
						contentLayout.getPaddingRight(),
						contentLayout.getPaddingBottom());
				contentLayout.invalidate();
				
				progressBar.setVisibility(View.GONE);
				arrowImageView.clearAnimation();
				arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
				tipsTextView.setText(R.string.pull_to_refresh_pull_label);
				lastUpdatedTextView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	private void initView(Context context) {
		flipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(100);
		flipAnimation.setFillAfter(true);
		
		reverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(100);
		reverseFlipAnimation.setFillAfter(true);
		
		inflater = LayoutInflater.from(context);		
		headerLayout = (LinearLayout)inflater.inflate(R.layout.pull_to_refresh_header, null);
		contentLayout = (RelativeLayout)headerLayout.findViewById(R.id.head_contentLayout);
		arrowImageView = (ImageView)headerLayout.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(50);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar)headerLayout.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView)headerLayout.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView)headerLayout.findViewById(R.id.head_lastUpdatedTextView);
		
		headerPaddingTop = contentLayout.getPaddingTop();
		
		ViewGroup.LayoutParams p = headerLayout.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The height is exact only for a positive pixel height in the params; otherwise it is
		// unspecified, so the header reports its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		headerLayout.measure(childWidthSpec, childHeightSpec);
		headerHeight = headerLayout.getMeasuredHeight();
		headerWidth = headerLayout.getMeasuredWidth();

		// A top padding of minus the height, e.g. -80 for an 80 px header, moves the header out of
		// view until content padding pushes it back.
		headerLayout.setPadding(headerLayout.getPaddingLeft(), headerHeight * -1, headerLayout.getPaddingRight(), headerLayout.getPaddingBottom());
		headerLayout.invalidate();
		
		addHeaderView(headerLayout);
		setOnScrollListener(this); 
	}
	
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}
	
	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}
	
	public final void setSwipeListener(PullRefreshCallback listener) {
		swipeListener = listener;
	}

	/** A PullToRefreshListener hears the pull-down refresh as onSwipeToRefresh. */
	public final void setOnRefreshListener(PullToRefreshListener listener) {
		refreshListener = listener::onSwipeToRefresh;
	}
	
	/**
	 * Collapses the header. With updateTime true, it first writes the current time into the
	 * last-updated label in 24-hour HH:mm form.
	 */
	public final void finishRefresh(boolean updateTime) {
		if (updateTime) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String newTime = sdf.format(new Date(System.currentTimeMillis()));
			lastUpdatedTextView.setText("上次更新时间："+newTime);
		}
		
		headerState= 3;
		updateHeaderState();
	}
	
	public final void startRefresh() {
		//先把listView滚到顶部
		setSelection(0);
		headerState = 2;
		updateHeaderState();
		notifyRefresh();
	}
	
	//收起顶部刷新头
	public final void collapseHeader() {
		headerState = 3;
		updateHeaderState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {	
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean onTouchEvent = true;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				swiping = false;
				downX = ev.getX();
				downY = ev.getY();
				// A pull starts on down only when the top row is visible; otherwise the move case
				// starts it once scrolling reaches the top.
				if (firstVisibleItem == 0 && !pullStarted) {
					pullStartY = (int)ev.getY();
					pullStarted = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				int pullY = (int)ev.getY();
				
				if (swipeListener != null) {
					// A swipe needs a recorded down point, more sideways than vertical travel, and
					// over 80 px of sideways travel; for example, dx -120 with dy 30 is a left
					// swipe.
					if ((downX > 0 || downY > 0) && Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 80) {
						if (dx > 0) {   //向右滑
							swipeLeft = false;
							swiping = true;
						} else if (dx < 0) {
							swipeLeft = true;
							swiping = true;
						}
						// Left calls loadMoreList and right calls refreshList, on every qualifying
						// move event rather than once per gesture.
						if (swipeLeft) {
							swipeListener.loadMoreList(this);
						} else {
							swipeListener.refreshList(this);	
						}
					} else {
						swiping = false;
					}
				}
				
				// 横向滑动时不交给ListView处理
				if (swiping) return onTouchEvent;				
				
				if (!pullStarted && firstVisibleItem == 0) {
					pullStarted = true;
					pullStartY = pullY; 
				}

				// While refreshing, drags change nothing; otherwise d = pullY - pullStartY picks
				// the next state.
				if (headerState != 2 && pullStarted) {
					if (headerState == 1) {	//如果是准备刷新状态
						// With headerHeight 80 the threshold is 100: a d of 90 drops back to state
						// 0, and a d of 0 or less collapses to state 3.
						if (pullY - pullStartY < headerHeight + 20 && pullY - pullStartY > 0) {  //如果下拉距离不足，回到下拉状态
							headerState = 0;
							updateHeaderState();
						} else if (pullY - pullStartY <= 0) {  //如果往上拉，回到收起状态
							headerState = 3;
							updateHeaderState();
						} 
					} else if (headerState == 0) {		//如果是下拉状态
						if (pullY - pullStartY >= headerHeight + 20) {	
							headerState = 1;
							bounceBack = true;
							updateHeaderState();
						} else if (pullY - pullStartY <= 0) {  //如果往上拉，回到收起状态
							headerState = 3;
							updateHeaderState();
						}						
					} else if (headerState == 3) {	//如果是收起状态
						if (pullY - pullStartY > 0) {
							headerState = 0;
							updateHeaderState();
						}
					}
					
					// In states 0 and 1 the content's top padding equals d, so the header moves
					// with the finger.
					if (headerState == 0) {
						contentLayout.setPadding(
								contentLayout.getPaddingLeft(),
								(pullY - pullStartY),
								contentLayout.getPaddingRight(),
								contentLayout.getPaddingBottom());
						contentLayout.invalidate();
					}
					
					if (headerState == 1) {
						contentLayout.setPadding(
								contentLayout.getPaddingLeft(),
								(pullY - pullStartY),
								contentLayout.getPaddingRight(),
								contentLayout.getPaddingBottom());
						contentLayout.invalidate();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				downX = 0;
				downY = 0;
				// A swipe ends by collapsing the header. A left swipe reports onRefreshStart and a
				// right one onLoadMoreStart, and the event never reaches ListView.
				if (swiping) {
					if (swipeListener != null) {
						collapseHeader();
						if (swipeLeft) {
							swipeListener.onRefreshStart();
						} else {
							swipeListener.onLoadMoreStart();
						}	
					}
					swiping = false;
					pullStarted = false;
					bounceBack = false;
					return onTouchEvent;
				}
				// A release in state 0 collapses the header, and a release in state 1 starts
				// refreshing and notifies the listener; states 2 and 3 are left as they are.
				if (headerState != 2 && headerState != 3) {
					if (headerState == 0) {
						headerState = 3;
						updateHeaderState();						
					} else if (headerState == 1) {
						headerState = 2;
						updateHeaderState();
						notifyRefresh();
					}
				}				
				pullStarted = false;
				bounceBack = false;
				break;
		}
		// If ListView throws, the exception is printed and the event is still reported as
		// consumed.
		try {
			onTouchEvent = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onTouchEvent;
	}
}
