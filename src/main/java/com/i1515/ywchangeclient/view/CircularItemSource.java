/*
 * Holds a list of string items, with optional parallel labels, padded for circular scrolling: the
 * last item is copied to the front and the first item to the end. Both constructors store
 * baseValue and route through setItemsWithLabels. Callers read the padded entries by position
 * through getItem and getLabel, and getCount gives the padded size. Subclasses supply bindItem to
 * put an item and its label into a view.
 */
package com.i1515.ywchangeclient.view;

import android.view.View;

import java.util.ArrayList;

/**
 * 循环列表：首部补上最后一项，尾部补上第一项
 */
public abstract class CircularItemSource {
    final int baseValue;
    private ArrayList<String> items = new ArrayList<String>();
    private ArrayList<String> labels = new ArrayList<String>();

    public CircularItemSource(int baseValue, ArrayList<String> items){
        this.baseValue = baseValue;
        this.setItems(items);
    }

    public CircularItemSource(int baseValue, ArrayList<String> items,ArrayList<String> lable){
        this.baseValue = baseValue;
        this.setItemsWithLabels(items,lable);
    }

    public String getItem(int position) { return items.get(position); }
    public String getLabel(int position){
        // Returns "" when no labels were stored, so callers may ask for a label at any item
        // position.
        return labels.isEmpty() ? "" : labels.get(position);
    }

    private void setItems(ArrayList<String> items) {
        this.setItemsWithLabels(items,null);
    }
    private void setItemsWithLabels(ArrayList<String> items,ArrayList<String> labels) {
        // Rejects null or empty items, and labels that are given but empty or of a different
        // length; the method then returns without touching the lists, so after construction
        // getCount returns 0.
        if(items==null
                ||items.size()<=0
                ||(labels!=null&&(labels.size()<=0||items.size()!=labels.size()))) return;

        this.items.clear();
        // Example: items [A,B,C] become [C,A,B,C,A], so getCount is 5 and positions 1 to 3 hold
        // the real items.
        this.items.add(items.get(items.size()-1));
        this.items.addAll(items);
        this.items.add(items.get(0));

        this.labels.clear();
        // Labels are padded the same way so that each label position matches its item position.
        if(labels!=null&&labels.size()!=0) {
            this.labels.add(labels.get(labels.size()-1));
            this.labels.addAll(labels);
            this.labels.add(labels.get(0));
        }
    }

    public int getCount() { return items.size(); }

    public abstract void bindItem(View view, String item, String label);

}
