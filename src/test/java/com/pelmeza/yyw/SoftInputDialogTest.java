package com.pelmeza.yyw;

import static org.junit.Assert.*;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.*;

import com.welsatra.flex.SoftInputDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

/** The soft-input dialog reports trimmed text on OK/done (back false) and Back (back true). */
public class SoftInputDialogTest extends Game {
    final List<String> got = new ArrayList<>();

    SoftInputDialog open(int type, boolean autoCorrect) {
        return new SoftInputDialog(RuntimeEnvironment.getApplication(), (t, f, back) -> got.add(t + "," + back),
                "  hi ", type, autoCorrect, false, false, false, "hint");
    }

    @Test
    public void reportsTextAndMapsInputType() {
        SoftInputDialog d = open(2, false);
        View root = d.getWindow().getDecorView();
        findView(root, Button.class, null).performClick();
        findView(root, EditText.class, null).onEditorAction(EditorInfo.IME_ACTION_DONE);
        d.onBackPressed();
        assertEquals(Arrays.asList("hi,false", "hi,false", "hi,true"), got);
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                findView(root, EditText.class, null).getInputType());
        assertEquals(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT,
                findView(open(8, true).getWindow().getDecorView(), EditText.class, null).getInputType());
    }
}
