// Stand-in for zhy flowlayout's TagAdapter, which no registry serves: hands TagFlowLayout one view
// per item, and says which tags start selected (setSelected).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> datas;
    private OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag at position starts selected; none does unless overridden. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /** Rebuilds the tags from the data; the user's selection is dropped, the preset one restored. */
    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
