/*
 * Lists goods in a RecyclerView that can be pulled to refresh at either end. The launching intent
 * supplies the title and a flag. getData reads rows from the local browse_records table only when
 * the flag is 3, turning each row into a DataokeModel in the shared goods list that the adapter
 * shows. curpage is the paging state shared by the refresh listener and getData: the listener sets
 * or bumps it, then getData reads that page. Every load ends by stopping a running refresh
 * spinner.
 */
package com.torrato.youhuiba.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.SqliteOpenHelperUtils;
import com.torrato.youhuiba.model.DataokeModel;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivityALl;
import com.torrato.youhuiba.ui.homepage.adapter.GoodAdapter;

import foundation.base.activity.BaseActivity;
import foundation.widget.swiperefresh.SuperSwipeRefreshLayout;

import java.util.ArrayList;

public class FavActivity extends BaseActivity {
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    GoodAdapter goodAdapter;
    /**
     * The single list the adapter was built with; getData clears or extends it in place and then
     * hands it back to the adapter.
     */
    private ArrayList<DataokeModel> goods = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Overwritten in onCreate by the "name" extra, which becomes the title; getStringExtra gives
     * null when that extra is absent.
     */
    String name = "";
    /**
     * Chooses what getData loads. It is read from the "flag" extra with 1 as the default, and only
     * the value 3 has a loading branch.
     */
    private int flag=1;
    /**
     * One-based page index; page n starts at row offset (n - 1) * 20.
     */
    private int curpage = 1;
    private SqliteOpenHelperUtils utils;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_fav);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("name");
        flag = getIntent().getIntExtra("flag",1);
        setTitle(name);
        utils = new SqliteOpenHelperUtils(this);
        registerBack();
        initView();
    }

    /**
     * When BaseActivity calls goNext, its own handling runs first and then the search screen
     * opens.
     */
    @Override
    protected void goNext() {
        super.goNext();
        SearchActivityALl.into(this);
    }

    private void initView() {
        initOtherList();
        // A pull from the top reloads page 1 (curpage 1); one from the bottom loads the next page.
        swipeRefreshLayout.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);  //方向
        swipeRefreshLayout.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SuperSwipeRefreshLayout.Direction direction) {
                if (SuperSwipeRefreshLayout.Direction.TOP == direction) {
                    curpage = 1;
                    getData();
                } else if (SuperSwipeRefreshLayout.Direction.BOTTOM == direction) {
                    curpage++;
                    getData();
                }
            }
        });
    }

    /**
     * Builds the adapter over goods and attaches a vertical LinearLayoutManager before the first
     * getData call, so page 1 has a list to appear in.
     */
    private void initOtherList() {
        goodAdapter = new GoodAdapter(FavActivity.this, goods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FavActivity.this);
        goodsList.setLayoutManager(layoutManager);
        goodsList.setAdapter(goodAdapter);
        getData();
    }

    /**
     * For any flag other than 3, nothing is loaded and the list keeps what it held; the spinner is
     * still cleared below.
     */
    private void getData() {
        if (flag ==3){
            // Takes page curpage of the visits, 20 a page, newest by id first; page 1 replaces the
            // list and later pages are appended. GoodsDetailsActivity deletes and re-inserts a
            // visited item, so a revisit moves it to the top.
            if (curpage == 1) {
                goods.clear();
            }
            // Example: curpage 3 binds the offset "40", so rows 41 to 60 come back. A bottom pull
            // past the last row returns nothing and leaves the list unchanged, while curpage keeps
            // counting up.
            Cursor query = utils.getReadableDatabase().rawQuery("select * from browse_records  order by id desc limit ?,20", new String[]{String.valueOf((curpage - 1) * 20)});
            // Columns are read by position starting at index 1, with index 0 skipped. This order
            // must match the column order that GoodsDetailsActivity uses when it inserts into
            // browse_records.
            while (query.moveToNext()) {
                DataokeModel model = new DataokeModel();
                model.GoodsID = query.getString(1);
                model.Title = query.getString(2);
                model.D_title = query.getString(3);
                model.Pic = query.getString(4);
                model.Sales_num = query.getInt(5);
                model.Org_Price = query.getFloat(6);
                model.Price = query.getFloat(7);
                model.Quan_price = query.getFloat(8);
                model.Quan_time = query.getString(9);
                model.Quan_link = query.getString(10);
                goods.add(model);
            }
            // The cursor is closed once every row has been copied into a model; the adapter only
            // ever sees the model list.
            query.close();
            goodAdapter.upDate(goods);
        }
        // isRefreshing is false on the first load from initView, which runs without a pull, so the
        // spinner is only touched after a pull.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The keys "name" and "flag" must match the ones onCreate reads; pass flag 3 to list browse
     * records.
     */
    public static void into(Context context, String name,int flag) {
        Intent starter = new Intent(context, FavActivity.class);
        starter.putExtra("name", name);
        starter.putExtra("flag", flag);
        context.startActivity(starter);
    }
}
