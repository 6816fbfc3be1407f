package com.gallerio.launcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welrovan.parallax.R;

/** Starts the launcher as HOME, the way the system does, and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void startsAsHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        assertNotNull(launcher.findViewById(R.id.launcher));
        assertSame(launcher, Launcher.getLauncher(launcher));
        System.out.println("Launcher shows: " + launcher.getWindow().getDecorView());
    }
}
