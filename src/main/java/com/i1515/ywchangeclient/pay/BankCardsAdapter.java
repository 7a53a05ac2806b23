/*
 * RecyclerView adapter that shows bank cards as rows, each with a remote image loaded through
 * Glide and a label made of the bank name followed by the last four characters of the card number.
 * The listener given to setClickListener is passed into each view holder when that holder is
 * created, so it must be set before rows are built. A row tap then reports the tapped view and its
 * position.
 */
package com.i1515.ywchangeclient.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.BankCardListBean;
import com.i1515.ywchangeclient.goods.OnItemClickListener;
import com.i1515.ywchangeclient.round.RoundedImageView;

import java.util.List;

public class BankCardsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BankCardListBean.ContentBean> bankCards;

    private OnItemClickListener clickListener;

    public BankCardsAdapter(Context context, List<BankCardListBean.ContentBean> bankCards) {
        this.context = context;
        this.bankCards = bankCards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The current clickListener is captured here; holders created while it is still null keep
        // null and ignore taps.
        return new BankCardViewHolder(LayoutInflater.from(context).inflate(R.layout.bankcard_list_item, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankCardViewHolder bankCardViewHolder = (BankCardViewHolder) holder;
        Glide.with(context).load(bankCards.get(position).getPictureUrl()).apply(RequestOptions.errorOf(R.mipmap.loading)).into(bankCardViewHolder.avatarView);
        // The card number must have at least four characters or substring throws; for example a
        // bank name "X" and number "6222021234567890" give "X7890".
        bankCardViewHolder.bankNameView.setText(bankCards.get(position).getBankName() + bankCards.get(position).getCartNum().substring(bankCards.get(position).getCartNum().length() - 4));
    }

    @Override
    public int getItemCount() {
        return bankCards.size();
    }

    class BankCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener clickListener;

        RoundedImageView avatarView;
        TextView bankNameView;

        public BankCardViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.circle_view);
            bankNameView = itemView.findViewById(R.id.tv_bank_name);
            clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Without a listener the tap is simply dropped.
                clickListener.onItemClick(v, getPosition());
            }
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot, not the card, when the list
        // changes.
        return position;
    }
}
