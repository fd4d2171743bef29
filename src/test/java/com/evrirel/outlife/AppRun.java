/*
 * Runs the app's screens inside Robolectric with no device, for a person at the console or for
 * tests that call launch, command, screen and top directly. The stack list mirrors the back stack.
 * After each settle step, follow builds every activity the app started, ends finishing ones and
 * hands results back through startedForResult and resultTo. It also lets system and pages answer
 * services, permission prompts and web loads. Commands find views through windows(), which puts
 * the latest pop-up and the top activity's dialogs before its own window; screen() prints in that
 * order. KeptStateApp and copyState carry preferences and databases between runs.
 */
package com.evrirel.outlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.evrirel.outlife.activity.ScanActivity;
import com.evrirel.outlife.view.Utils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import standin.server.StandInServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Not a test: the start command. Runs the app the way Android would, inside Robolectric: starts
 * the launcher activity, follows every activity the app starts, and takes a person's touches from
 * standard input, one a line, printing what the screen shows after each. The app's stored data
 * (preferences and database) is kept in target/app-state between runs; start with an empty
 * folder for a first start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.KeptStateApp.class)
public class AppRun {
    /**
     * Can be changed with -Doutlife.state. The folder holds the copied app data, server.json and
     * the external-storage folder.
     */
    static final File STATE = new File(System.getProperty("outlife.state", "target/app-state"));
    /**
     * Only these two folders under the app's data folder are copied, in either direction.
     */
    static final String[] KEPT = {"shared_prefs", "databases"};
    static final PrintStream out = System.out;

    /** The app's own Application, with the stored data put back before it starts. */
    public static class KeptStateApp extends MyApplication {
        @Override
        public void onCreate() {
            // The copy comes before super.onCreate, so the app's own start code already sees the
            // kept data.
            copyState(STATE, getDataDir());
            super.onCreate();
        }
    }

    /**
     * The activity back stack, bottom first, with top() as the last element. Entries are added
     * only by start and removed only by end.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by the started activity: the intent its caller passed to startActivityForResult, which
     * receiveResult needs to find the request code.
     */
    private final Map<Activity, Intent> startedForResult = new HashMap<>();
    /**
     * Keyed by the started activity: the activity waiting for its result. start fills both maps
     * together and end empties them together.
     */
    private final Map<Activity, Activity> resultTo = new HashMap<>();
    /**
     * Running services by class name. Each is created on its first start and given every later
     * start command.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * getLastRequestedPermission keeps returning the same request object, so this identity set
     * marks it answered. A new request is a new object and is answered again.
     */
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * For each web view, its last fetched URL and that page's title or failure. The weak keys let
     * a destroyed page's view be collected.
     */
    private final Map<WebView, String[]> pages = new WeakHashMap<>();
    private Application app;
    /**
     * The toast count already printed, so screen() prints each new toast once.
     */
    private int toasts;
    /**
     * The last share printed, compared by reference with OnekeyShare.lastShare.
     */
    private Object shared;

    @Test
    public void run() throws Exception {
        File saved = new File(STATE, "server.json");
        StandInServer server = StandInServer.start(saved);
        server.pointAppAtMe();
        out.println("[stand-in server] " + server.url());
        HostServices.install(RuntimeEnvironment.getApplication(), new File(STATE, "external-storage"));
        launch();
        out.print(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reads until the input ends or quit. Blank lines and lines starting with # are skipped
        // without an echo.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            // A failing command prints its exception and the loop goes on, so a typo does not end
            // the session.
            try {
                if (!command(line)) break;
            } catch (Exception e) {
                out.println("! " + e);
            }
            // The screen is printed after every command, including one that failed.
            out.print(screen());
            out.flush();
        }
        // The state is copied back only once the loop ends, from the Application that launch
        // stored in app.
        copyState(app.getDataDir(), STATE);
        server.save(saved);
        server.stop();
    }

