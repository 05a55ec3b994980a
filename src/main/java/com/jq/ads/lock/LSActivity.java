/*
 * Shows a scrolling feed of content items from the Baidu CPU SDK over the lock screen, and closes
 * it on a rightward swipe. onCreate reads the union id from cached JSON and sets the window to
 * show over the keyguard. It then inflates the layout and runs initViews, which builds the
 * NativeCPUManager and the adapter before the first loadAd. Each result comes back through
 * onAdLoaded, which wraps every item in a CpuAdBean of type 1 and appends it to datalist, the list
 * FeedAdapter shows. A refresh clears the list first, and item clicks are handed back to the SDK
 * item.
 */
package com.jq.ads.lock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.google.gson.Gson;
import com.jq.ads.R;
import com.jq.ads.adapter.AdLog;
import com.jq.ads.launcher.ActivityLauncher;
import com.jq.ads.model.AppIdEntity;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.CharSequenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The activity is its own SDK listener. The video, landing-page, exit and dislike callbacks are
 * left empty.
 */
public class LSActivity extends AppCompatActivity implements NativeCPUManager.CPUAdListener, View.OnClickListener {


    private NativeCPUManager mCpuAdManager;
    private RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    private FeedAdapter adapter;
    private ListView listView;

    /**
     * The next page to request. onLoadMore pre-increments it and onRefresh resets it to 1.
     * onAdError does not roll it back, so after a failed load-more the next pull asks for the page
     * after it.
     */
    private int pageNo = 1;
    private int slotId = 1022;
    /**
     * Set in onCreate from the cached union ids. It must be set before initViews passes it to
     * NativeCPUManager.
     */
    private String unionId;


    private List<IBasicCPUData> baiduDataList = new ArrayList<>();
    /**
     * The adapter is built on this same list. Every add, clear or remove must be followed by
     * notifyDataSetChanged for the list view to match.
     */
    private List<CpuAdBean> datalist = new ArrayList<>();


    private RightFinishLayout finishLayout;

