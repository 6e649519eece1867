/*
 * Screen for writing a room announcement and sending it to the server. onCreate binds the views
 * and reads the room id from the launching intent. It lists preset texts from a string array,
 * which fill the input when tapped, keeps a live length counter, and wires the right-hand title
 * text to publish. publish rejects empty input, then sends the text with RoomRequests.sendNotice
 * and shows a progress dialog while the request runs. On a response code of 1 it relays the notice
 * through RoomMessageSender and closes the screen.
 */
package net.welnolix.hotlove.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.Arrays;
import java.util.List;

import net.welnolix.hotlove.R;
import net.welnolix.hotlove.base.HLBaseActivity;
import net.welnolix.hotlove.helper.RoomMessageSender;
import net.welnolix.hotlove.request.RoomRequests;
import net.welnolix.hotlovesdk.base.BaseAdapter;
import net.welnolix.hotlovesdk.base.BaseAdapterViewHolder;
import net.welnolix.hotlovesdk.tools.AppUtils;
import net.welnolix.hotlovesdk.tools.Logger;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ReleaseBellActivity extends HLBaseActivity {
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.recy_list)
    RecyclerView recyList;
    @Bind(R.id.ed_text)
    EditText edText;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    BaseAdapter adapter;
    String roomId;

    /**
     * The extra key "rooid" must match the one onCreate reads back, or roomId ends up null.
     */
    public static void start(Context context, String roomId) {
        context.startActivity(new Intent(context, ReleaseBellActivity.class).putExtra("rooid", roomId));
    }

    @Override
    public String getUmengPageName() {
        return "编辑公告";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_bell);
        // Binding must come before any use of the annotated fields below, which stay null until
        // then.
        ButterKnife.bind(this);
        tvRightText.setText("发布");
        roomId = getIntent().getStringExtra("rooid");
        applyPageTitle();
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        // Kept final so the click listener can index the same list the adapter shows, so a tapped
        // position maps straight to its preset text.
        final List<String> bellTexts = Arrays.asList(getResources().getStringArray(R.array.bell_text));
        recyList.setAdapter(adapter = new BaseAdapter<String, BaseAdapterViewHolder>(R.layout.bell_list_item, bellTexts) {
            @Override
            protected void convert(final BaseAdapterViewHolder helper, final String item) {
                super.convert(helper, item);
                helper.setText(R.id.text, item);
                // Registers the text view so taps reach the OnItemChildClickListener set below
                // rather than a whole-item click listener.
                helper.addOnClickListener(R.id.text);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                edText.setText(bellTexts.get(position));
                // Puts the cursor after the inserted text; for a 10-character preset the selection
                // goes to index 10.
                edText.setSelection(bellTexts.get(position).length());
            }
        });
        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length against 16 on every change; typing 5 characters gives
                // "5/16", and a tapped preset updates it the same way.
                tvSum.setText(charSequence.length() + "/16");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The right-hand title text, labelled earlier in this method, is where publish gets
        // triggered.
        showRightText(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
    }

    private void publish() {
        // Captured as final so the success callback relays exactly the text that was sent, even if
        // the field is edited while the request runs.
        final String content = edText.getText().toString();
        // When AppUtils.isEmpty reports no content, no request is made and the screen stays open.
        if (AppUtils.isEmpty(content)) {
            AppUtils.showToast("请输入公告内容");
            return;
        }
        RoomRequests.sendNotice(this, roomId, content, new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The dialog opens before the request starts and is closed in onAfter.
                showDialog();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    // Only code 1 counts as success; any other code shows the server's msg and
                    // leaves the screen open for another try.
                    if (code == 1) {
                        // The room message goes out only after the server has accepted the notice,
                        // and before finish closes the screen.
                        RoomMessageSender.sendNoticeMessage(roomId, content);
                        AppUtils.showToast("发布成功");
                        finish();
                    } else {
                        AppUtils.showToast(object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                Logger.info("请求后返回-->>" + s);
                // Closes the dialog opened in onBefore.
                dismissDialog();
            }
        });
    }
}
