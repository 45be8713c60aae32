/*
 * A reusable header bar that inflates one shared layout into itself and exposes that layout's
 * children as public fields. Both constructors call inflateLayout, which adds the inflated root
 * and then runs initViews to look up the children by id, so the fields are set before any setTitle
 * method uses them. Each setTitle variant sets up one screen style by changing the visibility and
 * images of those children; setTitleChoosePhoto, used by the photo picker, also shows a dropdown
 * arrow next to the title and blanks the right-hand text.
 */
package com.solretro.yyt.service.choosephotos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solretro.yyt.R;

public class HeaderLayout extends LinearLayout {

    private LayoutInflater inflater;
    /**
     * The inflated header; every child lookup searches under this view.
     */
    private View rootView;

    public LinearLayout leftLayout;// 左边区域布局
    public ImageButton leftButton;// 左边按钮
    public LinearLayout titleLayout;// 标题布局layout
    public RelativeLayout switchTitleLayout;// 可切换标题布局
    public TextView titleText;// 标题
    public LinearLayout nearbyLayout;// 附近切换布局
    public LinearLayout cityLayout;// 城市切换布局
    public TextView nearbyText;// 附近切换text
    public TextView cityText;// 城市切换text
    public LinearLayout spinnerLayout;// 动态下拉Spinner布局
    public TextView spinnerText;// 动态下拉Spinner
    public ImageView spinnerArrow;// 下拉箭头
    public LinearLayout rightLayout;// 右边区域布局
    public ImageButton rightButton;// 右边按钮
    public LinearLayout right2Layout;// 右2边区域布局
    public ImageButton rightButton2;// 右2边按钮
    public TextView rightText;// 右边text

    public HeaderLayout(Context context) {
        super(context);
        inflateLayout(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Searches only under rootView and returns null when the id is absent.
     */
    public View findChildView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * <b>获取所有子View</b>
     */
    public void initViews() {
        leftButton = (ImageButton) findChildView(R.id.ib_header_left);
        // The left button is made visible each time the layout is inflated.
        leftButton.setVisibility(View.VISIBLE);
        titleLayout = (LinearLayout) findChildView(R.id.lt_header_title);
        switchTitleLayout = (RelativeLayout) findChildView(R.id.lt_header_switch_title);
        titleText = (TextView) findChildView(R.id.tv_header_title);
        nearbyLayout = (LinearLayout) findChildView(R.id.lt_header_switch_nearby);
        cityLayout = (LinearLayout) findChildView(R.id.lt_header_switch_city);
        nearbyText = (TextView) findChildView(R.id.tv_header_switch_nearby);
        cityText = (TextView) findChildView(R.id.tv_header_switch_city);
        spinnerArrow = (ImageView) findChildView(R.id.iv_header_spinner_arrow);
        spinnerLayout = (LinearLayout) findChildView(R.id.lt_header_spinner);
        spinnerText = (TextView) findChildView(R.id.tv_header_spinner);
        rightButton = (ImageButton) findChildView(R.id.ib_header_right);
        rightButton2 = (ImageButton) findChildView(R.id.ib_header_right2);
        right2Layout = (LinearLayout) findChildView(R.id.lt_header_right2);
        rightText = (TextView) findChildView(R.id.tv_header_right);
        rightLayout = (LinearLayout) findChildView(R.id.lt_header_right);
        leftLayout = (LinearLayout) findChildView(R.id.lt_header_left);
    }

    /**
     * <b>View 初始化</b>
     */
    public void inflateLayout(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent and then added, so the layout params set on the layout's
        // root are not applied.
        rootView = inflater.inflate(R.layout.common_headerbar, null);
        this.addView(rootView);
        // Runs after inflation because every lookup goes through rootView.
        initViews();
    }

    /**
     * <b>设置标题与右边文字</b>
     */
    public void setTitleWithRight(String titleContent, String rightContent) {
        leftButton.setImageResource(R.drawable.ic_header_back);
        setDefaultTitle(titleContent);
        rightLayout.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        rightText.setText(rightContent);
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * A null title keeps the existing text but still makes the title area visible.
     */
    public void setDefaultTitle(CharSequence title) {
        if (title != null) {
            titleText.setText(title);
        }
        titleLayout.setVisibility(View.VISIBLE);
    }

    public void setTitleChoosePhoto(CharSequence title) {
        leftButton.setImageResource(R.drawable.ic_header_back);
        setDefaultTitle(title);

        rightLayout.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        // The right text is blanked here; ChoosePhotosActivity writes its done count after calling
        // this method.
        rightText.setText("");
        rightText.setVisibility(View.VISIBLE);

        // Looked up on each call instead of being stored in a field like the other children.
        ImageView titleArrow = (ImageView) findChildView(R.id.iv_title_spinner);
        titleArrow.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the plain title and shows the two-option switch with fixed labels, with the first
     * option selected.
     */
    public void setTitleCity(CharSequence title) {
        leftButton.setImageResource(R.drawable.ic_header_back);
        titleLayout.setVisibility(View.GONE);
        switchTitleLayout.setVisibility(View.VISIBLE);
        nearbyText.setSelected(true);
        nearbyText.setText("国内");
        cityText.setText("国外");
    }

    /**
     * Unlike the other variants, this one leaves the left button image unchanged.
     */
    public void setTitleMessage(CharSequence title) {
        setDefaultTitle(title);
        rightLayout.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.ic_message_more);
    }

    /**
     * Shows both right-hand areas, each with its own icon.
     */
    public void setTitleRemdTag(CharSequence title) {
        leftButton.setImageResource(R.drawable.ic_header_back);
        setDefaultTitle(title);
        rightLayout.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.ic_nearby_filter_white);
        right2Layout.setVisibility(View.VISIBLE);
        rightButton2.setImageResource(R.drawable.ic_write);
    }
}
