/*
 * Each row view is inflated once per holder, which caches its image and text views; each bind then
 * fills them from the entry at the given position.
 */
package com.i1515.ywchangeclient.binding;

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
import com.i1515.ywchangeclient.round.RoundedImageView;

import java.util.List;

/**
 * Rows of BankCardActivity: the bank's picture, its name and the card number's last four digits.
 * It holds the activity's list, which showBankCards refills in place.
 */
public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.CardViewHolder> {

    private Context context;
    /**
     * Stored by reference, not copied; getItemCount and every bind read it live, so it must not be
     * null.
     */
    private List<BankCardListBean.ContentBean> cardList;

    public BankCardAdapter(Context context, List<BankCardListBean.ContentBean> cardList) {
        this.context = context;
        this.cardList = cardList;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while still applying the parent's
        // layout parameters.
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.bankcard_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        BankCardListBean.ContentBean card = cardList.get(position);
        // If the picture fails to load, the loading mipmap is shown instead.
        Glide.with(context).load(card.getPictureUrl()).apply(RequestOptions.errorOf(R.mipmap.loading)).into(holder.icon);
        String number = card.getCartNum() == null ? "" : card.getCartNum();
        // A null number becomes empty; numbers longer than four keep their last four, e.g.
        // "6222021234567890" gives "7890", while "123" is kept whole.
        String tail = number.length() > 4 ? number.substring(number.length() - 4) : number;
        // A null bank name prints as the word null, e.g. null(7890).
        holder.name.setText(card.getBankName() + "(" + tail + ")");
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView icon;
        TextView name;

        CardViewHolder(View itemView) {
            super(itemView);
            icon = (RoundedImageView) itemView.findViewById(R.id.circle_view);
            name = (TextView) itemView.findViewById(R.id.tv_bank_name);
        }
    }
}
