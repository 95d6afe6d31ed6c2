/*
 * Feeds an ExpandableListView of reconciliation recaps: each group row shows one recap's
 * timestamp, and each child row shows the figures of the shared child list plus three collapsible
 * panels of type-in, type-out and actual-income details. Group data comes from the constructor or
 * setItems, while the three panel lists are fetched over HTTP by recap id whenever getChildView
 * binds a group that differs from the last one bound. The request callbacks store those lists in
 * fields shared by all rows, and the panel click handlers build RecyclerView adapters from
 * whatever those fields hold at click time. Every panel open or close, and every refresh of an
 * open panel, is followed by a static call to
 * ReconcilitiationReportFragment.updateUIReconciliationDetail.
 */
package com.quarerio.pos.newpos.report.adapter.reconcilation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import model.ApiResponse;

import com.quarerio.pos.databinding.ItemReconciliationReportBinding;
import com.quarerio.pos.databinding.ItemSubReconciliationDetailReportBinding;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailActualIncomeReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailTypeInReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.ResponseReconciliationDetailTypeOutReport;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliation;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationActualIncomeDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeInDetail;
import com.quarerio.pos.newpos.data.source.remote.api.model.Report.model.ModelReconciliationTypeOutDetail;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitiationReportFragment;
import com.quarerio.pos.newpos.report.fragment.reconciliation.ReconcilitionReportViewModel;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups are the recaps in header, but every group expands to the same child list, because
 * getChildrenCount and getChild ignore the group position.
 */
public class ReconciliationAdapter extends BaseExpandableListAdapter {
    private android.content.Context context;
    /**
     * Kept by reference from the constructor; setItems swaps in a fresh copy instead.
     */
    private List<ModelReconciliation> header;
    private List<ModelReconciliationDetail> child;
    /**
     * This list and the next two hold the details of a single header, the one requested last, and
     * are shared by every child row; each stays null until its first reply or failure arrives.
     */
    private List<ModelReconciliationTypeInDetail> typeInList;
    private List<ModelReconciliationTypeOutDetail> typeOutList;
    private List<ModelReconciliationActualIncomeDetail> ActualIncome;
    private ReconcilitionReportViewModel viewModel;
    /**
     * Group bound by the last getChildView call. Starting at -1, below any real position, forces a
     * fetch on the first child view: binding group 0 compares -1 with 0 and requests, then binding
     * group 0 again for child 1 finds 0 equal and the same id, so it skips.
     */
    private int selectedPosition = -1;
    /**
     * These three adapters are rebuilt each time their panel opens or a reply refreshes an open
     * panel.
     */
    private ReconciliationTypeInAdapter typeInAdapter;
    private ReconciliationTypeOutAdapter typeOutAdapter;
    private ReconciliationActualIncomeAdapter actualAdapter;
    /**
     * Id of the header whose panel was toggled last. Null means no panel has been toggled since
     * the last fetch, which getChildView takes as the cue to collapse every panel of a reused
     * view.
     */
    private String selectHeaderId;
    // The header whose detail lists were requested last; a response for any other header is dropped.
    private String detailHeaderId;

    /**
     * Callback carrying a recap together with one of its detail rows.
     */
    public interface OnItemClickListener {
        void onItemClick(ModelReconciliation ReconciliationListData, ModelReconciliationDetail data);
    }
    public interface OnGroupClickListener{
        void onGroupClick(ModelReconciliation dataIn);
    }
    public interface OnHeaderClickListener{
        void onHeaderClick(ModelReconciliation dataIn2);
    }

    /**
     * The lists are stored without copying, so changes the caller makes to them show up here after
     * notifyDataSetChanged.
     */
    public ReconciliationAdapter(android.content.Context context,
                                 List<ModelReconciliation> header,
                                 List<ModelReconciliationDetail> child,
                                 ReconcilitionReportViewModel viewModel) {
        this.context = context;
        this.header = header;
        this.child = child;
        this.viewModel = viewModel;
    }

