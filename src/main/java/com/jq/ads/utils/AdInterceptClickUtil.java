/*
 * Decides, per ad placement, whether to cover a shown ad with a loading dialog and later close the
 * ad's activity, counting shows and clicks to do so. The constructor looks up the placement's
 * ConfBean. show() is called once when the ad appears, onClicked() on each click, and destroy()
 * when done. show() records the front activity and, for a configured percentage of shows, posts
 * the dialog after a delay. A second task then dismisses the dialog and finishes the activity
 * after a random delay, unless a click came first. onClicked() instead finishes the activity once
 * clicks reach a configured limit.
 */
package com.jq.ads.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jq.ads.AppContext;
import com.jq.ads.adapter.AdLog;
import com.jq.ads.dialog.LoadingDialog;
import com.jq.ads.model.ControlConfigBean.ConfBean;

import java.util.Random;

public class AdInterceptClickUtil {

    private String tag = "InterceptClickUtil";

    /**
     * 总的展示次数
     */
    private int showCount = 0;

    /**
     * 总的点击次数
     */
    private int clickCount = 0;

    /**
     * Set by the first show() call and never cleared, so later calls return at once and one
     * instance schedules the dialog at most once.
     */
    boolean hasLoaded = false;

    /**
     * Set by any click; the auto-close task checks it and leaves the ad open once the user has
     * clicked.
     */
    boolean clicked = false;

    private ConfBean confBean = null;
    /**
     * The activity in front when show() ran; onClicked() finishes it, and the delayed tasks
     * compare the current activity's simple class name against it.
     */
    private Activity showAdActivity;

    /**
     * Only one dialog is kept; each run of the first delayed task dismisses the old one and
     * replaces it.
     */
    LoadingDialog interceptClickDialog = null;

    /**
     * Both delayed tasks post here, so they run on the main thread and destroy() can drop them all
     * at once.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化数据
     * 在点击的时候进行统计
     * 在展示的时候进行统计
     * 点击的时候进行判定 判断是否要结束当前activity
     */
    public AdInterceptClickUtil(String adLocationId) {
        // May be null when no config exists for the key; each method then only logs and returns
        // after updating its flags and counters.
        confBean = ControlConfigHelper.getConfigByKey(adLocationId);
    }


    /**
     * 点击的时候进行统计
     * <p>
     * 广告点击时调用本方法
     */
    public void onClicked() {
        // The flag and the count are updated before the config check, so clicks are recorded even
        // without a config.
        clicked = true;
        clickCount++;
        if (confBean == null) {
            AdLog.logWithTag(tag, "confBean===NULL");
            return;
        }
        if (confBean.getSwitchs() == 1) {
            String clickLimit = confBean.getExtra2();
            // extra2 holds the click limit as a decimal string, and a non-numeric value makes
            // parseInt throw to the caller. With extra2 "3", the third click finishes the
            // activity.
            int maxClickCount = Integer.parseInt(clickLimit);
            if (clickCount >= maxClickCount) {
                if (showAdActivity == null) {
                    AdLog.logWithTag(tag, "showAdActivity===NULL");
                    return;
                }
                showAdActivity.finish();
            }
        }
    }

    public void destroy() {
        AdLog.logWithTag(tag, "destroy");
        // Passing null removes every pending callback, so neither scheduled task fires after
        // destroy.
        mainHandler.removeCallbacksAndMessages(null);
        if (interceptClickDialog != null && interceptClickDialog.isShowing()) {
            interceptClickDialog.dismiss();
        }
    }


