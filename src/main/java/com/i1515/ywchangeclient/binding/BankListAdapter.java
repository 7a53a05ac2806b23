/*
 * Binds a list of banks to list rows, each showing the bank's name and its logo loaded by Glide.
 * The first row of each initial letter also shows a letter header and two divider lines. getView
 * reuses row views through a ViewHolder kept in the view's tag. Tapping a row hands the bank's
 * name and issue-bank id back to the hosting SelectBankActivity. Headers come from
 * getPositionForLetter scanning from the top, so if rows sharing an initial are not adjacent,
 * later runs of that letter get no header.
 */
package com.i1515.ywchangeclient.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.BankListBean;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BankListBean.Msg> bankList;
    private Context context;

    //必要的构造函数，参数应该是从activity传过来的
    public BankListAdapter(Context context, List<BankListBean.Msg> bankList) {
        this.context = context;
        this.bankList = bankList;
        // The inflater is built once from the context and reused for every row that has to be
        // inflated.
        inflater = LayoutInflater.from(context);
    }

    //几个必须重写的方法：
    @Override
    public int getCount() {         //这个是item的个数
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {       //这个是指定item
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //先初始化控件：
        final ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated and its children
        // are cached in a holder stored as the view's tag. Otherwise the cached holder is read
        // back and no findViewById calls are made.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.bank_list_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_bank_icon);
            viewHolder.tag = (TextView) convertView.findViewById(R.id.tv_lv_item_tag);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_lv_item_name);
            viewHolder.line1 = convertView.findViewById(R.id.view_lv_item_line1);
            viewHolder.line2 = convertView.findViewById(R.id.view_lv_item_line2);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_item_gen);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //给控件添加点击事件：
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            // The listener is set again on every bind, so a recycled row reports the position it
            // now shows. The cast requires the adapter's context to be a SelectBankActivity.
            @Override
            public void onClick(View v) {
                ((SelectBankActivity) context).returnBank(bankList.get(position).getBankName(),bankList.get(position).getIssueBankId());
            }
        });
        //给控件赋值：
        if (position == getPositionForLetter(bankList.get(position).getFirstEn().toUpperCase().charAt(0))) {
            // For initials A, A, B, positions 0 and 2 are the first of their letter and show the
            // header. Position 1 looks up 0, which is not equal to 1, so its header is hidden.
            viewHolder.tag.setVisibility(View.VISIBLE);
            viewHolder.line1.setVisibility(View.VISIBLE);
            viewHolder.line2.setVisibility(View.VISIBLE);
            viewHolder.tag.setText(bankList.get(position).getFirstEn());
        } else {
            // Visibility is set in both branches because a recycled row keeps whatever state it
            // had for its previous position.
            viewHolder.tag.setVisibility(View.GONE);
            viewHolder.line1.setVisibility(View.GONE);
            viewHolder.line2.setVisibility(View.GONE);
        }
        viewHolder.name.setText(bankList.get(position).getBankName());
        // If the picture fails to load, the load_failure image is shown instead.
        Glide.with(context).load(bankList.get(position).getBankPicture()).apply(RequestOptions.errorOf(R.mipmap.load_failure)).into(viewHolder.icon);
        return convertView;
    }

    /**
     * Linear scan that compares the upper-cased first character of each entry's getFirstEn with
     * the letter and returns the first matching index, or -1 if none matches. It runs for every
     * row bound, so each bind costs O(n).
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < bankList.size(); i++) {
            if (bankList.get(i).getFirstEn().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    //一个存放控件用到的
    class ViewHolder {
        TextView tag, name;
        View line1, line2;
        ImageView icon;
        RelativeLayout container;
    }
}