    /** Starts the launcher activity, as tapping the app's icon does, closing whatever was open. */
    void launch() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("robolectric.bindRealServices", "true");
        // Finishing every open activity lets follow end them from the top down before the launcher
        // activity is built.
        for (ActivityController<? extends Activity> c : stack) c.get().finish();
        follow();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // 300 ms of settling lets the first screen's posted work and requests run before the first
        // dump.
        settle(300);
    }

    /** Carries out one line of the start command's language; false for quit. */
    boolean command(String line) throws Exception {
        // verb is the first word, rest the unsplit remainder (for quoted words and typed text),
        // and a that remainder split on spaces. For "type code_edit 12 34", a is [code_edit, 12,
        // 34] and the typed text is "12 34".
        String verb = line.split("\\s+", 2)[0];
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (verb) {
            // show changes nothing; run prints the screen after every command anyway.
            case "show":
                return true;
            case "quit":
                return false;
            case "tap":
                // A marker title is tried first, so a marker with the same name as a view id takes
                // the tap.
                if (tapMarker(words(rest)[0])) break;
                tap(find(words(rest)[0]));
                break;
            case "type":
                TextView field = (TextView) find(a[0]);
                // The typed text is everything after the id, inner spaces included.
                type(field, rest.substring(a[0].length()).trim());
                // Focus is recorded on the shadow only for a field in the activity's own window,
                // not one in a dialog.
                if (field.getRootView() == top().getWindow().getDecorView()) shadowOf(top()).setCurrentFocus(field);
                break;
            case "item":
                // Rows count from 0; a third word names a view inside the row to click.
                item(find(a[0]), Integer.parseInt(a[1]), a.length > 2 ? a[2] : null);
                break;
            case "drag":
                // The target may be quoted when its text has spaces. The last two numbers are dx
                // and dy in pixels, so "drag weight 30 0" moves 30 px right.
                drag(find(words(rest)[0]), Float.parseFloat(a[a.length - 2]), Float.parseFloat(a[a.length - 1]));
                break;
            case "back":
                // Back goes to the top activity's showing dialog if there is one, else to the
                // activity.
                Dialog dialog = topDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                break;
            case "wait":
                // wait returns before the shared 300 ms settle below, so "wait 0.2" settles for
                // 200 ms only.
                settle((long) (Double.parseDouble(a[0]) * 1000));
                return true;
            case "open":
                // A name starting with "com." is used as it is. A name with a dot goes under the
                // package, and any other goes under ".activity.", so "AddressActivity" becomes
                // <package>.activity.AddressActivity.
                String name = a[0].startsWith("com.") ? a[0] : app.getPackageName() + (a[0].contains(".") ? "." : ".activity.") + a[0];
                Intent open = extras(new Intent().setClassName(app, name), a);
                // NEW_TASK is needed because the Application context starts it; follow then builds
                // it like any activity the app starts.
                app.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                // An open with a wechat extra also plays the WeChat app's reply once the opened
                // screen has settled.
                if (open.hasExtra("wechat")) {
                    settle(300);
                    wechatReplies(open);
                }
                break;
            case "broadcast":
                app.sendBroadcast(extras(new Intent(a[0]), a));
                break;
            case "js":
                js(words(rest));
                break;
            default:
                // Unknown verbs print this help and skip the settle below.
                out.println("! commands: show, tap <id>, type <id> <text>, item <list id> <row> [<id>], back, wait <s>, "
                        + "open <activity> [k=v ...], broadcast <action> [k=v ...], js <method> [args], quit");
                return true;
        }
        // Every acting command ends with 300 ms of settling, so the screen printed next shows its
        // effect.
        settle(300);
        return true;
    }

    /** key=text, key:i=1, key:l=1, key:b=true, key:d=1.5 */
    private static Intent extras(Intent intent, String[] a) {
        // Starts at 1 because a[0] is the activity or action. Each argument must contain '=';
        // without it substring throws.
        for (int i = 1; i < a.length; i++) {
            // A type after ':' picks the extra's type: "supplierId:l=11" puts long 11 under
            // supplierId, while "name=x" puts a String.
            String key = a[i].substring(0, a[i].indexOf('=')), value = a[i].substring(a[i].indexOf('=') + 1);
            String type = key.contains(":") ? key.substring(key.indexOf(':') + 1) : "";
            key = key.contains(":") ? key.substring(0, key.indexOf(':')) : key;
            switch (type) {
                case "i": intent.putExtra(key, Integer.parseInt(value)); break;
                case "l": intent.putExtra(key, Long.parseLong(value)); break;
                case "b": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                case "d": intent.putExtra(key, Double.parseDouble(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /**
     * Lets real time and the main looper's clock run, following activities as they start and end.
     * The clock moves on by the given time, not more: an animation's frames move it on by themselves.
     */
    void settle(long millis) throws InterruptedException {
        // Each step sleeps 50 ms of real time so background threads can run, then moves the main
        // clock up to t + step, capped at millis, counted from start. For 300 ms there are seven
        // steps, t = 0 to 300, with targets 50, 100, …, 300, 300.
        long step = 50, start = SystemClock.uptimeMillis();
        for (long t = 0; t <= millis; t += step) {
            Thread.sleep(step);
            // behind subtracts any time the clock already moved on its own, for example through
            // animation frames. It is clamped at 0 because idleFor takes no negative time.
            long behind = Math.min(t + step, millis) - (SystemClock.uptimeMillis() - start);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, behind)));
            follow();
            // t is a multiple of 1000 at t = 0, so every settle sends a fix at its start, and
            // "wait 2" sends three.
            if (t % 1000 == 0) locate();
        }
    }

    /** Typing focuses the field; a text ending in \n then presses the keyboard's Enter. */
    private static void type(TextView field, String text) {
        // The check is for a literal backslash and n typed on the command line; both characters
        // are cut off before setText.
        boolean enter = text.endsWith("\\n");
        field.requestFocus();
        field.setText(enter ? text.substring(0, text.length() - 2) : text);
        if (enter) {
            // A down and then an up, as one press of the key gives.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
    }

    /** The device's GPS: where -Doutlife.location=lat,lng is set, it reports that place. */
    private void locate() {
        // The property is read on each call as "lat,lng"; when it is unset no fix is ever sent.
        String place = System.getProperty("outlife.location");
        if (place == null) return;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(place.split(",")[0]));
        fix.setLongitude(Double.parseDouble(place.split(",")[1]));
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private void follow() {
        // Repeats until a pass changes nothing, because starting or ending one activity can start,
        // finish or request more.
        for (boolean changed = true; changed; ) {
            changed = false;
            Intent next;
            // Each intent the app started is built and set up in the order it was sent.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            // Scans from the top down, so the index shift caused by end's removal only touches
            // entries already checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    end(i);
                    changed = true;
                }
            }
            // The non-short-circuit | makes both system() and pages() run on every pass.
            changed |= system() | pages();
            // Runs the main looper's posted work before the next pass checks again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What Android does, for a person who allows its prompts: runs started services and ends stopped ones, grants asked permissions. */
    private boolean system() {
        boolean acted = false;
        // A stopService for a running service becomes its stopSelf, so the next loop destroys it.
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = s.getComponent() == null ? null : services.get(s.getComponent().getClassName());
            if (c != null) c.get().stopSelf();
        }
        // Iterates a copy because entries are removed during the loop.
        for (Map.Entry<String, ServiceController<? extends Service>> e : new ArrayList<>(services.entrySet())) {
            if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
                services.remove(e.getKey()).destroy();
                acted = true;
            }
        }
        // acted is set in the update clause, so it becomes true for each started service, even one
        // that is skipped or whose class is missing.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; acted = true) {
            String name = s.getComponent() == null ? "" : s.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (app.getPackageManager().resolveService(s, 0) == null) continue; // a library's own, bound by HostServices
            try {
                // A service is built and created on its first start, and later starts reuse it
                // with the new intent. Flags 0 and start id 1 are passed on every start.
                if (c == null) services.put(name, c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), s).create());
                c.withIntent(s).startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                out.println("~ the host would run: " + s);
            }
        }
        for (ActivityController<? extends Activity> c : stack) {
            // Each request is answered by granting its permissions and calling
            // onRequestPermissionsResult with an array of 0s, which is PERMISSION_GRANTED for
            // each.
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                out.println("~ allowed: " + String.join(", ", asked.requestedPermissions));
                acted = true;
            }
        }
        return acted;
    }

    private void start(Intent intent) {
        // The caller is the current top. Its pending startActivityForResult, if any, is taken so
        // its result can be routed back later.
        Activity caller = stack.isEmpty() ? null : top();
        ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).getNextStartedActivityForResult();
        Class<? extends Activity> cls;
        try {
            // An intent with no class this app can load lands in the catch, including one with a
            // null component. The host cases below then handle it.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())) {
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
                out.println("~ Bluetooth turned on");
                return;
            }
            // This intent is dropped here; system() answers the prompt from the activity's shadow
            // instead.
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return;
            String pictures = System.getProperty("outlife.pictures");
            // outlife.pictures is a comma-separated list of files. The first becomes the data uri
            // and all go into the clip data, so both single and multiple picks get an answer.
            if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) && pictures != null && caller != null) {
                Intent picked = new Intent();
                for (String file : pictures.split(",")) {
                    Uri uri = Uri.fromFile(new File(file));
                    if (picked.getClipData() == null) picked.setData(uri).setClipData(ClipData.newRawUri("", uri));
                    else picked.getClipData().addItem(new ClipData.Item(uri));
                }
                shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, picked);
                out.println("~ picked from the device's pictures: " + pictures);
                return;
            }
            out.println("~ the host would handle: " + intent);
            return;
        }
        int flags = intent.getFlags();
        // CLEAR_TASK finishes every activity already on the stack; the next follow pass ends them.
        for (int i = stack.size() - 1; i >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0; i--) {
            stack.get(i).get().finish();
        }
        // CLEAR_TOP finishes the lowest activity of the same class and all above it. A new
        // instance is still built in every case.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    for (int j = i; j < stack.size(); j++) stack.get(j).get().finish();
                    break;
                }
            }
        }
        // A finishing caller is not paused here, since end will pause, stop and destroy it.
        if (caller != null && !caller.isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        // The result is routed back only when the pending request's intent matches this one by
        // filterEquals.
        if (forResult != null && forResult.intent.filterEquals(intent) && caller != null) {
            resultTo.put(c.get(), caller);
            startedForResult.put(c.get(), forResult.intent);
        }
        // setup runs create, start, post-create, resume and visible, so the screen is live at
        // once.
        c.setup();
        // Gives the window a focused view when none was set, and records it on the shadow so
        // focus-dependent code sees it.
        if (c.get().getCurrentFocus() == null) c.get().getWindow().getDecorView().requestFocus(View.FOCUS_FORWARD);
        shadowOf(c.get()).setCurrentFocus(c.get().getWindow().getDecorView().findFocus());
        camera(c.get());
    }

    /** The host's camera: a scanner sees -Doutlife.camera, a picture file or a text shown as a QR code. */
    private static void camera(Activity activity) {
        String seen = System.getProperty("outlife.camera");
        // Only a ScanActivity gets a frame, once, right after it is set up.
        if (!(activity instanceof ScanActivity) || seen == null) return;
        // An existing file path is decoded as a picture; any other value becomes a QR code image
        // of that text.
        Bitmap frame = new File(seen).isFile() ? BitmapFactory.decodeFile(seen) : Utils.createQRcodeImage(seen, activity);
        ((ScanActivity) activity).scan(frame);
    }

    /**
     * The web engine, with no renderer: a page that the app loads is fetched from its server, and
     * the app's client hears it start and finish ("javascript:" runs in the page, which loads nothing).
     */
    private boolean pages() {
        boolean acted = false;
        for (View root : windows()) {
            WebView web = shown(root, WebView.class);
            String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
            // Skips javascript: URLs and a URL already fetched for this view, so each new load is
            // fetched and announced once.
            if (url == null || url.startsWith("javascript:") || pages.containsKey(web) && url.equals(pages.get(web)[0])) continue;
            pages.put(web, new String[]{url, fetch(url)});
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (client != null) {
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            }
            acted = true;
        }
        return acted;
    }

    /** A page's title as its server gives it, or the failure. */
    private static String fetch(String url) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            // 3 s timeouts keep an unreachable server from holding up the command loop for long.
            http.setConnectTimeout(3000);
            http.setReadTimeout(3000);
            // A status other than 200 gives "HTTP <code>" in place of a title.
            if (http.getResponseCode() != 200) return "HTTP " + http.getResponseCode();
            // The match is non-greedy and takes the first title. Because '.' does not match a line
            // break, a title that spans lines is not found, and an empty string is returned.
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            return title.find() ? title.group(1) : "";
        } catch (IOException | RuntimeException e) {
            return e.toString();
        }
    }

    private void end(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        Activity done = c.get();
        // This is judged after the removal: the removed index equals the new size only when it was
        // the last element.
        boolean wasTop = index == stack.size();
        c.pause().stop().destroy();
        Activity caller = resultTo.remove(done);
        Intent request = startedForResult.remove(done);
        // The caller gets the finished activity's result code and intent only while it is not
        // finishing itself.
        if (caller != null && !caller.isFinishing()) {
            shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        // Only when the top ends does the activity below restart and resume; ending a lower
        // activity leaves the top as it is.
        if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    Activity top() {
        // Throws on an empty stack; screen, topDialog and windows check stack.isEmpty before
        // calling it.
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The WeChat app is the host: its reply (wechat=auth|share|pay, errCode, code) reaches the
     * app's WeChat entry screen as the SDK hands it on. WeChat Pay is a billing service: its reply
     * is never success here (a missing or 0 errCode is a failure); only a test hands the app a paid one.
     */
    private void wechatReplies(Intent reply) {
        String kind = reply.getStringExtra("wechat");
        // wechat=auth builds an auth reply and pay a payment reply; any other value builds a share
        // reply.
        BaseResp resp = kind.equals("auth") ? new SendAuth.Resp() : kind.equals("pay") ? new PayResp() : new SendMessageToWX.Resp();
        if (resp instanceof SendAuth.Resp) ((SendAuth.Resp) resp).code = reply.getStringExtra("code");
        // A missing errCode is taken as ERR_OK.
        int code = reply.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
        // For a payment, the min with ERR_COMM turns any code at or above ERR_OK into ERR_COMM, a
        // failure. A lower code, such as a cancel, passes through unchanged.
        resp.errCode = resp instanceof PayResp ? Math.min(code, BaseResp.ErrCode.ERR_COMM) : code;
        ((IWXAPIEventHandler) top()).onResp(resp);
    }

    private Dialog topDialog() {
        // Returns the first showing dialog, in Robolectric's shown-dialog order, that belongs to
        // the top activity.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !stack.isEmpty() && ownedByTop(d)) return d;
        }
        return null;
    }

    /** Whether the dialog is the top screen's: another activity's dialog is behind it. */
    private boolean ownedByTop(Dialog d) {
        // Unwraps ContextWrappers down to an activity. A dialog whose context leads to no activity
        // counts as the top's.
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return !(c instanceof Activity) || c == top();
    }

    private List<View> windows() {
        // Order matters because find, tap and js take the first match. Each dialog is put at index
        // 0, so later-shown dialogs come before earlier ones.
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !stack.isEmpty() && ownedByTop(d)) roots.add(0, d.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Only the latest pop-up window is seen, and it goes before every dialog; the activity's
        // window comes last.
        if (popup != null && popup.isShowing()) roots.add(0, popup.getContentView());
        if (!stack.isEmpty()) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** A click where the view listens for one, a list's row its item click, else a touch down and up in its middle (switches). */
    private static void tap(View v) {
        // A row view inside a list that has no click listener of its own gets the list's item
        // click at its position.
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int row = list.getPositionForView(v);
            list.performItemClick(v, row, list.getItemIdAtPosition(row));
            return;
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
            return;
        }
        // Views with no click listener, such as switches that act on touch, get a down and an up
        // 100 ms apart at their centre, in the view's own coordinates.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger put down in the view's middle, moved by dx, dy pixels in steps, held still and
     * lifted (no fling): sent through the view's window, so that its parents intercept as on a
     * device. The window is drawn first, so that the view stands where the screen shows it.
     */
    private static void drag(View v, float dx, float dy) {
        frame(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // There are thirteen events: a down at i = 0, moves for i = 1 to 11, and an up at i = 12.
        // part reaches 1 at i = 10 and stays there, so for dx 30 the moves go 3, 6, …, 30 px and
        // then hold.
        int steps = 10;
        for (int i = 0; i <= steps + 2; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps + 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float part = Math.min(i, steps) / (float) steps;
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * part, y + dy * part, 0));
            // 20 ms passes between events, but 250 ms after the move at i = 10, so the finger
            // rests before lifting and no fling velocity is left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == steps ? 250 : 20));
        }
    }

    /**
     * A finger's tap on the map's marker of that title, at the marker's place on the map (its icon
     * stands above its point): the map SDK finds the marker under it and calls the app's listener.
     */
    private boolean tapMarker(String title) {
        for (View root : windows()) {
            MapView map = shown(root, MapView.class);
            if (map == null) continue;
            // Only markers the map lists for the screen are searched; the first with that title is
            // tapped.
            for (Marker marker : map.getMap().getMapScreenMarkers()) {
                if (!title.equals(marker.getTitle())) continue;
                Point place = map.getMap().getProjection().toScreenLocation(marker.getPosition());
                int[] at = new int[2];
                map.getLocationInWindow(at);
                // toScreenLocation gives the marker's point within the map. Adding the map's
                // offset in the window gives window coordinates, and moving up half the icon's
                // height hits the middle of the icon.
                float x = at[0] + place.x, y = at[1] + place.y - icon(marker).getHeight() / 2f;
                long down = SystemClock.uptimeMillis();
                // Sent through the window's root so the map gets the touch as it would from a
                // finger.
                root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                return true;
            }
        }
        return false;
    }

    private static BitmapDescriptor icon(Marker marker) {
        // With no icon set, the map SDK's default marker gives the height.
        return marker.getIcons() == null || marker.getIcons().isEmpty() ? BitmapDescriptorFactory.defaultMarker() : marker.getIcons().get(0);
    }

    /** Draws the view's window once, as a device does each frame: scrollers move on (computeScroll). */
    private static void frame(View v) {
        View root = v.getRootView();
        // Math.max(1, …) is needed because a bitmap cannot be 0 wide or high, as a window is
        // before layout.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /** A view on screen by its id name: the app's ids, then Android's own (a dialog's button1). */
    private View find(String id) {
        // The app's ids are tried first, then Android's. getIdentifier gives 0 when the name is
        // not an id in that package, and 0 is skipped.
        for (String pkg : new String[]{app.getPackageName(), "android"}) {
            int res = app.getResources().getIdentifier(id, "id", pkg);
            for (View root : windows()) {
                View v = res == 0 ? null : findShown(root, res);
                if (v != null) return v;
            }
        }
        // Then any shown view whose text equals the word, so a control without an id can be named
        // by its label.
        for (View root : windows()) {
            View v = withText(root, id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view '" + id + "' on screen");
    }

    /** A shown view whose text is the given one, or whose child's is: for controls with no id. */
    private static View withText(View v, String text) {
        // A view that is not shown is skipped along with all its children.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Climbs to the nearest ancestor that takes clicks or is a list row, so naming a label
            // reaches its button or row. If there is none, the label itself is returned.
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners() || c.getParent() instanceof AdapterView) return c;
            }
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // In a ViewPager only the current page's children are searched, since neighbouring
                // pages are laid out too.
                if (v instanceof ViewPager && pageOf(((ViewGroup) v).getChildAt(i)) != ((ViewPager) v).getCurrentItem()) continue;
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findShown(View v, int id) {
        // Same rules as withText: hidden views are skipped, and a pager is searched on its current
        // page only.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (v instanceof ViewPager && pageOf(((ViewGroup) v).getChildAt(i)) != ((ViewPager) v).getCurrentItem()) continue;
                View f = findShown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void item(View list, int row, String id) {
        View rowView;
        // For a ViewPager the row is the page number to show, and no click happens.
        if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(row);
            return;
        }
        if (list instanceof TabLayout) {
            // A tab's custom view is tapped only if it listens for clicks. Otherwise the tab's
            // view at that index in the strip, the TabLayout's first child, is tapped.
            View custom = ((TabLayout) list).getTabAt(row).getCustomView();
            tap(custom != null && custom.hasOnClickListeners() ? custom : ((ViewGroup) ((TabLayout) list).getChildAt(0)).getChildAt(row));
            return;
        }
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // Scrolls to the row and lays the list out at least 2000 px tall, so the row's holder
            // exists even beyond the first screen. The list keeps that taller layout afterwards.
            rv.scrollToPosition(row);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 2000), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getTop() + rv.getMeasuredHeight());
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(row);
            if (holder == null) throw new IllegalArgumentException("no row " + row);
            rowView = holder.itemView;
        } else {
            AdapterView<?> av = (AdapterView<?>) list;
            // An AdapterView's children are only its visible rows, so the index is offset by the
            // first visible position. A row that is off screen gives null.
            rowView = av.getChildAt(row - av.getFirstVisiblePosition());
            if (id == null) {
                // With no id, the list's item click runs, as a tap on the row would trigger.
                av.performItemClick(rowView, row, av.getItemIdAtPosition(row));
                return;
            }
        }
        if (id == null) {
            rowView.performClick();
        } else {
            // The view is searched only under this row, so views with the same id in other rows
            // are not hit.
            View v = findShown(rowView, app.getResources().getIdentifier(id, "id", app.getPackageName()));
            if (v == null) throw new IllegalArgumentException("no view '" + id + "' in row " + row);
            v.performClick();
        }
    }

    /** The words of a line, where a "quoted text" is one word. */
    private static String[] words(String line) {
        List<String> words = new ArrayList<>();
        // A quoted run becomes one word without its quotes, so `tap "a b"` gives [tap, a b]. An
        // unclosed quote falls to \S+ and keeps the quote mark.
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) words.add(m.group(1) != null ? m.group(1) : m.group(2));
        return words.toArray(new String[0]);
    }

    private void js(String[] a) throws Exception {
        Object bridge = null;
        for (View root : windows()) {
            WebView web = shown(root, WebView.class);
            // Uses the JavaScript interface registered under the name Native on the first shown
            // web view that has one.
            if (web != null) bridge = shadowOf(web).getJavascriptInterface("Native");
            if (bridge != null) break;
        }
        if (bridge == null) throw new IllegalStateException("no page with a Native bridge on screen");
        for (Method m : bridge.getClass().getMethods()) {
            // The method is chosen by name and argument count only; the first public method that
            // matches is called.
            if (m.getName().equals(a[0]) && m.getParameterCount() == a.length - 1) {
                Object[] args = new Object[a.length - 1];
                for (int i = 0; i < args.length; i++) {
                    Class<?> t = m.getParameterTypes()[i];
                    // Arguments are converted by parameter type: int, long, double and boolean are
                    // parsed, and any other type gets the string. A number that does not parse
                    // throws.
                    args[i] = t == int.class ? Integer.valueOf(a[i + 1]) : t == long.class ? Long.valueOf(a[i + 1])
                            : t == double.class ? Double.valueOf(a[i + 1]) : t == boolean.class ? Boolean.valueOf(a[i + 1]) : a[i + 1];
                }
                m.setAccessible(true);
                Object r = m.invoke(bridge, args);
                // Only a non-void method's result is printed, after "= ".
                if (m.getReturnType() != void.class) out.println("= " + r);
                return;
            }
        }
        throw new IllegalArgumentException("the bridge has no " + a[0] + " with " + (a.length - 1) + " arguments");
    }

    /** The first shown view of that type: a page's web view, a map. */
    private static <T extends View> T shown(View v, Class<T> type) {
        // Depth first, and the first match is returned. Under a hidden parent nothing is shown, so
        // nothing there can match.
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = shown(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the screen shows: the activity, its dialogs, texts, inputs, lists and the latest toast. */
    String screen() {
        StringBuilder b = new StringBuilder();
        if (stack.isEmpty()) {
            return "== (no activity: the app has closed)\n";
        }
        b.append("== ").append(top().getClass().getSimpleName()).append('\n');
        for (View root : windows()) {
            // Every root other than the activity's own window is marked before its views are
            // printed.
            if (root != top().getWindow().getDecorView()) b.append("  [dialog or pop-up]\n");
            print(b, root, "  ");
        }
        // A share is printed once, when OnekeyShare.lastShare refers to a new object.
        if (OnekeyShare.lastShare != shared) {
            shared = OnekeyShare.lastShare;
            b.append("  [shared to ").append(OnekeyShare.lastPlatform.getName()).append("] ").append(shared).append('\n');
        }
        // Only the latest toast is printed, even when several were shown since the last dump.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            b.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return b.toString();
    }

    private void print(StringBuilder b, View v, String indent) {
        if (!v.isShown()) return;
        // Only ids whose top byte is 0x7f (the app's package) or 0x01 (Android's) get a name;
        // generated ids and NO_ID give null. An EditText or web view without such an id prints as
        // "null:".
        String id = v.getId() > 0 && (v.getId() >>> 24 == 0x7f || v.getId() >>> 24 == 0x01) ? app.getResources().getResourceEntryName(v.getId()) : null;
        if (v instanceof EditText) {
            line(b, indent + id + ": input '" + ((EditText) v).getText() + "'"
                    + (((EditText) v).getHint() != null ? " (" + ((EditText) v).getHint() + ")" : ""));
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // "[tap]" is added only to clickable texts that have an id.
            line(b, indent + (id != null ? id + ": " : "") + ((TextView) v).getText() + (v.isClickable() && id != null ? " [tap]" : ""));
        } else if (v instanceof WebView) {
            String[] page = pages.get(v);
            line(b, indent + id + ": page " + shadowOf((WebView) v).getLastLoadedUrl() + (page == null ? "" : " (" + page[1] + ")"));
        } else if (v instanceof ImageView && id != null && !v.isClickable() && ((ImageView) v).getDrawable() != null) {
            line(b, indent + id + ": (image)");
        } else if (id != null && v.isClickable()) {
            line(b, indent + "[" + id + "]");
        }
        if (v instanceof TabLayout) {
            line(b, indent + id + ": tab " + ((TabLayout) v).getSelectedTabPosition() + " of " + ((TabLayout) v).getTabCount());
        }
        if (v instanceof MapView) {
            for (Marker marker : ((MapView) v).getMap().getMapScreenMarkers()) line(b, indent + "marker: " + marker.getTitle() + " [tap]");
        }
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            line(b, indent + id + ": page " + ((ViewPager) v).getCurrentItem() + " of " + ((ViewPager) v).getAdapter().getCount());
        }
        // A list prints its adapter's total but only the rows laid out as children. The return
        // stops the general child walk below, so rows are not printed twice.
        if (v instanceof RecyclerView || v instanceof AdapterView) {
            ViewGroup list = (ViewGroup) v;
            line(b, indent + id + ": list of " + (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                    ? ((RecyclerView) v).getAdapter().getItemCount() : v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null
                    ? ((AdapterView<?>) v).getAdapter().getCount() : 0) + " rows");
            for (int i = 0; i < list.getChildCount(); i++) {
                line(b, indent + "  row " + i + ":");
                print(b, list.getChildAt(i), indent + "    ");
            }
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // For a ViewPager only the current page's children are printed.
                if (!(v instanceof ViewPager) || pageOf(child) == ((ViewPager) v).getCurrentItem()) print(b, child, indent);
            }
        }
    }

    /** The page a pager's child shows (its layout params keep it; decorations: the current one). */
    private static int pageOf(View child) {
        try {
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
            // ViewPager.LayoutParams keeps the page position in a field that is not public, so it
            // is read by reflection.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            // Decor children, such as a pager's title strip, count as the current page, so they
            // are always printed and searched.
            return params.isDecor ? ((ViewPager) child.getParent()).getCurrentItem() : position.getInt(params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void line(StringBuilder b, String text) {
        b.append(text).append('\n');
    }

    static void copyState(File from, File to) {
        for (String name : KEPT) {
            // listFiles gives null when the folder is missing, as on a first start with an empty
            // state folder, and that folder is skipped.
            File[] files = new File(from, name).listFiles();
            if (files == null) continue;
            new File(to, name).mkdirs();
            for (File f : files) {
                try {
                    // Files are copied flat, replacing files of the same name. Files found only in
                    // the target stay, and a subfolder would be copied empty.
                    Files.copy(f.toPath(), new File(new File(to, name), f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
