package com.fenralin.fast.fragments;

import android.graphics.drawable.Drawable;

public class AppInfo {
    // the package name is the unique id of an app
    public String packageName;
    public CharSequence label;
    public Drawable icon;
}
