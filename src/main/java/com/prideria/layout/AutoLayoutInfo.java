/*
 * Holds a list of AutoAttr objects in the order they are added, and applyAttrs calls apply on each
 * of them, in that order, against the given view.
 */
package com.prideria.layout;

import android.view.View;

import com.prideria.attr.AutoAttr;

import java.util.ArrayList;
import java.util.List;

public class AutoLayoutInfo {
    private List<AutoAttr> autoAttrs = new ArrayList<>();

    public void addAttr(AutoAttr attr){
        autoAttrs.add(attr);
    }


    public void applyAttrs(View view){
        for (AutoAttr autoAttr : autoAttrs) {
            autoAttr.apply(view);
        }
    }

    @Override
    public String toString() {
        return "AutoLayoutInfo{" +
                "autoAttrs=" + autoAttrs +
                '}';
    }
}
