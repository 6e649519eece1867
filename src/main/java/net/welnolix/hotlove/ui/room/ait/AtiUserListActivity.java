/*
 * Lets the user pick a room speaker to mention. onCreate binds the views and reads the room id,
 * then initList sets up the adapter and a PagedListLoader that asks this activity for each page.
 * loadPage fetches that page of speakers with RoomRequests.listSpeakers, parses it with Gson and
 * hands the list back to the loader. Tapping a row posts a NickEvent with that speaker's nickname
 * on the default EventBus and closes the screen, so the choice reaches others only through
 * subscribers to that event.
 */
package net.welnolix.hotlove.ui.room.ait;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.AbsCallback;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.request.RoomRequests;
import net.welnolix.hotlove.ui.room.ait.SpeakerListResult.AtiUser;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.PagedListLoader;
import net.welnolix.hotlovesdk.views.recyle.WrapContentLinearLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AtiUserListActivity extends HLBaseActivity {
    @Bind(R.id.recy_list)
    RecyclerView recyList;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipe;

    AtiAdapter adapter;
    PagedListLoader<AtiUser, BaseAdapterViewHolder> pager;
    String roomId;


    @Override
    public String getUmengPageName() {
        return "选择提醒的人";
    }

    public static void start(Context context, String roomId) {
        // The extra key "roomid" must match the one onCreate reads, or roomId is null in every
        // page request.
        context.startActivity(new Intent(context, AtiUserListActivity.class).putExtra("roomid", roomId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ati_user_list);
        ButterKnife.bind(this);
        applyPageTitle();
        roomId = getIntent().getStringExtra("roomid");
        initList();
    }

    private void initList() {
        adapter = new AtiAdapter();
        recyList.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyList.setAdapter(adapter);
        // Posted to the view's message queue so setRefreshing runs after the layout pass rather
        // than during onCreate.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
        pager = new PagedListLoader<>(this, recyList, swipe, adapter);
        // The loader picks the page number to request; each page's results must come back through
        // pager.onPageData.
        pager.setPageListener(new PagedListLoader.PageListener() {
            @Override
            public void loadPage(int page) {
                AtiUserListActivity.this.loadPage(page);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's loaded data, so the posted nick belongs to the
                // tapped row.
                EventBus.getDefault().post(new NickEvent(AtiUserListActivity.this.adapter.getData().get(position).getUser_nick()));
                finish();
            }
        });
    }

    private void loadPage(int p) {
        RoomRequests.listSpeakers(this, roomId, p, new AbsCallback<SpeakerListResult>() {
            @Override
            public SpeakerListResult convertSuccess(Response response) throws Exception {
                // A response body can be read only once, so it is kept as a string for both the
                // log line and Gson.
                String body = response.body().string();
                Logger.info("listSpeaker-->>" + body);
                return new Gson().fromJson(body, SpeakerListResult.class);
            }

            @Override
            public void onSuccess(SpeakerListResult data, Call call, Response response) {
                // A null parse result is dropped, so the loader gets no call for that page.
                if (data != null) {
                    pager.onPageData(data.getData());
                }
            }
        });
    }
}
