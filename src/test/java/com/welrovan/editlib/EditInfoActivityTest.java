/*
 * Drives the icon editor as the launcher opens it, through to the broadcast it sends back. Extras
 * carry the app's id, title, icon and component in. The options list opens the pack chooser, and
 * with no pack registered that chooser only shows a message. A mask option replaces the shown
 * icon. Done broadcasts the edited name, icon and flags and finishes the screen.
 */
package com.welrovan.editlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Editing an app's name from its long-press menu: the icon options are listed (with no icon pack installed the pack
 * chooser says so), and Done sends the new name and icon to the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Test
    public void renamedAppIsSentToLauncher() {
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        ComponentName cn = new ComponentName("com.example.mail", "com.example.mail.Main");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInfoActivity.class)
                .putExtra("icon_id", 7L).putExtra("icon_title", "Mail").putExtra("icon_bitmap", icon)
                .putExtra("origin_bitmap", icon).putExtra("component_name", cn);
        // setup runs the activity through create, start and resume, so the options list is laid
        // out and its children can be clicked.
        EditInfoActivity activity = Robolectric.buildActivity(EditInfoActivity.class, intent).setup().get();
        assertEquals("Mail", activity.labelEdit.getText().toString());
        RecyclerView options = activity.findViewById(com.welrovan.parallax.R.id.edit_options);
        assertEquals("a title, then the original icon, an icon pack, a picture and four masks", 8, options.getChildCount());
        // Index 2 is the icon pack option; no pack answers the pack query here, so the chooser
        // shows only its message.
        options.getChildAt(2).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("You don't have any icon pack now", ((TextView) chooser.findViewById(android.R.id.message)).getText().toString());
        chooser.dismiss();
        // The first mask shapes the shown icon
        options.getChildAt(4).performClick();
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) activity.iconView.getDrawable()).getBitmap();
        // Applying a mask produces a new bitmap instead of changing the one passed in.
        assertNotSame(icon, shown);

        activity.labelEdit.setText("Work mail");
        // The checkbox's state is what the broadcast carries as isApplyInDrawer.
        activity.checkBox.setChecked(true);
        activity.findViewById(com.welrovan.parallax.R.id.edit_done).performClick();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the one Done sent, whatever else the app broadcast earlier.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("_editinfo_action", result.getAction());
        assertEquals("Work mail", result.getStringExtra("icon_title"));
        assertEquals(7L, result.getLongExtra("icon_id", -1));
        assertTrue(result.getBooleanExtra("isApplyInDrawer", false));
        // The default of true makes the assertion fail if the flag is missing, not just if it is
        // set.
        assertFalse(result.getBooleanExtra("isReset", true));
        assertEquals(cn, result.getParcelableExtra("component_name"));
        // The very bitmap shown after masking is the one sent, so the launcher gets the masked
        // icon.
        assertSame(shown, result.getParcelableExtra("icon_bitmap"));
        assertTrue(activity.isFinishing());
    }
}