    private void initViews() {

        mRefreshAndLoadMoreView = findViewById(R.id.refresh_load_more_view);
        // Load-more requests the next page and pull-to-refresh page 1 again. onAdLoaded tells them
        // apart through isRefreshing.
        mRefreshAndLoadMoreView.setLoadAndRefreshListener(new RefreshAndLoadMoreView.LoadListener() {
            @Override
            public void onLoadMore() {
                loadAd(++pageNo);
            }

            @Override
            public void onRefresh() {
                pageNo = 1;
                loadAd(pageNo);
            }
        });
        // Passing unionId here is why initViews has to run after onCreate has parsed the cached
        // ids.
        mCpuAdManager = new NativeCPUManager(this,
                unionId, this);
        listView = mRefreshAndLoadMoreView.getListView();
        listView.setCacheColorHint(Color.WHITE);
        adapter = new FeedAdapter(this, datalist);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("LSActivity", "NativeCPUAdActivity.onItemClick");
                //CPU广告请用此代码激活点击
                if (datalist.get(position).getType() == 1) {

                    datalist.get(position).getBasicData().handleClick(view);

                }
            }
        });

        // The SDK gets device-id and app-list access only when the phone-state permission is
        // already granted. Otherwise these settings are left untouched.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
    }


    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onLpCustomEventCallBack(HashMap<String, Object> hashMap, NativeCPUManager.DataPostBackListener dataPostBackListener) {

    }

    @Override
    public void onExitLp() {

    }

    @Override
    public void onDisLikeAdClick(int position, String reason) {

    }

    /**
     * Starting an activity from a non-activity context requires NEW_TASK, so the static entry
     * point always sets it.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LSActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri = Uri.parse("lsactivity://api.host.example");
        intent.setData(uri);

        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the close animation.
        overridePendingTransition(0, 0);
    }


    /**
     * Sends one request for the given page. The result arrives asynchronously in onAdLoaded or
     * onAdError.
     */
    public void loadAd(int page) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();

        //下载类广告的二次确认策略
        builder.setDownloadAppConfirmPolicy(1);

        // The custom user id is created once and cached, so every later request sends the same id.
        // Example: a UUID string has 32 hex digits once its four hyphens are removed, and the
        // first 16 of them are kept.
        String outerId = SweeperCache.getDefault().getString("outerId");
        if (TextUtils.isEmpty(outerId)) {
            outerId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SweeperCache.getDefault().putString("outerId", outerId);
        }

        builder.setCustomUserId(outerId);

        mCpuAdManager.setRequestParameter(builder.build());

        // 设置请求超时时间
        mCpuAdManager.setRequestTimeoutMillis(10 * 1000);
        // 发起请求，请求成功或失败时回调监听接口
        mCpuAdManager.loadAd(page, slotId, true);

    }


    @Override
    public void onAdError(String msg, int errorCode) {
        // Stops the refresh or load-more indicator so the user can pull again. datalist keeps its
        // current items.
        mRefreshAndLoadMoreView.stopLoading();
        logError("onAdError reason:" + msg);
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> cpuDataList) {
        // A refresh replaces the list rather than appending to it. The old items are cleared
        // before the new page is added.
        if (mRefreshAndLoadMoreView.isRefreshing()) {
            baiduDataList.clear();
            datalist.clear();
            SweeperCache.getDefault().getInt("locker_bd_ad_switch");
        }


        // A null or empty page adds nothing and skips the notify, but the indicator below is still
        // stopped.
        if (cpuDataList != null && cpuDataList.size() > 0) {


            for (IBasicCPUData model : cpuDataList) {
                CpuAdBean adBean = new CpuAdBean();
                adBean.setBasicData(model);
                // Type 1 is the value the item click handler checks before calling handleClick.
                adBean.setType(1);
                datalist.add(adBean);

            }
            adapter.notifyDataSetChanged();

        }
        mRefreshAndLoadMoreView.stopLoading();

    }

    private void logError(String error) {
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity", "SetJavaScriptEnabled"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null default, a missing key returns null. Without union ids the activity closes
        // before setContentView.
        String idsStr = SweeperCache.getDefault().getString("app_ids_union", null);
        if (CharSequenceUtil.isEmpty(idsStr)) {
            AdLog.logWithTag("LSActivity", "没有获取到广告联盟id");
            finish();
            return;
        }
        AppIdEntity appIdEntity = new Gson().fromJson(idsStr, AppIdEntity.class);
        // This id is the one initViews later hands to NativeCPUManager.
        unionId = appIdEntity.getBaiduId();


        AdLog.logWithTag("LSActivity", "onCreate");
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification with id 611611. onResume does this again each time the activity
        // comes back.
        nm.cancel(611611);
        int sdk = Build.VERSION.SDK_INT;
        // Only API level 26 leaves the orientation unspecified. Every other level is locked to
        // portrait.
        if (sdk == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        final Window window = this.getWindow();
        boolean vivo = "vivo".equalsIgnoreCase(Build.BRAND);
        // Devices whose Build.BRAND matches the checked string skip the show-when-locked step.
        // Keyguard dismissal below is still requested on every device.
        if (!vivo) {
            // From API 28 the activity method is used instead of the window flag.
            if (sdk >= Build.VERSION_CODES.P) {
                setShowWhenLocked(true);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays content out behind the system bars. onResume replaces these flags with an
            // immersive sticky set.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        Intent intent = getIntent();
        intent.getStringExtra("extra_from");

        setContentView(R.layout.activity_ls);


        // Must come after setContentView because it looks up views. It must also come before
        // setAdapter and loadAd, which use the list view and manager it creates.
        initViews();

        listView.setAdapter(adapter);
        loadAd(pageNo);



        //向右滑动关闭
        finishLayout = findViewById(R.id.right_finish_layout);
        // RightFinishLayout calls this after a swipe past a third of its width.
        finishLayout.setOnFinishListener(new RightFinishLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (datalist != null && datalist.size() > 0) {
            datalist.remove(0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(611611);
        // Replaces the onCreate flags each time the activity resumes, so immersive sticky mode is
        // restored after every pause.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }


    /**
     * Not calling super keeps the activity open, so the right swipe is the only way out shown
     * here.
     */
    @Override
    public void onBackPressed() {
        // 禁用回退键
    }



    @Override
    public void onClick(View v) {

    }

}
