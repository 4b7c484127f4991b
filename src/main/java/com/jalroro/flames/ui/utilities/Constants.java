package com.jalroro.flames.ui.utilities;

public final class Constants {

    // MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE is an
    // app-defined int constant. The callback method gets the
    // result of the request.
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100;
    /**
     * Planck constant in joule-seconds.
     */
    public static final double PLANCK_CONSTANT = 6.62606896e-34;
    /**
     * Rounded to five decimals, unlike Math.PI.
     */
    public static final double PI = 3.14159;

    private Constants() {
        // restrict instantiation
    }
}
