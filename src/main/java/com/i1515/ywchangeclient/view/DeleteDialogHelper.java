/*
 * Builds and shows a non-cancelable confirmation dialog from the shared layout, with an optional
 * message and the confirm button relabelled for deletion. Cancel only dismisses it; confirm
 * dismisses it and, when the context is a MyCollectActivity, passes collectId to that activity's
 * deleteCollects.
 */
package com.i1515.ywchangeclient.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.goods.MyCollectActivity;

public class DeleteDialogHelper {
    /**
     * 点击删除按钮弹出dialog
     *
     * @param context
     * @param message   dialog中显示的信息
     * @param collectId 点击删除后请求删除的信息
     */
    public static void showDeleteConfirm(final Context context, String message, final String collectId) {

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.huancun, null);

        dialog.setView(textEntryView);

        // The views are looked up only after show(), because an AlertDialog builds its content
        // when shown; looking them up earlier returns null.
        dialog.show();
        // Back presses do not close the dialog, so the user has to choose one of the two buttons.
        dialog.setCancelable(false);
        final TextView kefu_num = (TextView) dialog.findViewById(R.id.tv_kefunum);
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            kefu_num.setText(message);
        }

        final Button cancel_btn = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button sure_btn = (Button) dialog.findViewById(R.id.btn_sure);
        //修改按钮文字
        sure_btn.setText("删除");
        //取消
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定
        sure_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With any other context the tap only closes the dialog and nothing is deleted.
                if (context instanceof MyCollectActivity) {
                    ((MyCollectActivity) context).deleteCollects(collectId);
                }
            }
        });
    }
}
