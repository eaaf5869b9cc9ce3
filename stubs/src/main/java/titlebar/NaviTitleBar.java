// Stand-in for the app maker's own title bar library (no served artifact), which the web page
// (webview.WebPage) and its title bar bridge handlers (app/jsbridge/titlebar) use: a bar with a
// left button (icon or text), a title with an arrow, a right button (icon or text) and a background.
package titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NaviTitleBar extends FrameLayout {
    public final View backgroundView;
    public final ImageView leftImageView;
    public final TextView leftTextView;
    public final TextView titleTextView;
    public final ImageView arrowImageView;
    public final TextView rightTextView;
    public final ImageView rightImageView;
    /** The title opens a drop-down (its arrow turns when it opens and closes). */
    public boolean dropDown;

    public NaviTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
        setMinimumHeight(size);
        backgroundView = new View(context);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        leftImageView = new ImageView(context);
        leftTextView = new TextView(context);
        leftTextView.setVisibility(GONE);
        addView(row(leftImageView, leftTextView, size), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleTextView = new TextView(context);
        arrowImageView = new ImageView(context);
        arrowImageView.setVisibility(GONE);
        addView(row(titleTextView, arrowImageView, size), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        rightTextView = new TextView(context);
        rightTextView.setVisibility(GONE);
        rightImageView = new ImageView(context);
        addView(row(rightTextView, rightImageView, size), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private LinearLayout row(View first, View second, int size) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(first, first instanceof ImageView ? new LinearLayout.LayoutParams(size, size)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(second, second instanceof ImageView ? new LinearLayout.LayoutParams(size / 2, size / 2)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** Text in the left button in place of its icon; null or empty text shows the icon again. */
    public void setLeftText(String text) {
        showText(leftTextView, leftImageView, text);
    }

    /** Text in the right button in place of its icon; null or empty text shows the icon again. */
    public void setRightText(String text) {
        showText(rightTextView, rightImageView, text);
    }

    private static void showText(TextView textView, ImageView imageView, String text) {
        boolean hasText = text != null && !text.isEmpty();
        textView.setText(text);
        textView.setVisibility(hasText ? VISIBLE : GONE);
        imageView.setVisibility(hasText ? GONE : VISIBLE);
    }

    /** Shows the title's arrow with this icon, unturned. */
    public void setArrowIcon(int resId) {
        arrowImageView.setImageResource(resId);
        arrowImageView.setRotation(0f);
        arrowImageView.setVisibility(VISIBLE);
    }

    /** Turns the title's arrow round (a drop-down opened or closed). */
    public void toggleArrow() {
        arrowImageView.setRotation((arrowImageView.getRotation() + 180f) % 360f);
    }
}
