package com.ky.express.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlatix.spanlogistics.R;

/**
 * A ListView with a refresh header and a "load more" footer.
 * The refresh header is added in the constructor, so it is always header 0 and callers'
 * item positions are one above their list index. Pulling the list down at its top or tapping
 * the header calls onRefresh; tapping the footer or scrolling to the end calls onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private IXListViewListener mListViewListener;

    private View mHeaderView;
    private TextView mHeaderHint;
    private View mFooterView;
    private TextView mFooterHint;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    // raw Y of the touch that started the current gesture, -1 when none
    private float mDownY = -1;
    // how far the list must be pulled down at its top to refresh
    private int mPullDistance;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registers itself as the list's only scroll listener. A later setOnScrollListener call
        // replaces it, and then scrolling to the end no longer loads more.
        super.setOnScrollListener(this);
        // This is 50 dp in pixels. At density 2.0 a pull must go past 100 px.
        mPullDistance = (int) (50 * context.getResources().getDisplayMetrics().density);

        // Inflated against this list so it gets its layout params, but not attached; addHeaderView
        // adds it.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        // not selectable, so a tap on it is no item click
        addHeaderView(mHeaderView, null, false);

        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Hidden because mEnablePullLoad starts false. setPullLoadEnable(true) shows it.
        mFooterHint.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes last, after any header the caller added, and only once
        if (!mIsFooterReady) {
            // The flag is set before adding, so later setAdapter calls still leave a single
            // footer.
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * A refresh stays in progress until this is called, and startRefresh ignores every tap and
     * pull until then.
     */
    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterHint.setText(R.string.xlistview_footer_hint_normal);
    }

    private void startRefresh() {
        // Does nothing while disabled or while a refresh is still running, so onRefresh fires once
        // per refresh.
        if (!mEnablePullRefresh || mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Same rule for load more: there is one onLoadMore call per stopLoadMore.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // the down may have gone to a child
                if (mDownY == -1) {
                    mDownY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Refreshes only when three things hold: the gesture's start is known, position 0
                // (the refresh header) is the first visible, and the finger ended more than
                // mPullDistance below where it started.
                if (mDownY != -1 && getFirstVisiblePosition() == 0
                        && ev.getRawY() - mDownY > mPullDistance) {
                    startRefresh();
                }
                // Cleared so the next gesture records its own start.
                mDownY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
            default:
                break;
        }
        // Every event still reaches ListView, so scrolling and item clicks keep working during a
        // pull.
        return super.onTouchEvent(ev);
    }

    /**
     * getCount includes the header and footer. With one of each and no items it is 2, so nothing
     * loads. The last visible position equals getCount() - 1 only when the footer is on screen.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // only a scroll by the user that stops at the footer loads more
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Left empty on purpose: loading is decided only when scrolling stops.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Receives the pull-to-refresh and load-more events.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
