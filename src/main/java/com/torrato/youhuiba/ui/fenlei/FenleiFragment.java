/*
 * Builds a two-pane screen: a vertical menu of six entries on the left and a three-column grid of
 * ten categories on the right. initView sets up both adapters and the trade-page parameters, then
 * initDatas fills the menu and shows the grid for menu id 1. Tapping a menu entry with id 3 to 6
 * opens a fixed external page through AlibcTrade and empties the grid. Any other id rebuilds the
 * grid with that id attached. Tapping a grid cell opens SearchActivity for that category, and the
 * search bar opens SearchActivityALl.
 */
package com.torrato.youhuiba.ui.fenlei;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.FenleiModel;
import com.torrato.youhuiba.ui.fenlei.adapter.HomeAdapter;
import com.torrato.youhuiba.ui.fenlei.adapter.MenuAdapter;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivity;
import com.torrato.youhuiba.ui.homepage.activity.SearchActivityALl;

import foundation.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FenleiFragment extends BaseFragment {

    @BindView(R.id.fenlei_rv_menu)
    EasyRecyclerView lvMenu;
    @BindView(R.id.fenlei_rv_home)
    EasyRecyclerView lvHome;
    Unbinder unbinder;


    private MenuAdapter menuAdapter;
    private HomeAdapter homeAdapter;
    @BindView(R.id.fenlei_search)
    LinearLayout search;

    /**
     * Menu entries in menu order; the menu click handler reads the id at the tapped position from
     * here.
     */
    private ArrayList<FenleiModel> goodsTypeList = new ArrayList<FenleiModel>();
    /**
     * Grid entries in display order; the grid click handler indexes this list by adapter position,
     * so it must hold what the grid last received.
     */
    private ArrayList<FenleiModel> goodsList = new ArrayList<FenleiModel>();

    /**
     * titles, cids and icons are parallel arrays read at the same index. Each needs at least 10
     * entries, kept in matching order.
     */
    private String[] titles = new String[]{"女装", "母婴", "化妆品", "居家", "鞋包配饰", "美食", "文体车品", "数码家电", "男装", "内衣"};
    private int[] cids = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private int[] icons = new int[]{R.drawable.nvzhuang_have, R.drawable.muyin_have,
            R.drawable.hzp_have, R.drawable.jiaju_have, R.drawable.xiebao_have,
            R.drawable.meishi_have, R.drawable.wenticp_have, R.drawable.shumajiadian_have,
            R.drawable.nanzhuang_have, R.drawable.neiyi_have};

    /**
     * Built once in initView and reused by every showDetail call.
     */
    private AlibcShowParams alibcShowParams;
    private AlibcTaokeParams alibcTaokeParams = null;
    private Boolean isTaoke = false;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_fenlei);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initDatas();
    }

    private void initView() {
        // showDetail reads alibcShowParams and exParams, so both must be set here before any menu
        // click can reach it.
        alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        // Extra parameters that are passed unchanged to every AlibcTrade.show call.
        exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        menuAdapter = new MenuAdapter();
        homeAdapter = new HomeAdapter();
        lvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        lvMenu.setAdapter(menuAdapter);
        // Three cells per row, so the ten categories fill four rows, and the last row holds one
        // cell.
        lvHome.setLayoutManager(new GridLayoutManager(getContext(), 3));
        lvHome.setAdapter(homeAdapter);

        //一级菜单listener
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is marked before branching, so the tapped entry is highlighted
                // whichever case runs.
                menuAdapter.setSelected(position);
                // Cases 3 to 6 match ids added in initDatas; ids 1 and 2 go to default.
                switch (goodsTypeList.get(position).id) {
                    case 3:
                        showDetail("https://union-click.jd.com/jdc?d=JD_UNION_CODE");
                        // Emptying the grid removes the cells of the previously selected entry
                        // while the external page is shown.
                        goodsList.clear();
                        homeAdapter.replaceData(goodsList);
                        break;
                    case 4:
                        showDetail("https://click.union.vip.com/redirect.php?code=VIP_UNION_CODE");
                        goodsList.clear();
                        homeAdapter.replaceData(goodsList);
                        break;
                    case 5:
                        showDetail("https://sugs.suning.com/SUNING_SHORT_CODE");
                        goodsList.clear();
                        homeAdapter.replaceData(goodsList);
                        break;
                    case 6:
                        showDetail("https://act.mogujie.com/lqxhh?userid=MOGUJIE_USER_ID&gid=0");
                        goodsList.clear();
                        homeAdapter.replaceData(goodsList);
                        break;
                    default:
                        // Example: tapping the entry with id 2 rebuilds the grid with ten cells,
                        // each carrying company_id 2.
                        initSecondDatas(goodsTypeList.get(position).id);
                        break;
                }
            }
        });

        //二级菜单listener
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 103 is passed through unchanged. Name, cid and company_id come from goodsList at
                // the tapped position, which matches the cell because the grid was filled from
                // that list in order.
                SearchActivity.into(getActivity(),goodsList.get(position).name,goodsList.get(position).cid,103,goodsList.get(position).company_id);
            }
        });
    }


    private void initDatas() {
        // Cleared first, so a recreated view does not list the platforms twice.
        goodsTypeList.clear();
        goodsTypeList.add(new FenleiModel(1, "天猫"));
        goodsTypeList.add(new FenleiModel(2, "淘宝"));
        goodsTypeList.add(new FenleiModel(3, "京东"));
        goodsTypeList.add(new FenleiModel(4, "唯品会"));
        goodsTypeList.add(new FenleiModel(5, "苏宁易购"));
        goodsTypeList.add(new FenleiModel(6, "蘑菇街"));
        // addData appends, so this relies on menuAdapter being the empty one just created in
        // initView.
        menuAdapter.addData(goodsTypeList);
        initSecondDatas(1);//初始化请求天猫


    }

    public  void initSecondDatas(int company_id) {
        goodsList.clear();
        // Example: with company_id 1, entry i gets cid i+1, the i-th title and the i-th icon,
        // giving cids 1 to 10.
        for (int i = 0; i < 10; i++) {
            goodsList.add(new FenleiModel(cids[i], titles[i], company_id, icons[i]));
        }
        // Swaps the grid contents for the rebuilt list, discarding the previous entry's cells.
        homeAdapter.replaceData(goodsList);
    }

    //重写onCreateView
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View beAddedView = super.onCreateView(inflater,container,savedInstanceState);
        // The views exist only after the base class has inflated the content; onDestroyView
        // releases this binding.
        unbinder = ButterKnife.bind(this, beAddedView);
        return beAddedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.fenlei_search)
    public void onViewClicked() {
        SearchActivityALl.into(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Declared here but assigned in initView, and null until then.
     */
    private  Map<String, String> exParams;
    public void showDetail(String url){
        AlibcBasePage alibcBasePage = new AlibcPage(url);
        // Taoke parameters are reset to null before each page is shown.
        alibcTaokeParams = null;
        // Both callbacks are empty, so opening the page gives no feedback here whether it succeeds
        // or fails.
        AlibcTrade.show(getActivity(), alibcBasePage, alibcShowParams,alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                //电商打开成功回调
            }

            @Override
            public void onFailure(int code, String msg) {
                //电商打开失败回调
            }

        });
    }
}
