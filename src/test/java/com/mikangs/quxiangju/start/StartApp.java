/*
 * Boots the app in Robolectric and plays a list of user steps against it, printing the texts of
 * every shown window after each step. StartApp keeps its own task of ActivityControllers as the
 * system would: settle and run pump the paused main looper, open each activity the app starts and
 * end the finished ones, while frame moves the clock in 16 ms steps and calls computeScroll. Steps
 * click found views or dispatch key and touch events; with the app closed or at home, taps go to
 * posted notifications. The static running field lets the BackKey shadow read the task.
 */
package com.mikangs.quxiangju.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start command (see START.md), not a test: boots the app in Robolectric as a phone would
 * (manifest Application, then the launcher activity or -Dstart.activity with -Dstart.extra.KEY=VALUE),
 * runs the steps of -Dstart.steps and prints the screen after each; writes a PNG of the last screen.
 * Kept out of `mvn test` by pom.xml; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.BackKey.class)
public class StartApp {
  /** The battery level the phone reports, in percent. */
  static final int BATTERY_LEVEL = 60;
  /**
   * Set at the start of start() so the BackKey shadow, which Robolectric creates itself, can reach
   * this run's task.
   */
  private static StartApp running;
  private final Application app = RuntimeEnvironment.getApplication();
  /** The app's task, bottom to top; the top one is resumed, the others stopped. */
  private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
  /**
   * Activities stopped because another opened above them; one that comes back to the top is
   * restarted and resumed, and one that ends from here is not stopped again.
   */
  private final Set<Activity> stopped = new HashSet<>();
  /**
   * How many of the application's shown toasts print has already written, so each toast is printed
   * once.
   */
  private int toasts;
  /**
   * Uptime of the last frame; -1000 makes the first run draw a frame at once, since -1000 + 16 is
   * below any clock reading.
   */
  private long lastFrame = -1000;
  /** The user left the app with the Home key: its task stays, stopped, behind the home screen. */
  private boolean away;

  @Test
  public void start() throws Throwable {
    shadowOf(app).checkActivities(true); // an activity missing from the manifest fails to start, as on a phone
    // the phone's back camera with its flash (the torch)
    CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
    ((ShadowCameraCharacteristics) Shadow.extract(camera)).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", camera);
    // The torch starts off, so print reports torch on only after the app has turned it on.
    app.getSystemService(CameraManager.class).setTorchMode("0", false);
    power(true); // the phone's battery, on its charger
    running = this;
    Intent first = launchIntent();
    String name = System.getProperty("start.activity", "");
    // With start.activity empty the launcher intent is kept; otherwise every start.extra.KEY
    // property becomes a string extra, its 12-character prefix cut off.
    if (!name.isEmpty()) {
      first = new Intent().setClassName(app, name);
      for (String key : System.getProperties().stringPropertyNames()) {
        if (key.startsWith("start.extra.")) first.putExtra(key.substring(12), System.getProperty(key));
      }
    }
    List<String> steps = new ArrayList<>();
    // Steps are split on semicolons, blanks are skipped, and each is checked against the full
    // grammar before the app starts, so a typo fails before any screen opens.
    for (String step : System.getProperty("start.steps", "").split(";")) {
      if (step.trim().isEmpty()) continue;
      // (?s) lets a tap text span lines; tap needs a non-empty text, type needs an =, and wait
      // takes only digits, so wait:1.5 is rejected.
      if (!step.trim().matches("(?s)tap:.+|type:[^=]+=.*|back|wait:\\s*\\d+|reopen|home|swipe:(up|down|left|right)|plug|unplug")) {
        throw new IllegalArgumentException("bad step '" + step.trim()
            + "': tap:TEXT|ID, type:ID=TEXT, back, wait:MS, swipe:up|down|left|right, home, reopen, plug, unplug");
      }
      steps.add(step.trim());
    }
    try {
      open(first);
      settle();
      run(600); // as after a step: the user looks once the screen has come to rest
      settle();
      print("start " + first.getComponent().getClassName());
      for (String step : steps) {
        step(step);
        print(step);
      }
    } catch (Throwable t) {
      System.out.println("app crashed:");
      t.printStackTrace(System.out);
      throw t;
    }
    // The PNG is written only after every step succeeded, to start.png or target/start.png by
    // default.
    png(new File(System.getProperty("start.png", "target/start.png")));
  }

