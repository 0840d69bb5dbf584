/*
 * Holds a user's card list and the text each entry displays.
 */
package com.alnovex.cardsmanager.holder;

import java.util.ArrayList;

/**
 * The cards of a user.
 */
public class Cards {
    private ArrayList<Card> cards;

    public ArrayList<Card> getCards() { return cards; }

    public static class Card {
        public String cardId;
        public String title;

        @Override
        public String toString() {
            // ArrayAdapter shows this text, so a card without a title is listed by its id.
            return title != null ? title : cardId;
        }
    }
}
