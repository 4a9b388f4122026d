package com.pelmeza.yyw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetec.sdk.ELNETEC;
import com.elnetec.sdk.IELNETECListener;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import fdbackend.FDBackend;

/**
 * Base of the tests: the backend stand-in runs before the app is created (each test class has its
 * own JVM), and launch() starts the game as a phone does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Game {
    public static FDBackend backend;
    public final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    public ActivityController<GameActivity> controller;
    public GameActivity activity;

    @BeforeClass
    public static void startBackend() {
        ShadowLog.stream = System.out;
        backend = FDBackend.start();
    }

    /** Registers the game's listener and launches GameActivity with the launcher intent. */
    public void launch() {
        ELNETEC.getInstance().setSDKListener(new IELNETECListener() {
            @Override
            public void onResult(int code, String msg) {
                hear("onResult:" + code + ":" + msg);
            }

            @Override
            public void onLoginResult(String result) {
                hear("onLoginResult:" + result);
            }

            @Override
            public void onLogout() {
                hear("onLogout");
            }
        });
        controller = Robolectric.buildActivity(GameActivity.class, launcherIntent()).setup();
        activity = controller.get();
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), GameActivity.class);
    }

    private void hear(String what) {
        System.out.println("GAME HEARS " + what);
        heard.add(what);
    }

    public boolean heard(String prefix) {
        synchronized (heard) {
            for (String s : heard) {
                if (s.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds; HTTP and workers run meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for init to reach the game (channel init and the update check). */
    public void awaitInit() {
        waitFor("init success", () -> heard("onResult:1:init success"));
    }

    /** Logs in through ELNETEC, typing the account name into the channel's dialog. */
    public void login(String account) {
        ELNETEC.getInstance().getUser().login();
        Dialog dialog = awaitDialog("登录");
        findView(dialog.getWindow().getDecorView(), EditText.class, null).setText(account);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown dialog holding the given text (title, message or button). */
    public static Dialog awaitDialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor("dialog " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && findView(d.getWindow().getDecorView(), TextView.class, text) != null) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The first view of that type (with that text, when given) under root. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T v = findView(group.getChildAt(i), type, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Clicks the button with that text in a shown dialog. */
    public static void click(Dialog dialog, String text) {
        Button b = findView(dialog.getWindow().getDecorView(), Button.class, text);
        b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
