/* Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: Translate slides the view in, Scale also grows it with the pull. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale
}
