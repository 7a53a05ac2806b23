/*
 * Collects a phone number and a recipient type, chosen with two tabs, checks the number with the
 * server and, after a second confirmation dialog, sends a notice message to the matched account.
 * The three status strings passed in decide whether the phone field is shown on each tab and which
 * recipient types are refused on confirm. pushType carries the tab choice from the tab listener
 * through onClick into requestCheckPhone and showConfirmDialog. The confirmation is built on the
 * activity context, because onClick dismisses this dialog right after starting the request.
 */
package com.i1515.ywchangeclient.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.bean.CheckPhoneBean;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.ApiUrls;
import com.i1515.ywchangeclient.utils.MessageSender;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;
import com.i1515.ywchangeclient.utils.ValidateUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class PushDialog extends Dialog implements View.OnClickListener {

    public TextView cancelView;
    public TextView confirmView;
    private EditText phoneEdit;
    private ImageView sendImage;
    private TabLayout tabLayout;
    /**
     * "0" means the first tab and "1" the second; it starts at "0" to match the first tab, which
     * is added already selected.
     */
    private String pushType = "0";

    /**
     * Written by parseNetworkResponse and read by onResponse of the same request; it stays null
     * until a reply has been parsed.
     */
    private CheckPhoneBean checkResult;
    private final String TAG = "MyDialog";

    Context context;
    View contentView;
    private String clientStatus;
    private String barterStatus;
    private String targetStatus;

    /**
     * barterStatus and clientStatus control the phone field on the first and second tabs; on
     * confirm, a targetStatus of "2" refuses the first tab and "1" refuses the second.
     */
    public PushDialog(Context context, String clientStatus, String barterStatus,String targetStatus) {
        super(context);
        this.context = context;
        this.clientStatus = clientStatus;
        this.barterStatus = barterStatus;
        this.targetStatus = targetStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口顶部提示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The context must be an Activity; it is cast here for its inflater and later reused for
        // toasts and the confirmation AlertDialog.
        LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
        contentView = inflater.inflate(R.layout.push, null);
        contentView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top));
        this.setContentView(contentView);
        this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
        // initTabs needs the tab layout and the phone views that initViews finds, so it must run
        // after it.
        initTabs();
        bindListeners();
    }

    private void initTabs() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The first tab is added as selected before the listener is attached, so onTabSelected
        // does not run for it; the phone field keeps its layout visibility until the user switches
        // tabs.
        tabLayout.addTab(tabLayout.newTab().setText("推送易物师"), true);
        tabLayout.addTab(tabLayout.newTab().setText("推送客户"));
        tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#FF520D"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF520D"));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        pushType = "0";
                        // A status of "0" shows the phone field with its hint. Any
                        // other value hides the field and shows img_send instead.
                        if("0".equals(barterStatus)){
                            phoneEdit.setHint(R.string.push_barther);
                            phoneEdit.setVisibility(View.VISIBLE);
                            sendImage.setVisibility(View.GONE);
                        }else {
                            phoneEdit.setVisibility(View.GONE);
                            sendImage.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // Mirrors the first case, using clientStatus and the client hint.
                        pushType = "1";
                        if("0".equals(clientStatus)){
                            phoneEdit.setHint(R.string.push_client);
                            phoneEdit.setVisibility(View.VISIBLE);
                            sendImage.setVisibility(View.GONE);
                        }else {
                            phoneEdit.setVisibility(View.GONE);
                            sendImage.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Focus is requested here at once, and the delayed task in initViews requests it again
        // before opening the soft keyboard.
        phoneEdit.requestFocus();
    }

    private void initViews() {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        sendImage = (ImageView) findViewById(R.id.img_send);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Runs 200 ms later on the main thread, after onCreate has returned, to make the phone
        // field focusable, focus it and ask the input method to show the keyboard.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                phoneEdit.setFocusable(true);
                phoneEdit.setFocusableInTouchMode(true);
                phoneEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(phoneEdit, 0);
            }
        }, 200);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // The recipient-type checks come before the phone check, so a refused type gets
                // its own message even when the number is also invalid.
                if("0".equals(pushType) && "2".equals(targetStatus)){
                    ToastUtils.showToast(context,"不可以推送给对方易物师");
                    return;
                }else  if("1".equals(pushType) && "1".equals(targetStatus)){
                    ToastUtils.showToast(context,"不可以推送给对方用户");
                    return;
                }
                //校验号码合法性
                String phone = phoneEdit.getText().toString().trim();
                // On a failed check, the dialog stays open so the number can be corrected.
                if (!ValidateUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(context, "手机号码错误，请正确书写");
                    return;
                }
                LogUtils.logLongMessageWithTag(TAG, "推送号码的类型" + pushType);
                requestCheckPhone(phone,pushType);
                // The dialog closes as soon as the request is sent; the outcome is reported later
                // through a toast or the confirmation dialog.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 校验手机号码
     *
     * @param phone 手机号
     */
    private void requestCheckPhone(final String phone,final String type) {
        // Posts the stored userId, the typed phone and the push type with the shared app headers;
        // Gson parses the reply into CheckPhoneBean.
        OkHttpUtils
                .post()
                .url(ApiUrls.CHECK_PHONE)
                .addParams("userId", SpUtils.getString(context, "userId"))
                .addParams("phone", phone)
                .addParams("type", type)
                .headers(MyApplication.headers)
                .build()
                .execute(new Callback() {


                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        checkResult = new com.google.gson.Gson().fromJson(response.body().string(), CheckPhoneBean.class);
                        return checkResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logLongMessageWithTag(TAG, "验证手机错误信息" + e.getMessage());
                        ToastUtils.showToast(context, "网络连接失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Code "0" means the number was accepted; the confirmation then uses the
                        // phone and oppId from the server's reply, not the typed number.
                        if ("0".equals(checkResult.getCode())) {
                            final String oppid = checkResult.getContent().getOppId();
                            final String phone = checkResult.getContent().getPhone();
                            showConfirmDialog(type, phone, oppid);
                        } else {
                            // Any other code shows the server's msg text as a toast.
                            ToastUtils.showToast(context, checkResult.getMsg());
                        }
                    }
                });
    }

    private void showConfirmDialog(final String type, final String phone,final String oppId) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LinearLayout dialogLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.check, null);
        dialog.setView(dialogLayout);
        // AlertDialog builds its content when shown, so show() must come before the findViewById
        // calls below, or they return null.
        dialog.show();
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        Button cancel_btn = (Button) dialog.findViewById(R.id.btn_cancel);
        Button sureButton = (Button) dialog.findViewById(R.id.btn_sure);
        TextView id_view = (TextView) dialog.findViewById(R.id.tv_id);
        // Type "0" labels the number with the first recipient role; any other type labels it as a
        // client.
        if ("0".equals(type)) {
            id_view.setText("身份：易物师  " + phone);
        } else {
            id_view.setText("身份：客户  " + phone);
        }
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty oppId skips the message, but the dialog still closes.
                if (!TextUtils.isEmpty(oppId)) {
                    MessageSender.sendMessage(oppId, "您收到一条物流信息，请及时查看", context, "物流信息", type);
                }
                dialog.dismiss();
            }
        });
    }
}
