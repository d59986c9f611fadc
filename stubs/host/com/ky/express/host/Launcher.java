// Stand-in for the device: starts the replacement server and runs the app's launcher activity under
// Robolectric, driven by lines on standard input (tap, tap marker <n>, tap bubble, type, row, back, show,
// restart, start, push, notification, pick, js, quit).
package com.ky.express.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ky.express.server.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.ky.express.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class Launcher {

    public static void main(String[] args) throws Exception {
        StubServer.start();
        Result r = JUnitCore.runClasses(Session.class);
        r.getFailures().forEach(f -> System.out.println("host stopped: " + f.getTrace()));
        System.exit(0);
    }

    /** One run of the app; JUnit only gives it Robolectric's sandbox. */
    @RunWith(AppTestRunner.class)
    public static class Session {

        /** An activity on the back stack and the request it was started with. */
        private static final class Entry {
            ActivityController<? extends Activity> ctl;
            Intent intent;
            int requestCode;
        }

        private final List<Entry> stack = new ArrayList<>();
        private final View ROW_TAPPED = new View(RuntimeEnvironment.getApplication());
        private Toast lastToast;
        /** The last request for a result that went outside the app (a picture chooser). */
        private ShadowActivity.IntentForResult outside;

        @Test
        public void run() throws Exception {
            // a device grants this targetSdk-22 app the manifest's permissions at install
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            // frames come only as the app's clock moves, as on a screen; by default each frame asked for moved
            // the clock one frame on at once, so a view that asks for layout while laid out (the floating ad)
            // ran the clock past the app's timers inside one unbounded idle
            ShadowChoreographer.setPaused(true);
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            push(com.ky.express.ui.activity.SplashActivity.class, main, -1);
            settle();
            print();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while (!stack.isEmpty() && (line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.equals("quit")) {
                    break;
                }
                try {
                    command(line);
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                settle();
                print();
            }
        }

        private void command(String line) throws Exception {
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "tap":
                    tap(line.substring(4).trim());
                    break;
                case "type":
                    type(w[1], w.length > 2 ? w[2] : "");
                    break;
                case "row":
                    row(w[1], Integer.parseInt(w[2]));
                    break;
                case "back":
                    back();
                    break;
                case "show":
                    break;
                case "restart":
                    while (!stack.isEmpty()) {
                        // All activities are destroyed and the launcher screen is set up again in
                        // the same JVM, so static fields and the Application object keep their
                        // state, unlike a cold start on a phone, whose new process begins with
                        // fresh statics.
                        stack.remove(stack.size() - 1).ctl.pause().stop().destroy();
                    }
                    push(com.ky.express.ui.activity.SplashActivity.class,
                            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), -1);
                    break;
                case "start":
                    start(w[1]);
                    break;
                case "push":
                    push(line.substring(5).trim());
                    break;
                case "pick":
                    // the device's picture chooser hands back the file the person names
                    shadowOf(top()).callOnActivityResult(outside.requestCode, Activity.RESULT_OK,
                            new Intent().setData(android.net.Uri.fromFile(new java.io.File(w[1]).getAbsoluteFile())));
                    break;
                case "js":
                    js(line.substring(3).trim());
                    break;
                case "notification":
                    open(Integer.parseInt(w[1]));
                    break;
                default:
                    System.out.println("? tap <id|text>, tap marker <n>, tap bubble, type <id> <text>, row <id> <n>, back, show, restart,"
                            + " start <class>, push <json>, notification <n>, js <object>.<method>(<args>), pick <file>, quit");
            }
        }

        private Activity top() {
            return stack.get(stack.size() - 1).ctl.get();
        }

        private Dialog dialog() {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        }

        /** Starts a screen or a service by an intent naming it, as the system would for its caller. */
        private void start(String className) throws ClassNotFoundException {
            Class<?> cls = Class.forName(className);
            Intent intent = new Intent().setClassName(top(), className);
            if (android.app.Service.class.isAssignableFrom(cls)) {
                // Each start builds a new service instance and runs onCreate and then
                // onStartCommand with start id 1, never destroying it; Android instead hands a
                // start of a running service to that same instance, calls only onStartCommand and
                // counts start ids up.
                Robolectric.buildService(cls.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            } else {
                top().startActivity(intent);
            }
        }

        /** Calls a JavaScript bridge object of the shown page as the page's script would (no JS engine here). */
        private void js(String call) throws Exception {
            int dot = call.indexOf('.');
            int open = call.indexOf('(');
            String inner = call.substring(open + 1, call.lastIndexOf(')')).trim();
            String[] args = inner.isEmpty() ? new String[0] : inner.split("\\s*,\\s*");
            for (int i = 0; i < args.length; i++) {
                args[i] = args[i].replaceAll("^['\"]|['\"]$", "");
            }
            WebView web = first(top().getWindow().getDecorView(), WebView.class);
            Object bridge = shadowOf(web).getJavascriptInterface(call.substring(0, dot));
            for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(call.substring(dot + 1, open)) && m.getParameterCount() == args.length) {
                    Object r = m.invoke(bridge, (Object[]) args);
                    if (r != null) {
                        System.out.println("=> " + r);
                    }
                    return;
                }
            }
            throw new IllegalArgumentException("no bridge method " + call);
        }

        /** The first view of that type in the tree. */
        private <T extends View> T first(View v, Class<T> type) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    T w = first(((ViewGroup) v).getChildAt(i), type);
                    if (w != null) {
                        return w;
                    }
                }
            }
            return null;
        }

        /** Delivers a custom message as the push SDK broadcasts it. */
        private void push(String json) {
            Application app = RuntimeEnvironment.getApplication();
            app.sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, json).setPackage(app.getPackageName()));
        }

        private List<android.app.Notification> notifications() {
            android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            return shadowOf(nm).getAllNotifications();
        }

        /** Taps notification n of the status bar. */
        private void open(int n) throws Exception {
            notifications().get(n).contentIntent.send();
        }

        /** Views added straight to the window manager (floating windows), not those of activities or dialogs. */
        @SuppressWarnings("unchecked")
        private List<View> windows() {
            List<View> out = new ArrayList<>();
            try {
                Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
                Field f = global.getClass().getDeclaredField("mViews");
                f.setAccessible(true);
                for (View v : (List<View>) f.get(global)) {
                    if (v.isShown() && !v.getClass().getName().contains("DecorView")) {
                        out.add(v);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // no floating windows to show
            }
            return out;
        }

        private View root() {
            Dialog d = dialog();
            return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        }

        private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).ctl.pause().stop();
            }
            Entry e = new Entry();
            e.intent = intent;
            e.requestCode = requestCode;
            e.ctl = Robolectric.buildActivity(cls, intent);
            stack.add(e);
            e.ctl.setup();
        }

        /** Runs the main looper and the app's requests until nothing is pending, starting and finishing activities. */
        private void settle() throws Exception {
            long end = System.currentTimeMillis() + 20000;
            int quiet = 0;
            while (quiet < 4 && System.currentTimeMillis() < end && !stack.isEmpty()) {
                // one frame at a time: Robolectric moves a view animation one frame delay on per frame drawn, so
                // a frame for each frame delay lets it run at its own speed
                long frame = ShadowChoreographer.getFrameDelay().toMillis();
                for (long t = 0; t < 100; t += frame) {
                    ShadowLooper.idleMainLooper(Math.min(frame, 100 - t), TimeUnit.MILLISECONDS);
                }
                boolean changed = startPending() | finishPending();
                long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
                boolean soon = next > 0 && next - SystemClock.uptimeMillis() <= 2000;
                boolean moving = !stack.isEmpty() && animating(root()) || windows().stream().anyMatch(this::animating);
                quiet = changed || soon || moving || pendingRequests() > 0 ? 0 : quiet + 1;
                Thread.sleep(25);
            }
        }

        /** Whether a view animation that will end runs on v or below it. */
        private boolean animating(View v) {
            Animation a = v.getAnimation();
            if (a != null && !a.hasEnded() && a.getRepeatCount() != Animation.INFINITE) {
                return true;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (animating(g.getChildAt(i))) {
                        return true;
                    }
                }
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        private boolean startPending() throws ClassNotFoundException {
            boolean any = false;
            ShadowActivity.IntentForResult next;
            while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                any = true;
                Intent intent = next.intent;
                if (intent.getComponent() == null) {
                    System.out.println("(outside the app: " + intent + ")");
                    outside = next;
                    continue;
                }
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                int at = indexOf(cls);
                // HomeActivity is reused whatever the intent's flags, and a
                // FLAG_ACTIVITY_CLEAR_TOP target keeps its instance and gets onNewIntent; Android
                // does that only under a non-default launch mode or with FLAG_ACTIVITY_SINGLE_TOP
                // set, and otherwise finishes that instance and creates a new one.
                boolean reuse = at >= 0 && (cls.getSimpleName().equals("HomeActivity")
                        || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
                if (reuse) {
                    while (stack.size() > at + 1) {
                        stack.remove(stack.size() - 1).ctl.pause().stop().destroy();
                    }
                    stack.get(at).ctl.newIntent(intent).restart().resume();
                } else {
                    push(cls, intent, next.requestCode);
                }
            }
            return any;
        }

        private int indexOf(Class<?> cls) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).ctl.get().getClass() == cls) {
                    return i;
                }
            }
            return -1;
        }

        private boolean finishPending() {
            boolean any = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                Activity a = e.ctl.get();
                if (!a.isFinishing()) {
                    continue;
                }
                any = true;
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                ShadowActivity sa = shadowOf(a);
                e.ctl.pause().stop().destroy();
                if (i > 0 && e.requestCode >= 0) {
                    shadowOf(stack.get(i - 1).ctl.get()).callOnActivityResult(e.requestCode, sa.getResultCode(), sa.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).ctl.restart().resume();
                }
            }
            return any;
        }

        /** Requests still in the app's Volley queue (RequestUtil's), read by reflection. */
        private int pendingRequests() {
            try {
                Class<?> util = Class.forName("com.ky.express.utils.RequestUtil");
                for (Field f : util.getDeclaredFields()) {
                    if (f.getType() == util) {
                        f.setAccessible(true);
                        Object inst = f.get(null);
                        for (Field q : util.getDeclaredFields()) {
                            if (q.getType().getName().equals("com.android.volley.RequestQueue") && inst != null) {
                                q.setAccessible(true);
                                Object queue = q.get(inst);
                                Field cur = queue.getClass().getDeclaredField("mCurrentRequests");
                                cur.setAccessible(true);
                                return ((Collection<?>) cur.get(queue)).size();
                            }
                        }
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                return 0;
            }
            return 0;
        }

        private void back() {
            Dialog d = dialog();
            if (d != null) {
                d.onBackPressed();
                return;
            }
            Activity a = top();
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            if (!a.dispatchKeyEvent(down)) {
                a.onBackPressed();
            }
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

        /**
         * Types into the field with that id name; else into the field showing that text (the unnamed fields of a
         * date picker), which then loses focus so that the picker takes the value.
         */
        private void type(String what, String text) {
            View v = byId(root(), what);
            EditText field = v instanceof EditText ? (EditText) v : v == null ? fieldShowing(root(), what) : null;
            if (field == null) {
                throw new IllegalArgumentException("no field " + what);
            }
            if (v == null) {
                String[] names = field.getParent() instanceof NumberPicker ? ((NumberPicker) field.getParent()).getDisplayedValues() : null;
                if (names != null) {
                    // a picker that names its values (months) reads the value's number from its field
                    int i = 0;
                    while (i < names.length && !names[i].toLowerCase().startsWith(text.toLowerCase())) {
                        i++;
                    }
                    if (text.isEmpty() || i == names.length) {
                        throw new IllegalArgumentException(text + " is none of " + String.join(" ", names));
                    }
                    text = String.valueOf(((NumberPicker) field.getParent()).getMinValue() + i);
                }
                field.requestFocus();
                field.setText(text);
                field.clearFocus();
            } else {
                field.setText(text);
            }
        }

        private EditText fieldShowing(View v, String text) {
            String name = named(v.getParent());
            if (v.isShown() && v instanceof EditText && (name != null ? name : ((EditText) v).getText().toString().trim()).equals(text)) {
                return (EditText) v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    EditText r = fieldShowing(g.getChildAt(i), text);
                    if (r != null) {
                        return r;
                    }
                }
            }
            return null;
        }

        private View find(String idName) {
            View v = byId(root(), idName);
            if (v == null) {
                throw new IllegalArgumentException("no view " + idName);
            }
            return v;
        }

        private View byId(View v, String idName) {
            if (v.isShown() && idName.equals(idName(v))) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View r = byId(g.getChildAt(i), idName);
                    if (r != null) {
                        return r;
                    }
                }
            }
            return null;
        }

        private static String idName(View v) {
            if (v.getId() == View.NO_ID || v.getId() < 0x7f000000) {
                return null;
            }
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        private void tap(String what) {
            MapView map = what.matches("marker \\d+|bubble") ? first(root(), MapView.class) : null;
            if (map != null) {
                if (what.equals("bubble")) {
                    map.getMap().performInfoWindowClick();
                } else {
                    map.getMap().performMarkerClick(map.getMap().getMarkers().get(Integer.parseInt(what.substring(7))));
                }
                return;
            }
            View v = byId(root(), what);
            if (v == null) {
                v = byText(root(), what);
            }
            for (View w : windows()) {
                if (v == null) {
                    v = byId(w, what) != null ? byId(w, what) : byText(w, what);
                }
            }
            if (v == null && scrollTo(root(), what)) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                v = byText(root(), what);
            }
            if (v == null) {
                throw new IllegalArgumentException("nothing shown as " + what);
            }
            if (v == ROW_TAPPED) {
                return;
            }
            // Taps call performClick or performItemClick directly, so touch listeners,
            // onTouchEvent and the pressed state never see them, unlike a finger on a phone.
            View inner = v.isClickable() ? null : firstClickable(v);
            if (inner != null) {
                if (!disabled(inner, what)) {
                    inner.performClick();
                }
                return;
            }
            View p = v;
            while (p != null && !p.isClickable() && !(p.getParent() instanceof AdapterView)) {
                p = p.getParent() instanceof View ? (View) p.getParent() : null;
            }
            if (p != null && p.getParent() instanceof AdapterView && !p.isClickable()) {
                AdapterView<?> av = (AdapterView<?>) p.getParent();
                int pos = av.getPositionForView(p);
                av.performItemClick(p, pos, av.getItemIdAtPosition(pos));
            } else if (!disabled(p != null ? p : v, what)) {
                (p != null ? p : v).performClick();
            }
        }

        /** A disabled view takes no tap, as on a phone; the person is told so. */
        private boolean disabled(View v, String what) {
            if (!v.isEnabled()) {
                System.out.println("(" + what + " is disabled)");
            }
            return !v.isEnabled();
        }

        /** The name a picker shows for its value (a month), where it names its values; null for any other view. */
        private static String named(Object v) {
            if (!(v instanceof NumberPicker) || ((NumberPicker) v).getDisplayedValues() == null) {
                return null;
            }
            NumberPicker np = (NumberPicker) v;
            return np.getDisplayedValues()[np.getValue() - np.getMinValue()];
        }

        /** Scrolls a shown list to its row that shows the text beyond the screen, as a person scrolls to it. */
        private boolean scrollTo(View v, String text) {
            if (!v.isShown()) {
                return false;
            }
            if (v instanceof AbsListView) {
                AbsListView lv = (AbsListView) v;
                for (int i = 0; i < lv.getCount(); i++) {
                    if (rowText(lv, i).contains(text)) {
                        for (int k = 0; k < 100 && (i < lv.getFirstVisiblePosition() || i > lv.getLastVisiblePosition()); k++) {
                            lv.scrollListBy(i < lv.getFirstVisiblePosition() ? -lv.getHeight() / 2 : lv.getHeight() / 2);
                        }
                        return true;
                    }
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (scrollTo(g.getChildAt(i), text)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** A tap on a container that is not clickable itself lands on the first clickable view inside it. */
        private View firstClickable(View v) {
            if (v != null && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners()) {
                return v;
            }
            if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE && !(v instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View r = firstClickable(((ViewGroup) v).getChildAt(i));
                    if (r != null) {
                        return r;
                    }
                }
            }
            return null;
        }

        private View byText(View v, String text) {
            if (!v.isShown()) {
                return null;
            }
            if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View r = byText(g.getChildAt(i), text);
                    if (r != null) {
                        return r;
                    }
                }
            }
            if (v instanceof AdapterView) {
                // rows that are not laid out on the screen
                AdapterView<?> av = (AdapterView<?>) v;
                for (int i = 0; i < av.getCount(); i++) {
                    if (rowText(av, i).replaceAll("\\s*\\|$", "").equals(text)) {
                        // The matching row is tapped at once without being scrolled into view,
                        // which a person on a phone could not do; ROW_TAPPED tells tap that the
                        // tap has already happened.
                        tapRow(av, i);
                        return ROW_TAPPED;
                    }
                }
            }
            return null;
        }

        private void row(String idName, int n) {
            AdapterView<?> av;
            Dialog d = dialog();
            if (idName.equals("dialog") && d instanceof AlertDialog) {
                av = ((AlertDialog) d).getListView();
            } else {
                av = (AdapterView<?>) find(idName);
            }
            tapRow(av, n);
        }

        /** A row that handles its own taps (a list's header or footer) is clicked, any other is an item click. */
        private void tapRow(AdapterView<?> av, int n) {
            // getView with a null convert view inflates a new row that is not on the screen, so a
            // clickable view inside it runs the listener of that copy rather than of the row a
            // person would see and touch.
            View own = firstClickable(av.getAdapter().getView(n, null, (ViewGroup) av));
            if (own != null) {
                own.performClick();
                return;
            }
            View child = av.getChildAt(n - av.getFirstVisiblePosition());
            av.performItemClick(child, n, av.getItemIdAtPosition(n));
        }

        private String rowText(AdapterView<?> av, int i) {
            Adapter ad = av.getAdapter();
            try {
                StringBuilder sb = new StringBuilder();
                texts(ad.getView(i, null, (ViewGroup) av), sb, false);
                return sb.toString().trim();
            } catch (RuntimeException e) {
                return String.valueOf(ad.getItem(i));
            }
        }

        private void print() {
            StringBuilder out = new StringBuilder();
            if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
            out.append("== ").append(top().getClass().getSimpleName()).append('\n');
            StringBuilder texts = new StringBuilder();
            texts(top().getWindow().getDecorView(), texts, true);
            out.append(texts.toString().trim()).append('\n');
            StringBuilder ids = new StringBuilder();
            ids(top().getWindow().getDecorView(), ids);
            out.append("ids:").append(ids).append('\n');
            Dialog d = dialog();
            if (d != null) {
                StringBuilder dt = new StringBuilder();
                texts(d.getWindow().getDecorView(), dt, true);
                out.append("dialog: ").append(dt.toString().trim()).append('\n');
            }
            for (View w : windows()) {
                StringBuilder wt = new StringBuilder();
                StringBuilder wi = new StringBuilder();
                texts(w, wt, true);
                ids(w, wi);
                out.append("window ").append(w.getClass().getSimpleName()).append(": ").append(wt.toString().trim())
                        .append(" ids:").append(wi).append('\n');
            }
            List<android.app.Notification> ns = notifications();
            for (int i = 0; i < ns.size(); i++) {
                // custom notification layouts carry no title extra: the ticker says what was posted
                out.append("notification ").append(i).append(": ").append(ns.get(i).tickerText).append('\n');
            }
            Toast t = ShadowToast.getLatestToast();
            if (t != null && t != lastToast) {
                lastToast = t;
                String text = ShadowToast.getTextOfLatestToast();
                if (text == null && t.getView() != null) {
                    StringBuilder tt = new StringBuilder();
                    texts(t.getView(), tt, false);
                    text = tt.toString().trim();
                }
                out.append("toast: ").append(text).append('\n');
            }
            System.out.print(out);
            System.out.flush();
        }

        /** Shown texts in order; lists print their rows numbered by position. */
        private void texts(View v, StringBuilder sb, boolean shownOnly) {
            if (shownOnly ? !v.isShown() : v.getVisibility() != View.VISIBLE) {
                return;
            }
            String name = named(v);
            if (name != null) {
                // Robolectric's picker field holds the bare number (a month from 0); a phone shows the name
                sb.append(name).append(" | ");
                return;
            }
            if (v instanceof android.support.v4.view.ViewPager && ((android.support.v4.view.ViewPager) v).getAdapter() != null) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
                View owner = (View) pager.getParent();
                sb.append("[pictures ").append(idName(pager) != null ? idName(pager) : idName(owner)).append(": page ")
                        .append(pager.getCurrentItem() + 1).append(" of ").append(pager.getAdapter().getCount()).append("] ");
            }
            if (v instanceof WebView) {
                sb.append("[page ").append(shadowOf((WebView) v).getLastLoadedUrl()).append("] ");
            } else if (v instanceof MapView) {
                BaiduMap map = ((MapView) v).getMap();
                for (int i = 0; i < map.getMarkers().size(); i++) {
                    Marker m = map.getMarkers().get(i);
                    sb.append("[marker ").append(i).append(' ').append(m.getTitle()).append(" at ").append(m.getPosition().latitude)
                            .append(',').append(m.getPosition().longitude).append("] ");
                }
                if (map.getInfoWindow() != null) {
                    sb.append("[bubble] ");
                    texts(map.getInfoWindow().getBitmapDescriptor().getView(), sb, false);
                }
            } else if (v instanceof AdapterView && shownOnly) {
                AdapterView<?> av = (AdapterView<?>) v;
                sb.append("\n  [list ").append(idName(v)).append("]");
                for (int i = 0; i < Math.min(av.getCount(), 40); i++) {
                    sb.append("\n   ").append(i).append(") ").append(rowText(av, i));
                }
                sb.append('\n');
                return;
            } else if (v instanceof TextView) {
                TextView tv = (TextView) v;
                String s = tv.getText().toString().trim();
                if (v instanceof android.widget.CompoundButton) {
                    s = (((android.widget.CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s;
                }
                if (s.isEmpty() && v instanceof EditText && tv.getHint() != null) {
                    s = "(" + tv.getHint() + ")";
                }
                if (!s.isEmpty() && !v.isEnabled()) {
                    s += " (disabled)";
                }
                if (!s.isEmpty()) {
                    sb.append(s.replace('\n', ' ')).append(" | ");
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    texts(g.getChildAt(i), sb, shownOnly);
                }
            }
        }

        private void ids(View v, StringBuilder sb) {
            if (!v.isShown()) {
                return;
            }
            String id = idName(v);
            if (id != null && (v.isClickable() || v instanceof EditText || v instanceof AdapterView)) {
                sb.append(' ').append(id).append(v.isEnabled() ? "" : "(disabled)");
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    ids(g.getChildAt(i), sb);
                }
            }
        }
    }
}
