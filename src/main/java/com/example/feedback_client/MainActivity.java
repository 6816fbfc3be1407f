/*
 * Collects a feedback message that the user marks as an issue or a suggestion, and fills a
 * FeedbackRecord with device, locale and app version details. onCreate sets up the toolbar and
 * window colours, then init wires the views, restores any unsent text from the "cache" preferences
 * and starts ChatLoadThread. A submit click either queues the record in feedbackItems and starts
 * ConnectionCheckThread, or, with no network, saves the text back to the cache. onStart binds
 * GetFeedBackService and registers resultReceiver for its update action; onStop serialises the
 * message list, saves it on a worker thread and undoes both.
 */
package com.example.feedback_client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.corner.ui.BroadcastDispatcher;

import app.feedback.ChatLoadThread;
import app.feedback.ChatMessageAdapter;
import app.feedback.ChatSaveRunnable;
import app.feedback.ConnectionCheckThread;
import app.feedback.EmptyServiceConnection;
import app.feedback.UnreadClearListener;

import app.wallpaper3.AppUtils;

import app.model.CacheEntry;
import model.FeedbackRecord;

import app.preview.ThemeEventListener;

import app.util4.DisplayUtils;

import com.google.android.material.datepicker.SimpleActionClickListener;
import com.welrovan.parallax.R;
import com.tortadex.edit.InputTextWatcher;

