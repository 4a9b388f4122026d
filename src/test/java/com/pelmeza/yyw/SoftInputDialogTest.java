/*
 * Opens SoftInputDialog with padded text and checks its callback and input type. It is shown again
 * before each of four ways to close it, which must each hide it and report once, and the reports
 * are kept in got. Two dialogs built with different type and autoCorrect arguments show how these
 * map to input types.
 */
package com.pelmeza.yyw;

import static org.junit.Assert.*;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.*;

import com.welsatra.flex.SoftInputDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

/** The soft-input dialog reports trimmed text on OK/done (back false) and Back (back true), once, and closes. */
public class SoftInputDialogTest extends Game {
    /**
     * Each report is kept as "text,back".
     */
    final List<String> got = new ArrayList<>();

    SoftInputDialog open(int type, boolean autoCorrect) {
        // The start text "  hi " must come back trimmed to "hi".
        return new SoftInputDialog(RuntimeEnvironment.getApplication(), (t, f, back) -> got.add(t + "," + back),
                "  hi ", type, autoCorrect, false, false, false, "hint");
    }

    @Test
    public void reportsTextClosesAndMapsInputType() {
        SoftInputDialog d = open(2, false);
        View root = d.getWindow().getDecorView();
        EditText input = findView(root, EditText.class, null);
        // Closing by the button, by the IME's done action, by onBackPressed and by a Back key seen
        // before the IME as down then up.
        List<Runnable> closers = Arrays.asList(() -> findView(root, Button.class, null).performClick(),
                () -> input.onEditorAction(EditorInfo.IME_ACTION_DONE), d::onBackPressed, () -> {
                    input.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    input.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                });
        for (Runnable close : closers) {
            d.show();
            close.run();
            assertFalse(d.isShowing());
        }
        // The button and done report back false; both Back paths report true.
        assertEquals(Arrays.asList("hi,false", "hi,false", "hi,true", "hi,true"), got);
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                findView(root, EditText.class, null).getInputType());
        // Type 8 with autoCorrect true gives the auto-correct flag with no class bits set.
        assertEquals(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT,
                findView(open(8, true).getWindow().getDecorView(), EditText.class, null).getInputType());
    }
}
