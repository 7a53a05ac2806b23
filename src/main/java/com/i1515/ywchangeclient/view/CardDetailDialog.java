/*
 * Shows a full-width dialog that inflates the card detail layout, slides it up from the bottom and
 * routes taps on its confirm and cancel texts to listeners the caller supplies. The listener
 * setters must be called before the dialog is first shown, because onCreate copies them onto the
 * buttons only once.
 */
package com.i1515.ywchangeclient.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;

public class CardDetailDialog extends Dialog {
    /**
     * onCreate casts this to Activity to get its layout inflater, so the dialog must be built with
     * an Activity context.
     */
    private Context context;

    private View contentView;

    private View.OnClickListener cancelListener;

    private View.OnClickListener confirmListener;

    public CardDetailDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Drops the default dialog background so only the inflated layout's own drawing shows
        // around it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.diaolog_card_detail, null);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top);
        contentView.setAnimation(animation);

        setContentView(contentView);
        Window window = getWindow();
        // Runs after setContentView so the window spans the screen width while its height follows
        // the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindButtons();
    }

    private void bindButtons() {
        TextView confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        // A listener still null at this point leaves its button with no click handler.
        confirm.setOnClickListener(confirmListener);
        cancel.setOnClickListener(cancelListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
