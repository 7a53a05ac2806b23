// Stand-in for EaseUI's com.hyphenate.easeui.ui.EaseChatFragment (the served ease-im-kit needs AndroidX): a plain
// Fragment that shows the conversation with the user named in its arguments ("userId", titled by "chat_name"),
// kept by the stand-in EMClient, and sends what is typed. The helper's hooks are called where the user acts:
// onSetMessageAttributes before each send, onAvatarClick/LongClick on a sender's name, onMessageBubbleClick/LongClick
// on a message, onEnterToChatDetails on the title. Views are built in code (no layout of its own).
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentHelper {

        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * This stub has no extend menu and no custom chat rows, so it never calls
         * onExtendMenuItemClick or onSetCustomChatRowProvider. The library's fragment calls both.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected TextView titleView;
    protected LinearLayout messageList;
    protected EditText inputView;
    protected Button sendButton;
    private ScrollView scrollView;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessages();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(getActivity());
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView = new ScrollView(getActivity());
        messageList = new LinearLayout(getActivity());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputRow = new LinearLayout(getActivity());
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(getActivity());
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(getActivity());
        sendButton.setText("Send");
        inputRow.addView(sendButton);
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        Bundle args = getArguments();
        if (args != null) {
            toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
            String name = args.getString(EaseConstant.EXTRA_CHAT_NAME);
            titleView.setText(name != null && name.length() > 0 ? name : toChatUsername);
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                if (text.trim().length() > 0) {
                    sendTextMessage(text);
                    inputView.setText("");
                }
            }
        });
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        showMessages();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void sendTextMessage(String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        showMessages();
    }

    /** Shows the conversation, oldest first, and marks it read. */
    protected void showMessages() {
        if (messageList == null || toChatUsername == null) {
            return;
        }
        messageList.removeAllViews();
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversationMessages(toChatUsername);
        for (final EMMessage message : messages) {
            TextView sender = new TextView(getActivity());
            sender.setText(message.getFrom());
            sender.setTextColor(Color.GRAY);
            sender.setPadding(24, 12, 24, 0);
            sender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(message.getFrom());
                    }
                }
            });
            sender.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
            TextView bubble = new TextView(getActivity());
            bubble.setText(message.getText());
            bubble.setPadding(24, 0, 24, 12);
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        // The boolean from onMessageBubbleClick is dropped here. The library's
                        // fragment uses it to tell whether the helper handled the tap and, if not,
                        // runs the row's own default action.
                        chatFragmentHelper.onMessageBubbleClick(message);
                    }
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(message);
                    }
                    return true;
                }
            });
            messageList.addView(sender);
            messageList.addView(bubble);
        }
        EMClient.getInstance().chatManager().markConversationAsRead(toChatUsername);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }
}
