package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: how the header moves when pulled;
 * Translate moves with the content, FixedBehind stays behind it.
 */
public enum SpinnerStyle {
    Translate, FixedBehind
}
