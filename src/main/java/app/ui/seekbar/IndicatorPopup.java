/*
 * Builds and updates the bubble that shows a seek bar's value. The constructor inflates the
 * indicator layout, tints the arrow and bubble with the fill colour, and fills the text from the
 * seek bar; a supplied custom view replaces the bubble's content. adjustArrowPosition shifts the
 * arrow when the bubble would run past a screen edge. updateText copies the seek bar's current
 * text into the progress view.
 */
package app.ui.seekbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jrg.app.music.audio.jassplayerapp.R;
import com.music.widget.ArrowView;
import com.music.widget.IndicatorSeekBar;

import app.util.MusicUtils;

public class IndicatorPopup {
    public int arrowMargin;
    public ArrowView arrowView;
    public int color;
    public View indicatorAnchor;
    public Context context;
    public LinearLayout container;
    public View customView;
    public View indicatorView;
    public int[] location = new int[2];
    public TextView progressText;
    public PopupWindow popupWindow;
    public IndicatorSeekBar seekBar;
    public final int screenWidth;
    public float textSizePx;
    public int type;
    public int textColorValue;

    public IndicatorPopup(Context context, IndicatorSeekBar indicatorSeekBar, int fillColor, int type, int textSize, int textColor, View view, View customView) {
        this.context = context;
        this.seekBar = indicatorSeekBar;
        this.color = fillColor;
        this.type = type;
        this.indicatorAnchor = view;
        this.customView = customView;
        this.textSizePx = (float) textSize;
        this.textColorValue = textColor;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, used by adjustArrowPosition for the right-edge test; it is 0
        // when no WindowManager is available.
        this.screenWidth = windowManager != null ? windowManager.getDefaultDisplay().getWidth() : 0;
        this.arrowMargin = MusicUtils.dpToPx(this.context, 2.0f);
        this.indicatorView = View.inflate(this.context, R.layout.isb_indicator, null);
        this.indicatorView.setVisibility(View.INVISIBLE);
        this.container = (LinearLayout) this.indicatorView.findViewById(R.id.indicator_container);
        this.arrowView = (ArrowView) this.indicatorView.findViewById(R.id.indicator_arrow);
        this.arrowView.setColor(this.color);
        this.progressText = (TextView) this.indicatorView.findViewById(R.id.isb_progress);
        this.progressText.setText(this.seekBar.getIndicatorTextString());
        // textSizePx is in pixels but setTextSize takes sp, so it is divided by scaledDensity and
        // rounded: 28 px at density 2 gives 14 sp.
        this.progressText.setTextSize((float) ((int) ((this.textSizePx / this.context.getResources().getDisplayMetrics().scaledDensity) + 0.5f)));
        this.progressText.setTextColor(this.textColorValue);
        this.container.setBackground(createBackground());
        // The custom view becomes the text target only when it holds a TextView with the
        // isb_progress id; otherwise progressText is cleared so updateText skips it. Either way
        // the default children are removed, and the custom view, given the same bubble background,
        // becomes the container's only child.
        if (this.customView != null) {
            // The id is resolved by name in the application package, so a custom layout needs only
            // a TextView with that id.
            int resId = this.context.getResources().getIdentifier("isb_progress", "id", this.context.getApplicationContext().getPackageName());
            if (resId > 0) {
                View content = this.customView.findViewById(resId);
                if (content != null && content instanceof TextView) {
                    this.progressText = (TextView) content;
                    this.container.removeAllViews();
                    this.customView.setBackground(createBackground());
                    this.container.addView(this.customView);
                    return;
                }
            }
            // The custom view has no progress text to update
            this.progressText = null;
            this.container.removeAllViews();
            this.customView.setBackground(createBackground());
            this.container.addView(this.customView);
        }
    }

    public final GradientDrawable createBackground() {
        // Other types get a plain square-cornered bubble.
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Type 2 swaps in the rounded-corner drawable; the fill colour is then applied to
        // whichever drawable results.
        if (this.type == 2) {
            gradientDrawable = (GradientDrawable) this.context.getResources().getDrawable(R.drawable.isb_indicator_rounded_corners);
        }
        gradientDrawable.setColor(this.color);
        return gradientDrawable;
    }

    public final void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // -1 means keep the current margin on that side, so callers can change one side only;
            // views without margin layout params are left alone.
            marginLayoutParams.setMargins(left == -1 ? marginLayoutParams.leftMargin : left, top == -1 ? marginLayoutParams.topMargin : top, right == -1 ? marginLayoutParams.rightMargin : right, bottom == -1 ? marginLayoutParams.bottomMargin : bottom);
            view.requestLayout();
        }
    }

    // Shifts the arrow so it keeps pointing at the thumb when the popup is pushed against a screen edge
    public final void adjustArrowPosition(float progress) {
        // Types 4 and 1 keep their arrow margins untouched.
        if (this.type == 4 || this.type == 1) {
            return;
        }
        // progress is added to the bar's screen x, so it acts as the thumb's pixel offset;
        // popupWindow must already be assigned and its content measured.
        this.seekBar.getLocationOnScreen(this.location);
        int x = this.location[0];
        // Left edge: with half width 100, x 20 and progress 30, the thumb sits at 50, so the arrow
        // gets a left margin of -(100 - 20 - 30) = -50.
        if (x + progress < this.popupWindow.getContentView().getMeasuredWidth() / 2) {
            setMargins(this.arrowView, -((int) (this.popupWindow.getContentView().getMeasuredWidth() / 2 - x - progress)), -1, -1, -1);
        } else if (this.screenWidth - x - progress < this.popupWindow.getContentView().getMeasuredWidth() / 2) {
            setMargins(this.arrowView, (int) (this.popupWindow.getContentView().getMeasuredWidth() / 2 - (this.screenWidth - x - progress)), -1, -1, -1);
        } else {
            // Away from both edges all margins return to 0, undoing any earlier shift.
            setMargins(this.arrowView, 0, 0, 0, 0);
        }
    }

    public void updateText() {
        String text = this.seekBar.getIndicatorTextString();
        // progressText is null when a custom view lacks a progress TextView; in that case the text
        // is dropped.
        if (this.progressText != null) {
            this.progressText.setText(text);
        }
    }
}
