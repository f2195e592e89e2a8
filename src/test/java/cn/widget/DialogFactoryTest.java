package cn.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.zhiyin.R;

/** Each button of the agreement and declaration dialogs reaches its own listener method. */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    private final StringBuilder calls = new StringBuilder();

    @Test
    public void privacyDialogButtonsCallTheirListenerMethods() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Dialog dialog = DialogFactory.createPrivacyDialog(activity, new DialogFactory.DialogListener() {
            @Override
            public void onAgree() {
                calls.append("agree ");
            }

            @Override
            public void onOpenPrivacy() {
                calls.append("privacy ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel ");
            }
        });
        dialog.show();
        dialog.findViewById(R.id.dlgf_link).performClick();
        dialog.findViewById(R.id.dlgf_cancel).performClick();
        dialog.findViewById(R.id.dlgf_ok).performClick();
        assertEquals("privacy cancel agree ", calls.toString());
    }

    @Test
    public void declarationDialogConfirmsOrCancelsWithoutPrivacyLink() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Dialog dialog = DialogFactory.createDeclarationDialog(activity, new DialogFactory.DialogCallback() {
            @Override
            public void onConfirm() {
                calls.append("confirm ");
            }

            @Override
            public void onCancel() {
                calls.append("cancel ");
            }
        });
        dialog.show();
        assertFalse(dialog.findViewById(R.id.dlgf_link).isShown());
        dialog.findViewById(R.id.dlgf_ok).performClick();
        dialog.findViewById(R.id.dlgf_cancel).performClick();
        assertEquals("confirm cancel ", calls.toString());
    }
}
