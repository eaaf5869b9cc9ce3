package com.lorsalin.lib.lki18n.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsalin.lib.lki18n.LKI18nKit;
import com.lorsalin.lib.lki18n.LKI18nKitTest;
import com.lorsalin.lib.lki18n.LKI18nLanguage;
import com.lorsalin.lib.lki18n.R;
import com.lorsalin.lib.lki18n.kernel.viewdelegate.LKEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The view delegates: text and hint given as string resources are replaced from the language package. */
@RunWith(RobolectricTestRunner.class)
public class LKViewManagerTest {

    @Test
    public void inflatedTextAndHintFollowTheLanguage() throws Exception {
        LKI18nKitTest.initKit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LKContextManager.getInstance().bindLayoutInflater(activity);
        View root = inflater.inflate(R.layout.select_language_layout, null);
        TextView button = root.findViewById(R.id.btn_choose);
        TextView title = root.findViewById(R.id.text_title);

        LKI18nLanguage chinese = LKI18nKit.getInstance().getLanguageList().get(1);
        LKI18nKit.getInstance().setLanguage(chinese, new LKI18nKitTest.RecordingCallback(new java.util.ArrayList<String>()));
        LKI18nKitTest.settle();

        assertEquals("确定", button.getText().toString());
        assertEquals("语言切换", title.getHint().toString());

        // A string given in code replaces the resource text and is kept by the view.
        LKContextManager.getInstance().bindHint(activity, title, "Pick one");
        assertEquals("Pick one", title.getHint().toString());
        assertEquals("", title.getText().toString());
    }

    @Test
    public void editTextGetsTheEditDelegate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ILKContextView view = new LKContextViewFactory().getView(new EditText(activity), new java.util.ArrayList<>());
        assertTrue(view instanceof LKEditView);
    }
}
