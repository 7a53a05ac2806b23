/*
 * Builds one settings row entirely in code by reading android:src and android:text straight from
 * the XML attributes. It then adds up to three children in order to a horizontal, vertically
 * centred, clickable LinearLayout: an icon only when src names a resource, a title that takes the
 * free width, and a ">" arrow at the end.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the "mine" page: an icon (android:src), a title (android:text) and an arrow at the
 * right end. The whole row is clickable.
 */
public class SetItemView extends LinearLayout {

    /**
     * The standard Android namespace, so the attributes can be read without declaring a styleable.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public SetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // 12 dp in pixels, e.g. 36 px at density 3; it is both the default padding and the icon's
        // right margin.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // XML padding counts only if left or right is set; otherwise all four sides are replaced,
        // even a top or bottom given in XML.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(padding, padding, padding, padding);
        }

        // Only a resource reference counts; a literal or absent src gives 0 and no icon view, so
        // the title starts the row.
        int iconId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (iconId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconId);
            LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.rightMargin = padding;
            addView(icon, iconParams);
        }

        TextView title = new TextView(context);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (attrs != null) {
            // A literal text has no resource id (0), so the raw attribute string is used instead.
            int textId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (textId != 0) {
                title.setText(textId);
            } else {
                title.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
        }
        // Width 0 with weight 1 makes the title fill what the icon and arrow leave, which pushes
        // the arrow to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView arrow = new TextView(context);
        arrow.setTextColor(Color.GRAY);
        arrow.setText(">");
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
