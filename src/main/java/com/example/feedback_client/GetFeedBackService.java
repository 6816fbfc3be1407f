/*
 * Background service for feedback replies. onCreate prepares an empty feedback list and pending
 * list, a user info object with the uid from ScreenMetrics, the product name and a cached time,
 * and a MultiModeHandler. Binding starts one SyncThread, which is kept until the next unbind
 * clears it, and each start command launches a TaskThread. getServerReply posts an encrypted body
 * to the reply endpoint. It then Base64-decodes and decrypts the response into replyText and sends
 * a Message with the given what code to messageHandler.
 */
package com.example.feedback_client;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import screen.ScreenMetrics;
import app.feedback.SyncThread;
import app.util4.MultiModeHandler;
import worker.TaskThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFeedBackService extends Service {
    /**
     * The action string ends with MainActivity.defaultProductName, so it differs from one product
     * name to another.
     */
    public final static String UPDATE_ACTION = "feedback.intent.action.UPDATE." + MainActivity.defaultProductName;
    /**
     * 10 × 60 × 1000 = 600000 ms, ten minutes.
     */
    public final int syncIntervalMillis = 10 * 60 * 1000;
    public SyncThread syncThread;
    public JSONArray feedbackList;
    public JSONObject userInfo;
    public SharedPreferences cachePrefs;
    public boolean isBound = false;

    public ArrayList pendingItems;
    public String pendingText;
    public String replyText;
    public MultiModeHandler messageHandler;

    @Override
    public final IBinder onBind(Intent intent) {
        // A thread is created only when none is held; onUnbind clears the field, so each binding
        // after an unbind starts a fresh SyncThread. Returning null gives binding clients no
        // IBinder to call.
        if (syncThread == null) {
            isBound = true;
            syncThread = new SyncThread(this);
            syncThread.start();
        }
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        feedbackList = new JSONArray();
        userInfo = new JSONObject();
        pendingItems = new ArrayList();
        cachePrefs = getSharedPreferences("cache", MODE_PRIVATE);
        try {
            userInfo.put("uid", ScreenMetrics.getUid(this));
            userInfo.put("product_name", MainActivity.defaultProductName);
            // time falls back to 0 when the cache store has none; a JSONException from put is
            // logged and the rest of onCreate still runs.
            userInfo.put("time", cachePrefs.getLong("time", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (messageHandler == null) {
            messageHandler = new MultiModeHandler(this, 1);
        }
    }

    @Override
    public final void onDestroy() {
        // After destroy, code that reads these fields sees null.
        super.onDestroy();
        feedbackList = null;
        pendingItems = null;
        replyText = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request launches another TaskThread; nothing here stops earlier ones.
        new TaskThread(this, 1).start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        isBound = false;
        syncThread = null;
        return super.onUnbind(intent);
    }

    /**
     * Blocking network call, which Android forbids on the main thread, so callers run it on a
     * worker thread. Only a full round trip reaches the message send at the end.
     */
    public final void getServerReply(int what, String body) {
        URL url = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection conn = null;
        try {
            // The reply host comes from the "feedback.host_url" setting when one is given.
            url = new URL(System.getProperty("feedback.host_url", "https://feedback.example/") + "feedback_reply.php");
            conn = (HttpURLConnection) url.openConnection();
            // Connect and read each give up after 5000 ms with an IOException, which the outer
            // catch logs.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            //输入网络流
            conn.setDoInput(true);
            //网络流输出去，表单提交中，方法强制为post
            conn.setDoOutput(true);
            //Post不能做缓存
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive"); //设置各种头信息
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");
            //连接网络，请求写出去
            conn.connect();
            outputStream = conn.getOutputStream();//请求写出去
            // 加密失败时不发送
            String encrypt_u;
            // A null or throwing encrypt returns before any body bytes are written, and no message
            // is sent.
            try {
                encrypt_u = ScreenMetrics.encrypt(body);
                if (encrypt_u == null) return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            outputStream.write(encrypt_u.getBytes());
            // Any status other than 200 returns without a message, so the handler hears only about
            // successful replies.
            if (conn.getResponseCode() != 200) {
                return;
            }
            //网络流写进来
            inputStream = conn.getInputStream();
            int count = 0;
            byte[] bytes = new byte[8192];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads in 8192-byte chunks until read returns -1 at end of stream, keeping the whole
            // body in memory.
            while ((count = inputStream.read(bytes, 0, 8192)) > 0) {
                baos.write(bytes, 0, count);
            }

            // The response body is taken as Base64 text; invalid Base64 makes decode throw
            // IllegalArgumentException, which the last catch logs.
            bytes = Base64.decode(baos.toByteArray(), Base64.DEFAULT);
            try {
                // A decrypt failure is only logged, and the message below is still sent with
                // replyText left as it was.
                this.replyText = ScreenMetrics.decrypt(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                inputStream.close();
                outputStream.close();
                conn.disconnect();

                // The message is sent after the streams close; if a close throws, it is logged and
                // no message is sent.
                Message msg = new Message();
                msg.what = what;
                messageHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
