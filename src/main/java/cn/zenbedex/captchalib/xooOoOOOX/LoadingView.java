/*
 * Builds the rounded white spinner box that CaptchaDialog shows while loading. The constructor
 * inflates a layout resolved by name into this view, gives it a rounded background and finds the
 * spinner image. startSpin must follow construction because it animates that image, and release
 * stops the animation and detaches the view from its parent. The two decode helpers turn scrambled
 * constants into the resource names for these lookups.
 */
package cn.zenbedex.captchalib.xooOoOOOX;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenbedex.captchalib.config.CaptchaConfig;

public class LoadingView extends LinearLayout {
    private ImageView spinner;
    private View rootView;

    public LoadingView(Context context) {
        super(context);
        inflateContent(context);
    }

    public static GradientDrawable createRoundedBackground(int cornerRadius) {
        // GradientDrawable takes eight radii, an x and y pair for each of the four corners, all
        // set to the same value here.
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = cornerRadius;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(Color.WHITE);
        // A zero-width stroke means no border is drawn.
        drawable.setStroke(0, 0);
        return drawable;
    }

    // Decodes Base64 and XORs the result with a repeating key
    public static String decodeBase64Xor(String str) {
        try {
            final String key = "";
            byte[] data = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
            byte[] keyData = key.getBytes();
            // Index j wraps to the key start so the key repeats over the data; any failure yields
            // null.
            for (int i = 0, j = 0; i < data.length; i++, j++) {
                if (j >= keyData.length) j = 0;
                data[i] ^= keyData[j];
            }
            return new String(data, "");
        } catch (Exception e) {
            return null;
        }
    }

    // Decodes a hex string scrambled with a rolling XOR
    public static String decodeScrambled(String encrypted, int seed) {
        try {
            final String keyMap = "";
            int len = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                // Two characters make one byte, with each character's position in the lookup
                // string giving a nibble.
                data[i] = (byte) ((keyMap.indexOf(chars[i * 2]) << 4) | keyMap.indexOf(chars[i * 2 + 1]));
            }
            // Seed XOR 0x41 is the running key, so seed 78 gives 0x0F. The first byte is XORed
            // with 0x52, and each later byte with the previous byte's original value and the key.
            byte keyByte = (byte) (seed ^ 0x41);
            byte prev = data[0] ^= 0x52;
            for (int i = 1; i < data.length; i++) {
                byte cur = data[i];
                data[i] ^= prev ^ keyByte;
                prev = cur;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stops the spinner's animation, then removes the inflated root from its parent. Because that
     * root is this view itself, the whole spinner box leaves the dialog; rootView is cleared only
     * if it had a parent.
     */
    public void release() {
        if (spinner != null) {
            spinner.clearAnimation();
            spinner = null;
        }
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
            rootView = null;
        }
    }

    public void startSpin() {
        // The rotation pivots on the spinner's centre, takes 1.6 s per turn and repeats forever;
        // setAnimation attaches it so it runs when the spinner is drawn.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1600L);
        anim.setRepeatCount(-1);
        spinner.setAnimation(anim);
    }

    public void inflateContent(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("");
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view, so rootView and this are the same object.
        rootView = inflater.inflate(context.getResources().getIdentifier(decodeScrambled("", 78), decodeScrambled("", 107), context.getPackageName()), this);
        // The corner radius comes from CaptchaConfig.getRetryCount(), as for CaptchaDialog's
        // WebView.
        rootView.setBackground(createRoundedBackground(CaptchaConfig.getRetryCount()));
        // The spinner ImageView id is also resolved by name; startSpin depends on it being found.
        spinner = (ImageView) rootView.findViewById(context.getResources().getIdentifier(decodeBase64Xor(""), decodeBase64Xor(""), context.getPackageName()));
    }
}
