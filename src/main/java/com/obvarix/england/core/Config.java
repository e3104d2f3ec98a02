package com.obvarix.england.core;

/**
 * Values shared by screens; SLUG is the shop's title.
 */
public class Config {

    /**
     * Passed with a screen's data to HolderActivity, which shows it as the screen's title.
     */
    public static final String SLUG = "Shop";
}
