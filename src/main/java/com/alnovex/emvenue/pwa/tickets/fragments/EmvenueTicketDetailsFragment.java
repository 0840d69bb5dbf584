/*
 * Holds card-list state as static fields, so every instance and adapter sees the same values and
 * they outlive the screen until something resets them.
 */
package com.alnovex.emvenue.pwa.tickets.fragments;

/**
 * The ticket details screen. Its card-list state is shared with TicketDetailsAdapter and
 * PriceDetailAdapter through these static fields: which card is expanded (flag, finalPos), whether
 * a card shows its error line, which price row is picked, whether the cards shimmer while loading,
 * and whether the add-to-cart logic applies ("true"/"false").
 */
public class EmvenueTicketDetailsFragment extends androidx.fragment.app.Fragment {

    public static boolean flag;
    /**
     * -1 means no card is picked; priceDetailPosition uses -1 the same way for price rows.
     */
    public static int finalPos = -1;
    public static boolean errorLineFlag;
    public static boolean priceDetailFlag;
    public static int priceDetailPosition = -1;
    public static boolean shimmerChildFrame;
    public static String addLogicFlag = "false";
}
