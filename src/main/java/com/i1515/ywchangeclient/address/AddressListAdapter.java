/*
 * RecyclerView adapter for the address list. Each row shows name, mobile and the joined region and
 * street, plus a default marker. Taps on a row go to the OnItemClickListener given before rows are
 * created, with the row's position. The edit view on each row opens AddAddressActivity in edit
 * mode with that row's bean.
 */
package com.i1515.ywchangeclient.address;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.AddressListBean;
import com.i1515.ywchangeclient.goods.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which is shown directly.
     * Changes to that list appear only after a notify call.
     */
    private List<AddressListBean.ContentBean> addresses = new ArrayList<>();
    private OnItemClickListener listener;

    public AddressListAdapter(Context context, List<AddressListBean.ContentBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is handed over when each holder is created, so setListener must run before
        // the first layout; holders made earlier keep a null listener and ignore taps.
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AddressViewHolder addressViewHolder= (AddressViewHolder) holder;
        addressViewHolder.nameView.setText(addresses.get(position).getContactName());
        addressViewHolder.phoneView.setText(addresses.get(position).getMobile());
        // Parts are joined with no separator, for example "A"+"B"+"C"+"D" giving "ABCD".
        addressViewHolder.addressView.setText(addresses.get(position).getProvince()+addresses.get(position).getCity()
                +addresses.get(position).getArea()+addresses.get(position).getAddress());
        // Only "0" and "1" set the marker; any other value leaves whatever visibility the recycled
        // holder had.
        switch (addresses.get(position).getIsDefault()){
            case "0":
                addressViewHolder.defaultView.setVisibility(View.INVISIBLE);
                break;
            case "1":
                addressViewHolder.defaultView.setVisibility(View.VISIBLE);
                break;
        }
        // position is captured at bind time, so the extra carries the bean that was at this row
        // when it was last bound.
        addressViewHolder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // Passed under "address_bean", which puts AddAddressActivity into edit mode.
                // ContentBean is Serializable, so it travels as a Serializable extra.
                intent.putExtra("address_bean", addresses.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Holds the row's views, found once per holder, and forwards whole-row taps to the shared
     * listener.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener listener;
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private TextView defaultView;
        private TextView editView;

        public AddressViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            defaultView = (TextView) itemView.findViewById(R.id.tv_default);
            editView = (TextView) itemView.findViewById(R.id.tv_edit);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            this.listener = listener;
            // A tap on the edit view is handled by its own listener from onBindViewHolder, not by
            // this row listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is read at tap time, so it follows the holder's current row, not
                // the row it was first bound to.
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
