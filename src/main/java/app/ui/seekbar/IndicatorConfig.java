/*
 * Gathers the colour, size, text and layout settings for an indicator seek bar in one mutable
 * object. Field initializers give the defaults. The constructor then overwrites the size fields
 * with pixel values taken from the context's display metrics, so the initial 10 values for padding
 * and margin never survive construction.
 */
package app.ui.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.util.MusicUtils;

public class IndicatorConfig {
    public boolean tickType;
    public float maxValue = 100.0f;
    public float minValue = 0.0f;
    public float startOffset = 0.0f;
    public boolean showIndicator = false;
    public boolean showMarks = false;
    public boolean autoHide = false;
    public boolean enabled = true;
    public boolean showLabel = false;
    public boolean reverse = false;
    /**
     * 2 is the type that IndicatorPopup.createBackground draws with rounded corners.
     */
    public int indicatorType = 2;
    public int indicatorColor = Color.parseColor("#FF4081");
    public int indicatorTextColor = Color.parseColor("#FFFFFF");
    public int indicatorTextSize = 0;
    public View anchorView = null;
    public View customView = null;
    public int indicatorPadding = 10;
    public int trackColor = Color.parseColor("#D7D7D7");
    public int indicatorMargin = 10;
    public int thumbColor = Color.parseColor("#FF4081");
    public boolean hasMarks = false;
    public int progressColor = Color.parseColor("#FF4081");
    public boolean autoAdjust = false;
    public int indicatorArrowSize = 0;
    public int tickColor = Color.parseColor("#FF4081");
    public ColorStateList thumbTint = null;
    public Drawable thumbDrawable = null;
    public int textColor = Color.parseColor("#FF4081");
    public int tickTextSize = 0;
    /**
     * Null means no tick labels are set.
     */
    public String[] tickLabels = null;
    public Typeface typeface = Typeface.DEFAULT;
    public ColorStateList tickTintList = null;
    public int indicatorPosition = 0;
    public int tickPosition = 0;
    public int trackHighlightColor = Color.parseColor("#FF4081");
    public int tickMarginTop = 0;
    public Drawable trackDrawable = null;
    public boolean showLabelsAlways = false;
    public boolean isVertical = false;
    public ColorStateList textTint = null;

    public IndicatorConfig(Context context) {
        // Text sizes round to the nearest pixel by adding 0.5 before truncating; with a
        // scaledDensity of 2, 14 sp gives 28.5, stored as 28.
        this.indicatorTextSize = (int) ((context.getResources().getDisplayMetrics().scaledDensity * 14.0f) + 0.5f);
        // Padding, margin, tick offset and arrow size pass the dp amounts 6, 6, 10 and 14 through
        // MusicUtils.dpToPx.
        this.indicatorPadding = MusicUtils.dpToPx(context, 6.0f);
        this.indicatorMargin = MusicUtils.dpToPx(context, 6.0f);
        this.tickMarginTop = MusicUtils.dpToPx(context, 10.0f);
        this.tickTextSize = (int) ((context.getResources().getDisplayMetrics().scaledDensity * 13.0f) + 0.5f);
        this.indicatorArrowSize = MusicUtils.dpToPx(context, 14.0f);
    }
}
