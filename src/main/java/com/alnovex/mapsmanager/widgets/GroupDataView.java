/*
 * A slide-up panel that fetches team statistics and fills itself with a round header, four column
 * titles and one group of player rows per section. show makes the panel visible, starts the
 * slide-in and a progress indicator, and asks MapAPIService for data. On success the progress is
 * hidden and the list is rebuilt; on failure the panel slides away. The mAnimated flag, set by the
 * shared animation listener, makes show and hide ignore calls while either animation runs, and the
 * close cross calls hide.
 */
package com.alnovex.mapsmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;
import com.alnovex.mapsmanager.holder.MapsStatsSectionData;
import com.alnovex.mapsmanager.holder.MapsStatsSections;
import com.alnovex.mapsmanager.notifier.MapTeamStatsNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;

public class GroupDataView extends FrameLayout {

    /**
     * Both slide animations use this listener, so mAnimated is true from the start to the end of
     * whichever one runs.
     */
    private Animation.AnimationListener showHideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            mAnimated = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mAnimated = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public GroupDataView(Context context) {
        super(context);
        init();
    }

    public GroupDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private View mProgress;

    private void init() {
        // The popup layout is attached to this frame, and it must contain the cross view, or
        // setting its click listener below throws on a null view.
        inflate(getContext(), R.layout.groupdatapopup, this);
        mProgress = findViewById(R.id.progress_layout);

        findViewById(R.id.cross).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

    }

    private boolean mAnimated = false;

    public void show() {
        // A show during either animation returns before the fetch, so no request is made.
        if (mAnimated)
            return;

        setVisibility(VISIBLE);
        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slide.setAnimationListener(showHideAnimationListener);
        startAnimation(slide);

        if (mProgress != null)
            mProgress.setVisibility(VISIBLE);

        // Each show creates a new service and fetches again; nothing in the callbacks checks
        // whether the panel is still showing before its views are filled.
        MapAPIService getMapTrendingService = new MapAPIService(getContext());
        getMapTrendingService.getTeamStatsData(new MapTeamStatsNotifier() {
            @Override
            public void mapTeamSuccess(MapTeamStatsResponse mapstateApiData) {
                if (mProgress != null)
                    mProgress.setVisibility(GONE);

                continueWithData(mapstateApiData);
            }

            @Override
            public void mapTeamFailure() {
                // If the slide-in is still running, hide returns early, and the panel stays up
                // with its progress showing.
                hide();
            }

            @Override
            public void onTraceMessageId(String traceMessageId) {

            }
        });
    }

    public void hide() {
        if (mAnimated || getVisibility() != VISIBLE)
            return;

        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        slide.setAnimationListener(showHideAnimationListener);
        startAnimation(slide);
        // GONE is set right after the slide-out starts, so a second hide finds the panel not
        // visible and returns.
        setVisibility(GONE);
    }

    private void continueWithData(MapTeamStatsResponse mapstateApiData) {
        // Without team stats info the panel keeps its previous rows, and the progress indicator
        // has already been hidden.
        if (mapstateApiData.getTeamStatsInfo() != null) {
            Logger.i("GroupDataView", " teamStatsInfo " + mapstateApiData.getTeamStatsInfo().getRoundNumber());

            ArrayList<MapsStatsSections> sections;
            sections = mapstateApiData.getTeamStatsInfo().getSections();


            TextView test;

            test = findViewById(R.id.roundgroup);
            // For round 3 the header reads " Round 3 - " followed by the round state.
            test.setText(" Round " + mapstateApiData.getTeamStatsInfo().getRoundNumber() + " - "
                    + mapstateApiData.getTeamStatsInfo().getRoundState());

            TextView text1 = findViewById(R.id.textkey1);
            TextView text2 = findViewById(R.id.textkey2);
            TextView text3 = findViewById(R.id.textkey3);
            TextView text4 = findViewById(R.id.textkey4);

            // The header keys are filled only when the first section has at least four key
            // values.
            if (mapstateApiData.getTeamStatsInfo().getSections().size() > 0) {
                if (mapstateApiData.getTeamStatsInfo().getSections().get(0).getKeyValues().size() > 3) {
                    text1.setText(mapstateApiData.getTeamStatsInfo().getSections().get(0)
                            .getKeyValues().get(0).getValue());

                    text2.setText(mapstateApiData.getTeamStatsInfo().getSections().get(0)
                            .getKeyValues().get(1).getValue());

                    text3.setText(mapstateApiData.getTeamStatsInfo().getSections().get(0)
                            .getKeyValues().get(2).getValue());

                    text4.setText(mapstateApiData.getTeamStatsInfo().getSections().get(0)
                            .getKeyValues().get(3).getValue());
                }

                View single, intr;
                TextView list, listint, oner, toat, pos;
                ArrayList<MapsStatsSectionData> secdata;

                // The list is cleared only when there is at least one section, so an empty section
                // list leaves earlier rows in place.
                LinearLayout rl = findViewById(R.id.linearlayout);
                rl.removeAllViews();


                LayoutInflater mInflater;
                for (MapsStatsSections mapcurldata : sections) {
                    mInflater = LayoutInflater.from(getContext());
                    // Each section gets a list_group view whose header shows the section name and,
                    // in its corner, the hole name; its layoutgroup child receives the player
                    // rows.
                    intr = mInflater.inflate(R.layout.list_group, rl, false);


                    list = intr.findViewById(R.id.lblListHeader);

                    listint = intr.findViewById(R.id.lblListHeadercorner);
                    listint.setText(mapcurldata.getHoleName());

                    LinearLayout lin2 = intr.findViewById(R.id.layoutgroup);

                    list.setText(mapcurldata.getSectionName());
                    secdata = mapcurldata.getSectionData();

                    for (MapsStatsSectionData secdatas : secdata) {
                        // Rows are inflated with lin2 as parent only for layout params and are not
                        // attached; attaching here too would make the later addView fail, since
                        // the row would already have a parent.
                        single = mInflater.inflate(R.layout.list_item, lin2, false);

                        TextView playername;
                        pos = single.findViewById(R.id.pos);
                        playername = single.findViewById(R.id.players);

                        oner = single.findViewById(R.id.oner);
                        toat = single.findViewById(R.id.toat);
                        pos.setText(secdatas.getCurrentPosition());
                        oner.setText(secdatas.getPlayerCurrentRound());
                        toat.setText(secdatas.getTournamentStatus());
                        playername.setText(secdatas.getFLName());


                        lin2.addView(single);

                    }

                    // Each group is added after its rows are filled, so it enters the list
                    // complete.
                    rl.addView(intr);
                }
            }
        }
    }

}
