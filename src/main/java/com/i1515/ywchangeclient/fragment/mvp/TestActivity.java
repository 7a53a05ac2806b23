/*
 * Activity that asks a news presenter to load items and shows those passed to showNews in a
 * RecyclerView. createPresenter returns a NewsPresenter bound to this activity as its view.
 * onCreate sets up the list first, then casts presenter to NewsContract.Presenter and calls load.
 */
package com.i1515.ywchangeclient.fragment.mvp;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.i1515.ywchangeclient.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity implements NewsContract.NewsView {

    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private List<NewsBean.NewsItem> items = new ArrayList<>();

    @Override
    public Presenter createPresenter() {
        return createNewsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Set up before load is called, so showNews has an adapter to notify.
        initRecyclerView();
        ((NewsContract.Presenter) presenter).load();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    public NewsContract.Presenter createNewsPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    public void showNews(List<NewsBean.NewsItem> items) {
        // Appends rather than replaces, so repeated loads add to the items already held.
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }


    class ItemAdapter extends RecyclerView.Adapter{

        /**
         * The adapter holds the activity's own items list, so items added in showNews reach it
         * without being copied.
         */
        List<NewsBean.NewsItem> items;

        public ItemAdapter(List<NewsBean.NewsItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }
}
