package com.google.android.gms.internal.measurement

import android.view.LayoutInflater
import e2.d_2

/** Stand-in for a shrunk name: gives a d_2 dialog the custom view of a layout. */
object a9_2 {
    fun a(dialog: d_2, layout: Int, padding: Int) {
        val view = LayoutInflater.from(dialog.context).inflate(layout, null)
        view.setPadding(padding, padding, padding, padding)
        dialog.setContentView(view)
        dialog.c.contentLayout.customView = view
    }
}
