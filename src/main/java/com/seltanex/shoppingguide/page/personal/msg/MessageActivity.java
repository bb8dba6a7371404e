/*
 * Lists the logged-in user's messages and then marks them read on the server. loadData fetches the
 * messages, renders each as one text row in a RecyclerView, toggles the empty view, and only then
 * sends the messages/read request. The count from that request is shown in the status line. The
 * form's input and button are hidden because the screen takes no user action.
 */
package com.seltanex.shoppingguide.page.personal.msg;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.network.ApiClient;
import com.seltanex.shoppingguide.ui.activity.base.FormActivity;
import com.seltanex.shoppingguide.ui.adapter.TextAdapter;
import com.seltanex.shoppingguide.util.common.LoginUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：列出消息并标为已读
 */
public class MessageActivity extends FormActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        input.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Built once and shared by both requests, so the list and the mark-read call target the
        // same user.
        final String user = "?user=" + Uri.encode(LoginUtil.getUser(this));
        ApiClient.load(findViewById(R.id.linear_loading), findViewById(R.id.linear_net_error_reload), "messages" + user,
                new ApiClient.Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONArray messages = result.optJSONArray("data");
                        List<String> texts = new ArrayList<>();
                        for (int i = 0; i < messages.length(); i++) {
                            JSONObject message = messages.optJSONObject(i);
                            // Unread messages get a prefix; each row reads prefix, title, a line
                            // break, then content.
                            texts.add((message.optBoolean("read") ? "" : getString(R.string.unread))
                                    + message.optString("title") + "\n" + message.optString("content"));
                        }
                        // A null listener makes TextAdapter ignore taps on the rows.
                        TextAdapter adapter = new TextAdapter(null);
                        adapter.setTexts(texts);
                        RecyclerView recycler = (RecyclerView) findViewById(R.id.swipe_target);
                        recycler.setLayoutManager(new LinearLayoutManager(MessageActivity.this));
                        recycler.setAdapter(adapter);
                        // The empty view is shown exactly when the response held no messages.
                        findViewById(R.id.relative_empty_base).setVisibility(texts.isEmpty() ? View.VISIBLE : View.GONE);
                        // Sent only after the list is rendered, so the rows still show each
                        // message's read state from before this call.
                        ApiClient.get(MessageActivity.this, "messages/read" + user, new ApiClient.Callback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                status.setText(getString(R.string.marked_read, result.optJSONObject("data").optInt("read")));
                            }
                        });
                    }
                });
    }

    @Override
    protected void onAction() {
    }
}
