/*
 * Adds nothing to Button; with only this constructor it can be made in code but not inflated from
 * layout XML.
 */
package com.ralvalix.circlemenu;

import android.content.Context;
import android.widget.Button;

/**
 * One button of the circle menu; MenuControllerListener reports which one was selected or clicked.
 */
public class CircleMenuButton extends Button {
    public CircleMenuButton(Context context) {
        super(context);
    }
}