    @Override
    public int getGroupCount() {
        return header.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return  child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        HelperLog.d("[ReconciliationAdapter][getGroup] groupPosition : "+ groupPosition);
        return header.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        HelperLog.d("[ReconciliationAdapter][getChild] groupPosition : "+ groupPosition);
        HelperLog.d("[ReconciliationAdapter][getChild] childPosition : "+ childPosition);
        return child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list does not try to
        // match rows by id across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflate only when there is no view to reuse and keep the binding in the tag, so reuse
        // skips inflation and view lookups.
        if (convertView == null) {
            ItemReconciliationReportBinding binding = ItemReconciliationReportBinding.inflate(LayoutInflater.from(context), null, false);
            convertView = binding.getRoot();
            holder = new GroupViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Shows the recap's device timestamp as day, month name, year and time.
        String strTime = HelperDate.formatString(header.get(groupPosition).getDeviceTimestamp(), "dd MMMM yyyy - HH:mm:ss");
        holder.binding.ctvReconcilitiationDate.setText(strTime);
        return convertView;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter; a null list makes addAll throw before the refresh.
     */
    public void setItems(List<ModelReconciliation> list) {
        HelperLog.d("[ReconciliationAdapter][setItems] list : "+ list);
        header = new ArrayList<>();
        HelperLog.d("[ReconciliationAdapter][setItems] header : "+ header);
        header.addAll(list);
        HelperLog.d("[ReconciliationAdapter][setItems] header : "+ header);
        // Makes the list call getGroupView and getChildView again, so expanded groups rebind their
        // children.
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so taps reach only the click listeners set on their panel
        // rows.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final so the click listeners and request callbacks below can capture it and act on this
        // holder's views.
        final ChildViewHolder holder;
        if (convertView == null) {
            ItemSubReconciliationDetailReportBinding binding = ItemSubReconciliationDetailReportBinding.inflate(LayoutInflater.from(context), null, false);
            convertView = binding.getRoot();
            holder = new ChildViewHolder(binding);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
            // A reused view may still show panels opened for another recap; when no panel has been
            // toggled since the last fetch, all three are closed and their indicators cleared.
            if (selectHeaderId == null) {
                holder.binding.rvEarlyReconciliation.setVisibility(View.GONE);
                holder.binding.llOpenEarlyReconciliation.setSelected(false);
                holder.binding.rvOutReconciliation.setVisibility(View.GONE);
                holder.binding.llExpandOutReconciliation.setSelected(false);
                holder.binding.rvActualReception.setVisibility(View.GONE);
                holder.binding.llExpandActualReception.setSelected(false);
            }
        }

            // Detail lists are requested for fresh and reused views, but only when the group
            // differs from the one last bound here, or its header from the one last requested (a
            // new date range puts another recap at the same position). Clearing selectHeaderId
            // means the next reuse closes the panels again.
            if (selectedPosition!= groupPosition || !header.get(groupPosition).getId().equals(detailHeaderId)) {
                // Set before the requests start, so their callbacks compare their id against this
                // one.
                detailHeaderId = header.get(groupPosition).getId();
                getDetailTypeIn(header.get(groupPosition).getId(),holder);
                getDetailTypeOut(header.get(groupPosition).getId(),holder);
                getDetailActual(header.get(groupPosition).getId(),holder);
                selectHeaderId = null;
            }

            // Recorded after the check, so the next child of the same group skips the fetch.
            selectedPosition = groupPosition;

        // Start and end of the reconciliation period, in day, month name, year and time.
        String strStarTimeFormated = HelperDate.formatString(child.get(childPosition).getStartDatetime(), "dd MMMM yyyy, HH:mm:ss");
        String strEndTimeFormated = HelperDate.formatString(child.get(childPosition).getEndDatetime(), "dd MMMM yyyy, HH:mm:ss");
        HelperLog.d("[ReconciliationAdapter][getChildView] strStarTime : "+ child.get(childPosition).getStartDatetime());
        HelperLog.d("[ReconciliationAdapter][getChildView] strEndTime : "+ child.get(childPosition).getEndDatetime());
        HelperLog.d("[ReconciliationAdapter][getChildView] strStarTimeFormated : "+ strStarTimeFormated);
        HelperLog.d("[ReconciliationAdapter][getChildView] strEndTimeFormated : "+ strEndTimeFormated);

        holder.binding.ctvStartingTime.setText(strStarTimeFormated);
        holder.binding.ctvTimeOver.setText(strEndTimeFormated);

        // Money fields go through HelperCurrency.format with the context; the two counts further
        // down are shown as plain integers.
        holder.binding.ctvInstallmentIncome.setText(HelperCurrency.format(context, child.get(childPosition).getTotalInstallmentIncome()));
        holder.binding.ctvDirtyReception.setText(HelperCurrency.format(context, child.get(childPosition).getSalesAmount()));
        holder.binding.ctvVariance.setText(HelperCurrency.format(context, child.get(childPosition).getIncomeDifferences()));
        // Negative, positive and zero variances each get their own color; the zero branch matters
        // because a reused view would otherwise keep the color of the row it showed before.
        if (child.get(childPosition).getIncomeDifferences()<0) {
            holder.binding.ctvVariance.setTextColor(Color.parseColor("#F44336"));
        }
        else if (child.get(childPosition).getIncomeDifferences()> 0) {
            holder.binding.ctvVariance.setTextColor(Color.parseColor("#00bcd4"));
        }
        else holder.binding.ctvVariance.setTextColor(Color.parseColor("#4a4a4a"));

        holder.binding.ctvActualReception.setText(HelperCurrency.format(context, child.get(childPosition).getActualIncome()));
        holder.binding.ctvSistemReception.setText(HelperCurrency.format(context, child.get(childPosition).getSystemIncome()));
        holder.binding.ctvOutReconciliation.setText(HelperCurrency.format(context, child.get(childPosition).getCashflowOutAmount()));
        holder.binding.ctvEarlyReconciliation.setText(HelperCurrency.format(context, child.get(childPosition).getCashflowInAmount()));
        holder.binding.ctvVoid.setText(HelperCurrency.format(context, child.get(childPosition).getVoidedSalesAmount()));
        holder.binding.ctvTransactionNotComplete.setText(String.valueOf(child.get(childPosition).getTotalOngoingInstallmentOrder()));
        holder.binding.ctvTransactionSaved.setText(String.valueOf(child.get(childPosition).getTotalPendingTransactions()));

        // Listeners are set again on every bind, so they capture the current group position and
        // holder and a reused view's taps act on the recap it now shows.
        holder.binding.llOpenEarlyReconciliation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this recap as the one with a toggled panel, which lets a later reply
                // refresh the open panel and keeps getChildView from collapsing panels on reuse.
                selectHeaderId = header.get(groupPosition).getId();
                HelperLog.d("[ReconciliationAdapter][getChildView][onClick] ");
                if (holder.binding.rvEarlyReconciliation.getVisibility() == View.GONE) {


                    // Built from typeInList as it stands at click time, so the panel shows the
                    // latest stored reply; before any reply or failure the field is still null.
                    typeInAdapter = new ReconciliationTypeInAdapter(view.getContext(), typeInList);
                    RecyclerView recyclerView = holder.binding.rvEarlyReconciliation;
                    // A new vertical LinearLayoutManager is set on every open.
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(typeInAdapter);


                    holder.binding.rvEarlyReconciliation.setVisibility(View.VISIBLE);
                    holder.binding.llOpenEarlyReconciliation.setSelected(true);
                    // The fragment is notified after every open and every close.
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();

                }
                else {
                    // Closing only hides the list; typeInAdapter stays and is replaced on the next
                    // open.
                    holder.binding.rvEarlyReconciliation.setVisibility(View.GONE);
                    holder.binding.llOpenEarlyReconciliation.setSelected(false);
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();
                }
            }
        });

