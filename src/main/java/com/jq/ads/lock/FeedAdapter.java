/*
 * Adapts a list of CpuAdBean entries for a list view and draws only entries whose type is 1 as ad
 * cards. For each such row it reuses or inflates a container, fills it with a new CpuAdItemView
 * bound through the shared AdImageLoader, and then reports an impression on that container.
 */
package com.jq.ads.lock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.jq.ads.R;

import image.loader.AdImageLoader;

import java.util.List;

public class FeedAdapter extends BaseAdapter {

    Context context;
    /**
     * Created once in the constructor and shared by every card this adapter binds.
     */
    AdImageLoader imageLoader;
    /**
     * Count and positions are read from this list on every call, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    List<CpuAdBean> items;

    public FeedAdapter(Context context, List<CpuAdBean> items) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new AdImageLoader(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public CpuAdBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when entries are inserted or removed.
        return position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 渲染广告流容器
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 仅渲染类型为1的广告数据
        if (getItem(position).getType() == 1) {
            // Both the type check and this read go through getItem, so position must be within the
            // list.
            IBasicCPUData cpuAdData = getItem(position).getBasicData();
            // A recycled container is emptied so that the row holds only the card added below and
            // cards do not stack up.
            if (convertView == null ) {
                convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.z,null);
            } else {
                ((ViewGroup) convertView).removeAllViews();
            }
            // A new card view is built on every call rather than reusing one from the recycled
            // row.
            CpuAdItemView adItemView= new CpuAdItemView(context);
            if (adItemView.getParent() != null) {
                ((ViewGroup)adItemView.getParent()).removeView(adItemView);
            }
            // 渲染UI模板
            adItemView.bind(cpuAdData, imageLoader);
            ((ViewGroup) convertView).addView(adItemView);
            // 上报曝光
            cpuAdData.onImpression(convertView);

        }
        // Entries of any other type get back the passed convertView unchanged.
        return convertView;
    }
}
