/*
 * Sends ad events and user info to fixed report endpoints through HttpUtil.post, each on a new
 * thread. The constructor builds baseJson once from device and package fields. Each method copies
 * it and adds its own fields, and returns without sending if that build failed. reportAd also
 * passes show and click events to TrackReporter after posting, and trackPush runs reportAd only
 * when a remote switch is on.
 */
package com.jq.ads.network;

import android.content.Context;
import android.os.Build;

import com.jq.ads.adapter.AdLog;
import com.jq.ads.track.TrackReporter;
import com.jq.ads.model.AdPushEntity;
import com.jq.ads.model.ControlConfigBean;
import com.jq.ads.prefs.SweeperCache;
import com.jq.ads.utils.CharSequenceUtil;
import com.jq.ads.utils.ControlConfigHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAdReporter {

    private static PushAdReporter instance;
    /**
     * Holds the device and app fields shared by every request. It stays null if any lookup in the
     * constructor throws.
     */
    private String baseJson;


    public PushAdReporter(Context context) {
        try {
            JSONObject json = new JSONObject();
            // Falls back to "" when no oaid is cached, since the one-argument getString defaults
            // to an empty string.
            json.put("oaid", SweeperCache.getDefault().getString("oaid"));
            json.put("package", context.getPackageName());
            json.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            baseJson = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one shared instance on first call. Later calls ignore their context.
     */
    public static synchronized PushAdReporter getInstance(Context context) {
        if (instance == null) {
            instance = new PushAdReporter(context);
        }
        return instance;
    }


    public void reportAd(final AdPushEntity entity) {
        // Each event gets its own thread because HttpUtil.post does blocking network I/O.
        new Thread(new Runnable() {


            @Override
            public void run() {
                try {
                    if (baseJson == null) {
                        return;
                    }
                    JSONObject json = new JSONObject(baseJson);
                    json.put("ad_id", entity.adId);
                    json.put("position", entity.position);
                    json.put("ad_type", entity.adType);
                    json.put("push_type", entity.pushType);
                    json.put("platform", entity.platform);
                    json.put("cache", entity.cache);
                    json.put("desc", entity.desc);
                    json.put("ecpm", entity.ecpm);
                    json.put("firmId", entity.firmId);
                    json.put("placementId", entity.placementId);
                    json.put("track_id", entity.trackId);
                    json.put("app_run_id", entity.appRunId);
                    json.put("app_run_id_time", entity.appRunIdTime);

                    // A cached ad_push_error of 1 suppresses error reports. The -1 default when
                    // the key is unset lets them through.
                    if (entity.pushType.equals("error") && SweeperCache.getDefault().getInt("ad_push_error") == 1) {
                        AdLog.logWithTag("push_ad", "当前不上报ad_error");
                        return;
                    }

                    // A dislike config with switch 1 suppresses dislike reports. A missing config
                    // lets them through.
                    if (entity.pushType.equals("dislike")) {
                        ControlConfigBean.ConfBean configBeans = ControlConfigHelper.getConfigByKey("dislike");
                        if (configBeans != null) {
                            if (configBeans.getSwitchs() == 1) {
                                AdLog.logWithTag("push_ad", "当前不上报dislike");
                                return;
                            }
                        }
                    }

                    String post = HttpUtil.post("https://api.host.example/api/ad/pushD", json.toString());
                    AdLog.logWithTag("HttpResponse", "广告上报返回===" + post);

                    // Forwarding happens after the post and skips the app_in position. show goes
                    // to reportShow and click to reportClick; other types are only posted.
                    if (!CharSequenceUtil.isEmpty(entity.pushType)) {
                        if (entity.position != null && entity.position.equals("app_in")) {
                            AdLog.logWithTag("HttpResponse", "体内广告不推送");
                            return;
                        }
                        if (entity != null ) {
                            if (entity.pushType.equals("show")) {
                                TrackReporter.reportShow(entity);
                            } else if (entity.pushType.equals("click")) {
                                TrackReporter.reportClick(entity);
                            }
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void reportPushSuccess(String adId, String position, String adType, String pushType, String platform, int cache) {
        // A shortcut that sends a fixed success description.
        reportPush(adId, position, adType, pushType, platform, cache, "成功");
    }

    /**
     * Posts the same endpoint as reportAd with fewer fields. It applies only the error check:
     * there is no dislike check and no TrackReporter call.
     */
    public void reportPush(final String adId, final String position, final String adType, final String pushType, final String platform, final int cache, final String desc) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (baseJson == null) {
                        return;
                    }
                    JSONObject json = new JSONObject(baseJson);
                    json.put("ad_id", adId);
                    json.put("position", position);
                    json.put("ad_type", adType);
                    json.put("push_type", pushType);
                    json.put("platform", platform);
                    json.put("cache", cache);
                    json.put("desc", desc);

                    if (pushType.equals("error") && SweeperCache.getDefault().getInt("ad_push_error") == 1) {
                        AdLog.logWithTag("push_ad", "当前不上报ad_error");
                        return;
                    }

                    String post = HttpUtil.post("https://api.host.example/api/ad/pushD", json.toString());
                    AdLog.logWithTag("HttpResponse", "广告上报返回===" + post);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void trackPush(AdPushEntity entity) {
        // Reports only when the push_ad_track config exists with switch 1. A missing config or any
        // other value skips the report.
        ControlConfigBean.ConfBean configBean = ControlConfigHelper.getConfigByKey("push_ad_track");
        if (configBean == null) {
            AdLog.logWithTag("HttpResponse", "push_ad_trackconfBean===" + "NULL");
            return;
        }
        if (configBean.getSwitchs() != 1) {
            AdLog.logWithTag("HttpResponse", "push_ad_trackgetSwitchs=" + configBean.getSwitchs());
            return;
        }
        reportAd(entity);
    }


    /**
     * 更新用户信息
     */
    public void uploadUserInfo(HashMap<String, String> userInfo) {
        // Each map entry is written onto the base JSON, so a key equal to a base field such as
        // brand replaces that field's value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (baseJson == null) {
                        return;
                    }
                    JSONObject json = new JSONObject(baseJson);
                    for (Map.Entry<String, String> entry : userInfo.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                        System.out.println("key = " + entry.getKey() + ", value = " + entry.getValue());
                    }
                    String post = HttpUtil.post("https://api.host.example/api/tool_user/uninstallLogD", json.toString());

                    AdLog.logWithTag("HttpResponse", "更新用户信息===" + post);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



}