import screen.ScreenMetrics;
import app.wallpaper2.WallpaperUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Text read from messageInput on the latest submit click; it is copied into the record only
     * after the emptiness check passes.
     */
    public String content;

    /**
     * Version name from the launch intent extras; init copies it into the record, then replaces it
     * with the installed package's value when the package lookup succeeds.
     */
    public String productVersion;
    public String productVersionCode;


    public EditText messageInput;

    public TextView submitButton;

    public ProgressDialog progressDialog;

    /**
     * Message list shown by feedbackAdapter; onStop converts it to JSON and onDestroy clears it.
     */
    public ArrayList messages;

    /**
     * Records waiting to be sent; buildFeedbackJson reads only index 0. Each online submit adds
     * the same feedback object, so repeated submits add the same reference more than once.
     */
    public ArrayList feedbackItems;

    /**
     * Replaced in onStop with the JSON form of messages just before the save thread starts; init
     * only creates an empty array while it is still null.
     */
    public JSONArray cachedFeedbacks;

    public CacheEntry statusHolder;
    public String pendingMessage;


    /**
     * Editor for the "cache" preferences, created in init; the offline branch of onClick writes
     * the unsent text under "content_cache" through it.
     */
    public SharedPreferences.Editor cacheEditor;

    public ChatMessageAdapter feedbackAdapter;

    /**
     * Static, so a package name set by one launch with the open action stays for later instances
     * in the same process; init copies it into the record's productName.
     */
    public static String defaultProductName = "FeedBack";

    public RadioGroup typeGroup;

    public RadioButton issueRadio;

    public RadioButton suggestionRadio;

    public RelativeLayout addImageLayout;

    public TextView addImageText;

    public ImageView deleteImageView;

    public ImageView previewImage;

    public TextView countText;

    public ListView messageListView;

    /**
     * Created lazily in init only when still null.
     */
    public ThemeEventListener backgroundTask;
    /**
     * Registered in onStart and unregistered in onStop, so those two calls must stay paired.
     */
    public final BroadcastDispatcher resultReceiver = new BroadcastDispatcher(this, 3);
    /**
     * Passed to bindService in onStart and to unbindService in onStop.
     */
    public final EmptyServiceConnection serviceConnection = new EmptyServiceConnection();

    /**
     * The single record reused for every submit; init fills the device and version fields once and
     * onClick sets only the type and content.
     */
    public FeedbackRecord feedback;
    public final InputTextWatcher textWatcher = new InputTextWatcher(this, 1);

    /**
     * Builds one JSON object from the first record only, putting its ten fields under snake_case
     * keys; later elements are ignored, and a null or empty list yields an empty string instead of
     * JSON. Fields that are null are left out, since JSONObject.put with a null value removes the
     * key. For example, a one-item list whose record has feedbackType "issue" gives an object
     * holding "feedback_type":"issue" beside the other keys.
     */
    public static String buildFeedbackJson(ArrayList feedbackItems) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        if (feedbackItems != null && feedbackItems.size() > 0) {
            jSONObject.put("uid", ((FeedbackRecord) feedbackItems.get(0)).uid);
            jSONObject.put("feedback_type", ((FeedbackRecord) feedbackItems.get(0)).feedbackType);
            jSONObject.put("content", ((FeedbackRecord) feedbackItems.get(0)).content);
            jSONObject.put("phone_model", ((FeedbackRecord) feedbackItems.get(0)).phoneModel);
            jSONObject.put("android_version", ((FeedbackRecord) feedbackItems.get(0)).androidVersion);
            jSONObject.put("country", ((FeedbackRecord) feedbackItems.get(0)).country);
            jSONObject.put("operator", ((FeedbackRecord) feedbackItems.get(0)).operator);
            jSONObject.put("product_name", ((FeedbackRecord) feedbackItems.get(0)).productName);
            jSONObject.put("product_version", ((FeedbackRecord) feedbackItems.get(0)).productVersion);
            jSONObject.put("product_version_code", ((FeedbackRecord) feedbackItems.get(0)).productVersionCode);
            return jSONObject.toString();
        }
        return "";
    }

    // Posts the encoded feedback; true when the server answers HTTP 200
    public static boolean sendFeedback(String postParams) throws IOException {
        // The collector comes from the "feedback.collector_url" setting when one is given.
        HttpURLConnection httpsURLConnection = (HttpURLConnection) new URL(System.getProperty("feedback.collector_url", "https://collector.example/") + "submit.php").openConnection();
        // Only the connect phase is bounded, at five seconds; no read timeout is set here, so
        // getResponseCode waits as long as the platform default allows.
        httpsURLConnection.setConnectTimeout(5000);
        httpsURLConnection.setDoInput(true);
        httpsURLConnection.setDoOutput(true);
        httpsURLConnection.setUseCaches(false);
        httpsURLConnection.setRequestMethod("POST");
        httpsURLConnection.setRequestProperty("Connection", "Keep-Alive");
        httpsURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        httpsURLConnection.setRequestProperty("Charset", "utf-8");
        httpsURLConnection.connect();
        OutputStream outputStream = httpsURLConnection.getOutputStream();
        // The body is the result of ScreenMetrics.encodeParams on postParams; getBytes() with no
        // argument uses the platform's default charset.
        outputStream.write(ScreenMetrics.encodeParams(postParams).getBytes());
        outputStream.flush();
        outputStream.close();
        // Blocks until the server replies. Any status other than 200, including other 2xx codes,
        // gives false, and IOExceptions propagate to the caller; on Android a call from the main
        // thread throws NetworkOnMainThreadException.
        int responseCode = httpsURLConnection.getResponseCode();
        httpsURLConnection.disconnect();
        return responseCode == 200;
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the feedback
     * layout; onCreate calls it once, after reading the intent extras into productVersion and
     * productVersionCode.
     */
    public final void init() {
        TextView textView = (TextView) findViewById(R.id.faq);
        // The FAQ view may be absent from the layout, so it is only styled and given a click
        // listener when found.
        if (textView != null) {
            textView.setPaintFlags(8);
            textView.getPaint().setAntiAlias(true);
            textView.setOnClickListener(new SimpleActionClickListener(this, 7));
        }
        messageInput = (EditText) findViewById(R.id.feedback_et_message);
        countText = (TextView) findViewById(R.id.feedback_et_count);
        countText.setText(getResources().getString(R.string.feedback_tv_message_count));
        deleteImageView = (ImageView) findViewById(R.id.feedback_tv_image_delete);
        // Starts hidden; the delete branch of onClick hides it again and makes the add-image area
        // clickable.
        deleteImageView.setVisibility(8);
        deleteImageView.setOnClickListener(this);
        previewImage = (ImageView) findViewById(R.id.feedback_iv);
        submitButton = (TextView) findViewById(R.id.feedback_btn_submit);
        addImageLayout = (RelativeLayout) findViewById(R.id.feedback_rl_addimage);
        addImageLayout.setClickable(true);
        addImageText = (TextView) findViewById(R.id.feedback_tv_addimage);
        messageListView = (ListView) findViewById(R.id.feedback_lv_message);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.feedback_sending));
        messageInput.addTextChangedListener(textWatcher);
        addImageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        typeGroup = findViewById(R.id.feedback_type_rg);
        issueRadio = findViewById(R.id.feedback_issue_rb);
        suggestionRadio = findViewById(R.id.feedback_suggestion_rb);
        feedbackItems = new ArrayList();
        feedback = new FeedbackRecord();
        messages = new ArrayList();
        // The same "cache" file holds the unsent draft, and cacheEditor writes back into it.
        final SharedPreferences statusPrefs = getSharedPreferences("cache", 0);

        cacheEditor = statusPrefs.edit();
        // Restores the text saved by an offline submit, or an empty string when nothing was
        // cached.
        messageInput.setText(statusPrefs.getString("content_cache", ""));
        if (cachedFeedbacks == null)
            cachedFeedbacks = new JSONArray();
        feedback.uid = ScreenMetrics.getUid(this);
        feedback.phoneModel = Build.MODEL;
        feedback.androidVersion = Build.VERSION.RELEASE;
        // Country code taken from the default locale
        String localCountry = null;
        Locale localLocale = Locale.getDefault();
        if (TextUtils.isEmpty(null)) {
            // For a default locale of en_US this gives "us"; a locale with no region gives an
            // empty string.
            localCountry = localLocale.getCountry().toLowerCase();
        }
        if (localCountry == null) {
            localCountry = "error";
        }
        feedback.country = localCountry;
        feedback.operator = "";
        feedback.productName = defaultProductName;
        feedback.productVersion = productVersion;
        feedback.productVersionCode = productVersionCode;

        // The installed package's version name and code replace whatever came from the intent; if
        // the lookup throws, the intent values assigned just above remain.
        try {
            FeedbackRecord feedbackVar = feedback;
            feedbackVar.productVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            feedback.productVersionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (backgroundTask == null)
            backgroundTask = new ThemeEventListener(this, 3);
        // Started before the adapter exists and given the activity itself, so it runs against the
        // activity's public fields.
        new ChatLoadThread(this).start();
        // The adapter holds the messages list by reference, so clearing messages in onDestroy also
        // empties what the list view shows.
        ChatMessageAdapter statusObserver = new ChatMessageAdapter();
        statusObserver.context = this;
        statusObserver.items = messages;
        statusObserver.inflater = LayoutInflater.from(this);
        feedbackAdapter = statusObserver;
        messageListView.setAdapter(statusObserver);
        messageListView.setOnTouchListener(new UnreadClearListener(this));

    }

    @Override
    public void onClick(View view) {
        // Submitting needs one of the two radio buttons checked and non-empty text; each failed
        // check shows a toast and sends nothing.
        if (view.getId() == R.id.feedback_btn_submit) {
            if (issueRadio.isChecked() || suggestionRadio.isChecked()) {
                content = messageInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    WallpaperUtils.makeCompatToast(this, 1, "Please input text").show();
                    return;
                }
                if (issueRadio.isChecked())
                    feedback.feedbackType = "issue";
                else
                    feedback.feedbackType = "suggestion";
                // The progress dialog opens before the network check; the offline branch cancels
                // it, while the online branch leaves it showing.
                progressDialog.show();
                feedback.content = content;
                if (AppUtils.isNetworkAvailable(this)) {
                    // The shared record is queued and ConnectionCheckThread gets the activity to
                    // carry on the send; the preview then resets to the add-image icon.
                    feedbackItems.add(feedback);
                    new ConnectionCheckThread(this).start();
                    previewImage.setImageResource(R.drawable.feedback_ic_addimg);
                } else {
                    WallpaperUtils.makeCompatToast(this, 0, getResources().getString(R.string.feedback_fail_by_without_network)).show();
                    // commit() writes synchronously, so the draft is stored before the dialog
                    // closes; init reads it back as the initial text on the next start.
                    cacheEditor.putString("content_cache", content);
                    cacheEditor.commit();
                    progressDialog.cancel();
                }
            } else {
                WallpaperUtils.makeCompatToast(this, 1, "Choose from Issue and Suggestion").show();
            }
        } else if (view.getId() == R.id.feedback_tv_image_delete) {
            // Removing the image restores the add-image label and icon and makes the area
            // clickable again.
            addImageText.setText(getResources().getString(R.string.feedback_add_image));
            deleteImageView.setVisibility(8);
            previewImage.setImageResource(R.drawable.feedback_ic_addimg);
            addImageLayout.setClickable(true);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Layout and toolbar must be set before init runs, since init looks up views and reads the
        // version fields filled from the intent here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.feedback_title_name);
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();

        // Only a launch with this action replaces the product name with the host package name and
        // takes version strings from the extras; other launches keep the previous values.
        if ("feedback.intent.openactivity".equals(intent.getAction())) {
            defaultProductName = getPackageName();
            productVersion = intent.getStringExtra("product_version");
            productVersionCode = intent.getStringExtra("product_version_code");
            getResources().getColor(R.color.feedback_title_color);
        }
        init();

        Window window = getWindow();
        // Translucent status is cleared and system-bar backgrounds are enabled so that
        // setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The same colour value is used for the status bar, the window background and the action
        // bar so the three match.
        int color = -591365;
        window.setStatusBarColor(color);

        ColorDrawable background = new ColorDrawable(-591365);
        window.getDecorView().setBackgroundDrawable(background);
        window.getDecorView().setFitsSystemWindows(true);

        if (null != supportActionBar)
            supportActionBar.setBackgroundDrawable(new ColorDrawable(-591365));
        DisplayUtils.setStatusBarDarkMode(this);

    }

    @Override
    public final void onDestroy() {
        // Both lists are cleared and the pending message dropped before the superclass tears the
        // activity down.
        if (messages != null)
            messages.clear();
        if (feedbackItems != null)
            feedbackItems.clear();
        pendingMessage = null;
        super.onDestroy();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the menu item with this id closes the screen; every item, that one included, still
        // goes on to the superclass handler.
        if (item.getItemId() == 16908332)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The service is bound and the receiver registered here and both are undone in onStop, so
        // each start and stop stays balanced; resultReceiver listens only for
        // GetFeedBackService.UPDATE_ACTION.
        bindService(new Intent(this, GetFeedBackService.class), serviceConnection, 1);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GetFeedBackService.UPDATE_ACTION);
        ContextCompat.registerReceiver(this, resultReceiver, intentFilter, 4);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // cachedFeedbacks is refreshed from messages on the calling thread before ChatSaveRunnable
        // starts on its own thread.
        cachedFeedbacks = ScreenMetrics.toJsonArray(messages);
        new Thread(new ChatSaveRunnable(this)).start();
        unbindService(serviceConnection);
        unregisterReceiver(resultReceiver);

    }
}
