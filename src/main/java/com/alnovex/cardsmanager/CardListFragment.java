/*
 * Builds a vertical screen in code with a cancel button, a status line and a list, then asks
 * EmkitCardsMaster for the signed-in user's cards and fills the list from the callback. childList
 * is the adapter's backing list, so the callback refills it in place and then calls
 * notifyDataSetChanged on the UI thread. The button and taps go to separate listener classes that
 * receive this fragment. getCardDetails asks the master for one card by its id.
 */
package com.alnovex.cardsmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;

import java.util.ArrayList;

/**
 * The signed-in user's cards; a tap opens the card.
 */
public class CardListFragment extends Fragment {
    /**
     * Package-private so the listener classes in this package can read it. The adapter holds this
     * same list, so it must be changed in place, never replaced.
     */
    final ArrayList<Cards.Card> childList = new ArrayList<>();
    private ArrayAdapter<Cards.Card> adapter;
    private TextView status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(requireContext());
        back.setText(android.R.string.cancel);
        back.setOnClickListener(new BackButtonListener(this));
        status = new TextView(requireContext());
        ListView list = new ListView(requireContext());
        // simple_list_item_1 shows each entry's toString, which is the card's title, or its id
        // when the title is null.
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, childList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener(this));
        root.addView(back);
        root.addView(status);
        // A height of 0 with weight 1 gives the list all the height left below the button and the
        // status line.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Runs on every view creation, so the list is fetched again each time the view is rebuilt.
        loadCards();
        return root;
    }

    private void loadCards() {
        EmkitCardsMaster master = EmkitCardsMaster.getInstance(requireContext());
        master.getCardList(master.getSDKUserId(), new CardListNotifier() {
            @Override
            public void onCardListSuccess(Cards response) {
                // The answer can arrive after the fragment has left its activity, where
                // requireActivity would throw, so it returns first.
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    childList.clear();
                    // A null response or a null card list leaves the list empty, which shows the
                    // empty-state text.
                    if (response != null && response.getCards() != null) childList.addAll(response.getCards());
                    status.setText(childList.isEmpty() ? "No cards" : "");
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onCardListFailure() {
                if (!isAdded()) return;
                requireActivity().runOnUiThread(() -> status.setText("Cards are not available"));
            }
        });
    }

    void getCardDetails(String cardId) {
        EmkitCardsMaster master = EmkitCardsMaster.getInstance(requireContext());
        master.getCardIDDetails(cardId, master.getSDKUserId());
    }
}
