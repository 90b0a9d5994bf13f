/*
 * Inflates the title-bar layout into itself, looks up its views once, and sets a fixed green
 * background. With an activity context, it also makes the left area finish that activity. The
 * setters then change texts, icons, listeners and visibility. On the right, setRightImageResource
 * shows the icon area and hides the text, while setRightText does the reverse, so the last of the
 * two called decides which one shows.
 */
package com.zalbero.common.yingyangcan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.common.yingyangcan.R;

/**
 * The screens' title bar: a left icon (back by default), a centred title, and on the right an
 * icon or a text (id right_Text_layout).
 */
public class EaseTitleBar extends RelativeLayout {

    private RelativeLayout leftLayout;
    private ImageView leftImage;
    private TextView titleView;
    private RelativeLayout rightLayout;
    private ImageView rightImage;
    private TextView rightText;

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.titlebar_left_layout);
        leftImage = findViewById(R.id.titlebar_left_image);
        titleView = findViewById(R.id.titlebar_title);
        rightLayout = findViewById(R.id.titlebar_right_layout);
        rightImage = findViewById(R.id.titlebar_right_image);
        // Each view is looked up once here, and the setters below use these fields directly.
        rightText = findViewById(R.id.right_Text_layout);
        setBackgroundColor(getResources().getColor(R.color.background_green_40ba54));
        // With a non-activity context, the left area keeps its layout's visibility and gets no
        // click listener.
        if (context instanceof Activity) {
            leftBack((Activity) context);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Setting an icon also makes the left area visible.
     */
    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        leftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The menu icon in a left touch area widthDp wide.
     */
    public void setLeftImageResourceForMenu(int resId, int widthDp) {
        setLeftImageResource(resId);
        // Converts dp to px with rounding, then requestLayout applies the width. Example: 45 dp at
        // density 1.5 is 67.5 plus 0.5, giving 68 px.
        leftLayout.getLayoutParams().width = (int) (widthDp * getResources().getDisplayMetrics().density + 0.5f);
        leftLayout.requestLayout();
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        // Replaces the finish-on-tap listener that leftBack set.
        leftLayout.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    /**
     * Shows the left icon and makes a tap on it finish the activity.
     */
    public void leftBack(final Activity activity) {
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightText.setVisibility(View.GONE);
        rightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The listener covers only the icon area; the text needs setRightTextClickListener.
     */
    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightLayout.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
