/*
 * Shows the bank cards carried by a WithdrawTempBean as a full-screen, untitled, transparent
 * dialog list, and reports the tapped card back to the fragment set as its target. newInstance
 * parcels the bean into the arguments. onCreateView reads it back, binds its card list to
 * BankCardAdapter and, on a tap, hands that card's bankName, cartNum and pictureUrl to the
 * target's onActivityResult with request code 1. The dialog closes through the close image, or
 * when the receiving fragment dismisses it.
 */
package com.i1515.ywchangeclient.wallet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.aid.bean.BankCarListBean;
import com.i1515.ywchangeclient.bean.WithdrawTempBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.LogUtils;

import java.util.List;

public class BankCardListDialogFragment extends DialogFragment {
    private static final String TAG = "BankCardListDialogFragment";

    /**
     * The bean is stored as a Parcelable in the arguments under TAG, so it is restored with the
     * fragment after recreation and must be read back with the same key.
     */
    public static BankCardListDialogFragment newInstance(WithdrawTempBean data) {
        BankCardListDialogFragment fragment = new BankCardListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TAG, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, because the superclass sets the
        // view as the dialog's content, and a window feature can no longer be requested once
        // content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Window styling comes after super. A transparent background plus MATCH_PARENT in both
        // directions lets the inflated layout fill the screen instead of sitting in the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.logLongMessageWithTag("tagggg","次数");
        View view = inflater.inflate(R.layout.bank_popwindow, container, false);
        ImageView ivYhFinash = (ImageView) view.findViewById(R.id.iv_yh_finash);
        final ListView bankLv = (ListView) view.findViewById(R.id.lv_bank);
        ivYhFinash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without arguments or a bean, no adapter is set, so the list stays empty and only the
        // close image does anything.
        Bundle args = getArguments();
        if(args != null) {
            WithdrawTempBean data = args.getParcelable(TAG);
            if(data != null) {
                final List<BankCarListBean.content> contents = data.contents;
                bankLv.setAdapter(new BankCardAdapter(contents));
                bankLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The bound check keeps get() inside the card list for any position
                        // reported beyond it.
                        if(position < contents.size()) {
                            Intent intent = new Intent();
                            intent.putExtra("bankName", contents.get(position).bankName);
                            intent.putExtra("cardNumber", contents.get(position).cartNum);
                            intent.putExtra("imgurl", contents.get(position).pictureUrl);
                            // Request code 1 is fixed here and must equal the target's
                            // REQUEST_BANK. A target has to be set with setTargetFragment before
                            // show, and this dialog stays open until the target dismisses it.
                            getTargetFragment().onActivityResult(1, Activity.RESULT_OK, intent);
                        }
                    }
                });
            }
        }
        return view;
    }
    class BankCardAdapter extends BaseAdapter {
        List<BankCarListBean.content> contents;


        public BankCardAdapter(List<BankCarListBean.content> contents) {
            this.contents = contents;
        }
        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are plain positions, so they do not follow an item if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtils.logLongMessageWithTag("tagggg","1次数");
            BankCardViewHolder holder;
            View itemView;
            // This is the holder pattern. A new row is inflated from the application context with
            // its views cached in the tag, and a recycled convertView reuses that holder without
            // inflating or looking views up again.
            if(convertView == null) {
                holder = new BankCardViewHolder();
                itemView = View.inflate(MyApplication.context, R.layout.item_bank, null);
                holder.nameText = (TextView) itemView.findViewById(R.id.tv_bank_name);
                holder.icon = (ImageView) itemView.findViewById(R.id.img_bank_icon);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (BankCardViewHolder) itemView.getTag();
            }
            if(contents != null && contents.size() > 0) {
                // The label is the bank name plus the last four characters of cartNum. For
                // example, a 16-character number gives substring(12, 16).
                int length = contents.get(position).cartNum.length();
                String lastFourCharOfCardNumber = contents.get(position).cartNum
                        .substring(length - 4, length);
                holder.nameText.setText(
                        contents.get(position).bankName + "(" + lastFourCharOfCardNumber + ")"
                );
                String url = contents.get(position).pictureUrl;
                holder.icon.setTag(url);
                ImageView icon = (ImageView) itemView.findViewWithTag(url);

            }
            return itemView;
        }
    }

    class BankCardViewHolder {
        TextView nameText;
        ImageView icon;
    }
}
