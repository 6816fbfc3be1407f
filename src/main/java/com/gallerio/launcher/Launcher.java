package com.gallerio.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.gallerio.launcher.dragndrop.DragController;
import com.gallerio.launcher.dragndrop.DragLayer;
import com.welrovan.parallax.R;

/**
 * The home screen activity (HOME and MAIN).
 */
public class Launcher extends Activity {
    public DragLayer mDragLayer;
    public DragController mDragController;

    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDragController = new DragController(this);
        setContentView(R.layout.launcher);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setup(this, mDragController);
    }
}
