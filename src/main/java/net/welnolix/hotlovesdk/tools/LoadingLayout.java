/*
 * A compound view that inflates list_loading_layout, an icon and a text, into itself.
 * setLodingType switches it between empty, no-data, no-network, network-error and hidden states.
 * setLoadText and setLoadImg can replace the text and icon afterwards. Every state except hidden
 * makes the layout visible first.
 */
package net.welnolix.hotlovesdk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.welnolix.hotlovesdk.R;

/**
 * 自定义加载view
 */
public class LoadingLayout extends LinearLayout{
    //WU什么都不显示
    public static final int TYPE_EMPTY_TEXT = 0X01 ;
    //WU数据
    public static final int TYPE_NO_DATA = 0X02 ;
    //无网络
    public static final int TYPE_NO_NET = 0X03 ;
    //网络错误
    public static final int TYPE_NET_ERROR = 0X04 ;
    //隐藏
    public static final int TYPE_HIDDEN = 0X05;
    ImageView imageView;
    TextView textView;
    private final Context context;

    public LoadingLayout(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }
    /**
     * Called from both constructors; removeAllViews leaves the inflated view as the only child.
     */
    private void initView(){
        isInEditMode();
        // The view is inflated with no parent and then added, so the MATCH_PARENT params set next
        // are the ones used, and it fills this layout.
        View v = View.inflate(context, R.layout.list_loading_layout, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView=(ImageView)v.findViewById(R.id.im_loding_img);
        textView=(TextView)v.findViewById(R.id.tv_loding_text);
        removeAllViews();
        addView(v);
    }
    public void setLodingType(int stateType){
        // Visibility is set before the switch so TYPE_HIDDEN can override it to GONE; unknown
        // codes leave the view visible with its previous icon and text.
        this.setVisibility(View.VISIBLE);
        switch (stateType){
            // The empty state hides the icon and clears the text, leaving a blank area.
            case TYPE_EMPTY_TEXT:
                imageView.setVisibility(View.GONE);
                textView.setText("");
                break;
            // The three message states show the icon and take their text from string resources.
            // They do not change the icon image, so one set by setLoadImg stays.
            case TYPE_NO_DATA:
                imageView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.load_nodate_text));
                break;
            case TYPE_NO_NET:
                imageView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.load_nonet_text));
                break;
            case TYPE_NET_ERROR:
                imageView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.load_neterreo_text));
                break;
            case TYPE_HIDDEN:
                this.setVisibility(View.GONE);
                break;
        }
    }
    public void setLoadText(String text){
        textView.setText(text);
    }
    public void setLoadImg(int id){
        imageView.setImageResource(id);
    }
}
