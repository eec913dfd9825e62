/*
 * Shows one category of combinations in a list, chosen by a tab position, and reacts to row clicks
 * by opening a detail or motif screen or by adding the row to the optional list. The factory maps
 * the position to a combType and stores it both in fields and in the argument bundle; onCreateView
 * reads the bundle back, builds the list and calls sendRequest(0). buildHttpRequest turns combType
 * into an HttpCombinationInterface. requestResult fills the adapter and shows the no-data or
 * offline frame, while startLoading and endLoading show and hide the loading frame. The optional
 * flags of loaded rows are re-read from DbManager after each successful load, and on resume when
 * this page is marked visible.
 */
package com.obvirex.xrzgp.fragment.comb;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralrazo.storm.baseframework.ZCNetFragment;
import com.ralrazo.storm.controller.activity.common.combdetail.CombDetailActivity;
import com.ralrazo.storm.controller.activity.tab2.CombintionMotifActivity;
import com.ralrazo.storm.controller.activity.tab2.CombintionViewAdapter;
import com.ralrazo.storm.controller.activity.tab2.adapter.CombintionViewHolder;
import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.entity.http.combination.HttpCombinationBeanVo;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.http.ZCBaseHttp;
import com.ralrazo.storm.manager.http.interfaces.combination.HttpCombinationInterface;
import com.ralrazo.storm.manager.util.DeviceManager;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.activity.comb.CombintionTypeActivity;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.utils.UmengUtils;

/**
 *产品组合compent
 */
public class CombintionTypeFragment extends ZCNetFragment implements CombintionViewHolder.OnCombinationViewClickListener {

    /**
     * Status overlays from the inflated layout, for loading, an empty result and a failed request;
     * the offline one also acts as a retry button.
     */
    private View frame_loading, frame_nodata, frame_offline;

    private ListView listView;
    private CombintionViewAdapter adapter;
    private View iv_scroll_top;
    private View mFootView;

    private int POS;
    private String combName;
    private int combType;
    private BusinessManager manager;
    /**
     * Holds the last setUserVisibleHint value, so that onResume refreshes only the page currently
     * shown.
     */
    private boolean isCurrentShow = false;
    /**
     * Label sent with the analytics event when a detail screen is opened; it is set from the
     * position in the factory.
     */
    private String umengCombTypeString;

