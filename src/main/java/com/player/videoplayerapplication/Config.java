/*
 * Holds the static values the screens read: the contact number, the two form tokens sent with each
 * request, and the two endpoint addresses.
 */
package com.player.videoplayerapplication;

/**
 * The app's settings. The two endpoints point at the app's server; by default that is the
 * replacement in stubs/ on this machine.
 */
public class Config {
    // Without a country code: the screens add +91.
    public static String admin_mobile_number = "9876543210";

    // Sent as the "token" and "token2" form fields of every request.
    public static String token = "player-app-token";
    public static String token2 = "player-app-token2";

    /**
     * WithServer starts AppServer on this URL's port only, so both endpoints must share one host
     * and port.
     */
    public static String getSubpoint = "http://127.0.0.1:8765/getSubpoint";
    public static String getSubsubpoint = "http://127.0.0.1:8765/getSubsubpoint";
}