  private Intent launchIntent() {
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Failing here stops both the first open and a reopen of a closed app.
    if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    return intent;
  }

  // ---- steps -------------------------------------------------------------------------------

  private void step(String step) {
    // The verb is what comes before the first colon; a step without one, such as back, has an
    // empty argument, and later colons stay in it, so tap:a:b taps a:b.
    int colon = step.indexOf(':');
    String verb = colon < 0 ? step : step.substring(0, colon);
    String arg = colon < 0 ? "" : step.substring(colon + 1).trim();
    if (verb.equals("reopen")) {
      reopen();
    } else if (verb.equals("plug") || verb.equals("unplug")) {
      power(verb.equals("plug"));
    } else if (verb.equals("wait")) {
      // The looper clock first moves by ms, then the same ms passes on the wall clock while what
      // other threads post is run every 10 ms, so wait:500 also takes half a real second.
      long ms = Long.parseLong(arg);
      long realEnd = System.nanoTime() + ms * 1_000_000L;
      run(ms);
      // the app's own threads sleep on the wall clock: the wait lasts as long there, running what they post
      while (System.nanoTime() < realEnd) {
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          // The interrupt flag is set again so it stays visible, and the wait ends early.
          Thread.currentThread().interrupt();
          break;
        }
        run(0);
      }
    } else if ((task.isEmpty() || away) && verb.equals("tap")) {
      tapNotification(arg);
    } else if (task.isEmpty() || away) {
      System.out.println("(" + (away ? "on the home screen" : "app closed") + ": '" + step + "' not done)");
      // Returning here also skips settle and the 600 ms look, so the clock does not move for a
      // skipped step.
      return;
    } else if (verb.equals("home")) {
      leave();
    } else if (verb.equals("tap")) {
      // find matches the id name first, then the exact text, then a contained text; the walk up
      // stops at the first clickable ancestor or at a row of an AdapterView.
      View view = find(topWindow(), arg, true);
      // a row of a list takes the touch as the list's item click, unless a clickable view in it takes it
      while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
        view = view.getParent() instanceof View ? (View) view.getParent() : null;
      }
      if (view == null) System.out.println("nothing to tap: '" + arg + "'");
      else if (!view.isEnabled()) System.out.println("'" + arg + "' is disabled");
      else if (view.isClickable()) view.performClick();
      else {
        // Reaching here means the view is not clickable and its parent is an AdapterView, so the
        // cast holds and the row's position and id come from the list.
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
      }
    } else if (verb.equals("swipe")) {
      swipe(arg);
    } else if (verb.equals("type")) {
      int eq = arg.indexOf('=');
      // type finds only by id name, never by text; without an = nothing is looked up and the step
      // prints its usage.
      View view = eq < 0 ? null : find(topWindow(), arg.substring(0, eq).trim(), false);
      if (!(view instanceof TextView)) {
        System.out.println("no field to type into: '" + arg + "' (type:ID=TEXT)");
      } else {
        // Focus is requested before the text changes, and the cursor is put at the end, where
        // typing would leave it.
        view.requestFocus();
        ((TextView) view).setText(arg.substring(eq + 1));
        if (view instanceof EditText) ((EditText) view).setSelection(((EditText) view).length());
      }
    } else { // back
      // Back goes to the top shown dialog if there is one, else to the top activity, as a down and
      // then an up event.
      Dialog dialog = topDialog();
      for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
        KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
        if (dialog != null) dialog.dispatchKeyEvent(key);
        else top().dispatchKeyEvent(key);
      }
    }
    // settle opens what the step started; wait has already moved time on and type only changes
    // text, so both skip the extra 600 ms.
    settle();
    if (!verb.equals("wait") && !verb.equals("type")) {
      // the user looks once what the step set moving has come to rest: a page scrolling in takes up to 600 ms
      run(600);
      settle();
    }
  }

  /** The user opens the app from the launcher: its task comes to front, or it starts anew. */
  private void reopen() {
    // An empty task means every activity has finished, so the app starts anew from its launcher
    // intent.
    if (task.isEmpty()) {
      open(launchIntent());
      return;
    }
    // Reopening while the app is in front first leaves it, so the top activity goes through the
    // same stop and restart as after a home step.
    if (!away) leave();
    away = false;
    // Only the top activity comes back; those below stay stopped until they reach the top.
    task.get(task.size() - 1).restart().resume().topActivityResumed(true);
  }

  /** The user leaves the app with the Home key: its top activity stops behind the home screen. */
  private void leave() {
    // userLeaving comes before pause and the state is saved before stop, the order in which the
    // system takes an activity down on Home.
    task.get(task.size() - 1).userLeaving().pause().saveInstanceState(new Bundle()).stop();
    away = true;
  }

  /**
   * A finger dragged across the middle of the top window, from a fifth to four fifths of its height
   * or width, in 12 moves a frame apart.
   */
  private void swipe(String direction) {
    Dialog dialog = topDialog();
    View root = topWindow();
    // Positions come from the window's laid-out size: for up on a window 1000 pixels high the
    // finger goes from y 800 to y 200 at half the width.
    float w = root.getWidth(), h = root.getHeight();
    float fromX = w / 2, fromY = h / 2, toX = w / 2, toY = h / 2;
    if (direction.equals("up")) { fromY = h * 0.8f; toY = h * 0.2f; }
    if (direction.equals("down")) { fromY = h * 0.2f; toY = h * 0.8f; }
    if (direction.equals("left")) { fromX = w * 0.8f; toX = w * 0.2f; }
    if (direction.equals("right")) { fromX = w * 0.2f; toX = w * 0.8f; }
    Activity target = top();
    long down = SystemClock.uptimeMillis();
    // i runs from 0 to 13: a down at 0, moves at fractions 1/12 to 12/12, and an up at 13 on the
    // end point, since f is capped at 1.
    for (int i = 0; i <= 13; i++) {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 13 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      float f = Math.min(i, 12) / 12f;
      MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
          fromX + (toX - fromX) * f, fromY + (toY - fromY) * f, 0);
      if (dialog != null) dialog.dispatchTouchEvent(event);
      else if (top() == target) target.dispatchTouchEvent(event); // not once the drag has closed it
      // Each event is recycled after dispatch; all of them share the down time, so the views see
      // one gesture.
      event.recycle();
      // One frame of 16 ms passes after the down and each move but the last; settle and the step's
      // 600 ms follow the up.
      if (i < 12) run(16);
    }
  }

  // ---- the system's part: battery, notifications ----------------------------------------------

  /** The charger plugged in or out: the battery's sticky state, then power connected or disconnected. */
  private void power(boolean plugged) {
    BatteryManager battery = app.getSystemService(BatteryManager.class);
    // The BatteryManager properties and the sticky broadcast carry the same state: 60 percent of a
    // scale of 100, with the current positive while charging and negative while not.
    shadowOf(battery).setIsCharging(plugged);
    shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, BATTERY_LEVEL);
    shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, plugged ? 1_500_000 : -300_000);
    // A sticky broadcast stays stored, so a receiver registered later, or registerReceiver with a
    // null receiver, still gets the current battery state.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, BATTERY_LEVEL)
        .putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_PLUGGED, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0)
        .putExtra(BatteryManager.EXTRA_STATUS,
            plugged ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING));
    // The connected or disconnected broadcast comes after the sticky state, so its receivers
    // already find the new status.
    app.sendBroadcast(new Intent(plugged ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED));
  }

  private List<Notification> notifications() {
    return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
  }

  /**
   * The notification shade: a tap on a view of a posted notification's own view that has a click
   * intent sends that intent, a tap on any other of its texts sends the content intent.
   */
  private void tapNotification(String what) {
    // Notifications are tried in the manager's order; the first whose own view has a match or
    // whose title or text contains the words is tapped, and the search ends there.
    for (Notification n : notifications()) {
      PendingIntent[] clicked = new PendingIntent[1];
      // clicked is a one-element array so the handler in ownView can hand back the intent of a
      // clicked view.
      View content = ownView(n, clicked);
      View hit = content == null ? null : find(content, what, true);
      boolean inTexts = false;
      // No content view is passed, so only the title and text are searched here; texts of the own
      // view are matched by find above.
      for (String text : texts(n, null)) inTexts |= text.contains(what);
      if (hit == null && !inTexts) continue;
      while (hit != null && !hit.isClickable()) hit = hit.getParent() instanceof View ? (View) hit.getParent() : null;
      if (hit != null) hit.performClick();
      // A view's own click intent takes precedence over the notification's content intent.
      PendingIntent send = clicked[0] != null ? clicked[0] : n.contentIntent;
      if (send == null) {
        System.out.println("the notification does nothing on a tap");
        return;
      }
      try {
        send.send();
      } catch (PendingIntent.CanceledException e) {
        System.out.println("the notification's intent was cancelled");
      }
      return;
    }
    System.out.println("nothing to tap on the " + (away ? "home screen" : "screen (app closed)") + ": '" + what + "'");
  }

  /**
   * A notification's own view as the shade shows it (null when it has none); a click intent of one of
   * its views goes to clicked[0] when that view is clicked.
   */
  private View ownView(Notification n, PendingIntent[] clicked) {
    // RemoteViews.apply inflates the view under a fresh FrameLayout; the interaction handler
    // stores the clicked view's PendingIntent in clicked[0] and returns true, so a click only
    // records the intent and tapNotification sends it.
    return n.contentView == null ? null : n.contentView.apply(app, new FrameLayout(app),
        (View view, PendingIntent intent, RemoteViews.RemoteResponse response) -> {
          clicked[0] = intent;
          return true;
        });
  }

  /** A notification's title and text, then the texts of its own view when given. */
  private static List<String> texts(Notification n, View content) {
    List<String> texts = new ArrayList<>();
    // Title comes first, then text; a missing extra is skipped, so a notification with neither and
    // no own view gives an empty list.
    for (String key : new String[] {Notification.EXTRA_TITLE, Notification.EXTRA_TEXT}) {
      CharSequence text = n.extras.getCharSequence(key);
      if (text != null) texts.add(text.toString());
    }
    if (content != null) {
      List<View> views = new ArrayList<>();
      // onScreen is false because a notification's view is attached to no window.
      collect(content, views, false);
      for (View v : views) {
        // Empty text views are left out; print joins the rest with a bar.
        if (v instanceof TextView && ((TextView) v).length() > 0) texts.add(((TextView) v).getText().toString());
      }
    }
    return texts;
  }

  /**
   * Back on an activity that is not the root of its task ends it through its own finish(), as the
   * system does; Robolectric's own onBackPressed marks it finished without calling it.
   */
  @Implements(Activity.class)
  public static class BackKey extends ShadowActivity {
    /**
     * The activity this shadow belongs to, injected by Robolectric.
     */
    @RealObject private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
      // Only with more than one activity in the task and this one on top; a root activity, or a
      // call while no run has started, keeps Robolectric's behavior.
      if (running != null && running.task.size() > 1 && running.top() == activity) activity.finish();
      else super.onBackPressed();
    }
  }

  // ---- the system's part: activities ----------------------------------------------------------

  private Activity top() {
    // Null when every activity has finished; callers that use top() directly rely on an earlier
    // check of the task.
    return task.isEmpty() ? null : task.get(task.size() - 1).get();
  }

  private void open(Intent intent) {
    // An intent without a component is resolved through the package manager, but only a match in
    // this package is taken; anything else is reported as started outside the app and dropped.
    if (intent.getComponent() == null) {
      ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
      if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
      }
    }
    if (intent.getComponent() == null
        || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
      System.out.println("(started outside the app: " + intent + ")");
      return;
    }
    Class<? extends Activity> type;
    try {
      // asSubclass throws ClassCastException when the named class is not an Activity, which ends
      // the run as a crash.
      type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("no activity class " + intent.getComponent().getClassName());
    }
    // When the app was behind the home screen, the activity below is already paused and stopped,
    // so it is neither paused nor stopped again.
    boolean wasAway = away;
    away = false;
    ActivityController<? extends Activity> below = task.isEmpty() ? null : task.get(task.size() - 1);
    if (below != null && !wasAway) below.pause();
    ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
    task.add(next);
    // setup() less visible()/windowFocusChanged(), which idle the looper without a time limit
    Activity a = next.create().start().postCreate(null).resume().topActivityResumed(true).get();
    // The window is typed as a base application window, mDecor is set and makeVisible adds the
    // decor view to the window manager, which gives it a ViewRootImpl parent.
    a.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    ReflectionHelpers.setField(Activity.class, a, "mDecor", a.getWindow().getDecorView());
    ReflectionHelpers.callInstanceMethod(Activity.class, a, "makeVisible");
    ViewRootImpl root = (ViewRootImpl) a.getWindow().getDecorView().getParent();
    ((ShadowViewRootImpl) Shadow.extract(root)).callDispatchResized();
    root.windowFocusChanged(true);
    // An activity below that is already finishing is left for switchActivities to end; otherwise
    // it joins stopped, even when a home step stopped it, so it is restarted on returning to the
    // top.
    if (below != null && !below.get().isFinishing()) {
      if (!wasAway) below.saveInstanceState(new Bundle()).stop();
      stopped.add(below.get());
    }
  }

  /** Runs the main looper, starts the activities the app asked for, ends the finished ones. */
  private void settle() {
    // Up to 100 rounds of running due tasks and switching activities, ending at the first round in
    // which nothing started or ended; the cap stops two activities that keep starting each other.
    for (int round = 0; round < 100; round++) {
      run(0);
      if (!switchActivities()) return;
    }
  }

  /** Starts the activities the app asked for and ends the finished ones; false when there were none. */
  private boolean switchActivities() {
    List<Intent> started = new ArrayList<>();
    // Each intent is put at the front, so intents are opened in the reverse of the order
    // getNextStartedActivity hands them out, and the last one opened ends on top.
    for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, i);
    for (Intent i : started) open(i);
    Activity oldTop = top();
    List<ActivityController<? extends Activity>> ended = new ArrayList<>();
    // Finished activities are looked for after the opens, so one that finished while starting the
    // next leaves the task in the same pass.
    for (ActivityController<? extends Activity> c : task) if (c.get().isFinishing()) ended.add(c);
    task.removeAll(ended);
    // Only the old top can still be resumed, so it alone is paused before the new top resumes.
    for (ActivityController<? extends Activity> c : ended) if (c.get() == oldTop) c.pause();
    // A new top that is in stopped is restarted and resumed and taken out of stopped.
    if (top() != null && stopped.remove(top())) {
      task.get(task.size() - 1).restart().resume().topActivityResumed(true);
    }
    for (ActivityController<? extends Activity> c : ended) {
      // An ended activity still in stopped was already stopped, so it is only destroyed; the
      // others are stopped first.
      if (!stopped.remove(c.get())) c.stop();
      c.destroy();
    }
    // True when anything changed, which makes settle run another round.
    return !started.isEmpty() || !ended.isEmpty();
  }

  /**
   * Runs the main looper's tasks due up to now + ms, moving its clock on, with a frame every 16 ms
   * (see frame()). When tasks keep running with the clock standing still (a task posting itself
   * again forever), time passes a frame per 100 tasks, so a wait still ends after ms.
   */
  private void run(long ms) {
    ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
    long end = SystemClock.uptimeMillis() + ms;
    long at = SystemClock.uptimeMillis();
    int still = 0;
    while (true) {
      Duration next = looper.getNextScheduledTaskTime();
      // A zero next-task time with an idle looper means nothing is queued, so due is set past any
      // end.
      long due = next.isZero() && looper.isIdle() ? Long.MAX_VALUE : next.toMillis();
      // Frames go before a task due at the same time or later: with lastFrame at 100 and a task
      // due at 120, the frame at 116 runs first.
      if (lastFrame + 16 <= Math.min(due, end)) {
        frame();
        continue;
      }
      // A task due after end stays queued for the next run.
      if (due > end) break;
      long started = System.nanoTime();
      long clock = SystemClock.uptimeMillis();
      looper.runOneTask();
      // a task that takes time on the wall clock (a sleep on the main thread) moves the clock on by as much
      long spent = (System.nanoTime() - started) / 1_000_000L;
      if (SystemClock.uptimeMillis() < clock + spent) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(clock + spent - SystemClock.uptimeMillis()));
      }
      switchActivities(); // a page the app opens shows at once, also in the middle of a wait
      // still counts tasks run with the clock standing; at 100 a frame is forced, moving the clock
      // by up to 16 ms, unless that frame would pass end, which stops the loop.
      if (at != SystemClock.uptimeMillis()) {
        at = SystemClock.uptimeMillis();
        still = 0;
      } else if (++still >= 100) {
        if (lastFrame + 16 > end) break;
        frame();
        still = 0;
      }
    }
    long now = SystemClock.uptimeMillis();
    // The clock always ends at the start plus ms, even when the queue ran dry earlier.
    if (now < end) ShadowSystemClock.advanceBy(Duration.ofMillis(end - now));
  }

  /**
   * A frame of the screen at the next 16 ms step: what drawing does besides pixels, computeScroll()
   * on the shown views, moves smooth scrolls on (a ViewPager's page change, ScrollView scrolls).
   */
  private void frame() {
    // The frame lands on the next 16 ms step, or on the clock if that is later, so frames never
    // move time backwards.
    long at = Math.max(lastFrame + 16, SystemClock.uptimeMillis());
    ShadowSystemClock.advanceBy(Duration.ofMillis(at - SystemClock.uptimeMillis()));
    lastFrame = at;
    List<View> views = new ArrayList<>();
    for (View root : windows()) collect(root, views, false);
    for (View v : views) v.computeScroll();
  }

  private List<View> windows() {
    List<View> roots = new ArrayList<>();
    // Behind the home screen no window is shown, so no computeScroll runs.
    if (task.isEmpty() || away) return roots;
    roots.add(top().getWindow().getDecorView());
    for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
    return roots;
  }

  // ---- the screen -----------------------------------------------------------------------------

  private List<Dialog> dialogs() {
    List<Dialog> shown = new ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      Context c = d.getContext();
      while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
      // A dialog counts when it shows, is not yet listed, and belongs to no activity or to the top
      // one; dialogs of activities below are left out, and the last listed is the top dialog.
      if (d.isShowing() && !shown.contains(d) && (!(c instanceof Activity) || c == top())) shown.add(d);
    }
    return shown;
  }

  private Dialog topDialog() {
    List<Dialog> shown = dialogs();
    return shown.isEmpty() ? null : shown.get(shown.size() - 1);
  }

  /** The top window's root view: the dialog on top if one shows, else the top activity's. */
  private View topWindow() {
    Dialog dialog = topDialog();
    return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
  }

  /**
   * The view under root whose id name or text is `what` (tap: a text contained counts too); on a
   * window, only those on screen.
   */
  private static View find(View root, String what, boolean byText) {
    List<View> views = new ArrayList<>();
    // On-screen filtering applies only when root is in a window, so a notification's view is
    // searched whole.
    collect(root, views, root.isAttachedToWindow());
    // Id names are matched before any text, so a word that is also an id name hits the view with
    // that id.
    for (View v : views) if (what.equals(idName(v))) return v;
    if (!byText) return null;
    for (View v : views) {
      if (v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
    }
    for (View v : views) {
      if (v instanceof TextView && ((TextView) v).getText().toString().contains(what)) return v;
    }
    return null;
  }

  /** The views shown on this window in drawing order; onScreen: only those not scrolled or clipped off. */
  private static void collect(View v, List<View> out, boolean onScreen) {
    // Before the window has a width only isShown filters; the visible-rectangle check applies once
    // it is laid out.
    boolean laidOut = v.getRootView().getWidth() > 0;
    if (v.getVisibility() != View.VISIBLE) return; // a notification's own view is shown by no window here
    if (onScreen && (!v.isShown() || (laidOut && !v.getGlobalVisibleRect(new Rect())))) return;
    out.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out, onScreen);
    }
  }

  private static String idName(View v) {
    // A view without an id prints as -, and an id with no resource entry prints as # and its hex
    // value.
    if (v.getId() == View.NO_ID) return "-";
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (Resources.NotFoundException e) {
      return "#" + Integer.toHexString(v.getId());
    }
  }

  private void print(String step) {
    System.out.println("== " + step);
    if (task.isEmpty()) {
      System.out.println("app closed");
    } else if (away) {
      System.out.println("home screen (the app is in the background)");
    } else {
      System.out.println("activity " + top().getClass().getName());
      printWindow(top().getWindow().getDecorView());
      for (Dialog d : dialogs()) {
        System.out.println("dialog " + d.getClass().getName());
        printWindow(d.getWindow().getDecorView());
      }
    }
    for (Notification n : notifications()) {
      // A fresh one-element array is passed because print only reads the texts and clicks nothing.
      System.out.println("notification " + String.join(" | ", texts(n, ownView(n, new PendingIntent[1]))));
    }
    if (shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0")) System.out.println("torch on");
    List<Toast> shown = shadowOf(app).getShownToasts();
    // toasts carries over between prints, so each toast appears once, at the first print after it
    // was shown.
    for (; toasts < shown.size(); toasts++) {
      // The toast's text is read from its shadow's text field by reflection.
      System.out.println("toast " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
    }
  }

  private static void printWindow(View root) {
    List<View> views = new ArrayList<>();
    collect(root, views, true);
    for (View v : views) {
      // Texts print with their id name, empty fields print their hint in brackets, and clickable
      // leaf views with an id print as (tap), so each line names something a step can target.
      if (v instanceof TextView) {
        TextView t = (TextView) v;
        if (t.length() > 0) System.out.println("  " + idName(v) + ": " + t.getText());
        else if (t instanceof EditText) System.out.println("  " + idName(v) + ": [" + t.getHint() + "]");
      } else if (!(v instanceof ViewGroup) && v.isClickable() && v.getId() != View.NO_ID) {
        System.out.println("  " + idName(v) + ": (tap)");
      }
    }
  }

  /** Draws the top activity's window and the dialogs on it (dimmed behind as the window asks). */
  private void png(File file) {
    if (task.isEmpty()) return;
    try {
      View root = top().getWindow().getDecorView();
      // The bitmap has the top window's laid-out size; a zero size makes createBitmap throw, which
      // is reported as no PNG.
      Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(shot);
      root.draw(canvas);
      for (Dialog d : dialogs()) {
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
          // dimAmount from 0 to 1 becomes an alpha of 0 to 255: 0.6 gives black at 153 over
          // everything drawn so far.
          canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
        }
        View v = d.getWindow().getDecorView();
        Rect at = new Rect();
        // Gravity.apply places the dialog's decor in the screen rectangle by its gravity and x, y
        // offsets; the canvas moves there to draw and moves back for the next dialog.
        Gravity.apply(lp.gravity, v.getWidth(), v.getHeight(), new Rect(0, 0, shot.getWidth(), shot.getHeight()), lp.x, lp.y, at);
        canvas.translate(at.left, at.top);
        v.draw(canvas);
        canvas.translate(-at.left, -at.top);
      }
      // Missing parent directories are created, and a failed encode throws so the run reports no
      // PNG.
      file.getAbsoluteFile().getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file)) {
        if (!shot.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IllegalStateException("not encoded");
      }
      System.out.println("screen: " + file);
    } catch (Throwable t) {
      System.out.println("no PNG (" + t + ")");
    }
  }
}
