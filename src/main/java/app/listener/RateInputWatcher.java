/*
 * Keeps a rating screen's character counter current as the user types, and at rate level 2 may
 * toggle the submit button from the text length. It reads the selected label and images from the
 * activity on every change, so they should be set before the user types. Only afterTextChanged
 * does any work.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.talrivex.client.intl.order.databinding.ActivityRateBinding;
import com.talrivex.client.intl.order.detail.rate.RateActivity;
import com.talrivex.client.intl.order.detail.store.rate.OrderRateLabelBean;

import org.jetbrains.annotations.Nullable;

public final class RateInputWatcher implements TextWatcher {
    public final RateActivity activity;

    public RateInputWatcher(RateActivity rateActivity) {
        this.activity = rateActivity;
    }

    @Override
    public final void afterTextChanged(@Nullable Editable editable) {
        TextView textView = ((ActivityRateBinding) this.activity.getBinding()).rateInputNum;
        StringBuilder sb = new StringBuilder();
        // num stays null for a null Editable, and StringBuilder.append then writes the counter as
        // "null/200".
        Integer num = null;
        if (editable != null) {
            String text = editable.toString();
            if (text != null) {
                num = text.length();
            }
        }
        // With 37 characters typed the counter shows "37/200"; the 200 is display text only and no
        // limit is enforced here.
        textView.setText(sb.append(num).append("/200").toString());
        RateActivity rateActivity = this.activity;
        if (rateActivity.rateLevel == 2) {
            OrderRateLabelBean orderRateLabelByLevel = rateActivity.selectedLabel;
            boolean canSubmit = false;
            if (orderRateLabelByLevel != null) {
                Integer canSubmitMsg = orderRateLabelByLevel.getCanSubmitMsg();
                if (canSubmitMsg != null && canSubmitMsg.intValue() == 1) {
                    canSubmit = true;
                }
            }
            // The button is touched only when the label allows submitting and at least one image
            // is picked; otherwise its current state is left as it is.
            if (canSubmit && !this.activity.selectedImages.isEmpty()) {
                ((ActivityRateBinding) this.activity.getBinding()).submitButton.setEnabled(num != null && num.intValue() > 0);
            }
        }
    }

    @Override
    public final void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }
}
