/*
 * Lets the user pick a chain of up to three categories, one per level, and hands the chain back to
 * the calling screen as an activity result. Each level is fetched from CATEGORY_LIST with the
 * parent's id as parentId, using "0" for the top level. A click on one level clears the levels
 * below it and requests the next level, so each request and click handler is nested inside the
 * previous level's response. The "source" extra chooses whether typeChoices ("type") or
 * needChoices ("needs") records the picks. The screen finishes with result code 300 when a
 * level-two pick has no children or when a level-three row is clicked.
 */
package com.i1515.ywchangeclient.release;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.PubClassBeen;
import com.i1515.ywchangeclient.bean.PubGoodsData;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PublishClassNewActivity extends BaseActivity {

    private ListView levelOneList;

    private ListView levelTwoList;
    private ListView levelThreeList;

    private ImageButton backButton;

    /**
     * Rows shown by the level-one list. The top-level response replaces this reference, and the
     * level-one adapter is built afterwards, so it wraps the parsed list.
     */
    private List<PubClassBeen.ContentBean> levelOneItems;

    /**
     * Level-two rows. Each level-one click clears the list this field points at, and each
     * level-two response assigns a new list and builds a new adapter around it.
     */
    private List<PubClassBeen.ContentBean> levelTwoItems;

    /**
     * Level-three rows. Each level-two click clears them, and the level-three response assigns a
     * new list. The level-three click handler indexes this field directly by position.
     */
    private List<PubClassBeen.ContentBean> levelThreeItems;


    // 选中的一级分类id
    private String selectedLevelOneId;


    /**
     * Category id of the level-two row last clicked. It is sent as parentId for the level-three
     * request.
     */
    private String selectedLevelTwoId;

    // 用来存储分类链的集合
    private ArrayList<PubGoodsData.ClassBeen> typeChoices;

    /**
     * Chain built when source is "needs". Entries are made from a category id and name and read
     * back through getDemandId and getDemandName. The field is null unless source is "needs".
     */
    private ArrayList<PubGoodsData.NeedBeen> needChoices;

    /**
     * Value of the "source" intent extra. Only "type" and "needs" are acted on; any other value,
     * or none, leaves both chains null, and the screen never sets a result.
     */
    private String source;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_class;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initData, which uses it to choose which chain list to allocate.
        source = getIntent().getStringExtra("source");

        // initViews must run before initData, which sets visibility and a listener on the views
        // found here.
        initViews();
        initData();
        // 加载一级分类
        loadTopCategories();
    }

    public void initViews() {
        this.levelOneList = (ListView) findViewById(R.id.lv1_publish_class_activity);
        this.levelTwoList = (ListView) findViewById(R.id.lv2_publish_class_activity);
        this.levelThreeList = (ListView) findViewById(R.id.lv3_publish_class_activity);
        this.backButton = (ImageButton) findViewById(R.id.btn_back_publish_class);
    }

    public void initData() {
        levelOneItems = new ArrayList<>();
        levelTwoItems = new ArrayList<>();
        levelThreeItems = new ArrayList<>();
        // Only the chain that matches source is allocated. Every later use sits behind the same
        // string check, so the other chain is never touched while null.
        if ("type".equals(source))
            typeChoices = new ArrayList<>();
        else if ("needs".equals(source))
            needChoices = new ArrayList<>();

        // Only level one shows at start. Level two appears on a level-one click, and level three
        // appears only when a level-two pick has children.
        levelTwoList.setVisibility(View.GONE);
        levelThreeList.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }


    //加载一级分类
    public void loadTopCategories() {
        // Requests the top level with parentId "0" and the shared headers. The parsed list is
        // stored in levelOneItems inside parseNetworkResponse, and the code that follows reads
        // that field, not the response argument.
        OkHttpUtils
                .post()
                .url(ApiUrls.CATEGORY_LIST)
                .addParams("parentId","0")
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        PubClassBeen pubClassBeen = new Gson().fromJson(response.body().string(),PubClassBeen.class);
                        levelOneItems.clear();
                        // Re-points the field at the parsed list. Anything holding the old
                        // reference keeps the emptied list.
                        levelOneItems = pubClassBeen.getContent();

                        return levelOneItems;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast is shown. The lists stay as they are and no
                        // retry is made.
                        Toast.makeText(PublishClassNewActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        Log.e("数据：",levelOneItems.toString());
                        // The adapter and listener are created through runOnUiThread, so the list
                        // view is updated on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Level 1 rows use the item1 layout, which has a divider and a
                                // selected-background colour.
                                final CategoryAdapter adapter = new CategoryAdapter(levelOneItems, 1);
                                levelOneList.setAdapter(adapter);



                                // Every level-one click discards all lower-level state and starts
                                // a new level-two request. Everything after the first choice flows
                                // from this listener.
                                levelOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                                        // Highlights the clicked row. The adapter redraws only if
                                        // the position actually changed.
                                        adapter.setSelectedPosition(pos);

                                        // Sent below as parentId for the level-two request.
                                        selectedLevelOneId = levelOneItems.get(pos).getCategoryId();


                                        // 清除二级菜单原有内容
                                        levelTwoItems.clear();
                                        // An existing level-two adapter still wraps the list just
                                        // cleared. Notifying it empties the visible level-two rows
                                        // until the new response builds a fresh adapter. Before
                                        // the first level-two response there is no adapter, so the
                                        // call is skipped.
                                        if (levelTwoList.getAdapter() != null)
                                            ((BaseAdapter) levelTwoList.getAdapter()).notifyDataSetChanged();
                                        // 需要保存多个分类的数据
                                        if ("type".equals(source)) {
                                            // The chain restarts from the clicked level-one row.
                                            // If A is clicked, any earlier chain becomes [A].
                                            typeChoices.clear();
                                            typeChoices.add(new PubGoodsData.ClassBeen(levelOneItems.get(pos).getCategoryId(), levelOneItems.get(pos).getName()));
                                        } else if ("needs".equals(source)) {
                                            needChoices.clear();
                                            needChoices.add(new PubGoodsData.NeedBeen(levelOneItems.get(pos).getCategoryId(), levelOneItems.get(pos).getName()));
                                        }
                                        //二级分类的可见性
                                        levelTwoList.setVisibility(View.VISIBLE);
                                        // Level three is hidden because its rows belong to the
                                        // previous level-two pick.
                                        levelThreeList.setVisibility(View.GONE);

                                        // Fetches the children of the clicked level-one category.
                                        OkHttpUtils
                                                .post()
                                                .url(ApiUrls.CATEGORY_LIST)
                                                .addParams("parentId",selectedLevelOneId)
                                                .headers(MyApplication.headers)
                                                .build()
                                                .execute(new Callback() {
                                                    @Override
                                                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                                                        PubClassBeen pubClassBeen = new Gson().fromJson(response.body().string(),PubClassBeen.class);
                                                        // Replaces the field rather than filling it. The
                                                        // level-two click handler reads rows through its
                                                        // adapter, so positions index the displayed list.
                                                        levelTwoItems = pubClassBeen.getContent();

                                                        return levelTwoItems;
                                                    }

                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        Toast.makeText(PublishClassNewActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onResponse(Object response, int id) {

                                                        // Each level-two response builds a new adapter and a
                                                        // new listener. The listener is always paired with
                                                        // the adapter whose rows it reads.
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                final CategoryAdapter levelTwoAdapter = new CategoryAdapter(levelTwoItems,2);
                                                                levelTwoList.setAdapter(levelTwoAdapter);


                                                                // A level-two click trims the chain below level one,
                                                                // empties level three and requests this row's
                                                                // children. The response then decides whether the
                                                                // pick is final or level three must be shown.
                                                                levelTwoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                        levelTwoAdapter.setSelectedPosition(position);
                                                                        // Read through the adapter, so the id belongs to the
                                                                        // row actually displayed.
                                                                        selectedLevelTwoId = ((PubClassBeen.ContentBean) levelTwoAdapter.getItem(position)).getCategoryId();
                                                                        // Empties the list held by any existing level-three
                                                                        // adapter, and notifies that adapter so the old rows
                                                                        // vanish before the new request.
                                                                        levelThreeItems.clear();
                                                                        if (levelThreeList.getAdapter() != null)
                                                                            ((BaseAdapter) levelThreeList.getAdapter()).notifyDataSetChanged();
                                                                        if ("type".equals(source)) {
                                                                            // Trims the chain back to its level-one entry before
                                                                            // this pick is added. [A, B, C] loses two entries
                                                                            // and [A, B] loses one, so a second level-two click
                                                                            // gives [A, B'] rather than [A, B, B'].
                                                                            if (typeChoices.size() == 3) {
                                                                                typeChoices.remove(typeChoices.size() - 1);
                                                                                typeChoices.remove(typeChoices.size() - 1);
                                                                            } else if (typeChoices.size() == 2) {
                                                                                typeChoices.remove(typeChoices.size() - 1);
                                                                            }
                                                                            typeChoices.add(new PubGoodsData.ClassBeen(((PubClassBeen.ContentBean) levelTwoAdapter.getItem(position)).getCategoryId(), ((PubClassBeen.ContentBean) levelTwoAdapter.getItem(position)).getName()));
                                                                        } else if ("needs".equals(source)) {
                                                                            // Like the type branch, the chain is trimmed back to
                                                                            // the level-one entry before this pick is added, so
                                                                            // [A, B] becomes [A, B'].
                                                                            while (needChoices.size() > 1)
                                                                                needChoices.remove(needChoices.size() - 1);
                                                                            needChoices.add(new PubGoodsData.NeedBeen(((PubClassBeen.ContentBean) levelTwoAdapter.getItem(position)).getCategoryId(), ((PubClassBeen.ContentBean) levelTwoAdapter.getItem(position)).getName()));

                                                                        }

                                                                        // Fetches the children of the clicked level-two
                                                                        // category. An empty answer ends the selection at
                                                                        // level two.
                                                                        OkHttpUtils
                                                                                .post()
                                                                                .url(ApiUrls.CATEGORY_LIST)
                                                                                .addParams("parentId",selectedLevelTwoId)
                                                                                .headers(MyApplication.headers)
                                                                                .build()
                                                                                .execute(new Callback() {
                                                                                    @Override
                                                                                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                                                                                        PubClassBeen pubClassBeen = new Gson().fromJson(response.body().string(),PubClassBeen.class);

                                                                                        // Re-points the field at the parsed list. The empty
                                                                                        // check and the level-three adapter below both read
                                                                                        // this field.
                                                                                        levelThreeItems = pubClassBeen.getContent();
                                                                                        return levelThreeItems;
                                                                                    }

                                                                                    @Override
                                                                                    public void onError(Call call, Exception e, int id) {
                                                                                        Toast.makeText(PublishClassNewActivity.this,"网络错误",Toast.LENGTH_SHORT).show();
                                                                                    }

                                                                                    @Override
                                                                                    public void onResponse(Object response, int id) {

                                                                                        runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {

                                                                                                // 没有三级分类时直接返回当前选择
                                                                                                if (levelThreeItems.size() == 0) {
                                                                                                    if ("type".equals(source)) {
                                                                                                        // Builds the "type" result. TypeChoose carries the
                                                                                                        // name of the last chain entry, itemCategoryId1..3
                                                                                                        // carry the ids by depth, and hasList carries the
                                                                                                        // whole chain as parcelables. For [A, B], TypeChoose
                                                                                                        // is B's name, itemCategoryId1 is A's id,
                                                                                                        // itemCategoryId2 is B's id, and itemCategoryId3 is
                                                                                                        // not set.
                                                                                                        Intent mIntent = new Intent();
                                                                                                        // The size check keeps an empty chain from indexing
                                                                                                        // position -1.
                                                                                                        if (typeChoices.size() != 0)
                                                                                                            mIntent.putExtra("TypeChoose", typeChoices.get(typeChoices.size() - 1).getName());
                                                                                                        // Index i maps to key suffix i + 1. Indexes past 2
                                                                                                        // write nothing, so at most three id keys are set.
                                                                                                        for (int i = 0; i < typeChoices.size(); i++) {
                                                                                                            if (i == 0)
                                                                                                                mIntent.putExtra("itemCategoryId1", typeChoices.get(i).getId());
                                                                                                            else if (i == 1)
                                                                                                                mIntent.putExtra("itemCategoryId2", typeChoices.get(i).getId());
                                                                                                            else if (i == 2)
                                                                                                                mIntent.putExtra("itemCategoryId3", typeChoices.get(i).getId());
                                                                                                        }
                                                                                                        mIntent.putParcelableArrayListExtra("hasList", typeChoices);
                                                                                                        // Result code 300 carries these extras back to the
                                                                                                        // caller. finish() below closes the screen for both
                                                                                                        // sources.
                                                                                                        setResult(300, mIntent);
                                                                                                    } else if ("needs".equals(source)) {
                                                                                                        Intent mIntent = new Intent();
                                                                                                        // For "needs" the display text is the name of the
                                                                                                        // first chain entry, the level-one pick, while the
                                                                                                        // "type" branch uses the last entry. A level-one
                                                                                                        // click has already put that entry in the chain.
                                                                                                        mIntent.putExtra("tvNeedsChoose", needChoices.get(0).getDemandName());

                                                                                                        // Ids go out as itemDemandId1..3 by depth. With [A,
                                                                                                        // B] only itemDemandId1 and itemDemandId2 are set.
                                                                                                        for (int i = 0; i < needChoices.size(); i++) {

                                                                                                            if (i == 0) {
                                                                                                                mIntent.putExtra("itemDemandId1", needChoices.get(0).getDemandId());
                                                                                                            } else if (i == 1) {
                                                                                                                mIntent.putExtra("itemDemandId2", needChoices.get(1).getDemandId());

                                                                                                            } else if (i == 2) {
                                                                                                                mIntent.putExtra("itemDemandId3", needChoices.get(2).getDemandId());
                                                                                                            }
                                                                                                        }

                                                                                                        mIntent.putParcelableArrayListExtra("hasNeedsList", needChoices);
                                                                                                        setResult(300, mIntent);

                                                                                                    }
                                                                                                    // Closes the picker whether or not a result was set.
                                                                                                    // With an unrecognised source it finishes without
                                                                                                    // setting one.
                                                                                                    finish();
                                                                                                } else {


                                                                                                    // Children exist, so level three is shown, and the
                                                                                                    // user must pick there to finish.
                                                                                                    levelThreeList.setVisibility(View.VISIBLE);
                                                                                                    // Level 3 rows use the item3 layout. The click
                                                                                                    // handler reads rows from levelThreeItems by
                                                                                                    // position, not through this adapter.
                                                                                                    final CategoryAdapter levelThreeAdapter = new CategoryAdapter(levelThreeItems,3);
                                                                                                    levelThreeList.setAdapter(levelThreeAdapter);

                                                                                                    levelThreeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                                                        @Override
                                                                                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                                                            levelThreeAdapter.setSelectedPosition(position);

                                                                                                            if ("type".equals(source)) {
                                                                                                                // An existing third entry is replaced rather than
                                                                                                                // appended, so the chain stays at most three long.
                                                                                                                // [A, B, C] followed by a click on D gives [A, B,
                                                                                                                // D]; [A, B] followed by C gives [A, B, C].
                                                                                                                if (typeChoices.size() == 3) {
                                                                                                                    typeChoices.remove(typeChoices.size() - 1);
                                                                                                                }
                                                                                                                typeChoices.add(new PubGoodsData.ClassBeen(levelThreeItems.get(position).getCategoryId(), levelThreeItems.get(position).getName()));
                                                                                                                // Same extras as the level-two exit, now with
                                                                                                                // TypeChoose naming the level-three pick and
                                                                                                                // itemCategoryId3 set. [A, B, C] gives
                                                                                                                // itemCategoryId1 = A, itemCategoryId2 = B,
                                                                                                                // itemCategoryId3 = C.
                                                                                                                Intent mIntent = new Intent();

                                                                                                                if (typeChoices.size() != 0)
                                                                                                                    mIntent.putExtra("TypeChoose", typeChoices.get(typeChoices.size() - 1).getName());
                                                                                                                for (int i = 0; i < typeChoices.size(); i++) {
                                                                                                                    if (i == 0)
                                                                                                                        mIntent.putExtra("itemCategoryId1", typeChoices.get(i).getId());
                                                                                                                    else if (i == 1)
                                                                                                                        mIntent.putExtra("itemCategoryId2", typeChoices.get(i).getId());
                                                                                                                    else if (i == 2)
                                                                                                                        mIntent.putExtra("itemCategoryId3", typeChoices.get(i).getId());
                                                                                                                }
                                                                                                                mIntent.putParcelableArrayListExtra("hasList", typeChoices);
                                                                                                                setResult(300, mIntent);
                                                                                                            } else if ("needs".equals(source)) {
                                                                                                                // For "needs" the level-three pick is returned on
                                                                                                                // its own. The text and itemDemandId3 come from the
                                                                                                                // clicked row, and the chain is cleared and refilled
                                                                                                                // with just that entry. hasNeedsList therefore holds
                                                                                                                // one NeedBeen, and itemDemandId1 and itemDemandId2
                                                                                                                // are not set.
                                                                                                                Intent mIntent = new Intent();
                                                                                                                mIntent.putExtra("tvNeedsChoose", levelThreeItems.get(position).getName());
                                                                                                                mIntent.putExtra("itemDemandId3", levelThreeItems.get(position).getCategoryId());
                                                                                                                needChoices.clear();
                                                                                                                needChoices.add(new PubGoodsData.NeedBeen(levelThreeItems.get(position).getCategoryId(), levelThreeItems.get(position).getName()));
                                                                                                                mIntent.putParcelableArrayListExtra("hasNeedsList", needChoices);
                                                                                                                setResult(300, mIntent);
                                                                                                            }

                                                                                                            // Any level-three click ends the screen.
                                                                                                            finish();
                                                                                                        }
                                                                                                    });
                                                                                                }
                                                                                            }
                                                                                        });


                                                                                    }
                                                                                });


                                                                    }
                                                                });
                                                            }
                                                        });

                                                    }
                                                });

                                    }
                                });

                            }
                        });



                    }
                });
    }

    /**
     * One adapter class backs all three lists. level chooses the row layout and whether selection
     * also recolours the background and divider. The adapter keeps the list reference it was
     * given, so clearing that list and calling notifyDataSetChanged empties the view.
     */
    class CategoryAdapter extends BaseAdapter {

        private List<PubClassBeen.ContentBean> items;

        private int level;
        /**
         * -1 means no row is highlighted. Each new adapter starts with nothing selected.
         */
        int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            // Redraws only when the selection changes, so clicking the already highlighted row
            // does nothing.
            if (position != selectedPosition) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        }

        public CategoryAdapter(List<PubClassBeen.ContentBean> items, int level) {
            this.items = items;
            this.level = level;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id; rows carry no ids of their own.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates the layout for this level and caches its views in a ViewHolder set as the
            // tag, so recycled rows skip the lookups. Only level 1 looks up a divider; at levels 2
            // and 3 it stays null.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (level) {
                    case 1:
                        convertView = View.inflate(PublishClassNewActivity.this, R.layout.item1_listview_publish_class, null);
                        holder.label = (TextView) convertView.findViewById(R.id.tv_item1_publish_class);
                        holder.divider = convertView.findViewById(R.id.line_item1_publish_class);
                        convertView.setTag(holder);
                        break;
                    case 2:
                        convertView = View.inflate(PublishClassNewActivity.this, R.layout.item2_listview_publish_class, null);
                        holder.label = (TextView) convertView.findViewById(R.id.tv_item2_publish_class);
                        convertView.setTag(holder);
                        break;
                    case 3:
                        convertView = View.inflate(PublishClassNewActivity.this, R.layout.item3_listview_publish_class, null);
                        holder.label = (TextView) convertView.findViewById(R.id.tv_item3_publish_class);
                        convertView.setTag(holder);
                        break;
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //变色
            if (selectedPosition == position) {
                holder.label.setTextColor(getResources().getColor(R.color.software_textcolor_selected));
                if (level == 1) {
                    holder.label.setBackgroundResource(R.color.item1_bg_color_selected);
                    holder.divider.setBackgroundResource(R.color.item2_bg_color_unselected);
                }
            } else {
                holder.label.setTextColor(getResources().getColor(R.color.software_textcolor_unselected2));
                if (level == 1) {
                    holder.label.setBackgroundResource(R.color.item1_bg_color_unselected);
                    holder.divider.setBackgroundResource(R.color.divider_color);
                }
            }

            holder.label.setText(items.get(position).getName());
            return convertView;
        }

        class ViewHolder {
            TextView label;
            View divider;
        }
    }
}
