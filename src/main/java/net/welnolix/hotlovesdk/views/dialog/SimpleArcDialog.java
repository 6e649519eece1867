/*
 * Builds a loading dialog in code: a white rounded panel with a spinning arc above a caption, on a
 * see-through window. setConfiguration passes the colour and stroke width to the arc and sets the
 * caption's text and colour. getLoadingTextView lets a caller change the caption while the dialog
 * is showing.
 */
package net.welnolix.hotlovesdk.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载框：居中的小面板，上面是旋转圆弧，下面是提示文字
 */
public class SimpleArcDialog extends Dialog {

    private SimpleArcLoader mLoader;
    private TextView mLoadingText;

    public SimpleArcDialog(Context context) {
        super(context);
        // The window feature must be requested before setContentView, which is called further
        // down. A request made after it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        // Every size is dp multiplied by density. At density 2 the padding is 40 px, the panel is
        // at least 240 px wide, the corners have a 16 px radius and the arc is 96 px square.
        int padding = (int) (20 * density);
        panel.setPadding(padding, padding, padding, padding);
        panel.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        mLoader = new SimpleArcLoader(context);
        int loaderSize = (int) (48 * density);
        panel.addView(mLoader, new LinearLayout.LayoutParams(loaderSize, loaderSize));

        mLoadingText = new TextView(context);
        mLoadingText.setTextSize(14);
        mLoadingText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * density);
        panel.addView(mLoadingText, textParams);

        setContentView(panel);
        // 只显示面板本身，窗口背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setConfiguration(ArcConfiguration configuration) {
        mLoader.setConfiguration(configuration);
        mLoadingText.setText(configuration.getText());
        mLoadingText.setTextColor(configuration.getTextColor());
    }

    public TextView getLoadingTextView() {
        return mLoadingText;
    }
}
