/*
 * Customises the EaseUI chat screen by installing a helper that tags each outgoing message with
 * the sender's saved name and avatar and opens a store page when an avatar is tapped. All other
 * helper callbacks are left empty or return defaults.
 */
package com.i1515.ywchangeclient.chatIM;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.i1515.ywchangeclient.goods.StoreActivity;
import com.i1515.ywchangeclient.launch.MyApplication;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.SpUtils;

/**
 * 自定义EaseChatFragment，完成特定业务
 */
public class MyEaseChatFragment extends EaseChatFragment {
	@Override
	protected void setUpView() {
		// The base setup runs first, and only then is the custom helper installed.
		super.setUpView();
		//给环信设定监听事件
		setChatFragmentHelper(new EaseChatFragmentHelper() {

			@Override
			public void onSetMessageAttributes(EMMessage message) {
				//给环信SDK添加扩展属性
				message.setAttribute(ChatConstants.accountNameKey,SpUtils.getString(MyApplication.getInstance().context,"userName"));
				message.setAttribute(ChatConstants.headImageKey,SpUtils.getString(MyApplication.getInstance().context,"headImage"));
			}

			@Override
			public void onEnterToChatDetails() {
				
			}

			@Override
			public void onAvatarClick(String userName) {
				LogUtils.logLongMessageWithTag("Tag","用户点击了头像"+userName+"获取名字");

                // 六位数字的用户名视为用户ID，进入其店铺页
                if (userName.matches("^\\d{6}$")){
                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                    intent.putExtra("userId",userName);
                    startActivity(intent);
                }
			}

			@Override
			public void onAvatarLongClick(String username) {
				
			}

			@Override
			public boolean onMessageBubbleClick(EMMessage message) {
				// 消息框点击事件，如需覆盖，return true
				LogUtils.logLongMessageWithTag("EaseChatFragment","消息点击了");
				// Returning false leaves the click to the default handling.
				return false;
			}

			@Override
			public void onMessageBubbleLongClick(EMMessage message) {
				// 消息框长按
			}

			@Override
			public boolean onExtendMenuItemClick(int itemId, View view) {
				return false;
			}

			@Override
			public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
				// Returning null supplies no custom chat row provider.
				return null;
			}
		});
	}
}