    /**
     * Maps position to type: 0→3 "New", 1→0 "fast", 2→2 "update", 3→4 "hot", 4→5 "list". Any other
     * position leaves combType at 0 and the label null. The values also go into the arguments, so
     * a fragment the framework recreates from its arguments gets them back in onCreateView.
     */
    public static CombintionTypeFragment genralCombintionTypeFragment(int pos) {
        CombintionTypeFragment fragment=new CombintionTypeFragment();
        fragment.POS=pos;
        switch (pos) {
            case 0:
                fragment.combType= 3;
                fragment.umengCombTypeString="New";
                break;
            case 1:
                fragment.combType= 0;
                fragment.umengCombTypeString="fast";
                break;
            case 2:
                fragment.combType= 2;
                fragment.umengCombTypeString="update";
                break;
            case 3:
                fragment.combType= 4;
                fragment.umengCombTypeString="hot";
                break;
            case 4:
                fragment.combType= 5;
                fragment.umengCombTypeString="list";
                break;
        }
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putInt("combType", fragment.combType);
        args.putString("umengCombType", fragment.umengCombTypeString);
        fragment.setArguments(args);
        return fragment;
    }
;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // Reading the bundle again matters after recreation, when the fields set by the factory
        // are gone; the current field values serve as defaults for missing keys.
        if (args != null) {
            POS = args.getInt("pos", POS);
            combType = args.getInt("combType", combType);
            umengCombTypeString = args.getString("umengCombType", umengCombTypeString);
        }
        View view = inflater.inflate(R.layout.fragment_combination_type, null);
        // The list and adapter are built before the request is sent, because requestResult writes
        // into the adapter.
        setupCanvas(view);
        manager = new BusinessManager(getActivity(), getClass().getName());
        sendRequest(0);
        return view;
    }

    private void setupCanvas(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        iv_scroll_top = view.findViewById(R.id.iv_top);
        iv_scroll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView != null) {
                    listView.smoothScrollToPosition(0);
                }
            }
        });
        // Hidden at first; onScroll shows it once the first visible item is past position 0.
        iv_scroll_top.setVisibility(View.INVISIBLE);
        adapter = new CombintionViewAdapter((ZCXrzBaseFragmentActivity)getActivity(),
                listView, false);

        // footView
        mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_combintion_footer, null);
        mFootView.setVisibility(View.GONE);

        // headView
        View head = new View(getActivity());
        head.setLayoutParams(new AbsListView.LayoutParams(0, DeviceManager.dip2px(
                getActivity(), 30)));
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addHeaderView(head);
        listView.addFooterView(mFootView);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the header, so the button appears as soon as the spacer
                // scrolls off.
                if (firstVisibleItem != 0) {
                    iv_scroll_top.setVisibility(View.VISIBLE);
                } else {
                    iv_scroll_top.setVisibility(View.INVISIBLE);
                }
                // The footer shows only when the adapter has more rows than are visible: 12 rows
                // with 8 visible shows it, and 5 rows with 8 visible hides it.
                if (adapter.getCount() > visibleItemCount) {
                    mFootView.setVisibility(View.VISIBLE);

                } else {
                    mFootView.setVisibility(View.GONE);
                }
            }
        });

        adapter.setOnCombinationViewClick(this);
        adapter.setCombType(combType);

        frame_loading = view.findViewById(R.id.loading_xrz_lay);
        frame_nodata = view.findViewById(R.id.nodata_xrz_lay);
        frame_offline = view.findViewById(R.id.offline_xrz_lay);
        frame_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry uses a different request type than the first load, but
                // buildHttpRequest ignores the type, so the same combType query is sent.
                sendRequest(CombintionTypeActivity.REQUEST_INITDATA_RESET);
            }
        });
    }

    @Override
    protected void startLoading(int requestType) {
        frame_loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void endLoading(int requestType) {
        // Clears every status overlay at once, including an empty or offline frame left by an
        // earlier result.
        frame_loading.setVisibility(View.GONE);
        frame_nodata.setVisibility(View.GONE);
        frame_offline.setVisibility(View.GONE);
    }

    @Override
    protected ZCBaseHttp buildHttpRequest(int requestType) {
        return new HttpCombinationInterface(
                getActivity(), combType);
    }

    @Override
    protected void requestResult(int requestType, int resultCode,
                                 ZCBaseHttp http) {
        // resultCode 0 means success; any other code shows the offline frame, and clicking that
        // frame retries.
        if (resultCode == 0) {
            HttpCombinationInterface httpInterface = (HttpCombinationInterface) http;
            adapter.setData(httpInterface.getResponseData().getPortfolios());
            // An empty portfolio list shows the no-data frame. A non-empty list has its optional
            // flags refreshed from the local database before the list is redrawn.
            if (adapter.getData().size() == 0) {
                frame_nodata.setVisibility(View.VISIBLE);
            } else {
                // 刷新自选的状态
                DbManager.OptionalManager o = DbManager.OptionalManager.getInstance(getActivity());
                o.resetIsOptionalWithCombination(adapter.getData());
                adapter.notifyDataSetChanged();
            }

        } else {
            frame_offline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCombinationViewClick(HttpCombinationBeanVo bean) {
        // Opens the detail screen with the name, id, background colour, optional flag and a fixed
        // origin label.
        Intent i = new Intent(getActivity(), CombDetailActivity.class);
        i.putExtra("name", bean.getName());
        i.putExtra("id", bean.getId());
        // Known label colours pass through unchanged; any other colour id, such as 0, falls back
        // to label_lightblue.
        switch (bean.getColor()) {

            case R.color.label_blue:
                i.putExtra("bg", R.color.label_blue);
                break;
            case R.color.label_green:
                i.putExtra("bg", R.color.label_green);
                break;
            case R.color.label_red:
                i.putExtra("bg", R.color.label_red);
                break;
            case R.color.label_purple:
                i.putExtra("bg", R.color.label_purple);
                break;
            case R.color.label_orange:
                i.putExtra("bg", R.color.label_orange);
                break;
            default:
                i.putExtra("bg", R.color.label_lightblue);
                break;

        }
        // isAdd is sent as an int: 1 for true, 0 for false.
        i.putExtra("isAdd", bean.isAdd() ? 1 : 0);
        i.putExtra("fromPage", "产品");
        startActivity(i);
        // 友盟：
        UmengUtils.onEvent(getActivity(), "portfolio_Circle_PDetails", "portfolio_Circle_Details_type", umengCombTypeString);
    }

    // 组合运营 专题 时
    @Override
    public void onCombinationMotifClick(HttpCombinationBeanVo bean) {
        Intent i = new Intent(getActivity(), CombintionMotifActivity.class);
        i.putExtra("motifId", bean.getMotifId());
        i.putExtra("motifName", bean.getMotifName());
        i.putExtra("fromPage", "产品");
        startActivity(i);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCurrentShow = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page marked visible re-reads the optional flags and redraws its rows.
        if (isCurrentShow) {
            LogUtil.d("debug", "on Resume");
            // 刷新自选的状态
            DbManager.OptionalManager o = DbManager.OptionalManager.getInstance(getActivity());
            o.resetIsOptionalWithCombination(adapter.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOptionalViewClick(HttpCombinationBeanVo bean) {
        // The new entry carries only the name and id, with the other fields zero or null; the
        // toast follows the call directly.
        manager.addOptionalBeanAndSync(new OptionalBean(bean.getName(),bean.getId(),0,0.0,0d,null));
        showShortToast("添加成功");
    }

}
