/*
 * Builds its whole UI in code in onCreate. It resolves the destination text from the extras, fills
 * transportServices according to from, and shows them in a ListView above a cancel button. Row
 * taps go to EmvenueVerticalTransportActivity$1 and the button to
 * EmvenueVerticalTransportActivity$5. Each init…Deeplink method builds an https link around the
 * encoded destination and passes it to open.
 */
package com.alnovex.emvenue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnovex.emvenue.tickets.EmkitPlace;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ride-share (extra "from" = "ride": Uber, Lyft) or navigation (Waze) choices to the venue
 * (extra "jsonvalue" = venue id, "placenames" = its places); a choice opens the app or its web page.
 */
public class EmvenueVerticalTransportActivity extends Activity {

    /**
     * The numeric values 1, 2 and 3 become TransportServiceItem.service_type_id.
     */
    public enum EmkitTransportType {
        Uber(1), Lyft(2), waze(3);

        private final int value;

        EmkitTransportType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** One choice of the list. */
    public static class TransportServiceItem {
        private final int service_type_id;
        private final String name;

        TransportServiceItem(EmkitTransportType type) {
            this.service_type_id = type.getValue();
            // The row label: waze shows as "Waze", while Uber and Lyft keep their constant names.
            this.name = type == EmkitTransportType.waze ? "Waze" : type.name();
        }

        public int getService_type_id() {
            return service_type_id;
        }

        /**
         * ArrayAdapter with simple_list_item_1 puts each item's toString() in the row, so this
         * return value is what the user reads.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    String from;
    /**
     * Filled once in onCreate. The adapter holds this same list, so its order is the row order.
     */
    final ArrayList<TransportServiceItem> transportServices = new ArrayList<>();
    private String destination = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        // A missing extra counts as navigation. Only the exact string "ride" gives Uber and Lyft;
        // anything else, such as "Ride", gives waze alone.
        if (from == null) from = "navigation";
        Serializable places = getIntent().getSerializableExtra("placenames");
        // Takes the first place's name only when the extra is a non-empty ArrayList whose first
        // element is an EmkitPlace; any other shape leaves destination empty.
        if (places instanceof ArrayList && !((ArrayList<?>) places).isEmpty()
                && ((ArrayList<?>) places).get(0) instanceof EmkitPlace) {
            destination = ((EmkitPlace) ((ArrayList<?>) places).get(0)).getPlaceName();
        }
        // Falls back to the jsonvalue extra when the first place gave no name or an empty one.
        if (destination == null || destination.isEmpty()) destination = getIntent().getStringExtra("jsonvalue");
        if (from.equals("ride")) {
            transportServices.add(new TransportServiceItem(EmkitTransportType.Uber));
            transportServices.add(new TransportServiceItem(EmkitTransportType.Lyft));
        } else {
            transportServices.add(new TransportServiceItem(EmkitTransportType.waze));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, transportServices));
        list.setOnItemClickListener(new EmvenueVerticalTransportActivity$1(this));
        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new EmvenueVerticalTransportActivity$5(this));
        root.addView(list);
        root.addView(close);
        setContentView(root);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK starts the handler in its own task, and the system picks which app
     * handles the https link.
     */
    private void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Example: destination "Main Hall" ends the link with dropoff[nickname]=Main%20Hall. The
     * client id resource is encoded the same way.
     */
    void initUberDeeplinkForRide() {
        open("https://m.uber.com/ul/?action=setPickup&client_id=" + Uri.encode(getString(R.string.emvenue_uber_clientid))
                + "&pickup=my_location&dropoff[nickname]=" + Uri.encode(destination));
    }

    void initLyftDeeplinkForRide() {
        open("https://lyft.com/ride?id=lyft&destination[address]=" + Uri.encode(destination));
    }

    void initWazeDeeplinkForNavigation() {
        // Example: "Main Hall" gives q=Main%20Hall, followed by navigate=yes.
        open("https://waze.com/ul?q=" + Uri.encode(destination) + "&navigate=yes");
    }
}
