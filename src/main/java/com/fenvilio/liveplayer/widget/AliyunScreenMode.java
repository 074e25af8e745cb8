package com.fenvilio.liveplayer.widget;

/**
 * Screen mode of the player view: small inside the page, or full screen.
 */
public enum AliyunScreenMode {
    /**
     * Small is the start mode; a tap toggles between the two.
     */
    Small, Full
}
