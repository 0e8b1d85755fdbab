/*
 * Shows a pull-to-refresh list of video entries, seeded with five empty strings, where each row is
 * given a numbered test title and introduction. Pulling down clears the list, and pulling up only
 * advances page; neither loads new data. The top bar is titled for video shopping, and its left
 * button closes the screen.
 */
package com.calmevan.oceanone.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import caesar.feng.framework.adapter.CommonAdapter;
import caesar.feng.framework.adapter.ViewHolder;
import caesar.feng.framework.widget.TopView;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshBase;
import caesar.feng.framework.widget.pulltorefresh.PullToRefreshListView;

import com.calmevan.oceanone.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseMenuActivity {


    private PullToRefreshListView videoList;

    /**
     * Five empty strings are added in findViews, so the adapter has five rows before any refresh.
     */
    private List<String> lists = new ArrayList<>();
    private CommonAdapter<String> adapter;
    /**
     * Incremented on pull-up and reset to 0 on pull-down; nothing else in the class reads it.
     */
    private int page = 0;
    String liveId = "LIVE_ID_PLACEHOLDER";
    String uuid = "UUID_PLACEHOLDER";
    String vuid = "VUID_PLACEHOLDER";
    String actvieId = "ACTIVITY_ID_PLACEHOLDER";


    @Override
    public void initData() {
        TAG = "VideoListActivity";
        layoutId = R.layout.activity_videolist;
    }

    @Override
    public void findViews() {
        MytopViews(false);
        videoList = (PullToRefreshListView) findViewById(R.id.videoList);

        topView = (TopView) findViewById(R.id.topView);
        topView.getMiddleBtn().setText("视频购物");

        for (int i = 0; i < 5; i++) {
            lists.add("");
        }
    }

    @Override
    public void initListener() {
        // The second setMode replaces the first, so both pull directions end up enabled.
        videoList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        videoList.setMode(PullToRefreshBase.Mode.BOTH);
        videoList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 0;
                // 清空后通知列表，并收起下拉提示
                lists.clear();
                // Needs the adapter from setupViews, so a pull-down must come after setupViews has
                // run.
                adapter.notifyDataSetChanged();
                videoList.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the counter changes; onRefreshComplete hides the loading indicator without
                // adding any rows.
                page++;
                videoList.onRefreshComplete();
            }
        });

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        topViewListener();

    }

    /**
     * 上部分按钮
     */
    private void topViewListener(){
        topView.setListener(new TopView.OnTopViewClickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void middleClick() {
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shared counter for convert that goes up on every bind, so the numbers follow bind order, not
     * row position. For example, after five binds the next row drawn shows "测试5" whatever its
     * position.
     */
    int i = 0;

    @Override
    public void setupViews() {

        adapter = new CommonAdapter<String>(this, lists, R.layout.item_videolist) {
            @Override
            public void convert(ViewHolder holder, String item) {
                holder.setText(R.id.title_tv, "测试" + i);
                holder.setText(R.id.introduce_tv, "介绍" + i);
                i++;
            }
        };
        videoList.setAdapter(adapter);
    }
}
