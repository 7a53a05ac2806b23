/*
 * Hosts a MyEaseChatFragment in ec_layout_container and passes it the intent extras as arguments.
 * The fragment is added only on first creation. On recreation the instance the fragment manager
 * restored is looked up instead, so a second copy is not stacked on top.
 */
package com.i1515.ywchangeclient.chatIM;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.i1515.ywchangeclient.BaseActivity;
import com.i1515.ywchangeclient.R;

public class ChatActivity extends BaseActivity {
    private String conversationId;
    private EaseChatFragment easeChatFragment;
    private MyEaseChatFragment chatFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            chatFragment = new MyEaseChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.ec_layout_container, chatFragment).commit();
        } else {
            chatFragment = (MyEaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.ec_layout_container);
        }
        initViews();
    }

    private void initViews() {
    }


}