    /**
     * 展示的时候进行统计
     */
    public void show() {
        if (hasLoaded) {
            AdLog.logWithTag(tag, "已经加载过显示广告了");
            return;
        }
        hasLoaded = true;
        // hasLoaded is already set, so if no activity is found here show() will not retry, and
        // showCount stays unchanged.
        showAdActivity = ActivityTracker.getInstance(AppContext.getContext()).getActivity();
        if (showAdActivity == null) {
            AdLog.logWithTag(tag, "showAdActivity===NULL");
            return;
        }
        final String showAdActivityName = showAdActivity.getClass().getSimpleName();
        AdLog.logWithTag(tag, "当前显示广告activity==" + showAdActivity.getClass().getSimpleName());
        showCount++;
        if (confBean == null) {
            AdLog.logWithTag(tag, "confBean===NULL");
            return;
        }
        AdLog.logWithTag(tag, "confBean====" + confBean);

        //表示有配置 可以进行拦截逻辑
        if (confBean.getSwitchs() == 1) {
            final Random random = new Random();
            // nextInt(100) yields 0..99, which turns extra1 into a percentage. With extra1 "30"
            // the dialog is scheduled when the draw is 0..29, about 30 times in 100; "0" means
            // never and "100" means always.
            int indexRandom = random.nextInt(100);
            //拦截比例 百份比
            int interceptPercent = Integer.parseInt(confBean.getExtra1());
            // Passed directly as the postDelayed delay, so it is in milliseconds.
            final int showIntervalTime = confBean.getInterval();
            AdLog.logWithTag(tag, "拦截比例==" + interceptPercent + "  间隔时间===" + showIntervalTime + "   indexRandom===" + indexRandom);
            if (interceptPercent > indexRandom) {//可以展示这个拦截弹窗
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Activity nowActivity = ActivityTracker.getInstance(AppContext.getContext()).getActivity();
                        if (nowActivity == null) {
                            AdLog.logWithTag(tag, "nowActivity===NUll");
                            return;
                        }
                        try {
                            AdLog.logWithTag(tag, "nowActivity===" + nowActivity.getClass().getSimpleName());
                            //一直锁住当前的activity 是当前的activity才显示
                            if (interceptClickDialog != null) {
                                AdLog.logWithTag(tag, "interceptClickDialog初始化不为null");
                                interceptClickDialog.dismiss();
                            }

                            // Built on whichever activity is now in front, before the checks
                            // below, so a failed check leaves an unshown dialog in the field.
                            interceptClickDialog = new LoadingDialog(nowActivity);

                            // Compared by simple class name, so another instance of the same
                            // activity class also passes.
                            if (!showAdActivity.getClass().getSimpleName().equals(nowActivity.getClass().getSimpleName())) {
                                AdLog.logWithTag(tag, "展示广告的activity与当前activity不同 showAdActivity==showAdActivity.getClass().getSimpleName()    " +
                                        "nowActivity===" + nowActivity.getClass().getSimpleName());
                                return;
                            }

                            if (!ActivityUtil.isActivityShowing(nowActivity.getApplicationContext(), showAdActivityName)) {
                                AdLog.logWithTag(tag, "当前activity没有显示  目前显示的activity为:" + nowActivity.getClass().getSimpleName() +
                                        "   显示广告的showAdActivityName===" + showAdActivityName);
                                return;
                            }

                            // Returning when the app is in the background also skips scheduling
                            // the auto-close below.
                            if (!nowActivity.isFinishing() && !interceptClickDialog.isShowing()) {
                                boolean appForeground = ForegroundChecker.isAppInForeground(AppContext.getContext());
                                AdLog.logWithTag(tag, "isAppForeground===" + appForeground);
                                if (!appForeground) {
                                    return;
                                }
                                interceptClickDialog.show();
                            }

                            // extra3 must read "min,max" in milliseconds. For example, "3000,6000"
                            // gives a close delay from 3000 to 6000 inclusive; a missing comma or
                            // a non-number throws into the catch below.
                            String closeIntervalStr = confBean.getExtra3();
                            String[] split = closeIntervalStr.split(",");
                            int closeMinInterval = Integer.parseInt(split[0]);
                            int closeMaxInterval = Integer.parseInt(split[1]);
                            int closeSpaceTime = RandomUtil.randomInRange(closeMinInterval, closeMaxInterval);
                            AdLog.logWithTag(tag, "closeInterval===" + closeSpaceTime);

                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // clicked is never reset, so a click during the wait cancels
                                    // the automatic close for good.
                                    if (clicked) {
                                        AdLog.logWithTag(tag, "已经点击过了不自动关闭");
                                        return;
                                    }
                                    Activity nowActivity = ActivityTracker.getInstance(AppContext.getContext()).getActivity();
                                    if (nowActivity == null) {
                                        AdLog.logWithTag(tag, "nowActivity===NUll");
                                        return;
                                    }
                                    // The close applies only while the same activity class is
                                    // still in front and showing, so a screen the user moved to is
                                    // left alone.
                                    if (!showAdActivityName.equals(nowActivity.getClass().getSimpleName())) {
                                        AdLog.logWithTag(tag, "当前的activity不是显示广告的activity 不进行自动关闭 showAdActivityName===" + showAdActivityName + "   nowActivity==" + nowActivity.getClass().getSimpleName());
                                        return;
                                    }
                                    if (nowActivity.isFinishing()) {
                                        return;
                                    }

                                    if (!ActivityUtil.isActivityShowing(nowActivity.getApplicationContext(), showAdActivityName)) {
                                        AdLog.logWithTag(tag, "当前activity没有显示  目前显示的activity为:" + nowActivity.getClass().getSimpleName() +
                                                "   显示广告的showAdActivityName===" + showAdActivityName);
                                        return;
                                    }
                                    // The close needs a visible dialog, which is dismissed before
                                    // the activity finishes.
                                    if (interceptClickDialog != null && interceptClickDialog.isShowing()) {
                                        nowActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    interceptClickDialog.dismiss();
                                                    nowActivity.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }
                            }, closeSpaceTime);
                        } catch (Exception e) {
                            // Any exception while building the dialog or scheduling the close is
                            // only logged, and the ad stays as it is.
                            AdLog.logWithTag(tag, "弹出异常===" + e.getMessage());
                        }
                    }
                }, showIntervalTime);
            }
        }
    }

}
