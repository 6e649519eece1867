/*
 * Holds the style, caption, colours and stroke width for a loading dialog. Callers fill it through
 * the public setters, and the dialog and loader read it through package-private getters.
 */
package net.welnolix.hotlovesdk.views.dialog;

import android.content.Context;
import android.graphics.Color;

/**
 * 加载框的配置：圆弧样式、颜色，提示文字及其颜色
 */
public class ArcConfiguration {

    private SimpleArcLoader.STYLE mLoaderStyle = SimpleArcLoader.STYLE.SIMPLE_ARC;
    private String mText = "";
    private int[] mColors = new int[]{Color.GRAY};
    private int mTextColor = Color.DKGRAY;
    // 圆弧线宽，3dp
    private float mArcWidth;

    public ArcConfiguration(Context context) {
        // The width is converted to px once, here, so it follows the density of the context passed
        // in. At density 2 the stroke is 6 px.
        mArcWidth = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setLoaderStyle(SimpleArcLoader.STYLE style) {
        mLoaderStyle = style;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * The arc is drawn in the first colour. A null or empty array keeps the default.
     */
    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // The caller's array is stored as it is, so later writes to it change the colour the
            // loader picks up on its next configuration.
            mColors = colors;
        }
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    SimpleArcLoader.STYLE getLoaderStyle() {
        return mLoaderStyle;
    }

    String getText() {
        return mText;
    }

    int[] getColors() {
        return mColors;
    }

    int getTextColor() {
        return mTextColor;
    }

    float getArcWidth() {
        return mArcWidth;
    }
}
