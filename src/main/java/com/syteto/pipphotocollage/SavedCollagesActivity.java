/*
 * Lists every file in the app's external pictures folder, where ShareActivity's save writes
 * collages, and hands their absolute paths and names to a GridViewAdapter as two parallel arrays,
 * one entry per file.
 */
package com.syteto.pipphotocollage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.syteto.Adapter.GridViewAdapter;

import java.io.File;

/**
 * The collages saved by the share screen, in a grid.
 */
public class SavedCollagesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the folder cannot be listed, so an empty array is used
        // instead and the grid shows nothing.
        if (files == null) {
            files = new File[0];
        }
        String[] filePaths = new String[files.length];
        String[] fileNames = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            // Index i of both arrays describes the same file, so the adapter can pair each path
            // with its name.
            filePaths[i] = files[i].getAbsolutePath();
            fileNames[i] = files[i].getName();
        }
        GridView grid = (GridView) findViewById(R.id.grid_saved);
        grid.setAdapter(new GridViewAdapter(this, this, filePaths, fileNames));
    }
}
