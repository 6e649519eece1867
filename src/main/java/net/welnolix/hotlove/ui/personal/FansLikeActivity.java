/*
 * Shows one paged list of users, either followed users (type 1, the default) or fans (any other
 * type), chosen by the "type" intent extra. onCreate binds the views, reads the type, then builds
 * the adapter and a PagedListLoader whose page callback sends listLikeFans requests. Each parsed
 * response is handed to the loader, and a page with 1 to 19 items also adds or updates a footer
 * showing the adapter's item count. Tapping a row button calls toggleLike, which sends
 * operateNotice and, on a success code, flips that row's is_like between 1 and 2. The swipe
 * spinner is turned on at creation and turned off after each list request finishes.
 */
package net.welnolix.hotlove.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.api.RequestCodes;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.request.AccountRequests;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.Logger;
import net.welnolix.hotlovesdk.tools.PagedListLoader;
import net.welnolix.hotlovesdk.views.recyle.WrapContentLinearLayoutManager;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FansLikeActivity extends HLBaseActivity {

    @Override
    public String getUmengPageName() {
        // Type 1 reports the follow-list page name, and any other value reports the fan-list name.
        return type == 1 ? "关注列表" : "粉丝列表";
    }
    @Bind(R.id.recy_list)
    RecyclerView recyList;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipe;
    PagedListLoader<FansLikeData.FansLikeUser, BaseAdapterViewHolder> pageHelper;
    FansLikeAdapter adapter;

    /**
     * The list kind is 1 for followed users and anything else for fans. onCreate replaces it with
     * the intent extra, which also defaults to 1.
     */
    int type = 1;

    /**
     * Starts the screen through startActivityForResult with the shared third request code and
     * passes type as the extra that onCreate reads back.
     */
    public static void start(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, FansLikeActivity.class)
                .putExtra("type", type), RequestCodes.THIRD_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_like);
        ButterKnife.bind(this);
        // This must run before initViews, because the adapter, the page callback and the
        // empty-view text all read type.
        type = getIntent().getIntExtra("type", 1);
        applyPageTitle();
        initViews();
    }

    private void initViews() {
        adapter = new FansLikeAdapter(type);
        recyList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyList.setAdapter(adapter);
        // The call is posted to the view's queue so the spinner is switched on after the current
        // layout pass. It is switched off in the list request's onAfter.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
        // The loader ties the list, the swipe view and the adapter together and asks for pages
        // through the listener set below. That listener forwards the page number along with the
        // current type.
        pageHelper = new PagedListLoader<>(this, recyList, swipe, adapter);
        pageHelper.setPageListener(new PagedListLoader.PageListener() {
            @Override
            public void loadPage(int page) {
                FansLikeActivity.this.loadPage(type, page);
            }
        });
        // The adapter registers both row buttons as child clicks, so either one toggles the follow
        // state of the row at that position.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                toggleLike(FansLikeActivity.this.adapter.getData().get(position).getUser_id(), position);
            }
        });
        //空页面
        if (type == 1) {
            adapter.showEmptyView(mContext, "你还没有关注任何人哦~");
        } else {
            adapter.showEmptyView(mContext, "你还没有粉丝哦~");
        }
    }

    /**
     * The type parameter shadows the field, but they always match because the page listener passes
     * the field.
     */
    private void loadPage(final int type, int page) {
        AccountRequests.listLikeFans(this, type, page,
                new AbsCallback<FansLikeData>() {
                    @Override
                    public FansLikeData convertSuccess(Response response) throws Exception {
                        // The body is read once into a string, logged, and then parsed by Gson
                        // into FansLikeData. A parse failure throws from this method.
                        String string = response.body().string();
                        Logger.info("FansLikeEntity-->>" + string);
                        return new Gson().fromJson(string, FansLikeData.class);
                    }

                    @Override
                    public void onSuccess(FansLikeData data, Call call, Response response) {
                        // A null recyList means the bound views have been cleared, so the response
                        // is dropped without touching the loader.
                        if (data != null && recyList != null) {

                            pageHelper.onPageDataRefreshed(data.getData());
                            // The footer step only runs for a page of 1 to 19 items. For example,
                            // a page of 12 adds or updates the footer, while a page of 20 or an
                            // empty page leaves it untouched. The count shown is
                            // adapter.getData().size() at the time the posted runnable runs.
                            if (data.getData().size() < 20&& data.getData().size()>0) {
                                recyList.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The footer is created the first time. Later pages reuse
                                        // the existing footer layout's first child and only
                                        // rewrite its text, so this code adds at most one footer.
                                        if (adapter.getFooterLayoutCount() == 0) {
                                            View v = View.inflate(mContext, R.layout.fans_like_foot, null);
                                            TextView mTvText = (TextView) v.findViewById(R.id.tv_text);
                                            mTvText.setText((type == 1 ? "关注" : "粉丝") + adapter.getData().size() + "人");

                                            adapter.addFooterView(v);
                                        } else {
                                            TextView mTvText = (TextView) adapter.getFooterLayout()
                                                    .getChildAt(0).findViewById(R.id.tv_text);
                                            mTvText.setText((type == 1 ? "关注" : "粉丝") + adapter.getData().size() + "人");

                                        }

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onAfter(FansLikeData data, Exception e) {
                        super.onAfter(data, e);
                        if (swipe != null) {
                            swipe.post(new Runnable() {
                                @Override
                                public void run() {
                                    swipe.setRefreshing(false);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The request sends 2 when the row's is_like is 1 and sends 1 otherwise, which is the same
     * flip applied locally on success.
     */
    private void toggleLike(String userId, final int position) {
        AccountRequests.operateNotice(this, userId,
                (adapter.getData().get(position).getIs_like() == 1 ? 2 : 1),
                new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(String t, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(t);
                            // Only code 1 changes local state. Any other code shows the server's
                            // msg, and malformed JSON is only printed.
                            if (object.getInt("code") == 1) {
                                FansLikeData.FansLikeUser data = adapter.getData().get(position);
                                if (data.getIs_like() == 1) {
                                    data.setIs_like(2);

                                } else {
                                    data.setIs_like(1);
                                }
                                // setData replaces the row at position, so convert redraws it with
                                // the flipped button visibility.
                                adapter.setData(position, data);
                                Logger.info("mFansLikeAdapter-->>" + adapter.getData().size());
                                // The footer count is refreshed while rows remain; if the list is
                                // empty, all footers are removed.
                                if(adapter.getData().size()>0) {
                                    TextView mTvText = (TextView) adapter.getFooterLayout()
                                            .getChildAt(0).findViewById(R.id.tv_text);
                                    mTvText.setText((type == 1 ? "关注" : "粉丝") + adapter.getData().size() + "人");

                                }else{
                                    adapter.removeAllFooterView();
                                }

                            } else {
                                AppUtils.showToast(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Closes the dialog opened in onBefore after both success and failure.
                    @Override
                    public void onAfter(String body, Exception e) {
                        super.onAfter(body, e);
                        dismissDialog();
                    }
                });
    }
}
