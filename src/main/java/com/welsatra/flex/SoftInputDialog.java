/*
 * Dialog anchored to the bottom of the screen, with no title and a transparent background, holding
 * one text field and an OK button built in code; it collects text and hands it to a
 * SoftInputListener. The constructor builds the view, configures the field from the caller's type
 * and flag options, and shows the keyboard once the field has focus. The OK button, the IME done
 * action and Back each pass the trimmed text to reportStrAndHide. That method notifies the
 * listener with a back flag and dismisses the dialog.
 */
package com.welsatra.flex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class SoftInputDialog extends Dialog implements
		TextWatcher, View.OnClickListener {

	// 输入框和确定按钮的控件ID
	private static final class id {
		/**
		 * Fixed view IDs let findViewById locate the field and button built in
		 * createSoftInputView. okButton is the value one above txtInput.
		 */
		private static final int txtInput = 0x3f050001;
		private static final int okButton = txtInput + 1;
	}

	private Context mContext = null; // 上下文
	private SoftInputListener mListener = null; // 输入框监听

	public SoftInputDialog(Context context, SoftInputListener listener,
			String defaultText, int inputType, boolean autoCorrect,
			boolean multiLineText, boolean isHidePassword, boolean isAlert,
			String hintString) {
		super(context);
		mContext = context;
		mListener = listener;

		getWindow().setGravity(Gravity.BOTTOM);
		// requestFeature has to run before setContentView, so the title is removed before the
		// content is built.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// 透明背景
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(createSoftInputView());
		// Clearing the dim flag leaves whatever is behind the dialog at full brightness.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// These lookups only work after setContentView, because both views are found by ID in the
		// content just set.
		EditText inputView = findViewById(id.txtInput);
		Button okButton = findViewById(id.okButton);
		setupTextInput(inputView, defaultText, inputType, autoCorrect,
				multiLineText, isHidePassword, isAlert, hintString);

		okButton.setOnClickListener(this);
		inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Requesting an always-visible soft input state when the field gains focus
					// keeps the keyboard up while the dialog is shown.
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}

	/**
	 * Builds an Android input type from a 0-7 index plus option flags. For example, index 4 with
	 * multiLineText true gives TYPE_CLASS_NUMBER | TYPE_TEXT_FLAG_MULTI_LINE. An index outside
	 * 0-7, such as 9, gives only the flags, which is 0 when no option is set.
	 */
	private int convertInputType(int inputType, boolean autoCorrect,
			boolean multiLineText, boolean isHidePassword) {
		int rInputType;
		int flags = 0;

		if (multiLineText) {
			flags |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}

		if (autoCorrect) {
			flags |= InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
		}

		if (isHidePassword) {
			flags |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
		}

		// 输入类型0-7对应的Android输入类型
		if (inputType >= 0 && inputType <= 7) {
			int[] inputTypes = { InputType.TYPE_CLASS_TEXT,
					InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
					InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_FLAG_SIGNED
							| InputType.TYPE_NUMBER_FLAG_DECIMAL,
					InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_URI,
					InputType.TYPE_CLASS_NUMBER,
					InputType.TYPE_CLASS_PHONE,
					InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
					InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS };

			rInputType = inputTypes[inputType] | flags;
		} else {
			rInputType = flags;
		}

		return rInputType;
	}

	/**
	 * When the constructor is called, this method is also called.
	 */
	protected View createSoftInputView() {
		// The root fills its parent, and the field and button are placed in it by RelativeLayout
		// rules.
		RelativeLayout rootLayout = new RelativeLayout(mContext);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		EditText txtInput = new EditText(mContext) {
			@Override
			public boolean onKeyPreIme(int keyCode, KeyEvent event) {
				// Back reports with back=true on the key-down event only, so one press reports once,
				// and still passes the event to super.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					reportStrAndHide(getSoftInputStr(), true);
				}
				// The search key is consumed here, so super never sees it.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return super.onKeyPreIme(keyCode, event);
			}

			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
				super.onWindowFocusChanged(hasFocus);
				if (hasFocus) {
					// When the field's window gains focus, the keyboard is also requested directly
					// through InputMethodManager, in addition to the soft input mode set in the
					// constructor.
					InputMethodManager imm = (InputMethodManager) SoftInputDialog.this.mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(this, 0);
				}
			}
		};
		RelativeLayout.LayoutParams txtInputParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		txtInputParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The field sits left of the OK button. Referring to the button's ID before the button is
		// added works because RelativeLayout resolves rules at layout time.
		txtInputParams
				.addRule(RelativeLayout.LEFT_OF, SoftInputDialog.id.okButton);
		txtInput.setLayoutParams(txtInputParams);
		txtInput.setId(SoftInputDialog.id.txtInput);
		rootLayout.addView(txtInput);

		Button ok = new Button(mContext);
		// The platform's "ok" string is looked up by name, and the resulting int is used as a
		// resource ID for the label.
		ok.setText(mContext.getResources().getIdentifier(
				"ok", "string", "android"));
		RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		okParams.addRule(RelativeLayout.CENTER_VERTICAL);
		okParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ok.setLayoutParams(okParams);
		ok.setId(SoftInputDialog.id.okButton);
		rootLayout.addView(ok);

		txtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					SoftInputDialog.this.reportStrAndHide(getSoftInputStr(),
							false);
				}
				// Returning false lets the default editor action handling continue after the
				// report.
				return false;
			}
		});

		return rootLayout;
	}

	public void setSoftInputStr(String str) {
		EditText et = findViewById(id.txtInput);

		// Nothing happens if the field is not found. Otherwise str must be non-null, because its
		// length is used to place the cursor after the last character.
		if (et == null) {
			return;
		}

		et.setText(str);
		et.setSelection(str.length());
	}

	private String getSoftInputStr() {
		EditText et = findViewById(id.txtInput);

		if (et == null) {
			// When the field is missing, null is returned and reaches the listener unchanged.
			return null;
		}

		// Leading and trailing whitespace is removed, so "  abc " is reported as "abc".
		return et.getText().toString().trim();
	}

	private void reportStrAndHide(String str, boolean back) {
		// The second argument is always 1. The back flag tells the listener whether Back was used
		// or the input was confirmed. The dialog closes after reporting.
		mListener.reportSoftInputStr(str, 1, back);
		dismiss();
	}

	private void setupTextInput(EditText inputView, String defaultText,
			int inputType, boolean autoCorrect, boolean multiLineText,
			boolean isHidePassword, boolean isAlert, String hintString) {

		// NO_FULLSCREEN stops the keyboard from switching to a full-screen editor. ACTION_DONE
		// makes the action key send the done action handled in createSoftInputView.
		inputView.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
		inputView.setText(defaultText);
		inputView.setHint(hintString);
		inputView.setInputType(convertInputType(inputType, autoCorrect,
				multiLineText, isHidePassword));
		inputView.addTextChangedListener(this);

		// 替换按键监听后重新设置原有的输入类型
		int originalInputType = inputView.getInputType();
		// Setting a key listener also resets the input type, so the type read just before is put
		// back with setRawInputType, which leaves the key listener as it is.
		inputView.setKeyListener(TextKeyListener.getInstance());
		inputView.setRawInputType(originalInputType);

		inputView.setClickable(true);

		if (!multiLineText) {
			// Single-line fields start with all text selected, so typing replaces the default
			// text; multi-line fields keep the default cursor.
			inputView.selectAll();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		// The OK button reports with back=false, the same as the IME done action.
		reportStrAndHide(getSoftInputStr(), false);
	}

	@Override
	public void onBackPressed() {
		// Back pressed on the dialog itself reports with back=true, as the field's pre-IME Back
		// handling does.
		reportStrAndHide(getSoftInputStr(), true);
	}
}
