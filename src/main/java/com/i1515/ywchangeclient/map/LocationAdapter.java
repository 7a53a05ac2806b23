/*
 * Shows POI search results in a RecyclerView, one row per item. Each row has a title and an
 * address joined from province, city, district and snippet, and only the first row shows a
 * current-place label. It reads the caller's list object directly, so changes appear once the
 * caller notifies it. Clicks and long clicks go to listeners that are handed to each view holder
 * when it is created.
 */
package com.i1515.ywchangeclient.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.goods.OnItemLongClickListener;

import java.util.List;

/*
    高德地图获取附近兴趣点信息Adapter
 */
public class LocationAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PoiItem> pois;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    /**
     * The list is stored as given, so the caller's later edits appear after a notify call.
     */
    public LocationAdapter(List<PoiItem> pois, Context context) {
        this.pois = pois;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_location_list, parent, false);
        // Listeners are captured here, so setItemClickListener must be called before holders are
        // created; holders built earlier keep the old listener, which may be null.
        return new LocationViewHolder(view,clickListener,longClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        viewHolder.titleView.setText(pois.get(position).getTitle());
        // The parts are joined with no separators between them.
        viewHolder.concretePlaceView.setText(pois.get(position).getProvinceName() + pois.get(position).getCityName()
                + pois.get(position).getAdName() + pois.get(position).getSnippet());
         /*
            显示当前位置
         */
        if (position == 0) {
            viewHolder.currentPlaceView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.currentPlaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    /**
     * Affects only view holders created after this call.
     */
    public void setItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    static class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleView;
        TextView currentPlaceView;
        TextView concretePlaceView;
        private OnItemClickListener itemClickListener;
        private OnItemLongClickListener itemLongClickListener;

        public LocationViewHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.currentPlaceView = (TextView) itemView.findViewById(R.id.tv_current_place);
            this.concretePlaceView = (TextView) itemView.findViewById(R.id.tv_concrete_place);

            this.itemClickListener = itemClickListener;
            this.itemLongClickListener = itemLongClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener the click is dropped.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, getPosition());
            }
            // The long press is always consumed, even with no listener, so it does not also fire a
            // click.
            return true;
        }
    }
}
