/*
 * Writes a balance string and a list of BankCarListBean.content entries into an Android Parcel and
 * rebuilds both from one, so the pair can be passed between components.
 */
package com.i1515.ywchangeclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.i1515.ywchangeclient.aid.bean.BankCarListBean;

import java.util.ArrayList;
import java.util.List;

public class WithdrawTempBean implements Parcelable {

    /**
     * balance : 1
     */

    public String balance;
    public List<BankCarListBean.content> contents;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The balance is written first and the list second; the Parcel constructor below must read
        // them in this same order.
        dest.writeString(this.balance);
        dest.writeList(this.contents);
    }

    public WithdrawTempBean() {
    }

    protected WithdrawTempBean(Parcel in) {
        this.balance = in.readString();
        // A fresh ArrayList is created before readList fills it, so the rebuilt object always
        // holds a non-null list. The element class's loader lets the Parcel create those elements.
        this.contents = new ArrayList<BankCarListBean.content>();
        in.readList(this.contents, BankCarListBean.content.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WithdrawTempBean> CREATOR = new Parcelable.Creator<WithdrawTempBean>() {
        @Override
        public WithdrawTempBean createFromParcel(Parcel source) {
            return new WithdrawTempBean(source);
        }

        @Override
        public WithdrawTempBean[] newArray(int size) {
            return new WithdrawTempBean[size];
        }
    };
}
