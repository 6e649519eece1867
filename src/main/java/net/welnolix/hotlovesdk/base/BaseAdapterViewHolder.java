/*
 * Row holder with helpers that bind HTML text, round or plain images through PhotoHelper, and
 * clickable links to views found by id.
 */
package net.welnolix.hotlovesdk.base;

import android.content.Context;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import net.welnolix.hotlovesdk.tools.photo.PhotoHelper;

public class BaseAdapterViewHolder extends BaseViewHolder {

    public BaseAdapterViewHolder(View view) {
        super(view);
    }

    public BaseAdapterViewHolder setHtmlText(int viewId, String html) {
        // The HTML is turned into styled text before setText; returning this lets calls be
        // chained.
        setText(viewId, Html.fromHtml(html));
        return this;
    }

    /**
     * A round avatar, width and height in px.
     */
    public void loadImageSized(Context context, int viewId, String url, int width, int height) {
        PhotoHelper.loadCircleImage(context, url, (ImageView) getView(viewId), height, width);
    }

    public void loadImage(Context context, int viewId, String url) {
        PhotoHelper.loadImage(context, url, (ImageView) getView(viewId));
    }

    /**
     * Makes the links in the text clickable.
     */
    public void prepareView(int viewId) {
        // Linkify.ALL links web addresses, email addresses, phone numbers and map addresses in the
        // text present now; text set later replaces these links.
        Linkify.addLinks((TextView) getView(viewId), Linkify.ALL);
    }
}
