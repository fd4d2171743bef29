/*
 * Holds the text that one wheel row shows, set once at construction.
 */
package com.evrirel.outlife.view.Wheel;

/**
 * One entry of a WheelItemView.
 */
public class WheelItem {

    private final String showText;

    public WheelItem(String showText) {
        this.showText = showText;
    }

    public String getShowText() {
        return showText;
    }
}
