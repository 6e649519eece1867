/*
 * Shows a paged list of rooms and lets the user join one. onCreateView binds the views, sets up
 * pull-to-refresh and the adapter, and loads page 1. A pull resets page to 1; scrolling to the end
 * requests the current page, and page advances only after a full page of 20 arrives. Tapping a
 * room logs tracking events, refreshes the cached profile and calls enterRoom, whose reply leads
 * to the data-edit screen, the live room, a state popup or a toast. The hosting activity must
 * implement MenuClickListener, and every network callback tolerates the view having been unbound.
 */
package net.welnolix.hotlove.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseApplication;
import net.welnolix.hotlove.base.HLBaseFragment;
import net.welnolix.hotlove.request.RoomRequests;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlove.helper.EventTracker;
import net.welnolix.hotlove.helper.LiveStatePopup;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.room.LiveDataEditActivity;
import net.welnolix.hotlove.ui.room.LiveRoomActivity;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.views.recyle.WrapContentLinearLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 首页房间列表页
 */
public class MainFragment extends HLBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recy_list)
    RecyclerView recyList;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipe;
    @Bind(R.id.im_menu)
    ImageView imMenu;

    View rootView;
    MainAdapter adapter;
    /**
     * One-based page number that the next list request asks for.
     */
    int page = 1;
    MenuClickListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting activity does not implement MenuClickListener;
        // onClick relies on the listener stored here.
        listener = (MenuClickListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_main, null);
        // Must run before initViews, which uses the bound swipe and recyList fields.
        ButterKnife.bind(this, rootView);
        initViews();
        loadRoomList();
        return rootView;
    }

    private void initViews() {
        swipe.setOnRefreshListener(this);
        // Posted to the view's queue, so it runs after onCreateView returns, while the first load
        // started there is in flight.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
        adapter = new MainAdapter();
        // The adapter calls onLoadMoreRequested on this fragment when the list is scrolled to its
        // end.
        adapter.setOnLoadMoreListener(this, recyList);
        recyList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.info("postion-->>" + position);
                EventTracker.trackEvent(getActivity(), "index_click");
                Map<String, String> label = new HashMap<>();
                // The click parameter named adapter shadows the field, so
                // MainFragment.this.adapter is used to reach the fragment's MainAdapter and its
                // item at this position.
                label.put("spec1", MainFragment.this.adapter.getData().get(position).getRoom_num());
                label.put("spec2", UserSession.getUserSex());
                EventTracker.trackEventWithParams(getActivity(), "index_room", label);
                // Started without waiting for its reply, so the cached profile may update after
                // the room screen has opened.
                saveUserInfo();
                enterRoom(MainFragment.this.adapter.getData().get(position).getRoom_id(), position);
            }
        });
    }

    /**
     * 进入直播间
     */
    private void enterRoom(final String roomId, final int postion) {
        // onBefore shows the progress dialog, convertSuccess turns the body into an
        // EnterRoomResponse, onSuccess routes on it, and onAfter closes the dialog after both the
        // success and error paths.
        RoomRequests.joinRoom(getActivity(), roomId, new AbsCallback<EnterRoomResponse>() {
            @Override
            public EnterRoomResponse convertSuccess(Response response) throws Exception {
                String rsp = response.body().string().trim();
                Logger.info("-->>" + rsp);
                return new Gson().fromJson(rsp, EnterRoomResponse.class);
            }

            @Override
            public void onSuccess(EnterRoomResponse response, Call call, Response rawResponse) {
                // code must be 1 before resultCode is looked at. Any other code shows the
                // server's message.
                if (response != null && response.getCode() == 1) {
                    if (response.getResultCode() == 1) {
                        // Set before any screen opens, so the signal client already carries the
                        // role when the room starts.
                        HLBaseApplication.getInstance().signalClient.setAttr("user_type", String.valueOf(response.getUser_type()));
                        // Example: code 1, resultCode 1, user_type 1, is_set 2 opens
                        // LiveDataEditActivity in mode 2; the same reply with is_set 0 opens
                        // LiveRoomActivity.
                        if (response.getUser_type() == 1) {
                            if (response.getData().getIs_set() == 2) {
                                LiveDataEditActivity.start(getActivity(), roomId, response, 2);
                            } else {
                                LiveRoomActivity.open(getActivity(), roomId, response);
                            }
                        } else {
                            LiveRoomActivity.open(getActivity(), roomId, response);
                        }

                    } else {
                        // getData creates an empty RoomInfo when the reply had none, so these
                        // reads give null strings instead of throwing.
                        if (response.getResultCode() == 2) {
                            LiveStatePopup.showLiveStatePopup(getActivity(), 3, response.getData().getHost_photo(), response.getData().getHost_nick(), response.getTime(), response.getTime());
                        } else {
                            LiveStatePopup.showLiveStatePopup(getActivity(), 2, response.getData().getHost_photo(), response.getData().getHost_nick(), response.getTime(), response.getTime());
                        }
                    }
                } else if (response != null) {
                    // A null reply reaches neither branch and shows nothing.
                    AppUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onAfter(EnterRoomResponse response, Exception error) {
                super.onAfter(response, error);
                dismissDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception ex) {
                super.onError(call, response, ex);
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                showDialog();
            }
        });
    }

    private void loadRoomList() {
        // Requests the current value of page; onSuccess decides whether to advance it.
        RoomRequests.listRooms(getActivity(), UserSession.getUserId(), page, new AbsCallback<RoomListResponse>() {

            @Override
            public RoomListResponse convertSuccess(Response response) throws Exception {
                String rsp = response.body().string().trim();
                Logger.info("请求返回数据->>" + rsp);
                return new Gson().fromJson(rsp, RoomListResponse.class);

            }

            @Override
            public void onSuccess(RoomListResponse response, Call call, Response rawResponse) {
                // recyList is null once onDestroyView has unbound the views, so a reply that
                // arrives later is dropped.
                if (recyList != null) {
                    if (response == null) {
                        adapter.loadMoreFail();
                    } else {
                        if (page == 1) {
                            // Clearing only for page 1 makes a refresh replace the list, while
                            // later pages append to it.
                            adapter.getData().clear();
                        }
                        // Twenty is the page size. Example: a reply of 20 items keeps load-more
                        // open and moves page from 1 to 2; a reply of 7 calls loadMoreEnd and
                        // leaves page unchanged. A full last page triggers one more request, whose
                        // empty reply ends loading.
                        if (response.getData().size() < 20) {
                            adapter.getData().addAll(response.getData());
                            //已加载全部数据
                            adapter.loadMoreEnd();
                            adapter.notifyDataSetChanged();
                        } else {
                            //未加载全部数据
                            adapter.getData().addAll(response.getData());
                            adapter.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                            page += 1;
                        }
                    }
                }
            }

            @Override
            public void onAfter(RoomListResponse response, Exception error) {
                super.onAfter(response, error);
                // A failed request turns the load-more item into a retry.
                if (error != null && recyList != null)
                    adapter.loadMoreFail();
                // Clearing the spinner is posted so it follows any pending setRefreshing(true).
                // swipe is checked again inside because the view may be unbound before the
                // runnable runs.
                if (swipe != null)
                    swipe.post(new Runnable() {
                        @Override
                        public void run() {
                            if (swipe != null)
                                swipe.setRefreshing(false);
                        }
                    });
            }
        });

    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next reply clear the list before adding.
        this.page = 1;
        loadRoomList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for page as onSuccess last left it, which is already the next page.
        loadRoomList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the list callbacks test for this.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.im_menu)
    public void onClick() {
        // Forwards to the activity captured in onAttach.
        listener.onMenuClick();
    }


    private void saveUserInfo() {
        // Caches the user's photo and nickname under fixed keys when the reply's code is 1. A
        // missing key or malformed body throws inside the try, is printed, and leaves the stored
        // values as they were.
        AccountRequests.getUserPassedInfo(new StringCallback() {
            @Override
            public void onSuccess(String t, Call call, Response response) {
                try {
                    JSONObject mainObj = new JSONObject(t);
                    if (mainObj.getInt("code") == 1) {
                        JSONObject dataObj = mainObj.getJSONObject("data");
                        UserSession.saveString("UserData_user_photo", dataObj.getString("user_photo"));
                        UserSession.saveString("UserData_nick_name", dataObj.getString("user_nick"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
