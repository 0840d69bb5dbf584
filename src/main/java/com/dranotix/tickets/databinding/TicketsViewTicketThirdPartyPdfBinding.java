/*
 * Binds the third-party PDF ticket layout, the widest of these bindings. Its fields are download
 * and view-PDF buttons, title and subtitle texts, a progress bar with its downloading text, a
 * delivery image, a scan-barcode button and the caption bar. The private constructor resolves all
 * nine ids once from the root, and inflate is the only way to get an instance. The binding keeps
 * no state beyond the root and these view references, so showing, hiding or filling them is up to
 * its caller.
 */
package com.dranotix.tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranotix.tickets.R;

/** View binding of layout tickets_view_ticket_third_party_pdf. */
public final class TicketsViewTicketThirdPartyPdfBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnDownloadPdf;
    public final android.widget.TextView ticketsViewPdfTitle;
    public final android.widget.TextView ticketsViewPdfSubtitle;
    public final android.view.View ticketsViewCaptionBar;
    /**
     * The binding only finds these two views; it never changes their visibility or progress.
     */
    public final android.widget.ProgressBar ticketsPbDownloadingPdf;
    public final android.widget.TextView ticketsTvDownloadingPdf;
    public final android.widget.ImageView ticketsBtnCombinedViewDeliveryImage;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnViewPdf;
    public final androidx.appcompat.widget.AppCompatButton ticketsBtnCombinedViewMobileDeliveryTextScanBarcode;

    private TicketsViewTicketThirdPartyPdfBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ticketsBtnDownloadPdf = rootView.findViewById(R.id.tickets_btn_download_pdf);
        ticketsViewPdfTitle = rootView.findViewById(R.id.tickets_view_pdf_title);
        ticketsViewPdfSubtitle = rootView.findViewById(R.id.tickets_view_pdf_subtitle);
        ticketsViewCaptionBar = rootView.findViewById(R.id.tickets_view_caption_bar);
        ticketsPbDownloadingPdf = rootView.findViewById(R.id.tickets_pb_downloading_pdf);
        ticketsTvDownloadingPdf = rootView.findViewById(R.id.tickets_tv_downloading_pdf);
        ticketsBtnCombinedViewDeliveryImage = rootView.findViewById(R.id.tickets_btn_combined_view_delivery_image);
        ticketsBtnViewPdf = rootView.findViewById(R.id.tickets_btn_view_pdf);
        // Each lookup searches the whole tree under the root, so a missing id leaves its field
        // null rather than failing here.
        ticketsBtnCombinedViewMobileDeliveryTextScanBarcode = rootView.findViewById(R.id.tickets_btn_combined_view_mobile_delivery_text_scan_barcode);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketsViewTicketThirdPartyPdfBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tickets_view_ticket_third_party_pdf, parent, false);
        if (attachToParent) parent.addView(root);
        // A new binding and a new view tree are made on every call, and the cast requires the
        // layout's root element to be a LinearLayout.
        return new TicketsViewTicketThirdPartyPdfBinding((LinearLayout) root);
    }
}
