/*
 * Code-built screen for entering a real name and an ID card number, which doubles as a play-time
 * reminder when fcm2 is 2. onCreate reads the intent extras and FDSDK's shared IdentifyInfo to
 * decide whether the input fields appear and whether the page can be closed. submit posts the
 * entries, with the current user token, to the url extra. onSubmitResult marks IdentifyInfo as
 * verified, resumes any purchase parked in FDPay.params, and finishes. A failed submission only
 * shows a toast and leaves the page open.
 */
package com.bridevan.sdk.identify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.PayParams;
import com.bridevan.sdk.plugin.FDPay;
import com.bridevan.sdk.utils.FDJsonUtils;
import com.bridevan.sdk.utils.ReqResult;
import com.bridevan.sdk.utils.RequestParams;
import com.bridevan.sdk.utils.RequestTask;
import com.bridevan.sdk.verify.UToken;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证页面（代码构建界面）。
 * extras: url 认证地址, fcm2 (2 为防沉迷时长提醒), json 经Gson编码两次的认证标记。
 */
public class HWGameIDActivity extends Activity {

    private static final String TAG = "HWGameIDActivity";

    private String url;
    private int fcm2;
    private boolean forceAuth;
    private boolean closeable;
    private EditText etName;
    private EditText etIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // Any value other than 2, including the default of 1 when the extra is absent, shows the
        // ordinary verification title.
        fcm2 = intent.getIntExtra("fcm2", 1);
        forceAuth = readForceAuth(intent.getStringExtra("json"));

        IdentifyInfo info = FDSDK.getInstance().identifyInfo;
        boolean identified = info != null && info.getCreateTime();
        // The page can be left in three cases: it is a reminder, the user is already verified
        // (getCreateTime is true), or verification is not forced. For example, fcm2 1, an
        // unverified user and forceAuth true give false, so there is no close button and back is
        // ignored.
        closeable = fcm2 == 2 || identified || !forceAuth;

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(40, 40, 40, 40);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 10);

        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(fcm2 == 2 ? "您今日游戏时间已达到防沉迷提醒时长" : "实名认证");
        layout.addView(title, lp);

        // The inputs and the submit button exist only for unverified users, which is why submit
        // can read etName and etIdCard without null checks.
        if (!identified) {
            etName = new EditText(this);
            etName.setHint("请输入真实姓名");
            etName.setSingleLine(true);
            layout.addView(etName, lp);

            etIdCard = new EditText(this);
            etIdCard.setHint("请输入身份证号");
            etIdCard.setSingleLine(true);
            layout.addView(etIdCard, lp);

            Button submit = new Button(this);
            submit.setText("提交");
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            layout.addView(submit, lp);
        }

        if (closeable) {
            Button close = new Button(this);
            close.setText("关闭");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            layout.addView(close, lp);
        }
        setContentView(layout);
    }

    /**
     * 强制认证时不能返回关闭
     */
    @Override
    public void onBackPressed() {
        if (closeable) {
            super.onBackPressed();
        }
    }

    /**
     * The extra is a JSON document encoded again as a JSON string. Gson first unwraps the outer
     * string literal, then JSONObject parses the inner text. forceAuth counts only when its value
     * renders as "true", whether it was written as a string or as a boolean. Empty input or any
     * parse error gives false, which leaves the page closable.
     */
    private boolean readForceAuth(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return false;
        }
        try {
            String text = new Gson().fromJson(extra, String.class);
            return "true".equals(new JSONObject(text).optString("forceAuth"));
        } catch (Exception e) {
            FDSDK.eLog(TAG, "bad json extra: " + extra);
            return false;
        }
    }

    private void submit() {
        UToken token = FDSDK.getInstance().getUToken();
        Map<String, String> params = new HashMap<String, String>();
        // Without a token the request still goes out, with userID 0 and an empty token.
        params.put("userID", (token == null ? 0 : token.getUserID()) + "");
        params.put("token", token == null ? "" : token.getToken());
        params.put("name", etName.getText().toString().trim());
        params.put("idCard", etIdCard.getText().toString().trim());
        FDSDK.dLog(TAG, "identify request, userID=" + params.get("userID"));
        RequestTask requestTask = new RequestTask(this, new ReqResult() {
            @Override
            public void requestResult(String result) {
                onSubmitResult(result);
            }
        });
        requestTask.execute(new RequestParams(params, url));
    }

    private void onSubmitResult(String result) {
        // A null from resultMessage counts as failure. The raw response is then parsed again only
        // to pick up a server "msg", and the default text is used when that is absent, empty or
        // not JSON.
        JSONObject data = FDJsonUtils.resultMessage(result);
        if (data == null) {
            String msg = "认证失败";
            try {
                String serverMsg = new JSONObject(result).optString("msg");
                if (!TextUtils.isEmpty(serverMsg)) {
                    msg = serverMsg;
                }
            } catch (Exception e) {
                // 没有可用的msg
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        IdentifyInfo info = FDSDK.getInstance().identifyInfo;
        // The shared IdentifyInfo is updated in place, so later readers of FDSDK's instance see a
        // verified user. The adult flag comes from the server and is false when absent.
        if (info != null) {
            info.setCreateTime(true);
            info.setIsAdult(data.optBoolean("isAdult"));
        }
        // 认证前保存的支付参数，认证后继续支付
        PayParams pending = FDPay.getInstance().params;
        if (pending != null) {
            // Cleared before orderAndPay so the same parked request cannot be resumed twice.
            FDPay.getInstance().params = null;
            FDPay.getInstance().orderAndPay(pending);
        }
        finish();
    }
}
