/*
 * Success screen of the change-password flow, shown after the server accepts the new password. The
 * confirm button finishes the whole host activity, ending the flow, while the back button pops to
 * the previous fragment. The label passed to newInstance is kept in the fragment arguments and
 * read back in onCreate.
 */
package com.i1515.ywchangeclient.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.login.changepwd.ChangeBaseFragment;

public class ChangePasswordSecondFragment extends ChangeBaseFragment implements View.OnClickListener {

    /**
     * The same key string as in the first fragment; each class reads only its own arguments, so
     * the two do not collide.
     */
    public static String ARG_TAG = "first_fragment";

    /**
     * Stores the label, for example "成功界面", in the arguments under ARG_TAG.
     */
    public static ChangePasswordSecondFragment newInstance(String name) {
        ChangePasswordSecondFragment fragment = new ChangePasswordSecondFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TAG, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView rightTitle = (TextView) view.findViewById(R.id.tv_right_title);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        ImageButton ibBack = (ImageButton) view.findViewById(R.id.ib_back);
        title.setText("修改登录密码");
        rightTitle.setVisibility(View.GONE);
        confirm.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password_second;
    }


    private String argument;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument = (String) getArguments().getSerializable(ARG_TAG);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Finishing the activity closes every fragment of the flow at once instead of
                // popping just this one.
                getActivity().finish();
                break;
            case R.id.ib_back:
                popFragment();
                break;
        }
    }
}
