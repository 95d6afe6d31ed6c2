/*
 * Shows reconcile records in a single-section header list and, when a row is tapped, fills a
 * detail panel elsewhere in the same window with that record's figures. Rows come straight from
 * the list passed to the constructor, so the adapter and its caller share that list. A tap loads
 * the record again by id through ControllerReconcile. It then pulls paid orders for the record's
 * begin–end window through ControllerOrder and derives recorded cash and card totals, variances,
 * and sale and void counts. The print button in the panel is rebound on every tap to the record
 * chosen last.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerOrder;
import com.quarerio.pos.controller.ControllerReconcile;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelReconcile;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import com.applidium.headerlistview.SectionAdapter;

public class SectionAdapterReconcile extends SectionAdapter {

    private Context context;
    /**
     * This is the caller's list object itself, so row index n maps to element n in both getRowView
     * and getRowItem.
     */
    private ArrayList<ModelReconcile> listReconcile;

    private final int layoutRow, layoutHeader;

    public SectionAdapterReconcile(Context context, ArrayList<ModelReconcile> histories) {
        this.context = context;
        this.layoutHeader = R.layout.list_header_reconcile;
        this.layoutRow = R.layout.list_item_reconcile;
        this.listReconcile = histories;
    }

    /**
     * Position 0 returns 0, with no record looked up. Any position n of 1 or more returns the id
     * of element n-1; for example, position 3 gives the id of the third record. onRowItemClick
     * casts the id it receives to int and uses it as a reconcile id.
     */
    @Override
    public long getItemId(int position) {
        if (position >= 1) {
            return listReconcile.get(position - 1).getId();
        } else {
            return position;
        }

    }

    @Override
    public Object getRowItem(int section, int row) {
        return listReconcile.get(row);
    }

    /**
     * Only one section exists, so the section argument passed to the other methods is never
     * consulted.
     */
    @Override
    public int numberOfSections() {
        return 1;
    }

    @Override
    public boolean hasSectionHeaderView(int section) {
        return true;
    }

    @Override
    public int numberOfRows(int section) {
        return listReconcile.size();
    }

    /**
     * Reuses a recycled row's holder from its tag when a convertView is given. Otherwise it
     * inflates the row layout and attaches a new holder as the tag, so findViewById runs once per
     * inflated row.
     */
    @Override
    public View getRowView(int section, int row, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewHolderRow viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(layoutRow, null);
            viewHolder = new ViewHolderRow(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderRow) convertView.getTag();
        }

        ModelReconcile reconcile = listReconcile.get(row);

        // Rows are numbered from 1, so row 0 displays 1.
        viewHolder.textViewNumber.setText(HelperNumber.format(row + 1));
        viewHolder.textViewUser.setText(reconcile.getOperator()); //operator

        // A new formatter is built for each row and uses the device's default locale and time
        // zone. The timestamp is read as milliseconds since the epoch, as the java.sql.Date
        // constructor expects.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        Date resultdate = new Date(reconcile.getTimestamp());
        viewHolder.textViewTimestamp.setText(sdf.format(resultdate));

        return convertView;
    }

    /**
     * The header carries no per-section data, so a recycled view is returned untouched.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        View view;
        if (convertView == null) {
            view = inflater.inflate(layoutHeader, null);
        } else {
            view = convertView;
        }
        return view;
    }

    @Override
    public void onRowItemClick(AdapterView<?> parent, View view, final int section, int row, long id) {
        super.onRowItemClick(parent, view, section, row, id);
        // The row id is narrowed to int to match getReconcileById, and it is also captured by the
        // print listener below.
        final int reconcileId = (int) id;

        HelperLog.d("[SectionAdapterReconcile] [onRowItemClick] reconcileId: " + reconcileId);

        // The controller is opened only for this single lookup and closed right after it.
        ControllerReconcile controllerReconcile = new ControllerReconcile(context);
        controllerReconcile.open();
        ModelReconcile reconcile = controllerReconcile.getReconcileById(reconcileId);
        controllerReconcile.close();

        // Climbs to the root view so the detail panel, which sits outside the list, can be found
        // by id.
        view = view.getRootView();

        RelativeLayout relativeLayoutReconcileDetail = (RelativeLayout) view.findViewById(R.id.relativeLayoutReconcileDetail);
        relativeLayoutReconcileDetail.setVisibility(View.VISIBLE);
        TextView textViewLocation = (TextView) view.findViewById(R.id.textViewLocation);
        textViewLocation.setText(HelperSetting.getLocationName(context));
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        Date orderBeginDate = new Date(reconcile.getOrderBegin());
        Date orderEndDate = new Date(reconcile.getOrderEnd());
        TextView textViewOrderDateTime = (TextView) view.findViewById(R.id.textViewOrderDateTime);
        textViewOrderDateTime.setText(sdf.format(orderBeginDate) + " - " + sdf.format(orderEndDate));
        TextView textViewOrderTersimpan = (TextView) view.findViewById(R.id.textViewOrderTersimpan);
        textViewOrderTersimpan.setText("Order tersimpan: " + reconcile.getTotalSavedOrder());

        // Summary
        int totalSales = 0, totalVoid = 0;
        ControllerOrder controllerOrder = new ControllerOrder(context);
        // Loads only paid orders in the window between the record's getOrderBegin and getOrderEnd.
        // An empty result leaves both payment sums and both counts at 0.
        List<ModelOrder> orders = controllerOrder.getPaidOrdersByTimestamp(reconcile.getOrderBegin(), reconcile.getOrderEnd());
        HelperLog.d("[SectionAdapterReconcile] [onRowItemClick] orders.size(): " + orders.size());

        long cashPayment = 0, cardPayment = 0;

        // Each payment is added to the cash or card sum by payment type, with no status check, so
        // a voided order carrying a negative payment lowers that sum. Payment types other than
        // "cash" and "card" are added to neither.
        for (ModelOrder order : orders) {
            if (order.getPaymentType().equals("cash")) {
                cashPayment += order.getPayment();
            } else if (order.getPaymentType().equals("card")) {
                cardPayment += order.getPayment();
            }

            // Voided orders with a negative payment are counted separately
            if (order.getStatus() == 'v' &&
                    order.getPayment() < 0) {
                totalVoid++;
            } else {
                // Every other order counts as a sale, including a voided one whose payment is zero
                // or positive.
                totalSales++;
            }
        }

        // Total recorded are payment amount + cash in - cash out
        long cashRecorded = cashPayment + (reconcile.getCashIn() - reconcile.getCashOut());
        // Example: cash payments of 150000, cash in of 50000 and cash out of 20000 give 180000
        // recorded. Counted cash of 175000 then gives a variance of -5000.
        long cashVariance = reconcile.getCash() - cashRecorded;
        TextView textViewSummaryCashActual = (TextView) view.findViewById(R.id.textViewSummaryCashActual);
        TextView textViewSummaryCashRecorded = (TextView) view.findViewById(R.id.textViewSummaryCashRecorded);
        TextView textViewSummaryCashVariance = (TextView) view.findViewById(R.id.textViewSummaryCashVariance);
        textViewSummaryCashActual.setText(HelperNumber.format(reconcile.getCash()));
        textViewSummaryCashRecorded.setText(HelperNumber.format(cashRecorded));
        textViewSummaryCashVariance.setText(HelperNumber.format(cashVariance));

        // Card has no cash-in or cash-out adjustment, so recorded card is just the summed card
        // payments. The same difference is computed again when it is displayed below.
        long cardVariance = reconcile.getCard() - cardPayment;
        TextView textViewSummaryCardActual = (TextView) view.findViewById(R.id.textViewSummaryCardActual);
        TextView textViewSummaryCardRecorded = (TextView) view.findViewById(R.id.textViewSummaryCardRecorded);
        TextView textViewSummaryCardVariance = (TextView) view.findViewById(R.id.textViewSummaryCardVariance);
        textViewSummaryCardActual.setText(HelperNumber.format(reconcile.getCard()));
        textViewSummaryCardRecorded.setText(HelperNumber.format(cardPayment));
        textViewSummaryCardVariance.setText(HelperNumber.format(
                reconcile.getCard() - cardPayment));

        // Totals are sums of the cash and card figures above, so total variance equals cash
        // variance plus card variance.
        long totalActual = reconcile.getCash() + reconcile.getCard();
        TextView textViewSummaryTotalActual = (TextView) view.findViewById(R.id.textViewSummaryTotalActual);
        TextView textViewSummaryTotalRecorded = (TextView) view.findViewById(R.id.textViewSummaryTotalRecorded);
        TextView textViewSummaryTotalVariance = (TextView) view.findViewById(R.id.textViewSummaryTotalVariance);
        textViewSummaryTotalActual.setText(HelperNumber.format(totalActual));
        textViewSummaryTotalRecorded.setText(HelperNumber.format(cashRecorded + cardPayment));
        textViewSummaryTotalVariance.setText(HelperNumber.format(cashVariance + cardVariance));

        // Detail
        TextView textViewDetailCashIn = (TextView) view.findViewById(R.id.textViewDetailCashIn);
        textViewDetailCashIn.setText(HelperNumber.format(reconcile.getCashIn()));

        TextView textViewDetailCashOut = (TextView) view.findViewById(R.id.textViewDetailCashOut);
        // Cash out and void amounts are displayed negated, so the detail column reads as additions
        // and deductions that add up to the total.
        textViewDetailCashOut.setText(HelperNumber.format(-1 * reconcile.getCashOut()));

        TextView textViewDetailSales = (TextView) view.findViewById(R.id.textViewDetailSales);
        textViewDetailSales.setText(HelperNumber.format(reconcile.getSalesAmount()));

        TextView textViewDetailReturn = (TextView) view.findViewById(R.id.textViewDetailReturn);
        textViewDetailReturn.setText(HelperNumber.format(-1 * reconcile.getVoidAmount()));

        // Example: cash in of 50000, cash out of 20000, sales of 200000 and void of 10000 give
        // 220000. With counted cash plus card of 225000, the sales summary variance below is 5000.
        // This total uses the stored sales and void amounts rather than the order sums above, so
        // it can differ from the summary variance.
        long totalDetail = reconcile.getCashIn() - reconcile.getCashOut() + reconcile.getSalesAmount() - reconcile.getVoidAmount();
        TextView textViewDetailTotal = (TextView) view.findViewById(R.id.textViewDetailTotal);
        textViewDetailTotal.setText(HelperNumber.format(totalDetail));

        TextView textViewSalesSummarySalesCount = (TextView) view.findViewById(R.id.textViewSalesSummarySalesCount);
        textViewSalesSummarySalesCount.setText(HelperNumber.format(totalSales));

        TextView textViewSalesSummaryVoidCount = (TextView) view.findViewById(R.id.textViewSalesSummaryVoidCount);
        textViewSalesSummaryVoidCount.setText(HelperNumber.format(totalVoid));

        long salesSummaryVariance = (reconcile.getCash() + reconcile.getCard()) - totalDetail;
        TextView textViewSalesSummaryVariance = (TextView) view.findViewById(R.id.textViewSalesSummaryVariance);
        textViewSalesSummaryVariance.setText(HelperNumber.format(salesSummaryVariance));

        Button buttonPrintReport = view.findViewById(R.id.buttonPrintReport);
        // Each row tap replaces any earlier listener, so the button prints the record chosen last.
        // The printer singleton receives the application context rather than the adapter's
        // context.
        buttonPrintReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelperPrinter printer = HelperPrinter.getInstance();
                printer.setContext(context.getApplicationContext());
                printer.printReconcileReport(reconcileId);
            }
        });
    }

    /**
     * Caches the row's three text views and is stored as the row view's tag in getRowView.
     */
    public class ViewHolderRow {
        private TextView textViewNumber;
        private TextView textViewUser;
        private TextView textViewTimestamp;

        private ViewHolderRow(View view) {
            textViewNumber = (TextView) view.findViewById(R.id.textViewNumber);
            textViewUser = (TextView) view.findViewById(R.id.textViewUser);
            textViewTimestamp = (TextView) view.findViewById(R.id.textViewTimestamp);
        }
    }
}
