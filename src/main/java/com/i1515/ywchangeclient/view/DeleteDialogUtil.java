/*
 * Shows a delete confirmation built from the shared layout that the back key cannot close, with an
 * optional message and its confirm button renamed for deletion. Cancelling just closes it;
 * confirming closes it and, only when the context is a MyCollectActivity, forwards collectId to
 * its deleteCollects.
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

public class DeleteDialogUtil {
    /**
     * 点击删除按钮弹出dialog
     * @param context
     * @param message    dialog中显示的信息
     * @param collectId  点击删除后请求删除的信息
     */
    public static void showDeleteConfirm(final Context context, String message, final String collectId){

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout textEntryView = (LinearLayout) inflater.inflate(R.layout.huancun, null);

        dialog.setView(textEntryView);

        // show() has to come first: the AlertDialog creates its view hierarchy then, and
        // findViewById would otherwise return null.
        dialog.show();
        // Once shown, the dialog ignores back presses, leaving the two buttons as the only way
        // out.
        dialog.setCancelable(false);
        TextView kefu_num = (TextView) dialog.findViewById(R.id.tv_kefunum);
        // When message is null or empty, the text already in the layout stays.
        if(!TextUtils.isEmpty(message)){
            kefu_num.setText(message);
        }
        Button cancel_btn = (Button) dialog.findViewById(R.id.btn_cancel);
        Button sure_btn = (Button) dialog.findViewById(R.id.btn_sure);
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
                // Other contexts get no delete call; the dialog just closes.
                if(context instanceof MyCollectActivity){
                    ((MyCollectActivity)context).deleteCollects(collectId);
                }
            }
        });
    }
}
