/*
 * Package-private callbacks that report the start and end of open, close and select animations,
 * button clicks, and requests to redraw the view.
 */
package com.ralvalix.circlemenu;

interface MenuControllerListener {
    void onOpenAnimationStart();
    void onOpenAnimationEnd();
    void onCloseAnimationStart();
    void onCloseAnimationEnd();
    void onSelectAnimationStart(CircleMenuButton selectedButton);
    void onSelectAnimationEnd(CircleMenuButton selectedButton);
    void onClick(CircleMenuButton selectedButton);
    void redrawView();
}
