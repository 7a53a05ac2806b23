// Stand-in for zhy flowlayout's TagFlowLayout, which no registry serves: a FlowLayout of tags from
// a TagAdapter that tracks which tags are selected. A tap toggles its tag: with a max select count
// of 1 it moves the selection, with a higher count it adds until the count is reached, with 0
// nothing is selected, and with -1 (the default) there is no limit. After a change the
// OnSelectListener gets the selected positions; then the OnTagClickListener gets the tap.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    /**
     * The selection lives only in this set: the library saves and restores the selected positions
     * with the view's instance state, and this stub does not.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    /**
     * The library's constructor reads the max_select XML attribute, but this one ignores attrs, so
     * the limit stays -1 until setMaxSelectCount is called.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        rebuild();
    }

    @Override
    public void onChanged() {
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        selected.clear();
        TagAdapter adapter = tagAdapter;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            TagView frame = new TagView(getContext());
            MarginLayoutParams frameLp;
            ViewGroup.LayoutParams tagLp = tag.getLayoutParams();
            if (tagLp instanceof MarginLayoutParams) {
                frameLp = new MarginLayoutParams((MarginLayoutParams) tagLp);
            } else {
                frameLp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                frameLp.setMargins(margin, margin, margin, margin);
            }
            tag.setDuplicateParentStateEnabled(true);
            frame.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(frame, frameLp);
            if (adapter.setSelected(i, item)) {
                frame.setChecked(true);
                selected.add(i);
            }
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tapped((TagView) v, position);
                }
            });
        }
    }

    private void tapped(TagView frame, int position) {
        boolean changed = false;
        if (frame.isChecked()) {
            frame.setChecked(false);
            selected.remove(position);
            changed = true;
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            Integer previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
            frame.setChecked(true);
            selected.add(position);
            changed = true;
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            frame.setChecked(true);
            selected.add(position);
            changed = true;
        }
        if (changed && onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(frame, position, this);
        }
    }
}
