/*
 * Shows a scan verification result in a modal dialog whose content is chosen by a status string.
 * The constructor builds a transparent, untitled, wrap-content window that ignores outside taps,
 * and wires the confirm button. showResult then sets the texts and decides which of the waiting
 * text, title, content, divider and button are visible, and shows the dialog if it is not already
 * on screen. The shown flag, set by show, turns any later pending status into a no-op, so a
 * waiting screen never replaces a result that has been displayed.
 */
package com.fenvilio.common_module.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenvilio.jkwwt.R;

public class ScanResultDialog extends BaseDialog {

    private TextView confirmButton, waitingText, titleText, contentText;
    private View divider;
    ConfirmListener listener;
    private String firstStatus;
    private Context context;
    /**
     * Becomes true on the first show and is never reset, so it stays true after the dialog is
     * dismissed.
     */
    private boolean shown = false;

    public ScanResultDialog(Activity context, ConfirmListener listener) {
        super(context, R.style.App_Dialog);
        this.context = context;
        this.listener = listener;
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_scan_result);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        confirmButton = findViewById(R.id.bt_sure);
        waitingText = findViewById(R.id.waiting);
        titleText = findViewById(R.id.title);
        contentText = findViewById(R.id.content);
        divider = findViewById(R.id.divider);

        confirmButton.setOnClickListener(new ButtonClickListener(this));
    }

    /**
     * Layout for statuses with no title line: content, divider and button are shown, while the
     * waiting text and title are hidden.
     */
    private void showDetail() {
        waitingText.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        contentText.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    private void showDetailWithTitle() {
        waitingText.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * status must be non-null, since a switch on a null String throws NullPointerException. A
     * string that matches no case changes no view but still shows the dialog.
     */
    public void showResult(String status, String groupName, String startTime, String durationMinutes) {
        // Because shown stays true after dismissal, any pending status that arrives after the
        // first show is dropped, even when the dialog is hidden.
        if (shown && "pending".equals(status)) {
            return;
        }
        // Only the first non-empty status is kept, so later calls never overwrite it.
        if (TextUtils.isEmpty(firstStatus)) {
            firstStatus = status;
        }
        switch (status) {
            case "pending":
                // waiting......
                waitingText.setText(R.string.verify_pending);
                waitingText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                break;
            case "approved":
                //success page
                titleText.setText(R.string.verify_approved);
                // The content is the competitor_info format filled with group name, start time and
                // duration, in that order.
                contentText.setText(context.getString(R.string.competitor_info, groupName, startTime, durationMinutes));
                confirmButton.setText(R.string.ok);
                showDetailWithTitle();
                break;
            case "overed":
                //Competition is over
                titleText.setText("");
                contentText.setText(R.string.complete);
                confirmButton.setText(R.string.close);
                showDetail();
                break;
            case "timeout":
                titleText.setText(R.string.timeout);
                contentText.setText(R.string.rescan);
                confirmButton.setText(R.string.ok);
                showDetailWithTitle();
                break;
            case "not group":
                titleText.setText("");
                contentText.setText(R.string.not_this_group);
                confirmButton.setText(R.string.ok);
                showDetail();
                break;
            case "abstention":
                //弃权
                titleText.setText("");
                contentText.setText(R.string.abstention);
                confirmButton.setText(R.string.close);
                showDetail();
                break;
        }
        // Calling show only when the dialog is hidden lets repeated calls update the visible
        // dialog in place.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void show() {
        super.show();
        shown = true;
    }

    /**
     * Callback passed to the constructor and kept in the listener field.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
