/*
 * Builds a SmartRefreshLayout around a ListView in code and turns its refresh and load-more
 * gestures into one LoadListener. Callers fill the list through getListView and end either gesture
 * with stopLoading.
 */
package com.jq.ads.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * A list with pull-to-refresh at the top and load-more at the bottom (SmartRefreshLayout).
 */
public class RefreshAndLoadMoreView extends FrameLayout {

    private final SmartRefreshLayout refreshLayout;
    private final ListView listView;
    /**
     * Gestures made before a listener is set reach no one.
     */
    private LoadListener loadListener;

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        listView = new ListView(context);
        // One Hint class serves as both header and footer, each with its own text.
        refreshLayout.setRefreshHeader(new Hint(context, "下拉刷新"));
        refreshLayout.setRefreshFooter(new Hint(context, "加载更多"));
        // The ListView is added as the refresh layout's content and fills it.
        refreshLayout.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(layout -> {
            if (loadListener != null) {
                loadListener.onRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (loadListener != null) {
                loadListener.onLoadMore();
            }
        });
    }

    public void setLoadAndRefreshListener(LoadListener listener) {
        loadListener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * Ends both states in one call, so callers need not know which gesture is running.
     */
    public void stopLoading() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public interface LoadListener {
        void onLoadMore();

        void onRefresh();
    }

    /** Header and footer: one line of text. */
    private static class Hint extends SimpleComponent implements RefreshHeader, RefreshFooter {
        Hint(Context context, String text) {
            // SimpleComponent wraps the TextView, which is read back through mWrappedView.
            super(new TextView(context));
            TextView textView = (TextView) mWrappedView;
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            // 30 pixels top and bottom set the height of the hint.
            textView.setPadding(0, 30, 0, 30);
        }

        @Override
        public int onFinish(@NonNull RefreshLayout layout, boolean success) {
            // The return value is the delay in milliseconds before the header or footer closes; 0
            // closes it at once.
            return 0;
        }
    }
}
