/*
 * Runs GET requests on background threads and hands parsed JSON back on the main thread. get
 * builds the full URL, runs fetch on a shared pool, parses the body as a JSONObject and posts
 * either the result or the caught exception to a main-looper Handler. load wraps get for pages: it
 * switches a loading view and an error layout around the request and rewires the error layout's
 * reload and network-settings buttons after each failure.
 */
package com.seltanex.shoppingguide.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dataoke.shoppingguide.app1299475.R;
import com.seltanex.shoppingguide.util.common.LogUtil;
import com.seltanex.shoppingguide.util.intent.NetSettingNavigator;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务端接口：后台线程请求，结果回到主线程
 */
public class ApiClient {

    /** 服务端地址，为空时取 R.string.api_base_url */
    public static String baseUrl;

    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so concurrent
     * requests do not wait for each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Only onSuccess must be implemented; onFailure does nothing by default, so callers that skip
     * it rely on the log line written in get.
     */
    public abstract static class Callback {
        public abstract void onSuccess(JSONObject result);

        public void onFailure(Exception e) {
        }
    }

    public static void get(final Context context, final String route, final Callback callback) {
        // The route is appended with no separator added, and getString runs on the calling thread
        // before the work is handed off.
        final String url = (baseUrl != null ? baseUrl : context.getString(R.string.api_base_url)) + route;
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                Exception error = null;
                try {
                    // Connection errors, a non-200 status and a body that is not a JSON object all
                    // land in error, giving callers a single failure path.
                    result = new JSONObject(fetch(url));
                } catch (Exception e) {
                    error = e;
                }
                final JSONObject finalResult = result;
                final Exception finalError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once an Activity host is destroyed neither callback runs, so no callback
                        // touches a finished page's views; a non-Activity context always gets its
                        // callback.
                        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                            return; // 页面已销毁，不再回调
                        }
                        if (finalError == null) {
                            callback.onSuccess(finalResult);
                        } else {
                            LogUtil.error("ApiClient-" + route + "-->" + finalError);
                            callback.onFailure(finalError);
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载中 -> 请求 -> 成功回调，失败时显示网络错误（重新加载、网络设置）
     */
    public static void load(final View loading, final View errorLayout, final String route, final Callback callback) {
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        // Each attempt, including a reload, starts with the error layout hidden.
        errorLayout.setVisibility(View.GONE);
        get(errorLayout.getContext(), route, new Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.VISIBLE);
                // Both listeners are set again after every failure, and setOnClickListener
                // replaces the old one, so repeated failures do not stack handlers. The reload
                // button re-enters load with the same arguments. errorLayout must contain both
                // buttons.
                errorLayout.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        load(loading, errorLayout, route, callback);
                    }
                });
                errorLayout.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetSettingNavigator.toNetSetting(v.getContext());
                    }
                });
                callback.onFailure(e);
            }
        });
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        try {
            // Only 200 counts as success; a 404, for example, throws "HTTP 404".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read reports the end of the stream, then decodes the
            // whole body as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
