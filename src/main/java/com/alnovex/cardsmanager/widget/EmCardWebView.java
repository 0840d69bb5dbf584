/*
 * Shows one card item as a web page: UpdateView turns the item's properties string into an array
 * via EmCardUtility and passes it to initView. initView sets up the WebView client and settings,
 * places the view using margins from the array, and loads the URL stored under "value" in the map
 * that getNMValue returns for the card and item.
 */
package com.alnovex.cardsmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Item;
import com.alnovex.cardsmanager.utils.EmCardUtility;

import java.util.HashMap;

public class EmCardWebView extends WebView {

    Context context;
    public EmCardWebView(Context context) {
        super(context);
        this.context = context;
    }

    public EmCardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmCardWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * When the properties string is null or empty, initView is skipped, so no settings are applied
     * and no page is loaded.
     */
    public void UpdateView(CardResponse cardData, Item items){
        if (items.getProperties() != null && items.getProperties().length() > 0) {
            String[] properties = EmCardUtility.getInstance(context).getActualCardProperties(items.getProperties());
            initView(cardData, items, properties);
        }
    }

    public void initView(CardResponse cardData, Item items, String[] properties){
        // Each requested URL is loaded in this same view and true is returned, so links open here
        // rather than in another app.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setSafeBrowsingEnabled(true);

        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.setScrollbarFadingEnabled(true);

        // More than three entries are required even though only indexes 0 and 1 are read. Each
        // value is parsed as a float and cut to an int, so "12.7" gives a margin of 12. A
        // non-numeric entry makes parseFloat throw NumberFormatException.
        if (properties != null && properties.length > 3) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) Float.parseFloat(properties[0]);
            layoutParams.topMargin = (int) Float.parseFloat(properties[1]);

            this.setLayoutParams(layoutParams);
        }


        // The white background is set whenever nm is non-empty, but a page loads only if the
        // returned map has a "value" key.
        if (items.getNm() != null && items.getNm().length() > 0) {
            HashMap<String, String> nmValue = EmCardUtility.getInstance(context).getNMValue(cardData, items);

            this.setBackgroundColor(getResources().getColor(android.R.color.white));

            if (nmValue != null && nmValue.containsKey("value")) {
                this.loadUrl(nmValue.get("value"));
            }
        }

    }

}