        // Same toggle for the type-out panel: the tap lands on llOpenOutReconciliation, while the
        // selected state goes to llExpandOutReconciliation, the same view that getChildView and
        // getDetailTypeOut reset.
        holder.binding.llOpenOutReconciliation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHeaderId = header.get(groupPosition).getId();
                HelperLog.d("[ReconciliationAdapter][getChildView][onClick] ");
                if (holder.binding.rvOutReconciliation.getVisibility() == View.GONE) {

                    typeOutAdapter = new ReconciliationTypeOutAdapter(view.getContext(), typeOutList);
                    RecyclerView recyclerView = holder.binding.rvOutReconciliation;
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(typeOutAdapter);


                    holder.binding.rvOutReconciliation.setVisibility(View.VISIBLE);
                    holder.binding.llExpandOutReconciliation.setSelected(true);
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();
                } else {
                    holder.binding.rvOutReconciliation.setVisibility(View.GONE);
                    holder.binding.llExpandOutReconciliation.setSelected(false);
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();
                }
            }
        });

        // Same toggle for the actual-income panel, built from the ActualIncome list.
        holder.binding.llOpenActualReception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectHeaderId = header.get(groupPosition).getId();
                HelperLog.d("[ReconciliationAdapter][getChildView][onClick] ");
                if (holder.binding.rvActualReception.getVisibility() == View.GONE) {
                    actualAdapter = new ReconciliationActualIncomeAdapter(view.getContext(), ActualIncome);
                    RecyclerView recyclerView = holder.binding.rvActualReception;
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(actualAdapter);

                    holder.binding.rvActualReception.setVisibility(View.VISIBLE);
                    holder.binding.llExpandActualReception.setSelected(true);
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();
                } else {
                    holder.binding.rvActualReception.setVisibility(View.GONE);
                    holder.binding.llExpandActualReception.setSelected(false);
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the group row binding so getGroupView can reuse it through the view tag.
     */
    public static class GroupViewHolder {
        public ItemReconciliationReportBinding binding;
        public GroupViewHolder(ItemReconciliationReportBinding binding) {
            this.binding = binding;
        }
    }

    public static class ChildViewHolder {
        public ItemSubReconciliationDetailReportBinding binding;
        public ChildViewHolder(ItemSubReconciliationDetailReportBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * Closes the type-in panel before requesting, then stores the result in typeInList. The list
     * is replaced in onSuccessWithData, which also refreshes the panel if it is already open, and
     * is cleared on error or unauthorized responses. Null responses keep the earlier list, and a
     * response for a header other than the one requested last is dropped.
     */
    public void getDetailTypeIn(String id, ChildViewHolder holder) {
        // Closing first keeps an open panel from showing the previous header's entries while the
        // request is in flight.
        holder.binding.rvEarlyReconciliation.setVisibility(View.GONE);
        holder.binding.llOpenEarlyReconciliation.setSelected(false);

        ((HttpConnectionManager) new HttpConnectionManager().setContext(context).showDialog(false).setConnectionListener(new ConnectionListener() {
            @Override
            public void onMessageSuccess(String method) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onMessageSuccess] ");
            }

            @Override
            public void onSuccessNull() {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onSuccessNull] ");
            }

            @Override
            public void onSuccessWithData(Object data) {
                // Example: headers A and then B are requested; A's reply arrives after B's request
                // set detailHeaderId to B, so A's list is discarded and typeInList keeps B's data
                // or waits for it.
                if (!id.equals(detailHeaderId)) return;
                ApiResponse response = (ResponseReconciliationDetailTypeInReport) data;
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onSuccessWithData] " + response.getData());
               // Unchecked cast; whatever getData returns, null included, replaces the stored
               // list.
               typeInList = (List<ModelReconciliationTypeInDetail>) response.getData();
                // A closed panel is left alone, and its next open reads the updated typeInList.
                if (id.equals(selectHeaderId) && holder.binding.rvEarlyReconciliation.getVisibility() == View.VISIBLE) {
                    typeInAdapter = new ReconciliationTypeInAdapter(context, typeInList);
                    holder.binding.rvEarlyReconciliation.setAdapter(typeInAdapter);
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();
                }

            }

            @Override
            public void onError(Object data, HttpRequest request) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onError] " + data);
                if (id.equals(detailHeaderId)) typeInList = new ArrayList<>();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest apiRequest, String methodName) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][unAuthorized] ");
                if (id.equals(detailHeaderId)) typeInList = new ArrayList<>();
            }
        })).getReconciliationDetailTypeInReport(id);
    }

    /**
     * Same flow as getDetailTypeIn for the type-out panel and typeOutList: close the panel,
     * request by id, keep only the reply for detailHeaderId, refresh the panel if it is open, and
     * store an empty list on error or unauthorized replies.
     */
    public void getDetailTypeOut(String id, ChildViewHolder holder) {
        holder.binding.rvOutReconciliation.setVisibility(View.GONE);
        holder.binding.llExpandOutReconciliation.setSelected(false);

        ((HttpConnectionManager) new HttpConnectionManager().setContext(context).showDialog(false).setConnectionListener(new ConnectionListener() {
            @Override
            public void onMessageSuccess(String method) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onMessageSuccess] ");
            }

            @Override
            public void onSuccessNull() {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onSuccessNull] ");
            }

            @Override
            public void onSuccessWithData(Object data) {
                // Same guard against replies for an earlier header.
                if (!id.equals(detailHeaderId)) return;
                ApiResponse response = (ResponseReconciliationDetailTypeOutReport) data;
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onSuccessWithData] " + response.getData());
                 typeOutList = (List<ModelReconciliationTypeOutDetail>) response.getData();
                if (id.equals(selectHeaderId) && holder.binding.rvOutReconciliation.getVisibility() == View.VISIBLE) {
                    typeOutAdapter = new ReconciliationTypeOutAdapter(context, typeOutList);
                    holder.binding.rvOutReconciliation.setAdapter(typeOutAdapter);
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();
                }
            }

            @Override
            public void onError(Object data, HttpRequest request) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onError] " + data);
                if (id.equals(detailHeaderId)) typeOutList = new ArrayList<>();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest apiRequest, String methodName) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][unAuthorized] ");
                if (id.equals(detailHeaderId)) typeOutList = new ArrayList<>();
            }
        })).getReconciliationDetailTypeOutReport(id);

    }

    /**
     * Same flow again, for the actual-income panel and the ActualIncome list.
     */
    public void getDetailActual(String id, ChildViewHolder holder) {
        holder.binding.rvActualReception.setVisibility(View.GONE);
        holder.binding.llExpandActualReception.setSelected(false);

        ((HttpConnectionManager) new HttpConnectionManager().setContext(context).showDialog(false).setConnectionListener(new ConnectionListener() {
            @Override
            public void onMessageSuccess(String method) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onMessageSuccess] ");
            }

            @Override
            public void onSuccessNull() {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onSuccessNull] ");
            }

            @Override
            public void onSuccessWithData(Object data) {
                if (!id.equals(detailHeaderId)) return;
                ApiResponse response = (ResponseReconciliationDetailActualIncomeReport) data;
                HelperLog.d("[ReconciliationAdapter][getDetailActual][onSuccessWithData] " + response.getData());
                ActualIncome = (List<ModelReconciliationActualIncomeDetail>) response.getData();
                if (id.equals(selectHeaderId) && holder.binding.rvActualReception.getVisibility() == View.VISIBLE) {
                    actualAdapter = new ReconciliationActualIncomeAdapter(context, ActualIncome);
                    holder.binding.rvActualReception.setAdapter(actualAdapter);
                    ReconcilitiationReportFragment.updateUIReconciliationDetail();
                }
            }

            @Override
            public void onError(Object data, HttpRequest request) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][onError] " + data);
                if (id.equals(detailHeaderId)) ActualIncome = new ArrayList<>();
            }

            @Override
            public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest apiRequest, String methodName) {
                HelperLog.d("[ReconciliationAdapter][getDetailTypeIn][unAuthorized] ");
                if (id.equals(detailHeaderId)) ActualIncome = new ArrayList<>();
            }
        })).getReconciliationDetailActualIncomeReport(id);

    }
}
