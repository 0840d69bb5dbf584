/*
 * RecyclerView adapter that shows one row for each friend in the Facebook data (fbFriends) and
 * matches each row to a server record in friendsList by Facebook user id. checkFragment sets the
 * mode: "friendlist" shows a location-sharing icon, and any other value shows a request button.
 * Taps call getChangeMyLocation, which sends the friend's id and a status to the server. On
 * success it fires the HandleFriendListNotifier so the owner can reload. Each row keeps its
 * sharing state as text in its favtext view.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.FriendsList;
import com.alnovex.mapsmanager.model.EmkitFindFBFriends;
import com.alnovex.mapsmanager.notifier.RequestLocationNotifier;
import com.alnovex.mapsmanager.utils.CircleTransform;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyViewHolder> {
    private String TAG = FriendsAdapter.class.getSimpleName();
    /**
     * Server friend records. They are matched to rows by getFacebookUserId and never read by
     * position.
     */
    private List<FriendsList> friendsList;
    /**
     * Row source: getItemCount and each bind read fbFriends.getData() by adapter position, so it
     * must be non-null and hold data.
     */
    EmkitFindFBFriends fbFriends;
    private Context context;
    /**
     * Mode switch, compared with equals("friendlist") on every bind; a null value would throw
     * there.
     */
    private String checkFragment;
    HandleFriendListNotifier unfriendListner;

    public FriendsAdapter(Context mContext, List<FriendsList> hotSpotsList, String checkFragment,
                          EmkitFindFBFriends fbFriends, HandleFriendListNotifier unfriendListner) {
        this.friendsList = hotSpotsList;
        this.checkFragment = checkFragment;
        this.fbFriends = fbFriends;
        this.context = mContext;
        this.unfriendListner = unfriendListner;
    }

    /**
     * Holds the row views of emkit_fmf_friendlistlayout. The title comes from R.id.switchStatus,
     * and favtext stores the row's sharing state as "true" or "false".
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,favtext;
        public Button requestbtn;
        public Switch switchASwitch;
        public ImageView profilepic;
        public RelativeLayout friends_layout;
        public ImageView locationimageview;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.switchStatus);
            locationimageview = view.findViewById(R.id.locationimageview);
            switchASwitch = (Switch) view.findViewById(R.id.mySwitch);
            requestbtn = (Button) view.findViewById(R.id.requestbtn);
            profilepic = (ImageView) view.findViewById(R.id.profilepic);
            friends_layout = (RelativeLayout) view.findViewById(R.id.friends_layout);
            favtext=(TextView)view.findViewById(R.id.favtext);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.emkit_fmf_friendlistlayout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Friend-list mode: the switch and request button are hidden and the location icon is
        // shown. The name and picture come straight from the Facebook data, whether or not the
        // server knows this friend.
        if (checkFragment.equals("friendlist")) {
            holder.switchASwitch.setVisibility(View.GONE);
            holder.requestbtn.setVisibility(View.GONE);
            holder.locationimageview.setVisibility(View.VISIBLE);
            holder.title.setText(fbFriends.getData().get(position).getName());
            // The picture loads only for a non-empty URL, and CircleTransform crops it to a
            // circle.
            if (fbFriends.getData().get(position).getPicture().getData().getUrl()!=null && fbFriends.getData().get(position).getPicture().getData().getUrl().length()>0) {
                Logger.i(TAG,
                        "the Profilepic is ::" + fbFriends.getData().get(position).getPicture().getData().getUrl());
                ImageLoader.load(fbFriends.getData().get(position).getPicture().getData().getUrl()).transform(new CircleTransform()).into(holder.profilepic);
            }
            // If friendsList is null or empty, the icon, switch and favtext are not set here.
            if (friendsList != null && friendsList.size() > 0) {
// Each record before the match resets the row to off; the match overwrites that and breaks.
// Example: records [A, B] while binding friend B: A sets off and "false", then B applies its
// server value. With no match, the row ends off with favtext "false".
for(FriendsList list:friendsList){
    if (list.getFacebookUserId().equals(fbFriends.getData().get(position).getId())) {
        Logger.i(TAG,"server value "+ list.isUserToFriendLocationAllowed());
        // On a match the icon follows the server value.
        if(list.isUserToFriendLocationAllowed()) {
            holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);
        } else {
            holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
        }
        // The switch is hidden in this mode, but its checked state still marks a server match.
        holder.switchASwitch.setChecked(true);
        // favtext holds the current sharing state. "false" means a tap will send "allow", and
        // "true" means it will send "disallow".
        holder.favtext.setText(String.valueOf(list.isUserToFriendLocationAllowed()));
        break;
    } else {
        holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
        holder.switchASwitch.setChecked(false);
        holder.favtext.setText("false");
    }
}


            }
        } else {
            // In this mode the name and picture are set only when a server record matches.
            // Unmatched rows are left blank.
            holder.requestbtn.setVisibility(View.VISIBLE);
            holder.switchASwitch.setVisibility(View.GONE);
            // Title and picture are cleared first so a recycled row keeps nothing from a previous
            // friend.
            holder.title.setText("");
            holder.profilepic.setImageDrawable(null);
            if(friendsList!=null && friendsList.size() > 0) {
                for (FriendsList list : friendsList) {
                    if (list.getFacebookUserId().equals(fbFriends.getData().get(position).getId())) {
                        holder.title.setText(fbFriends.getData().get(position).getName());
                        if (fbFriends.getData().get(position).getPicture().getData().getUrl()!=null && fbFriends.getData().get(position).getPicture().getData().getUrl().length()>0){
                            Logger.i(TAG,
                                    "the Profilepic is ::" + fbFriends.getData().get(position).getPicture().getData().getUrl());
                            ImageLoader.load(fbFriends.getData().get(position).getPicture().getData().getUrl()).into(holder.profilepic);
                        }
                        break;
                    }
                }
            }
        }
        // Both listeners are set on every bind in either mode, and each uses the position from
        // that bind.
        holder.requestbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getChangeMyLocation(fbFriends.getData().get(position).getId(),"request");
            }
        });
        holder.locationimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reads favtext, not the icon. "true" sends "disallow" and turns the icon
                // off. Any other text, including empty, sends "allow" and turns it on. The icon
                // and favtext change before the server answers, and a failed request leaves them
                // as set.
                String s=holder.favtext.getText().toString();
                Logger.i(TAG,"the text vlaue is::"+s);
                if(!s.equals("")) {
                    if (s.equals("true")) {
                        holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_off);
                        holder.favtext.setText("false");
                        getChangeMyLocation(fbFriends.getData().get(position).getId(),"disallow");
                    }

                        else{
                            holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);
                        holder.favtext.setText("true");
                        getChangeMyLocation(fbFriends.getData().get(position).getId(),"allow");
                    }
                }else {
                    holder.locationimageview.setImageResource(R.drawable.emkit_findfrnd_on);
                    holder.favtext.setText("true");
                    getChangeMyLocation(fbFriends.getData().get(position).getId(),"allow");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the Facebook list, not friendsList, so friends without a server
        // record still get rows.
        return fbFriends.getData().size();
    }

    /**
     * Puts fbuserId and status into a map and sends it through a new MapAPIService built on the
     * adapter's context. The statuses sent here are "request", "allow" and "disallow". Only
     * success is handled, by calling UnfriendListener; failure and the trace message id are
     * ignored.
     */
    public void getChangeMyLocation(String fbuserid,String status){
        HashMap<String,Object> params=new HashMap<>();
        params.put("fbuserId",fbuserid);
        params.put("status",status);
        new MapAPIService(context).requestLocation(params, new RequestLocationNotifier() {
            @Override
            public void onRequestLocationSuccess() {
                unfriendListner.UnfriendListener();
            }

            @Override
            public void onRequestLocationFailure() {

            }

            @Override
            public void onTraceMessageId(String msgId) {

            }
        });
    }

    /**
     * Callback for the adapter's owner, called after each successful location request.
     */
    public interface HandleFriendListNotifier {
        void UnfriendListener();
    }

}
