/*
 * Resolves Android data binding objects for this module's layouts. getDataBinder turns a layout
 * resource id into a dense internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then routes that
 * number, in blocks of 50, to one of three internalGetViewDataBinding methods. Each of those
 * methods compares the root view's tag against the folder variants known for that layout and
 * builds the matching binding class. getLayoutId does the reverse lookup from tag to resource id
 * through InnerLayoutIdLookup, and convertBrIdToString turns binding variable ids into names
 * through InnerBrLookup.
 */
package com.quarerio.pos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerio.pos.databinding.ActivityBillingBindingImpl;
import com.quarerio.pos.databinding.ActivityBillingBindingSw600dpImpl;
import com.quarerio.pos.databinding.ActivityBillingBindingSw720dpImpl;
import com.quarerio.pos.databinding.ActivityListOrderGrabBindingImpl;
import com.quarerio.pos.databinding.ActivityListOrderGrabBindingSw600dpImpl;
import com.quarerio.pos.databinding.ActivityListOrderGrabBindingSw720dpImpl;
import com.quarerio.pos.databinding.ActivityManageProductAddBindingImpl;
import com.quarerio.pos.databinding.ActivityManageProductAddBindingSw600dpImpl;
import com.quarerio.pos.databinding.ActivityManageProductDetailBindingImpl;
import com.quarerio.pos.databinding.ActivityManageProductEditBindingImpl;
import com.quarerio.pos.databinding.ActivityManageProductEditBindingSw600dpImpl;
import com.quarerio.pos.databinding.ActivityManageProductListBindingImpl;
import com.quarerio.pos.databinding.ActivityManageProductListBindingSw600dpImpl;
import com.quarerio.pos.databinding.ActivityNewManageProductBindingImpl;
import com.quarerio.pos.databinding.ActivityNewManageProductBindingSw600dpImpl;
import com.quarerio.pos.databinding.ActivityNewRegisterBindingImpl;
import com.quarerio.pos.databinding.ActivityNewRegisterBindingSw600dpImpl;
import com.quarerio.pos.databinding.ActivityNewRegisterBindingSw720dpImpl;
import com.quarerio.pos.databinding.ActivityReportBindingImpl;
import com.quarerio.pos.databinding.ActivityReportBindingSw600dpImpl;
import com.quarerio.pos.databinding.ActivityReportBindingSw720dpImpl;
import com.quarerio.pos.databinding.ActivitySplashBindingImpl;
import com.quarerio.pos.databinding.AdapterListOrderGrabBindingImpl;
import com.quarerio.pos.databinding.AdapterListOrderGrabBindingSw600dpImpl;
import com.quarerio.pos.databinding.AdapterListOrderGrabBindingSw720dpImpl;
import com.quarerio.pos.databinding.FragmentBestSellingReportTabletBindingImpl;
import com.quarerio.pos.databinding.FragmentChoosePaymentBindingImpl;
import com.quarerio.pos.databinding.FragmentChoosePaymentBindingSw600dpImpl;
import com.quarerio.pos.databinding.FragmentChoosePaymentBindingSw720dpImpl;
import com.quarerio.pos.databinding.FragmentChoosePlanBindingImpl;
import com.quarerio.pos.databinding.FragmentChoosePlanBindingSw600dpImpl;
import com.quarerio.pos.databinding.FragmentChoosePlanBindingSw720dpImpl;
import com.quarerio.pos.databinding.FragmentChooseSubscribeBindingImpl;
import com.quarerio.pos.databinding.FragmentChooseSubscribeBindingSw600dpImpl;
import com.quarerio.pos.databinding.FragmentChooseSubscribeBindingSw720dpImpl;
import com.quarerio.pos.databinding.FragmentDetailOrderGrabBindingImpl;
import com.quarerio.pos.databinding.FragmentDetailOrderGrabBindingSw600dpImpl;
import com.quarerio.pos.databinding.FragmentDetailOrderGrabBindingSw720dpImpl;
import com.quarerio.pos.databinding.FragmentManageProductDetailBindingImpl;
import com.quarerio.pos.databinding.FragmentManageProductDetailBindingSw600dpImpl;
import com.quarerio.pos.databinding.FragmentNewRegisterAccountBindingImpl;
import com.quarerio.pos.databinding.FragmentNewRegisterBusinessBindingImpl;
import com.quarerio.pos.databinding.FragmentNewRegisterOtpBindingImpl;
import com.quarerio.pos.databinding.FragmentPaymentIntructionsBindingImpl;
import com.quarerio.pos.databinding.FragmentPaymentIntructionsBindingSw600dpImpl;
import com.quarerio.pos.databinding.FragmentPaymentIntructionsBindingSw720dpImpl;
import com.quarerio.pos.databinding.FragmentPaymentMethodReportTabletBindingImpl;
import com.quarerio.pos.databinding.FragmentReconciliationDetailReportTabletBindingImpl;
import com.quarerio.pos.databinding.FragmentReconciliationReportBindingImpl;
import com.quarerio.pos.databinding.FragmentReconciliationReportTabletBindingImpl;
import com.quarerio.pos.databinding.FragmentReportNotAvailableBindingImpl;
import com.quarerio.pos.databinding.FragmentReportNotAvailableTabletBindingImpl;
import com.quarerio.pos.databinding.FragmentSalesReportBindingImpl;
import com.quarerio.pos.databinding.FragmentSalesReportTabletBindingSw600dpImpl;
import com.quarerio.pos.databinding.FragmentSalesReportTabletBindingSw720dpImpl;
import com.quarerio.pos.databinding.FragmentSummaryReportBindingImpl;
import com.quarerio.pos.databinding.FragmentSummaryReportTabletBindingSw600dpImpl;
import com.quarerio.pos.databinding.FragmentSummaryReportTabletBindingSw720dpImpl;
import com.quarerio.pos.databinding.ItemBestSellingProductReportBindingImpl;
import com.quarerio.pos.databinding.ItemBillingPaymentSubTypeBindingImpl;
import com.quarerio.pos.databinding.ItemBillingPaymentTypeBindingImpl;
import com.quarerio.pos.databinding.ItemBusinessSubTypeBindingImpl;
import com.quarerio.pos.databinding.ItemBusinessTypeBindingImpl;
import com.quarerio.pos.databinding.ItemCityBindingImpl;
import com.quarerio.pos.databinding.ItemFilterReportBindingImpl;
import com.quarerio.pos.databinding.ItemLoadingBindingImpl;
import com.quarerio.pos.databinding.ItemManageProductDetailInfoBindingImpl;
import com.quarerio.pos.databinding.ItemManageProductDetailInfoBindingSw600dpImpl;
import com.quarerio.pos.databinding.ItemManageProductListBindingImpl;
import com.quarerio.pos.databinding.ItemPaymentTypeReportBindingImpl;
import com.quarerio.pos.databinding.ItemReconciliationReportBindingImpl;
import com.quarerio.pos.databinding.ItemReconciliationReportTabletBindingImpl;
import com.quarerio.pos.databinding.ItemSubBestSellingReportBindingImpl;
import com.quarerio.pos.databinding.ItemSubBestSellingReportTabletBindingImpl;
import com.quarerio.pos.databinding.ItemSubEarlyReconciliationReportTabletBindingImpl;
import com.quarerio.pos.databinding.ItemSubFilterReportBindingImpl;
import com.quarerio.pos.databinding.ItemSubOutReconciliationReportTabletBindingImpl;
import com.quarerio.pos.databinding.ItemSubPaymentTypeReportBindingImpl;
import com.quarerio.pos.databinding.ItemSubPaymentTypeReportTabletBindingImpl;
import com.quarerio.pos.databinding.ItemSubReconciliationDetailReportBindingImpl;
import com.quarerio.pos.databinding.ItemSubReconciliationReportBindingImpl;
import com.quarerio.pos.databinding.PartViewEditProductCartLeftBindingImpl;
import com.quarerio.pos.databinding.XActivityAuthBindingImpl;
import com.quarerio.pos.databinding.XActivityCashManagementBindingImpl;
import com.quarerio.pos.databinding.XActivityNewBusinessBindingImpl;
import com.quarerio.pos.databinding.XActivityNewBusinessBindingSw600dpImpl;
import com.quarerio.pos.databinding.XActivityTransactionBindingImpl;
import com.quarerio.pos.databinding.XContentBottomInstallmentBindingImpl;
import com.quarerio.pos.databinding.XContentBottomInstallmentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XContentDetailLeftInstallmentBindingImpl;
import com.quarerio.pos.databinding.XContentDetailLeftInstallmentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XContentDetailLeftInstallmentBindingSw720dpImpl;
import com.quarerio.pos.databinding.XContentDetailRightInstallmentBindingImpl;
import com.quarerio.pos.databinding.XContentDetailRightInstallmentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XContentDetailRightInstallmentBindingSw720dpImpl;
import com.quarerio.pos.databinding.XContentListPaymentBindingImpl;
import com.quarerio.pos.databinding.XContentListPaymentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XContentListSplitPaymentBindingImpl;
import com.quarerio.pos.databinding.XContentListSplitPaymentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XContentStateBindingImpl;
import com.quarerio.pos.databinding.XContentTopDetailInstallmentBindingImpl;
import com.quarerio.pos.databinding.XContentTopDetailInstallmentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XContentTopDetailInstallmentBindingSw720dpImpl;
import com.quarerio.pos.databinding.XContentTopInstallmentPaymentBindingImpl;
import com.quarerio.pos.databinding.XContentTopInstallmentPaymentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogAddCashinOutBindingImpl;
import com.quarerio.pos.databinding.XDialogAddCashinOutBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogAddCashinOutBindingSw720dpImpl;
import com.quarerio.pos.databinding.XDialogAlertCommissionPromoBindingImpl;
import com.quarerio.pos.databinding.XDialogAlertCommissionPromoBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogAlertCommissionPromoBindingSw720dpImpl;
import com.quarerio.pos.databinding.XDialogAlertCommissionSelectStaffBindingImpl;
import com.quarerio.pos.databinding.XDialogAlertCommissionSelectStaffBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogAlertCommissionSelectStaffBindingSw720dpImpl;
import com.quarerio.pos.databinding.XDialogAreaTableManagementBindingImpl;
import com.quarerio.pos.databinding.XDialogCheckStatusVoidIntegrationBindingImpl;
import com.quarerio.pos.databinding.XDialogConfigurationTableBindingImpl;
import com.quarerio.pos.databinding.XDialogCustomAlertBindingImpl;
import com.quarerio.pos.databinding.XDialogCustomAlertBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogCustomPopupBindingImpl;
import com.quarerio.pos.databinding.XDialogCustomPopupBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogCustomerFeedbackBindingImpl;
import com.quarerio.pos.databinding.XDialogCustomerFeedbackBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogCustomerFeedbackBindingSw720dpImpl;
import com.quarerio.pos.databinding.XDialogCustomerFeedbackRatingBindingImpl;
import com.quarerio.pos.databinding.XDialogCustomerFeedbackRatingBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogCustomerFeedbackRatingBindingSw720dpImpl;
import com.quarerio.pos.databinding.XDialogEmptyTableBindingImpl;
import com.quarerio.pos.databinding.XDialogFragmentAbsencesBindingImpl;
import com.quarerio.pos.databinding.XDialogFragmentAbsencesBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogFragmentAbsencesBindingSw720dpImpl;
import com.quarerio.pos.databinding.XDialogFragmentAddVoucherBindingImpl;
import com.quarerio.pos.databinding.XDialogFragmentAddVoucherBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogFragmentCommissionBindingImpl;
import com.quarerio.pos.databinding.XDialogFragmentCustomAmountBindingImpl;
import com.quarerio.pos.databinding.XDialogFragmentCustomAmountBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogFragmentDiscountBindingImpl;
import com.quarerio.pos.databinding.XDialogFragmentSalesTypeBindingImpl;
import com.quarerio.pos.databinding.XDialogFragmentServiceChargeBindingImpl;
import com.quarerio.pos.databinding.XDialogFragmentServiceChargeBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogFragmentSyncBindingImpl;
import com.quarerio.pos.databinding.XDialogGeneralTableManagementBindingImpl;
import com.quarerio.pos.databinding.XDialogInfoSessionBindingImpl;
import com.quarerio.pos.databinding.XDialogInputSizeVisitorsBindingImpl;
import com.quarerio.pos.databinding.XDialogInputSizeVisitorsBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogLoaderBindingImpl;
import com.quarerio.pos.databinding.XDialogMoveSplitTableBindingImpl;
import com.quarerio.pos.databinding.XDialogMoveSplitTableBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogPopupInfoTabelBindingImpl;
import com.quarerio.pos.databinding.XDialogReconciliationFormBindingImpl;
import com.quarerio.pos.databinding.XDialogReconciliationFormBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogReconciliationFormBindingSw720dpImpl;
import com.quarerio.pos.databinding.XDialogReportSuccessBindingImpl;
import com.quarerio.pos.databinding.XDialogReportSuccessBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogReportSuccessBindingSw720dpImpl;
import com.quarerio.pos.databinding.XDialogSplitFragmentBindingImpl;
import com.quarerio.pos.databinding.XDialogSplitPaymentBindingImpl;
import com.quarerio.pos.databinding.XDialogSplitPaymentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogTableInfoBindingImpl;
import com.quarerio.pos.databinding.XDialogTableManagementActivationBindingImpl;
import com.quarerio.pos.databinding.XDialogTableManagementActivationBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogTableManagementInformationBindingImpl;
import com.quarerio.pos.databinding.XDialogTableManagementInformationBindingSw600dpImpl;
import com.quarerio.pos.databinding.XDialogTimeUpTableManagementBindingImpl;
import com.quarerio.pos.databinding.XFragmentCashManagementBindingImpl;
import com.quarerio.pos.databinding.XFragmentCashManagementBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentCashManagementBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentCashManagementDetailBindingImpl;
import com.quarerio.pos.databinding.XFragmentCashManagementDetailBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentCashManagementDetailBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentCreateRekapKasBindingImpl;
import com.quarerio.pos.databinding.XFragmentDeviceBindingImpl;
import com.quarerio.pos.databinding.XFragmentHomeAddonBindingImpl;
import com.quarerio.pos.databinding.XFragmentHomeBindingImpl;
import com.quarerio.pos.databinding.XFragmentHomeBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentHomeCartBindingImpl;
import com.quarerio.pos.databinding.XFragmentHomeCartEditBindingImpl;
import com.quarerio.pos.databinding.XFragmentHomeCategoryBindingImpl;
import com.quarerio.pos.databinding.XFragmentHomeCategoryBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentHomeProductBindingImpl;
import com.quarerio.pos.databinding.XFragmentHomeProductListBindingImpl;
import com.quarerio.pos.databinding.XFragmentInstallmentDetailBindingImpl;
import com.quarerio.pos.databinding.XFragmentInstallmentDetailBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentInstallmentDetailBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentInstallmentPaymentBindingImpl;
import com.quarerio.pos.databinding.XFragmentInstallmentPaymentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentOnboardBindingImpl;
import com.quarerio.pos.databinding.XFragmentOnboardBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentOperatorBindingImpl;
import com.quarerio.pos.databinding.XFragmentOutletBindingImpl;
import com.quarerio.pos.databinding.XFragmentPaymentBindingImpl;
import com.quarerio.pos.databinding.XFragmentPaymentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentRegisterAccountBindingImpl;
import com.quarerio.pos.databinding.XFragmentRegisterBindingImpl;
import com.quarerio.pos.databinding.XFragmentRegisterBusinessBindingImpl;
import com.quarerio.pos.databinding.XFragmentRegisterOtpBindingImpl;
import com.quarerio.pos.databinding.XFragmentSavedTransactionBindingImpl;
import com.quarerio.pos.databinding.XFragmentSavedTransactionBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentSavedTransactionBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentSavedTransactionDetailBindingImpl;
import com.quarerio.pos.databinding.XFragmentSavedTransactionDetailBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentSavedTransactionDetailBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentSearchProductBindingImpl;
import com.quarerio.pos.databinding.XFragmentSplashBindingImpl;
import com.quarerio.pos.databinding.XFragmentSplitBillBindingImpl;
import com.quarerio.pos.databinding.XFragmentSplitBillBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentSplitPaymentBindingImpl;
import com.quarerio.pos.databinding.XFragmentSplitPaymentBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionCustomerBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionCustomerBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionCustomerBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionCustomerDetailBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionNewTableBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionNewTableBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionPaymentFinishBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionPaymentFinishBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionPaymentFinishBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionPaymentMethodBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionPaymentMethodBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionPaymentMethodBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableListSelectedBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableListSelectedBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableListSelectedBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableSettingBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableSettingBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableSettingBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableSplitMergeBindingImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableSplitMergeBindingSw600dpImpl;
import com.quarerio.pos.databinding.XFragmentTransactionTableSplitMergeBindingSw720dpImpl;
import com.quarerio.pos.databinding.XFragmentWebViewBindingImpl;
import com.quarerio.pos.databinding.XHeaderBindingImpl;
import com.quarerio.pos.databinding.XHeaderBindingSw600dpImpl;
import com.quarerio.pos.databinding.XItemAreaTransactionNewTableBindingImpl;
import com.quarerio.pos.databinding.XItemAreaTransactionNewTableBindingSw600dpImpl;
import com.quarerio.pos.databinding.XItemHomeCartBindingImpl;
import com.quarerio.pos.databinding.XItemHomeCartBindingSw600dpImpl;
import com.quarerio.pos.databinding.XItemHomeCategoryBindingImpl;
import com.quarerio.pos.databinding.XItemHomeCategoryBindingSw600dpImpl;
import com.quarerio.pos.databinding.XItemHomeProductListBindingImpl;
import com.quarerio.pos.databinding.XItemHomeProductListBindingSw600dpImpl;
import com.quarerio.pos.databinding.XItemHomeProductListGridBindingImpl;
import com.quarerio.pos.databinding.XItemOperatorBindingImpl;
import com.quarerio.pos.databinding.XItemReconciliationFormBindingImpl;
import com.quarerio.pos.databinding.XItemReconciliationFormBindingSw600dpImpl;
import com.quarerio.pos.databinding.XItemReconciliationFormBindingSw720dpImpl;
import com.quarerio.pos.databinding.XItemSalesTypeBindingImpl;
import com.quarerio.pos.databinding.XItemSalesTypeBindingSw600dpImpl;
import com.quarerio.pos.databinding.XNavHeaderTransactionBindingImpl;
import com.quarerio.pos.databinding.XViewNoteDialogBindingImpl;
import com.quarerio.pos.databinding.XViewNoteDialogBindingSw600dpImpl;
import com.quarerio.pos.databinding.XViewNoteDialogBindingSw720dpImpl;
import com.quarerio.pos.databinding.XViewSplitPaymentBindingImpl;
import com.quarerio.pos.databinding.XViewSplitPaymentBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the DataBinderMapper contract and holds no instance state, so every instance behaves
 * the same. A layout can be bound only if it appears in three places that must stay in step: a
 * LAYOUT_ constant, an entry in INTERNAL_LAYOUT_ID_LOOKUP that points to that constant, and a case
 * in the internalGetViewDataBinding method whose block covers the constant's value. For
 * getLayoutId to resolve its tags, those tag strings must also be keys in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers start at 1 and run without gaps up to 148, one per layout name, in the
   * alphabetical order of the layout file names. Zero is never used, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder reads 0 as "not handled here". Inserting a
   * layout in the middle shifts every later number by one. That can move a layout across a 50-wide
   * block boundary, and its case must then move to the internalGetViewDataBinding method that
   * covers its new number.
   */
  private static final int LAYOUT_ACTIVITYBILLING = 1;

  private static final int LAYOUT_ACTIVITYLISTORDERGRAB = 2;

  private static final int LAYOUT_ACTIVITYMANAGEPRODUCTADD = 3;

  private static final int LAYOUT_ACTIVITYMANAGEPRODUCTDETAIL = 4;

  private static final int LAYOUT_ACTIVITYMANAGEPRODUCTEDIT = 5;

  private static final int LAYOUT_ACTIVITYMANAGEPRODUCTLIST = 6;

  private static final int LAYOUT_ACTIVITYNEWMANAGEPRODUCT = 7;

  private static final int LAYOUT_ACTIVITYNEWREGISTER = 8;

  private static final int LAYOUT_ACTIVITYREPORT = 9;

  /**
   * Layouts with only one folder variant still get their own number, like every other layout; the
   * number says nothing about how many variants exist.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_ADAPTERLISTORDERGRAB = 11;

  private static final int LAYOUT_FRAGMENTBESTSELLINGREPORTTABLET = 12;

  private static final int LAYOUT_FRAGMENTCHOOSEPAYMENT = 13;

  private static final int LAYOUT_FRAGMENTCHOOSEPLAN = 14;

  private static final int LAYOUT_FRAGMENTCHOOSESUBSCRIBE = 15;

  private static final int LAYOUT_FRAGMENTDETAILORDERGRAB = 16;

  private static final int LAYOUT_FRAGMENTMANAGEPRODUCTDETAIL = 17;

  private static final int LAYOUT_FRAGMENTNEWREGISTERACCOUNT = 18;

  private static final int LAYOUT_FRAGMENTNEWREGISTERBUSINESS = 19;

  private static final int LAYOUT_FRAGMENTNEWREGISTEROTP = 20;

  private static final int LAYOUT_FRAGMENTPAYMENTINTRUCTIONS = 21;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHODREPORTTABLET = 22;

  private static final int LAYOUT_FRAGMENTRECONCILIATIONDETAILREPORTTABLET = 23;

  private static final int LAYOUT_FRAGMENTRECONCILIATIONREPORT = 24;

  private static final int LAYOUT_FRAGMENTRECONCILIATIONREPORTTABLET = 25;

  private static final int LAYOUT_FRAGMENTREPORTNOTAVAILABLE = 26;

  private static final int LAYOUT_FRAGMENTREPORTNOTAVAILABLETABLET = 27;

  private static final int LAYOUT_FRAGMENTSALESREPORT = 28;

  private static final int LAYOUT_FRAGMENTSALESREPORTTABLET = 29;

  private static final int LAYOUT_FRAGMENTSUMMARYREPORT = 30;

  private static final int LAYOUT_FRAGMENTSUMMARYREPORTTABLET = 31;

  private static final int LAYOUT_ITEMBESTSELLINGPRODUCTREPORT = 32;

  private static final int LAYOUT_ITEMBILLINGPAYMENTSUBTYPE = 33;

  private static final int LAYOUT_ITEMBILLINGPAYMENTTYPE = 34;

  private static final int LAYOUT_ITEMBUSINESSSUBTYPE = 35;

  private static final int LAYOUT_ITEMBUSINESSTYPE = 36;

  private static final int LAYOUT_ITEMCITY = 37;

  private static final int LAYOUT_ITEMFILTERREPORT = 38;

  private static final int LAYOUT_ITEMLOADING = 39;

  private static final int LAYOUT_ITEMMANAGEPRODUCTDETAILINFO = 40;

  private static final int LAYOUT_ITEMMANAGEPRODUCTLIST = 41;

  private static final int LAYOUT_ITEMPAYMENTTYPEREPORT = 42;

  private static final int LAYOUT_ITEMRECONCILIATIONREPORT = 43;

  private static final int LAYOUT_ITEMRECONCILIATIONREPORTTABLET = 44;

  private static final int LAYOUT_ITEMSUBBESTSELLINGREPORT = 45;

  private static final int LAYOUT_ITEMSUBBESTSELLINGREPORTTABLET = 46;

  private static final int LAYOUT_ITEMSUBEARLYRECONCILIATIONREPORTTABLET = 47;

  private static final int LAYOUT_ITEMSUBFILTERREPORT = 48;

  private static final int LAYOUT_ITEMSUBOUTRECONCILIATIONREPORTTABLET = 49;

  /**
   * Number 50 is the last one handled by internalGetViewDataBinding0, since (50 - 1) / 50 = 0 with
   * integer division.
   */
  private static final int LAYOUT_ITEMSUBPAYMENTTYPEREPORT = 50;

  /**
   * Number 51 opens the second block: (51 - 1) / 50 = 1. Its case therefore lives in
   * internalGetViewDataBinding1, while the similarly named item_sub_payment_type_report (50) stays
   * in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ITEMSUBPAYMENTTYPEREPORTTABLET = 51;

  private static final int LAYOUT_ITEMSUBRECONCILIATIONDETAILREPORT = 52;

  private static final int LAYOUT_ITEMSUBRECONCILIATIONREPORT = 53;

  private static final int LAYOUT_PARTVIEWEDITPRODUCTCARTLEFT = 54;

  /**
   * Layout files whose names start with x_ begin here at 55 and run to the end of the numbering,
   * because the underscore-prefixed x names sort after every other name.
   */
  private static final int LAYOUT_XACTIVITYAUTH = 55;

  private static final int LAYOUT_XACTIVITYCASHMANAGEMENT = 56;

  private static final int LAYOUT_XACTIVITYNEWBUSINESS = 57;

  private static final int LAYOUT_XACTIVITYTRANSACTION = 58;

  private static final int LAYOUT_XCONTENTBOTTOMINSTALLMENT = 59;

  private static final int LAYOUT_XCONTENTDETAILLEFTINSTALLMENT = 60;

  private static final int LAYOUT_XCONTENTDETAILRIGHTINSTALLMENT = 61;

  private static final int LAYOUT_XCONTENTLISTPAYMENT = 62;

  private static final int LAYOUT_XCONTENTLISTSPLITPAYMENT = 63;

  private static final int LAYOUT_XCONTENTSTATE = 64;

  private static final int LAYOUT_XCONTENTTOPDETAILINSTALLMENT = 65;

  private static final int LAYOUT_XCONTENTTOPINSTALLMENTPAYMENT = 66;

  private static final int LAYOUT_XDIALOGADDCASHINOUT = 67;

  private static final int LAYOUT_XDIALOGALERTCOMMISSIONPROMO = 68;

  private static final int LAYOUT_XDIALOGALERTCOMMISSIONSELECTSTAFF = 69;

  private static final int LAYOUT_XDIALOGAREATABLEMANAGEMENT = 70;

  private static final int LAYOUT_XDIALOGCHECKSTATUSVOIDINTEGRATION = 71;

  private static final int LAYOUT_XDIALOGCONFIGURATIONTABLE = 72;

  private static final int LAYOUT_XDIALOGCUSTOMALERT = 73;

  private static final int LAYOUT_XDIALOGCUSTOMPOPUP = 74;

  private static final int LAYOUT_XDIALOGCUSTOMERFEEDBACK = 75;

  private static final int LAYOUT_XDIALOGCUSTOMERFEEDBACKRATING = 76;

  private static final int LAYOUT_XDIALOGEMPTYTABLE = 77;

  private static final int LAYOUT_XDIALOGFRAGMENTABSENCES = 78;

  private static final int LAYOUT_XDIALOGFRAGMENTADDVOUCHER = 79;

  private static final int LAYOUT_XDIALOGFRAGMENTCOMMISSION = 80;

  private static final int LAYOUT_XDIALOGFRAGMENTCUSTOMAMOUNT = 81;

  private static final int LAYOUT_XDIALOGFRAGMENTDISCOUNT = 82;

  private static final int LAYOUT_XDIALOGFRAGMENTSALESTYPE = 83;

  private static final int LAYOUT_XDIALOGFRAGMENTSERVICECHARGE = 84;

  private static final int LAYOUT_XDIALOGFRAGMENTSYNC = 85;

  private static final int LAYOUT_XDIALOGGENERALTABLEMANAGEMENT = 86;

  private static final int LAYOUT_XDIALOGINFOSESSION = 87;

  private static final int LAYOUT_XDIALOGINPUTSIZEVISITORS = 88;

  private static final int LAYOUT_XDIALOGLOADER = 89;

  private static final int LAYOUT_XDIALOGMOVESPLITTABLE = 90;

  private static final int LAYOUT_XDIALOGPOPUPINFOTABEL = 91;

  private static final int LAYOUT_XDIALOGRECONCILIATIONFORM = 92;

  private static final int LAYOUT_XDIALOGREPORTSUCCESS = 93;

  private static final int LAYOUT_XDIALOGSPLITFRAGMENT = 94;

  private static final int LAYOUT_XDIALOGSPLITPAYMENT = 95;

  private static final int LAYOUT_XDIALOGTABLEINFO = 96;

  private static final int LAYOUT_XDIALOGTABLEMANAGEMENTACTIVATION = 97;

  private static final int LAYOUT_XDIALOGTABLEMANAGEMENTINFORMATION = 98;

  private static final int LAYOUT_XDIALOGTIMEUPTABLEMANAGEMENT = 99;

  /**
   * Number 100 is the last of block 1: (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_XFRAGMENTCASHMANAGEMENT = 100;

  /**
   * Number 101 is the first of block 2: (101 - 1) / 50 = 2, so this layout is handled by
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_XFRAGMENTCASHMANAGEMENTDETAIL = 101;

  private static final int LAYOUT_XFRAGMENTCREATEREKAPKAS = 102;

  private static final int LAYOUT_XFRAGMENTDEVICE = 103;

  private static final int LAYOUT_XFRAGMENTHOME = 104;

  private static final int LAYOUT_XFRAGMENTHOMEADDON = 105;

  private static final int LAYOUT_XFRAGMENTHOMECART = 106;

  private static final int LAYOUT_XFRAGMENTHOMECARTEDIT = 107;

  private static final int LAYOUT_XFRAGMENTHOMECATEGORY = 108;

  private static final int LAYOUT_XFRAGMENTHOMEPRODUCT = 109;

  private static final int LAYOUT_XFRAGMENTHOMEPRODUCTLIST = 110;

  private static final int LAYOUT_XFRAGMENTINSTALLMENTDETAIL = 111;

  private static final int LAYOUT_XFRAGMENTINSTALLMENTPAYMENT = 112;

  private static final int LAYOUT_XFRAGMENTONBOARD = 113;

  private static final int LAYOUT_XFRAGMENTOPERATOR = 114;

  private static final int LAYOUT_XFRAGMENTOUTLET = 115;

  private static final int LAYOUT_XFRAGMENTPAYMENT = 116;

  private static final int LAYOUT_XFRAGMENTREGISTER = 117;

  private static final int LAYOUT_XFRAGMENTREGISTERACCOUNT = 118;

  private static final int LAYOUT_XFRAGMENTREGISTERBUSINESS = 119;

  private static final int LAYOUT_XFRAGMENTREGISTEROTP = 120;

  private static final int LAYOUT_XFRAGMENTSAVEDTRANSACTION = 121;

  private static final int LAYOUT_XFRAGMENTSAVEDTRANSACTIONDETAIL = 122;

  private static final int LAYOUT_XFRAGMENTSEARCHPRODUCT = 123;

  private static final int LAYOUT_XFRAGMENTSPLASH = 124;

  private static final int LAYOUT_XFRAGMENTSPLITBILL = 125;

  private static final int LAYOUT_XFRAGMENTSPLITPAYMENT = 126;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONCUSTOMER = 127;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONCUSTOMERDETAIL = 128;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONNEWTABLE = 129;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONPAYMENTFINISH = 130;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONPAYMENTMETHOD = 131;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONTABLE = 132;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONTABLELISTSELECTED = 133;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONTABLESETTING = 134;

  private static final int LAYOUT_XFRAGMENTTRANSACTIONTABLESPLITMERGE = 135;

  private static final int LAYOUT_XFRAGMENTWEBVIEW = 136;

  /**
   * Value 137 is the internal number used in the dispatch example in getDataBinder.
   */
  private static final int LAYOUT_XHEADER = 137;

  private static final int LAYOUT_XITEMAREATRANSACTIONNEWTABLE = 138;

  private static final int LAYOUT_XITEMHOMECART = 139;

  private static final int LAYOUT_XITEMHOMECATEGORY = 140;

  private static final int LAYOUT_XITEMHOMEPRODUCTLIST = 141;

  private static final int LAYOUT_XITEMHOMEPRODUCTLISTGRID = 142;

  private static final int LAYOUT_XITEMOPERATOR = 143;

  private static final int LAYOUT_XITEMRECONCILIATIONFORM = 144;

  private static final int LAYOUT_XITEMSALESTYPE = 145;

  private static final int LAYOUT_XNAVHEADERTRANSACTION = 146;

  private static final int LAYOUT_XVIEWNOTEDIALOG = 147;

  /**
   * The highest internal number: (148 - 1) / 50 = 2. Numbers 149 and 150 would still give index 2.
   * Number 151 would give index 3, which getDataBinder has no case for, so a layout with that
   * number would silently get null.
   */
  private static final int LAYOUT_XVIEWSPLITPAYMENT = 148;

  /**
   * Keys are sparse resource ids from R.layout and values are the dense numbers 1..148. The dense
   * values are what let getDataBinder use integer division and small switch statements. The
   * initial capacity of 148 equals the number of put calls in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(148);

  static {
    // Runs once at class initialization, before any method can read the table. A layout missing
    // from this block is never bound by this mapper, even if it has a case below, because
    // getDataBinder stops at the 0 that SparseIntArray returns for absent keys. Putting the same
    // resource id twice keeps only the last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_billing, LAYOUT_ACTIVITYBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_order_grab, LAYOUT_ACTIVITYLISTORDERGRAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_product_add, LAYOUT_ACTIVITYMANAGEPRODUCTADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_product_detail, LAYOUT_ACTIVITYMANAGEPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_product_edit, LAYOUT_ACTIVITYMANAGEPRODUCTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_product_list, LAYOUT_ACTIVITYMANAGEPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_manage_product, LAYOUT_ACTIVITYNEWMANAGEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_register, LAYOUT_ACTIVITYNEWREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report, LAYOUT_ACTIVITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_list_order_grab, LAYOUT_ADAPTERLISTORDERGRAB);
    // Each resource is registered once under its single R.layout id; the sw600dp and sw720dp files
    // of a layout share that id and are told apart only later, by the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_best_selling_report_tablet, LAYOUT_FRAGMENTBESTSELLINGREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_payment, LAYOUT_FRAGMENTCHOOSEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_plan, LAYOUT_FRAGMENTCHOOSEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choose_subscribe, LAYOUT_FRAGMENTCHOOSESUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_order_grab, LAYOUT_FRAGMENTDETAILORDERGRAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_product_detail, LAYOUT_FRAGMENTMANAGEPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_register_account, LAYOUT_FRAGMENTNEWREGISTERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_register_business, LAYOUT_FRAGMENTNEWREGISTERBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_register_otp, LAYOUT_FRAGMENTNEWREGISTEROTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_intructions, LAYOUT_FRAGMENTPAYMENTINTRUCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_method_report_tablet, LAYOUT_FRAGMENTPAYMENTMETHODREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reconciliation_detail_report_tablet, LAYOUT_FRAGMENTRECONCILIATIONDETAILREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reconciliation_report, LAYOUT_FRAGMENTRECONCILIATIONREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reconciliation_report_tablet, LAYOUT_FRAGMENTRECONCILIATIONREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_not_available, LAYOUT_FRAGMENTREPORTNOTAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report_not_available_tablet, LAYOUT_FRAGMENTREPORTNOTAVAILABLETABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sales_report, LAYOUT_FRAGMENTSALESREPORT);
    // The sales report tablet layout is registered like the others, even though only its sw600dp
    // and sw720dp tags are accepted when binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sales_report_tablet, LAYOUT_FRAGMENTSALESREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summary_report, LAYOUT_FRAGMENTSUMMARYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summary_report_tablet, LAYOUT_FRAGMENTSUMMARYREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_best_selling_product_report, LAYOUT_ITEMBESTSELLINGPRODUCTREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_billing_payment_sub_type, LAYOUT_ITEMBILLINGPAYMENTSUBTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_billing_payment_type, LAYOUT_ITEMBILLINGPAYMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_business_sub_type, LAYOUT_ITEMBUSINESSSUBTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_business_type, LAYOUT_ITEMBUSINESSTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_city, LAYOUT_ITEMCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_report, LAYOUT_ITEMFILTERREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_product_detail_info, LAYOUT_ITEMMANAGEPRODUCTDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_product_list, LAYOUT_ITEMMANAGEPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_type_report, LAYOUT_ITEMPAYMENTTYPEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reconciliation_report, LAYOUT_ITEMRECONCILIATIONREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reconciliation_report_tablet, LAYOUT_ITEMRECONCILIATIONREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_best_selling_report, LAYOUT_ITEMSUBBESTSELLINGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_best_selling_report_tablet, LAYOUT_ITEMSUBBESTSELLINGREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_early_reconciliation_report_tablet, LAYOUT_ITEMSUBEARLYRECONCILIATIONREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_filter_report, LAYOUT_ITEMSUBFILTERREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_out_reconciliation_report_tablet, LAYOUT_ITEMSUBOUTRECONCILIATIONREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_payment_type_report, LAYOUT_ITEMSUBPAYMENTTYPEREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_payment_type_report_tablet, LAYOUT_ITEMSUBPAYMENTTYPEREPORTTABLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_reconciliation_detail_report, LAYOUT_ITEMSUBRECONCILIATIONDETAILREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_reconciliation_report, LAYOUT_ITEMSUBRECONCILIATIONREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.part_view_edit_product_cart_left, LAYOUT_PARTVIEWEDITPRODUCTCARTLEFT);
    // From here on, resource names begin with x_ and map to internal numbers 55 and above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_activity_auth, LAYOUT_XACTIVITYAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_activity_cash_management, LAYOUT_XACTIVITYCASHMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_activity_new_business, LAYOUT_XACTIVITYNEWBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_activity_transaction, LAYOUT_XACTIVITYTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_content_bottom_installment, LAYOUT_XCONTENTBOTTOMINSTALLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_content_detail_left_installment, LAYOUT_XCONTENTDETAILLEFTINSTALLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_content_detail_right_installment, LAYOUT_XCONTENTDETAILRIGHTINSTALLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_content_list_payment, LAYOUT_XCONTENTLISTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_content_list_split_payment, LAYOUT_XCONTENTLISTSPLITPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_content_state, LAYOUT_XCONTENTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_content_top_detail_installment, LAYOUT_XCONTENTTOPDETAILINSTALLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_content_top_installment_payment, LAYOUT_XCONTENTTOPINSTALLMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_add_cashin_out, LAYOUT_XDIALOGADDCASHINOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_alert_commission_promo, LAYOUT_XDIALOGALERTCOMMISSIONPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_alert_commission_select_staff, LAYOUT_XDIALOGALERTCOMMISSIONSELECTSTAFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_area_table_management, LAYOUT_XDIALOGAREATABLEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_check_status_void_integration, LAYOUT_XDIALOGCHECKSTATUSVOIDINTEGRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_configuration_table, LAYOUT_XDIALOGCONFIGURATIONTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_custom_alert, LAYOUT_XDIALOGCUSTOMALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_custom_popup, LAYOUT_XDIALOGCUSTOMPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_customer_feedback, LAYOUT_XDIALOGCUSTOMERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_customer_feedback_rating, LAYOUT_XDIALOGCUSTOMERFEEDBACKRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_empty_table, LAYOUT_XDIALOGEMPTYTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_fragment_absences, LAYOUT_XDIALOGFRAGMENTABSENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_fragment_add_voucher, LAYOUT_XDIALOGFRAGMENTADDVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_fragment_commission, LAYOUT_XDIALOGFRAGMENTCOMMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_fragment_custom_amount, LAYOUT_XDIALOGFRAGMENTCUSTOMAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_fragment_discount, LAYOUT_XDIALOGFRAGMENTDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_fragment_sales_type, LAYOUT_XDIALOGFRAGMENTSALESTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_fragment_service_charge, LAYOUT_XDIALOGFRAGMENTSERVICECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_fragment_sync, LAYOUT_XDIALOGFRAGMENTSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_general_table_management, LAYOUT_XDIALOGGENERALTABLEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_info_session, LAYOUT_XDIALOGINFOSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_input_size_visitors, LAYOUT_XDIALOGINPUTSIZEVISITORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_loader, LAYOUT_XDIALOGLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_move_split_table, LAYOUT_XDIALOGMOVESPLITTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_popup_info_tabel, LAYOUT_XDIALOGPOPUPINFOTABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_reconciliation_form, LAYOUT_XDIALOGRECONCILIATIONFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_report_success, LAYOUT_XDIALOGREPORTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_split_fragment, LAYOUT_XDIALOGSPLITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_split_payment, LAYOUT_XDIALOGSPLITPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_table_info, LAYOUT_XDIALOGTABLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_table_management_activation, LAYOUT_XDIALOGTABLEMANAGEMENTACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_table_management_information, LAYOUT_XDIALOGTABLEMANAGEMENTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_dialog_time_up_table_management, LAYOUT_XDIALOGTIMEUPTABLEMANAGEMENT);
    // Numbers 100 and 101 sit on either side of the block boundary, so x_fragment_cash_management
    // and x_fragment_cash_management_detail are handled by different lookup methods despite their
    // shared name prefix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_cash_management, LAYOUT_XFRAGMENTCASHMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_cash_management_detail, LAYOUT_XFRAGMENTCASHMANAGEMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_create_rekap_kas, LAYOUT_XFRAGMENTCREATEREKAPKAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_device, LAYOUT_XFRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_home, LAYOUT_XFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_home_addon, LAYOUT_XFRAGMENTHOMEADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_home_cart, LAYOUT_XFRAGMENTHOMECART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_home_cart_edit, LAYOUT_XFRAGMENTHOMECARTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_home_category, LAYOUT_XFRAGMENTHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_home_product, LAYOUT_XFRAGMENTHOMEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_home_product_list, LAYOUT_XFRAGMENTHOMEPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_installment_detail, LAYOUT_XFRAGMENTINSTALLMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_installment_payment, LAYOUT_XFRAGMENTINSTALLMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_onboard, LAYOUT_XFRAGMENTONBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_operator, LAYOUT_XFRAGMENTOPERATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_outlet, LAYOUT_XFRAGMENTOUTLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_payment, LAYOUT_XFRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_register, LAYOUT_XFRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_register_account, LAYOUT_XFRAGMENTREGISTERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_register_business, LAYOUT_XFRAGMENTREGISTERBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_register_otp, LAYOUT_XFRAGMENTREGISTEROTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_saved_transaction, LAYOUT_XFRAGMENTSAVEDTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_saved_transaction_detail, LAYOUT_XFRAGMENTSAVEDTRANSACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_search_product, LAYOUT_XFRAGMENTSEARCHPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_splash, LAYOUT_XFRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_split_bill, LAYOUT_XFRAGMENTSPLITBILL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_split_payment, LAYOUT_XFRAGMENTSPLITPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_customer, LAYOUT_XFRAGMENTTRANSACTIONCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_customer_detail, LAYOUT_XFRAGMENTTRANSACTIONCUSTOMERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_new_table, LAYOUT_XFRAGMENTTRANSACTIONNEWTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_payment_finish, LAYOUT_XFRAGMENTTRANSACTIONPAYMENTFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_payment_method, LAYOUT_XFRAGMENTTRANSACTIONPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_table, LAYOUT_XFRAGMENTTRANSACTIONTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_table_list_selected, LAYOUT_XFRAGMENTTRANSACTIONTABLELISTSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_table_setting, LAYOUT_XFRAGMENTTRANSACTIONTABLESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_transaction_table_split_merge, LAYOUT_XFRAGMENTTRANSACTIONTABLESPLITMERGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_fragment_web_view, LAYOUT_XFRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_header, LAYOUT_XHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_item_area_transaction_new_table, LAYOUT_XITEMAREATRANSACTIONNEWTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_item_home_cart, LAYOUT_XITEMHOMECART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_item_home_category, LAYOUT_XITEMHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_item_home_product_list, LAYOUT_XITEMHOMEPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_item_home_product_list_grid, LAYOUT_XITEMHOMEPRODUCTLISTGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_item_operator, LAYOUT_XITEMOPERATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_item_reconciliation_form, LAYOUT_XITEMRECONCILIATIONFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_item_sales_type, LAYOUT_XITEMSALESTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_nav_header_transaction, LAYOUT_XNAVHEADERTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_view_note_dialog, LAYOUT_XVIEWNOTEDIALOG);
    // The final put pairs the last resource with 148, filling the table to the capacity it was
    // created with.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x_view_split_payment, LAYOUT_XVIEWSPLITPAYMENT);
  }

  /**
   * Reports other mappers this one depends on. The returned list names the mapper from the
   * androidx data binding base adapters library. A new list is built on every call, so callers may
   * modify it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because the library's class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a binding for a single root view, or null when layoutId is not one of this module's
   * layouts. The steps are: resource id to internal number, tag check, block selection, then a tag
   * match inside the chosen block method. It throws RuntimeException when a known layout's view
   * has no tag. It throws IllegalArgumentException, from the block methods, when the tag names no
   * known variant of that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any id not put in the static block, such as a layout from another module or one without
    // bindings, SparseIntArray.get yields 0, and 0 equals no LAYOUT_ constant.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers are valid internal ids. Anything else falls through to return null
    // without reading the view, so a tag is required only for layouts this mapper owns.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the resource folder and layout name of the inflated file, for
      // example "layout-sw600dp/x_header_0". It is read once here and passed down so that each
      // block method can compare it without reading the view again.
      final Object tag = view.getTag();
      // Without a tag the folder variant cannot be identified, so the call fails at once instead
      // of falling back to the default folder's binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout ids are handled in blocks of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Integer division groups internal numbers 1..50, 51..100 and 101..148 into indexes 0, 1 and
      // 2. For example, x_header is 137 and (137 - 1) / 50 = 2, so internalGetViewDataBinding2
      // builds it. item_city is 37 and (37 - 1) / 50 = 0, so it goes to
      // internalGetViewDataBinding0. The split keeps each switch to at most 50 cases.
      switch(methodIndex) {
        // Block 0 covers numbers 1 to 50, from activity_billing to item_sub_payment_type_report.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers numbers 51 to 100, from item_sub_payment_type_report_tablet to
        // x_fragment_cash_management.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers numbers 101 to 148, from x_fragment_cash_management_detail to
        // x_view_split_payment. While 148 is the highest constant, no other index can arise from a
        // positive internal number.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts. A block method that finds no case for its number also returns
    // null, so both outcomes reach the caller the same way.
    return null;
  }

  /**
   * Builds the binding for internal numbers 1..50. Each case tests the tag against every folder
   * variant of that layout and constructs the matching class from the component and the root view.
   * If no variant matches, it throws IllegalArgumentException naming the layout and the received
   * tag. Within a case all tag strings differ, so the order of the tests never changes the result.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId arrives already limited to 1..50 by getDataBinder. A number outside that range
    // matches no case and falls through to the final return null.
    switch(internalId) {
      // Example: a view inflated from the sw720dp folder carries the tag
      // "layout-sw720dp/activity_billing_0". It fails the first test, passes the second, and
      // yields ActivityBillingBindingSw720dpImpl.
      case  LAYOUT_ACTIVITYBILLING: {
        // Calling equals on the string literal, not on tag, makes the test simply false for a tag
        // of any non-String type. A null tag never reaches this point, because getDataBinder
        // rejects it first.
        if ("layout/activity_billing_0".equals(tag)) {
          return new ActivityBillingBindingImpl(component, view);
        }
        if ("layout-sw720dp/activity_billing_0".equals(tag)) {
          return new ActivityBillingBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/activity_billing_0".equals(tag)) {
          return new ActivityBillingBindingSw600dpImpl(component, view);
        }
        // Reached when the tag belongs to another layout or to a folder with no binding class
        // here, for instance "layout-land/activity_billing_0". The message includes the received
        // value.
        throw new IllegalArgumentException("The tag for activity_billing is invalid. Received: " + tag);
      }
      // The plain, sw600dp and sw720dp tests appear in a different order from case to case.
      // Because the three strings differ, every order gives the same result.
      case  LAYOUT_ACTIVITYLISTORDERGRAB: {
        if ("layout-sw720dp/activity_list_order_grab_0".equals(tag)) {
          return new ActivityListOrderGrabBindingSw720dpImpl(component, view);
        }
        if ("layout/activity_list_order_grab_0".equals(tag)) {
          return new ActivityListOrderGrabBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_list_order_grab_0".equals(tag)) {
          return new ActivityListOrderGrabBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_order_grab is invalid. Received: " + tag);
      }
      // Two variants are accepted, plain and sw600dp. A tag from an sw720dp folder throws here,
      // because no sw720dp class exists for this layout.
      case  LAYOUT_ACTIVITYMANAGEPRODUCTADD: {
        if ("layout-sw600dp/activity_manage_product_add_0".equals(tag)) {
          return new ActivityManageProductAddBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_manage_product_add_0".equals(tag)) {
          return new ActivityManageProductAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_product_add is invalid. Received: " + tag);
      }
      // A layout with one accepted tag has only the default-folder binding, so any tag from a
      // width-qualified folder throws.
      case  LAYOUT_ACTIVITYMANAGEPRODUCTDETAIL: {
        if ("layout/activity_manage_product_detail_0".equals(tag)) {
          return new ActivityManageProductDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGEPRODUCTEDIT: {
        if ("layout/activity_manage_product_edit_0".equals(tag)) {
          return new ActivityManageProductEditBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_manage_product_edit_0".equals(tag)) {
          return new ActivityManageProductEditBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_product_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGEPRODUCTLIST: {
        if ("layout-sw600dp/activity_manage_product_list_0".equals(tag)) {
          return new ActivityManageProductListBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_manage_product_list_0".equals(tag)) {
          return new ActivityManageProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWMANAGEPRODUCT: {
        if ("layout/activity_new_manage_product_0".equals(tag)) {
          return new ActivityNewManageProductBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_new_manage_product_0".equals(tag)) {
          return new ActivityNewManageProductBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_manage_product is invalid. Received: " + tag);
      }
      // Three variants: "layout/activity_new_register_0" gives ActivityNewRegisterBindingImpl, the
      // sw720dp tag gives the Sw720dpImpl class, and the sw600dp tag gives the Sw600dpImpl class.
      case  LAYOUT_ACTIVITYNEWREGISTER: {
        if ("layout/activity_new_register_0".equals(tag)) {
          return new ActivityNewRegisterBindingImpl(component, view);
        }
        if ("layout-sw720dp/activity_new_register_0".equals(tag)) {
          return new ActivityNewRegisterBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/activity_new_register_0".equals(tag)) {
          return new ActivityNewRegisterBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREPORT: {
        if ("layout-sw600dp/activity_report_0".equals(tag)) {
          return new ActivityReportBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_report_0".equals(tag)) {
          return new ActivityReportBindingImpl(component, view);
        }
        if ("layout-sw720dp/activity_report_0".equals(tag)) {
          return new ActivityReportBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_report is invalid. Received: " + tag);
      }
      // Single plain-folder variant, so only "layout/activity_splash_0" is accepted.
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERLISTORDERGRAB: {
        if ("layout-sw600dp/adapter_list_order_grab_0".equals(tag)) {
          return new AdapterListOrderGrabBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/adapter_list_order_grab_0".equals(tag)) {
          return new AdapterListOrderGrabBindingSw720dpImpl(component, view);
        }
        if ("layout/adapter_list_order_grab_0".equals(tag)) {
          return new AdapterListOrderGrabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_list_order_grab is invalid. Received: " + tag);
      }
      // Although the layout name ends in _tablet, only its plain-folder tag is accepted. The tag
      // decides which class is built, not the name.
      case  LAYOUT_FRAGMENTBESTSELLINGREPORTTABLET: {
        if ("layout/fragment_best_selling_report_tablet_0".equals(tag)) {
          return new FragmentBestSellingReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_best_selling_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHOOSEPAYMENT: {
        if ("layout-sw600dp/fragment_choose_payment_0".equals(tag)) {
          return new FragmentChoosePaymentBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_choose_payment_0".equals(tag)) {
          return new FragmentChoosePaymentBindingImpl(component, view);
        }
        if ("layout-sw720dp/fragment_choose_payment_0".equals(tag)) {
          return new FragmentChoosePaymentBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHOOSEPLAN: {
        if ("layout-sw600dp/fragment_choose_plan_0".equals(tag)) {
          return new FragmentChoosePlanBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/fragment_choose_plan_0".equals(tag)) {
          return new FragmentChoosePlanBindingSw720dpImpl(component, view);
        }
        if ("layout/fragment_choose_plan_0".equals(tag)) {
          return new FragmentChoosePlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHOOSESUBSCRIBE: {
        if ("layout/fragment_choose_subscribe_0".equals(tag)) {
          return new FragmentChooseSubscribeBindingImpl(component, view);
        }
        if ("layout-sw720dp/fragment_choose_subscribe_0".equals(tag)) {
          return new FragmentChooseSubscribeBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/fragment_choose_subscribe_0".equals(tag)) {
          return new FragmentChooseSubscribeBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDETAILORDERGRAB: {
        if ("layout-sw720dp/fragment_detail_order_grab_0".equals(tag)) {
          return new FragmentDetailOrderGrabBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/fragment_detail_order_grab_0".equals(tag)) {
          return new FragmentDetailOrderGrabBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_detail_order_grab_0".equals(tag)) {
          return new FragmentDetailOrderGrabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail_order_grab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANAGEPRODUCTDETAIL: {
        if ("layout-sw600dp/fragment_manage_product_detail_0".equals(tag)) {
          return new FragmentManageProductDetailBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_manage_product_detail_0".equals(tag)) {
          return new FragmentManageProductDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWREGISTERACCOUNT: {
        if ("layout/fragment_new_register_account_0".equals(tag)) {
          return new FragmentNewRegisterAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_register_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWREGISTERBUSINESS: {
        if ("layout/fragment_new_register_business_0".equals(tag)) {
          return new FragmentNewRegisterBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_register_business is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWREGISTEROTP: {
        if ("layout/fragment_new_register_otp_0".equals(tag)) {
          return new FragmentNewRegisterOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_register_otp is invalid. Received: " + tag);
      }
      // The layout name is spelled "intructions" in the constant, the resource, the tag strings
      // and the binding class names. Since matching is exact string equality, renaming the layout
      // file alone would make every tag here miss and throw.
      case  LAYOUT_FRAGMENTPAYMENTINTRUCTIONS: {
        if ("layout/fragment_payment_intructions_0".equals(tag)) {
          return new FragmentPaymentIntructionsBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_payment_intructions_0".equals(tag)) {
          return new FragmentPaymentIntructionsBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/fragment_payment_intructions_0".equals(tag)) {
          return new FragmentPaymentIntructionsBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_intructions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTMETHODREPORTTABLET: {
        if ("layout/fragment_payment_method_report_tablet_0".equals(tag)) {
          return new FragmentPaymentMethodReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_method_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECONCILIATIONDETAILREPORTTABLET: {
        if ("layout/fragment_reconciliation_detail_report_tablet_0".equals(tag)) {
          return new FragmentReconciliationDetailReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reconciliation_detail_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECONCILIATIONREPORT: {
        if ("layout/fragment_reconciliation_report_0".equals(tag)) {
          return new FragmentReconciliationReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reconciliation_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECONCILIATIONREPORTTABLET: {
        if ("layout/fragment_reconciliation_report_tablet_0".equals(tag)) {
          return new FragmentReconciliationReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reconciliation_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTNOTAVAILABLE: {
        if ("layout/fragment_report_not_available_0".equals(tag)) {
          return new FragmentReportNotAvailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_not_available is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTNOTAVAILABLETABLET: {
        if ("layout/fragment_report_not_available_tablet_0".equals(tag)) {
          return new FragmentReportNotAvailableTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_report_not_available_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSALESREPORT: {
        if ("layout/fragment_sales_report_0".equals(tag)) {
          return new FragmentSalesReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sales_report is invalid. Received: " + tag);
      }
      // Only the sw600dp and sw720dp tags are accepted, because there is no plain-folder binding
      // for this layout. A view tagged "layout/fragment_sales_report_tablet_0" therefore throws
      // IllegalArgumentException.
      case  LAYOUT_FRAGMENTSALESREPORTTABLET: {
        if ("layout-sw600dp/fragment_sales_report_tablet_0".equals(tag)) {
          return new FragmentSalesReportTabletBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/fragment_sales_report_tablet_0".equals(tag)) {
          return new FragmentSalesReportTabletBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sales_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUMMARYREPORT: {
        if ("layout/fragment_summary_report_0".equals(tag)) {
          return new FragmentSummaryReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_summary_report is invalid. Received: " + tag);
      }
      // Same two-variant pattern as the sales report tablet case: sw720dp is tested first, then
      // sw600dp, and no plain-folder tag is accepted.
      case  LAYOUT_FRAGMENTSUMMARYREPORTTABLET: {
        if ("layout-sw720dp/fragment_summary_report_tablet_0".equals(tag)) {
          return new FragmentSummaryReportTabletBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/fragment_summary_report_tablet_0".equals(tag)) {
          return new FragmentSummaryReportTabletBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_summary_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBESTSELLINGPRODUCTREPORT: {
        if ("layout/item_best_selling_product_report_0".equals(tag)) {
          return new ItemBestSellingProductReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_best_selling_product_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBILLINGPAYMENTSUBTYPE: {
        if ("layout/item_billing_payment_sub_type_0".equals(tag)) {
          return new ItemBillingPaymentSubTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_billing_payment_sub_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBILLINGPAYMENTTYPE: {
        if ("layout/item_billing_payment_type_0".equals(tag)) {
          return new ItemBillingPaymentTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_billing_payment_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBUSINESSSUBTYPE: {
        if ("layout/item_business_sub_type_0".equals(tag)) {
          return new ItemBusinessSubTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_business_sub_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBUSINESSTYPE: {
        if ("layout/item_business_type_0".equals(tag)) {
          return new ItemBusinessTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_business_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCITY: {
        if ("layout/item_city_0".equals(tag)) {
          return new ItemCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_city is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTERREPORT: {
        if ("layout/item_filter_report_0".equals(tag)) {
          return new ItemFilterReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOADING: {
        if ("layout/item_loading_0".equals(tag)) {
          return new ItemLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
      }
      // Two variants, plain and sw600dp. With no sw720dp class, an sw720dp tag is rejected rather
      // than mapped to the sw600dp binding.
      case  LAYOUT_ITEMMANAGEPRODUCTDETAILINFO: {
        if ("layout/item_manage_product_detail_info_0".equals(tag)) {
          return new ItemManageProductDetailInfoBindingImpl(component, view);
        }
        if ("layout-sw600dp/item_manage_product_detail_info_0".equals(tag)) {
          return new ItemManageProductDetailInfoBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_product_detail_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMANAGEPRODUCTLIST: {
        if ("layout/item_manage_product_list_0".equals(tag)) {
          return new ItemManageProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTTYPEREPORT: {
        if ("layout/item_payment_type_report_0".equals(tag)) {
          return new ItemPaymentTypeReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_type_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECONCILIATIONREPORT: {
        if ("layout/item_reconciliation_report_0".equals(tag)) {
          return new ItemReconciliationReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reconciliation_report is invalid. Received: " + tag);
      }
      // The tablet form of the reconciliation report item has its own number, 44, separate from
      // item_reconciliation_report at 43, and accepts only its plain-folder tag.
      case  LAYOUT_ITEMRECONCILIATIONREPORTTABLET: {
        if ("layout/item_reconciliation_report_tablet_0".equals(tag)) {
          return new ItemReconciliationReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reconciliation_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBBESTSELLINGREPORT: {
        if ("layout/item_sub_best_selling_report_0".equals(tag)) {
          return new ItemSubBestSellingReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_best_selling_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBBESTSELLINGREPORTTABLET: {
        if ("layout/item_sub_best_selling_report_tablet_0".equals(tag)) {
          return new ItemSubBestSellingReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_best_selling_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBEARLYRECONCILIATIONREPORTTABLET: {
        if ("layout/item_sub_early_reconciliation_report_tablet_0".equals(tag)) {
          return new ItemSubEarlyReconciliationReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_early_reconciliation_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBFILTERREPORT: {
        if ("layout/item_sub_filter_report_0".equals(tag)) {
          return new ItemSubFilterReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_filter_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBOUTRECONCILIATIONREPORTTABLET: {
        if ("layout/item_sub_out_reconciliation_report_tablet_0".equals(tag)) {
          return new ItemSubOutReconciliationReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_out_reconciliation_report_tablet is invalid. Received: " + tag);
      }
      // Number 50, the last case of this block; number 51 is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_ITEMSUBPAYMENTTYPEREPORT: {
        if ("layout/item_sub_payment_type_report_0".equals(tag)) {
          return new ItemSubPaymentTypeReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_payment_type_report is invalid. Received: " + tag);
      }
    }
    // Reachable only if internalId has no case above. Every matched case either returns or throws
    // before this point.
    return null;
  }

  /**
   * Builds bindings for internal numbers 51..100 with the same tag-matching scheme as
   * internalGetViewDataBinding0. getDataBinder calls it only when (localizedLayoutId - 1) / 50
   * equals 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Cases run from LAYOUT_ITEMSUBPAYMENTTYPEREPORTTABLET (51) to LAYOUT_XFRAGMENTCASHMANAGEMENT
    // (100); no other value can reach this switch from getDataBinder.
    switch(internalId) {
      case  LAYOUT_ITEMSUBPAYMENTTYPEREPORTTABLET: {
        if ("layout/item_sub_payment_type_report_tablet_0".equals(tag)) {
          return new ItemSubPaymentTypeReportTabletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_payment_type_report_tablet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBRECONCILIATIONDETAILREPORT: {
        if ("layout/item_sub_reconciliation_detail_report_0".equals(tag)) {
          return new ItemSubReconciliationDetailReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_reconciliation_detail_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBRECONCILIATIONREPORT: {
        if ("layout/item_sub_reconciliation_report_0".equals(tag)) {
          return new ItemSubReconciliationReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_reconciliation_report is invalid. Received: " + tag);
      }
      case  LAYOUT_PARTVIEWEDITPRODUCTCARTLEFT: {
        if ("layout/part_view_edit_product_cart_left_0".equals(tag)) {
          return new PartViewEditProductCartLeftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for part_view_edit_product_cart_left is invalid. Received: " + tag);
      }
      // The first x_ layout; it accepts only its plain-folder tag.
      case  LAYOUT_XACTIVITYAUTH: {
        if ("layout/x_activity_auth_0".equals(tag)) {
          return new XActivityAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_activity_auth is invalid. Received: " + tag);
      }
      case  LAYOUT_XACTIVITYCASHMANAGEMENT: {
        if ("layout/x_activity_cash_management_0".equals(tag)) {
          return new XActivityCashManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_activity_cash_management is invalid. Received: " + tag);
      }
      // Plain and sw600dp variants only. An sw720dp tag for x_activity_new_business throws.
      case  LAYOUT_XACTIVITYNEWBUSINESS: {
        if ("layout/x_activity_new_business_0".equals(tag)) {
          return new XActivityNewBusinessBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_activity_new_business_0".equals(tag)) {
          return new XActivityNewBusinessBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_activity_new_business is invalid. Received: " + tag);
      }
      case  LAYOUT_XACTIVITYTRANSACTION: {
        if ("layout/x_activity_transaction_0".equals(tag)) {
          return new XActivityTransactionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_activity_transaction is invalid. Received: " + tag);
      }
      // Two variants; the plain tag is tested first and gives
      // XContentBottomInstallmentBindingImpl.
      case  LAYOUT_XCONTENTBOTTOMINSTALLMENT: {
        if ("layout/x_content_bottom_installment_0".equals(tag)) {
          return new XContentBottomInstallmentBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_content_bottom_installment_0".equals(tag)) {
          return new XContentBottomInstallmentBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_content_bottom_installment is invalid. Received: " + tag);
      }
      // Three variants, tested in the order sw600dp, sw720dp, plain; each tag string leads to
      // exactly one class.
      case  LAYOUT_XCONTENTDETAILLEFTINSTALLMENT: {
        if ("layout-sw600dp/x_content_detail_left_installment_0".equals(tag)) {
          return new XContentDetailLeftInstallmentBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_content_detail_left_installment_0".equals(tag)) {
          return new XContentDetailLeftInstallmentBindingSw720dpImpl(component, view);
        }
        if ("layout/x_content_detail_left_installment_0".equals(tag)) {
          return new XContentDetailLeftInstallmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_content_detail_left_installment is invalid. Received: " + tag);
      }
      case  LAYOUT_XCONTENTDETAILRIGHTINSTALLMENT: {
        if ("layout-sw600dp/x_content_detail_right_installment_0".equals(tag)) {
          return new XContentDetailRightInstallmentBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_content_detail_right_installment_0".equals(tag)) {
          return new XContentDetailRightInstallmentBindingSw720dpImpl(component, view);
        }
        if ("layout/x_content_detail_right_installment_0".equals(tag)) {
          return new XContentDetailRightInstallmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_content_detail_right_installment is invalid. Received: " + tag);
      }
      case  LAYOUT_XCONTENTLISTPAYMENT: {
        if ("layout-sw600dp/x_content_list_payment_0".equals(tag)) {
          return new XContentListPaymentBindingSw600dpImpl(component, view);
        }
        if ("layout/x_content_list_payment_0".equals(tag)) {
          return new XContentListPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_content_list_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_XCONTENTLISTSPLITPAYMENT: {
        if ("layout-sw600dp/x_content_list_split_payment_0".equals(tag)) {
          return new XContentListSplitPaymentBindingSw600dpImpl(component, view);
        }
        if ("layout/x_content_list_split_payment_0".equals(tag)) {
          return new XContentListSplitPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_content_list_split_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_XCONTENTSTATE: {
        if ("layout/x_content_state_0".equals(tag)) {
          return new XContentStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_content_state is invalid. Received: " + tag);
      }
      case  LAYOUT_XCONTENTTOPDETAILINSTALLMENT: {
        if ("layout-sw720dp/x_content_top_detail_installment_0".equals(tag)) {
          return new XContentTopDetailInstallmentBindingSw720dpImpl(component, view);
        }
        if ("layout/x_content_top_detail_installment_0".equals(tag)) {
          return new XContentTopDetailInstallmentBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_content_top_detail_installment_0".equals(tag)) {
          return new XContentTopDetailInstallmentBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_content_top_detail_installment is invalid. Received: " + tag);
      }
      case  LAYOUT_XCONTENTTOPINSTALLMENTPAYMENT: {
        if ("layout-sw600dp/x_content_top_installment_payment_0".equals(tag)) {
          return new XContentTopInstallmentPaymentBindingSw600dpImpl(component, view);
        }
        if ("layout/x_content_top_installment_payment_0".equals(tag)) {
          return new XContentTopInstallmentPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_content_top_installment_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGADDCASHINOUT: {
        if ("layout-sw720dp/x_dialog_add_cashin_out_0".equals(tag)) {
          return new XDialogAddCashinOutBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_add_cashin_out_0".equals(tag)) {
          return new XDialogAddCashinOutBindingSw600dpImpl(component, view);
        }
        if ("layout/x_dialog_add_cashin_out_0".equals(tag)) {
          return new XDialogAddCashinOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_add_cashin_out is invalid. Received: " + tag);
      }
      // Three variants. For example, "layout-sw600dp/x_dialog_alert_commission_promo_0" gives
      // XDialogAlertCommissionPromoBindingSw600dpImpl.
      case  LAYOUT_XDIALOGALERTCOMMISSIONPROMO: {
        if ("layout/x_dialog_alert_commission_promo_0".equals(tag)) {
          return new XDialogAlertCommissionPromoBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_alert_commission_promo_0".equals(tag)) {
          return new XDialogAlertCommissionPromoBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_dialog_alert_commission_promo_0".equals(tag)) {
          return new XDialogAlertCommissionPromoBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_alert_commission_promo is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGALERTCOMMISSIONSELECTSTAFF: {
        if ("layout-sw720dp/x_dialog_alert_commission_select_staff_0".equals(tag)) {
          return new XDialogAlertCommissionSelectStaffBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_alert_commission_select_staff_0".equals(tag)) {
          return new XDialogAlertCommissionSelectStaffBindingSw600dpImpl(component, view);
        }
        if ("layout/x_dialog_alert_commission_select_staff_0".equals(tag)) {
          return new XDialogAlertCommissionSelectStaffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_alert_commission_select_staff is invalid. Received: " + tag);
      }
      // Only the sw600dp tag is accepted, and it builds the class without a width suffix,
      // XDialogAreaTableManagementBindingImpl. A tag from the plain folder throws. The class name
      // alone therefore does not show which folder a binding belongs to.
      case  LAYOUT_XDIALOGAREATABLEMANAGEMENT: {
        if ("layout-sw600dp/x_dialog_area_table_management_0".equals(tag)) {
          return new XDialogAreaTableManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_area_table_management is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGCHECKSTATUSVOIDINTEGRATION: {
        if ("layout/x_dialog_check_status_void_integration_0".equals(tag)) {
          return new XDialogCheckStatusVoidIntegrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_check_status_void_integration is invalid. Received: " + tag);
      }
      // Same pattern: the only accepted tag is from layout-sw600dp, and it constructs the
      // unsuffixed XDialogConfigurationTableBindingImpl.
      case  LAYOUT_XDIALOGCONFIGURATIONTABLE: {
        if ("layout-sw600dp/x_dialog_configuration_table_0".equals(tag)) {
          return new XDialogConfigurationTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_configuration_table is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGCUSTOMALERT: {
        if ("layout/x_dialog_custom_alert_0".equals(tag)) {
          return new XDialogCustomAlertBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_custom_alert_0".equals(tag)) {
          return new XDialogCustomAlertBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_custom_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGCUSTOMPOPUP: {
        if ("layout/x_dialog_custom_popup_0".equals(tag)) {
          return new XDialogCustomPopupBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_custom_popup_0".equals(tag)) {
          return new XDialogCustomPopupBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_custom_popup is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGCUSTOMERFEEDBACK: {
        if ("layout/x_dialog_customer_feedback_0".equals(tag)) {
          return new XDialogCustomerFeedbackBindingImpl(component, view);
        }
        if ("layout-sw720dp/x_dialog_customer_feedback_0".equals(tag)) {
          return new XDialogCustomerFeedbackBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_customer_feedback_0".equals(tag)) {
          return new XDialogCustomerFeedbackBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_customer_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGCUSTOMERFEEDBACKRATING: {
        if ("layout-sw600dp/x_dialog_customer_feedback_rating_0".equals(tag)) {
          return new XDialogCustomerFeedbackRatingBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_dialog_customer_feedback_rating_0".equals(tag)) {
          return new XDialogCustomerFeedbackRatingBindingSw720dpImpl(component, view);
        }
        if ("layout/x_dialog_customer_feedback_rating_0".equals(tag)) {
          return new XDialogCustomerFeedbackRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_customer_feedback_rating is invalid. Received: " + tag);
      }
      // Accepts only "layout-sw600dp/x_dialog_empty_table_0", and the class it builds carries no
      // width suffix.
      case  LAYOUT_XDIALOGEMPTYTABLE: {
        if ("layout-sw600dp/x_dialog_empty_table_0".equals(tag)) {
          return new XDialogEmptyTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_empty_table is invalid. Received: " + tag);
      }
      // Three variants, tested plain, sw720dp, then sw600dp. Any other tag throws with the
      // received value in the message.
      case  LAYOUT_XDIALOGFRAGMENTABSENCES: {
        if ("layout/x_dialog_fragment_absences_0".equals(tag)) {
          return new XDialogFragmentAbsencesBindingImpl(component, view);
        }
        if ("layout-sw720dp/x_dialog_fragment_absences_0".equals(tag)) {
          return new XDialogFragmentAbsencesBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_fragment_absences_0".equals(tag)) {
          return new XDialogFragmentAbsencesBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_fragment_absences is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGFRAGMENTADDVOUCHER: {
        if ("layout-sw600dp/x_dialog_fragment_add_voucher_0".equals(tag)) {
          return new XDialogFragmentAddVoucherBindingSw600dpImpl(component, view);
        }
        if ("layout/x_dialog_fragment_add_voucher_0".equals(tag)) {
          return new XDialogFragmentAddVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_fragment_add_voucher is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGFRAGMENTCOMMISSION: {
        if ("layout/x_dialog_fragment_commission_0".equals(tag)) {
          return new XDialogFragmentCommissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_fragment_commission is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGFRAGMENTCUSTOMAMOUNT: {
        if ("layout/x_dialog_fragment_custom_amount_0".equals(tag)) {
          return new XDialogFragmentCustomAmountBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_fragment_custom_amount_0".equals(tag)) {
          return new XDialogFragmentCustomAmountBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_fragment_custom_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGFRAGMENTDISCOUNT: {
        if ("layout/x_dialog_fragment_discount_0".equals(tag)) {
          return new XDialogFragmentDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_fragment_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGFRAGMENTSALESTYPE: {
        if ("layout/x_dialog_fragment_sales_type_0".equals(tag)) {
          return new XDialogFragmentSalesTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_fragment_sales_type is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGFRAGMENTSERVICECHARGE: {
        if ("layout-sw600dp/x_dialog_fragment_service_charge_0".equals(tag)) {
          return new XDialogFragmentServiceChargeBindingSw600dpImpl(component, view);
        }
        if ("layout/x_dialog_fragment_service_charge_0".equals(tag)) {
          return new XDialogFragmentServiceChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_fragment_service_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGFRAGMENTSYNC: {
        if ("layout/x_dialog_fragment_sync_0".equals(tag)) {
          return new XDialogFragmentSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_fragment_sync is invalid. Received: " + tag);
      }
      // Only the sw600dp tag is accepted, again paired with an unsuffixed class name.
      case  LAYOUT_XDIALOGGENERALTABLEMANAGEMENT: {
        if ("layout-sw600dp/x_dialog_general_table_management_0".equals(tag)) {
          return new XDialogGeneralTableManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_general_table_management is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGINFOSESSION: {
        if ("layout/x_dialog_info_session_0".equals(tag)) {
          return new XDialogInfoSessionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_info_session is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGINPUTSIZEVISITORS: {
        if ("layout/x_dialog_input_size_visitors_0".equals(tag)) {
          return new XDialogInputSizeVisitorsBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_input_size_visitors_0".equals(tag)) {
          return new XDialogInputSizeVisitorsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_input_size_visitors is invalid. Received: " + tag);
      }
      // Single plain-folder variant; x_dialog_loader has no width-specific binding.
      case  LAYOUT_XDIALOGLOADER: {
        if ("layout/x_dialog_loader_0".equals(tag)) {
          return new XDialogLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_loader is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGMOVESPLITTABLE: {
        if ("layout-sw600dp/x_dialog_move_split_table_0".equals(tag)) {
          return new XDialogMoveSplitTableBindingSw600dpImpl(component, view);
        }
        if ("layout/x_dialog_move_split_table_0".equals(tag)) {
          return new XDialogMoveSplitTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_move_split_table is invalid. Received: " + tag);
      }
      // Only the sw600dp tag is accepted, and it builds the unsuffixed
      // XDialogPopupInfoTabelBindingImpl; the spelling "tabel" must match the tag exactly.
      case  LAYOUT_XDIALOGPOPUPINFOTABEL: {
        if ("layout-sw600dp/x_dialog_popup_info_tabel_0".equals(tag)) {
          return new XDialogPopupInfoTabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_popup_info_tabel is invalid. Received: " + tag);
      }
      // Three variants. An sw600dp device whose file comes from layout-sw600dp gets
      // XDialogReconciliationFormBindingSw600dpImpl.
      case  LAYOUT_XDIALOGRECONCILIATIONFORM: {
        if ("layout-sw600dp/x_dialog_reconciliation_form_0".equals(tag)) {
          return new XDialogReconciliationFormBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_dialog_reconciliation_form_0".equals(tag)) {
          return new XDialogReconciliationFormBindingSw720dpImpl(component, view);
        }
        if ("layout/x_dialog_reconciliation_form_0".equals(tag)) {
          return new XDialogReconciliationFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_reconciliation_form is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGREPORTSUCCESS: {
        if ("layout/x_dialog_report_success_0".equals(tag)) {
          return new XDialogReportSuccessBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_report_success_0".equals(tag)) {
          return new XDialogReportSuccessBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_dialog_report_success_0".equals(tag)) {
          return new XDialogReportSuccessBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_report_success is invalid. Received: " + tag);
      }
      // The only accepted tag comes from layout-sw720dp, yet the class built is the unsuffixed
      // XDialogSplitFragmentBindingImpl. Tags from the plain or sw600dp folders throw.
      case  LAYOUT_XDIALOGSPLITFRAGMENT: {
        if ("layout-sw720dp/x_dialog_split_fragment_0".equals(tag)) {
          return new XDialogSplitFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_split_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGSPLITPAYMENT: {
        if ("layout-sw600dp/x_dialog_split_payment_0".equals(tag)) {
          return new XDialogSplitPaymentBindingSw600dpImpl(component, view);
        }
        if ("layout/x_dialog_split_payment_0".equals(tag)) {
          return new XDialogSplitPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_split_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGTABLEINFO: {
        if ("layout/x_dialog_table_info_0".equals(tag)) {
          return new XDialogTableInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_table_info is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGTABLEMANAGEMENTACTIVATION: {
        if ("layout/x_dialog_table_management_activation_0".equals(tag)) {
          return new XDialogTableManagementActivationBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_table_management_activation_0".equals(tag)) {
          return new XDialogTableManagementActivationBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_table_management_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_XDIALOGTABLEMANAGEMENTINFORMATION: {
        if ("layout/x_dialog_table_management_information_0".equals(tag)) {
          return new XDialogTableManagementInformationBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_dialog_table_management_information_0".equals(tag)) {
          return new XDialogTableManagementInformationBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_table_management_information is invalid. Received: " + tag);
      }
      // Only the sw600dp tag is accepted, with an unsuffixed class, matching the other
      // table-management dialogs in this block.
      case  LAYOUT_XDIALOGTIMEUPTABLEMANAGEMENT: {
        if ("layout-sw600dp/x_dialog_time_up_table_management_0".equals(tag)) {
          return new XDialogTimeUpTableManagementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_dialog_time_up_table_management is invalid. Received: " + tag);
      }
      // Number 100, the last case of block 1: (100 - 1) / 50 = 1.
      case  LAYOUT_XFRAGMENTCASHMANAGEMENT: {
        if ("layout/x_fragment_cash_management_0".equals(tag)) {
          return new XFragmentCashManagementBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_cash_management_0".equals(tag)) {
          return new XFragmentCashManagementBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_cash_management_0".equals(tag)) {
          return new XFragmentCashManagementBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_cash_management is invalid. Received: " + tag);
      }
    }
    // Reachable only for a number with no case above; matched cases always return or throw.
    return null;
  }

  /**
   * Builds bindings for internal numbers 101..148, using the same per-case tag tests and the same
   * IllegalArgumentException on a mismatch as the other two block methods.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Cases run from LAYOUT_XFRAGMENTCASHMANAGEMENTDETAIL (101) to LAYOUT_XVIEWSPLITPAYMENT (148).
    switch(internalId) {
      // Number 101 opens block 2, since (101 - 1) / 50 = 2.
      case  LAYOUT_XFRAGMENTCASHMANAGEMENTDETAIL: {
        if ("layout/x_fragment_cash_management_detail_0".equals(tag)) {
          return new XFragmentCashManagementDetailBindingImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_cash_management_detail_0".equals(tag)) {
          return new XFragmentCashManagementDetailBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_cash_management_detail_0".equals(tag)) {
          return new XFragmentCashManagementDetailBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_cash_management_detail is invalid. Received: " + tag);
      }
      // Single plain-folder variant, so only "layout/x_fragment_create_rekap_kas_0" is accepted.
      case  LAYOUT_XFRAGMENTCREATEREKAPKAS: {
        if ("layout/x_fragment_create_rekap_kas_0".equals(tag)) {
          return new XFragmentCreateRekapKasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_create_rekap_kas is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTDEVICE: {
        if ("layout/x_fragment_device_0".equals(tag)) {
          return new XFragmentDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_device is invalid. Received: " + tag);
      }
      // Only the plain and sw600dp tags are recognised. Because the tag names the folder of the
      // file that was actually inflated, only files from those two folders can produce a binding
      // here.
      case  LAYOUT_XFRAGMENTHOME: {
        if ("layout/x_fragment_home_0".equals(tag)) {
          return new XFragmentHomeBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_home_0".equals(tag)) {
          return new XFragmentHomeBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTHOMEADDON: {
        if ("layout/x_fragment_home_addon_0".equals(tag)) {
          return new XFragmentHomeAddonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_home_addon is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTHOMECART: {
        if ("layout/x_fragment_home_cart_0".equals(tag)) {
          return new XFragmentHomeCartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_home_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTHOMECARTEDIT: {
        if ("layout/x_fragment_home_cart_edit_0".equals(tag)) {
          return new XFragmentHomeCartEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_home_cart_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTHOMECATEGORY: {
        if ("layout-sw600dp/x_fragment_home_category_0".equals(tag)) {
          return new XFragmentHomeCategoryBindingSw600dpImpl(component, view);
        }
        if ("layout/x_fragment_home_category_0".equals(tag)) {
          return new XFragmentHomeCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_home_category is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTHOMEPRODUCT: {
        if ("layout/x_fragment_home_product_0".equals(tag)) {
          return new XFragmentHomeProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_home_product is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTHOMEPRODUCTLIST: {
        if ("layout/x_fragment_home_product_list_0".equals(tag)) {
          return new XFragmentHomeProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_home_product_list is invalid. Received: " + tag);
      }
      // Three variants, tested sw600dp, sw720dp, then plain.
      case  LAYOUT_XFRAGMENTINSTALLMENTDETAIL: {
        if ("layout-sw600dp/x_fragment_installment_detail_0".equals(tag)) {
          return new XFragmentInstallmentDetailBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_installment_detail_0".equals(tag)) {
          return new XFragmentInstallmentDetailBindingSw720dpImpl(component, view);
        }
        if ("layout/x_fragment_installment_detail_0".equals(tag)) {
          return new XFragmentInstallmentDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_installment_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTINSTALLMENTPAYMENT: {
        if ("layout/x_fragment_installment_payment_0".equals(tag)) {
          return new XFragmentInstallmentPaymentBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_installment_payment_0".equals(tag)) {
          return new XFragmentInstallmentPaymentBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_installment_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTONBOARD: {
        if ("layout-sw600dp/x_fragment_onboard_0".equals(tag)) {
          return new XFragmentOnboardBindingSw600dpImpl(component, view);
        }
        if ("layout/x_fragment_onboard_0".equals(tag)) {
          return new XFragmentOnboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_onboard is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTOPERATOR: {
        if ("layout/x_fragment_operator_0".equals(tag)) {
          return new XFragmentOperatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_operator is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTOUTLET: {
        if ("layout/x_fragment_outlet_0".equals(tag)) {
          return new XFragmentOutletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_outlet is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTPAYMENT: {
        if ("layout/x_fragment_payment_0".equals(tag)) {
          return new XFragmentPaymentBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_payment_0".equals(tag)) {
          return new XFragmentPaymentBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTREGISTER: {
        if ("layout/x_fragment_register_0".equals(tag)) {
          return new XFragmentRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_register is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTREGISTERACCOUNT: {
        if ("layout/x_fragment_register_account_0".equals(tag)) {
          return new XFragmentRegisterAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_register_account is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTREGISTERBUSINESS: {
        if ("layout/x_fragment_register_business_0".equals(tag)) {
          return new XFragmentRegisterBusinessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_register_business is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTREGISTEROTP: {
        if ("layout/x_fragment_register_otp_0".equals(tag)) {
          return new XFragmentRegisterOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_register_otp is invalid. Received: " + tag);
      }
      // Three variants. For example, "layout-sw720dp/x_fragment_saved_transaction_0" gives
      // XFragmentSavedTransactionBindingSw720dpImpl.
      case  LAYOUT_XFRAGMENTSAVEDTRANSACTION: {
        if ("layout/x_fragment_saved_transaction_0".equals(tag)) {
          return new XFragmentSavedTransactionBindingImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_saved_transaction_0".equals(tag)) {
          return new XFragmentSavedTransactionBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_saved_transaction_0".equals(tag)) {
          return new XFragmentSavedTransactionBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_saved_transaction is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTSAVEDTRANSACTIONDETAIL: {
        if ("layout-sw600dp/x_fragment_saved_transaction_detail_0".equals(tag)) {
          return new XFragmentSavedTransactionDetailBindingSw600dpImpl(component, view);
        }
        if ("layout/x_fragment_saved_transaction_detail_0".equals(tag)) {
          return new XFragmentSavedTransactionDetailBindingImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_saved_transaction_detail_0".equals(tag)) {
          return new XFragmentSavedTransactionDetailBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_saved_transaction_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTSEARCHPRODUCT: {
        if ("layout/x_fragment_search_product_0".equals(tag)) {
          return new XFragmentSearchProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_search_product is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTSPLASH: {
        if ("layout/x_fragment_splash_0".equals(tag)) {
          return new XFragmentSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTSPLITBILL: {
        if ("layout/x_fragment_split_bill_0".equals(tag)) {
          return new XFragmentSplitBillBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_split_bill_0".equals(tag)) {
          return new XFragmentSplitBillBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_split_bill is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTSPLITPAYMENT: {
        if ("layout-sw600dp/x_fragment_split_payment_0".equals(tag)) {
          return new XFragmentSplitPaymentBindingSw600dpImpl(component, view);
        }
        if ("layout/x_fragment_split_payment_0".equals(tag)) {
          return new XFragmentSplitPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_split_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTTRANSACTIONCUSTOMER: {
        if ("layout/x_fragment_transaction_customer_0".equals(tag)) {
          return new XFragmentTransactionCustomerBindingImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_transaction_customer_0".equals(tag)) {
          return new XFragmentTransactionCustomerBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_transaction_customer_0".equals(tag)) {
          return new XFragmentTransactionCustomerBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_customer is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTTRANSACTIONCUSTOMERDETAIL: {
        if ("layout/x_fragment_transaction_customer_detail_0".equals(tag)) {
          return new XFragmentTransactionCustomerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_customer_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTTRANSACTIONNEWTABLE: {
        if ("layout-sw600dp/x_fragment_transaction_new_table_0".equals(tag)) {
          return new XFragmentTransactionNewTableBindingSw600dpImpl(component, view);
        }
        if ("layout/x_fragment_transaction_new_table_0".equals(tag)) {
          return new XFragmentTransactionNewTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_new_table is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTTRANSACTIONPAYMENTFINISH: {
        if ("layout-sw600dp/x_fragment_transaction_payment_finish_0".equals(tag)) {
          return new XFragmentTransactionPaymentFinishBindingSw600dpImpl(component, view);
        }
        if ("layout/x_fragment_transaction_payment_finish_0".equals(tag)) {
          return new XFragmentTransactionPaymentFinishBindingImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_transaction_payment_finish_0".equals(tag)) {
          return new XFragmentTransactionPaymentFinishBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_payment_finish is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTTRANSACTIONPAYMENTMETHOD: {
        if ("layout/x_fragment_transaction_payment_method_0".equals(tag)) {
          return new XFragmentTransactionPaymentMethodBindingImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_transaction_payment_method_0".equals(tag)) {
          return new XFragmentTransactionPaymentMethodBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_transaction_payment_method_0".equals(tag)) {
          return new XFragmentTransactionPaymentMethodBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTTRANSACTIONTABLE: {
        if ("layout/x_fragment_transaction_table_0".equals(tag)) {
          return new XFragmentTransactionTableBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_transaction_table_0".equals(tag)) {
          return new XFragmentTransactionTableBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_table is invalid. Received: " + tag);
      }
      // Three variants, tested sw720dp first. Each tag is compared in turn until one matches.
      case  LAYOUT_XFRAGMENTTRANSACTIONTABLELISTSELECTED: {
        if ("layout-sw720dp/x_fragment_transaction_table_list_selected_0".equals(tag)) {
          return new XFragmentTransactionTableListSelectedBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_fragment_transaction_table_list_selected_0".equals(tag)) {
          return new XFragmentTransactionTableListSelectedBindingSw600dpImpl(component, view);
        }
        if ("layout/x_fragment_transaction_table_list_selected_0".equals(tag)) {
          return new XFragmentTransactionTableListSelectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_table_list_selected is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTTRANSACTIONTABLESETTING: {
        if ("layout-sw600dp/x_fragment_transaction_table_setting_0".equals(tag)) {
          return new XFragmentTransactionTableSettingBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_transaction_table_setting_0".equals(tag)) {
          return new XFragmentTransactionTableSettingBindingSw720dpImpl(component, view);
        }
        if ("layout/x_fragment_transaction_table_setting_0".equals(tag)) {
          return new XFragmentTransactionTableSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_table_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTTRANSACTIONTABLESPLITMERGE: {
        if ("layout-sw600dp/x_fragment_transaction_table_split_merge_0".equals(tag)) {
          return new XFragmentTransactionTableSplitMergeBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_fragment_transaction_table_split_merge_0".equals(tag)) {
          return new XFragmentTransactionTableSplitMergeBindingSw720dpImpl(component, view);
        }
        if ("layout/x_fragment_transaction_table_split_merge_0".equals(tag)) {
          return new XFragmentTransactionTableSplitMergeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_transaction_table_split_merge is invalid. Received: " + tag);
      }
      case  LAYOUT_XFRAGMENTWEBVIEW: {
        if ("layout/x_fragment_web_view_0".equals(tag)) {
          return new XFragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_fragment_web_view is invalid. Received: " + tag);
      }
      // For x_header, sw600dp is checked before plain. Either order gives the same result because
      // the strings differ.
      case  LAYOUT_XHEADER: {
        if ("layout-sw600dp/x_header_0".equals(tag)) {
          return new XHeaderBindingSw600dpImpl(component, view);
        }
        if ("layout/x_header_0".equals(tag)) {
          return new XHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_header is invalid. Received: " + tag);
      }
      case  LAYOUT_XITEMAREATRANSACTIONNEWTABLE: {
        if ("layout-sw600dp/x_item_area_transaction_new_table_0".equals(tag)) {
          return new XItemAreaTransactionNewTableBindingSw600dpImpl(component, view);
        }
        if ("layout/x_item_area_transaction_new_table_0".equals(tag)) {
          return new XItemAreaTransactionNewTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_item_area_transaction_new_table is invalid. Received: " + tag);
      }
      case  LAYOUT_XITEMHOMECART: {
        if ("layout-sw600dp/x_item_home_cart_0".equals(tag)) {
          return new XItemHomeCartBindingSw600dpImpl(component, view);
        }
        if ("layout/x_item_home_cart_0".equals(tag)) {
          return new XItemHomeCartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_item_home_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_XITEMHOMECATEGORY: {
        if ("layout/x_item_home_category_0".equals(tag)) {
          return new XItemHomeCategoryBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_item_home_category_0".equals(tag)) {
          return new XItemHomeCategoryBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_item_home_category is invalid. Received: " + tag);
      }
      case  LAYOUT_XITEMHOMEPRODUCTLIST: {
        if ("layout/x_item_home_product_list_0".equals(tag)) {
          return new XItemHomeProductListBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_item_home_product_list_0".equals(tag)) {
          return new XItemHomeProductListBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_item_home_product_list is invalid. Received: " + tag);
      }
      // The grid item has its own number, 142, and accepts only a plain-folder tag. It is separate
      // from x_item_home_product_list (141), which also has an sw600dp variant.
      case  LAYOUT_XITEMHOMEPRODUCTLISTGRID: {
        if ("layout/x_item_home_product_list_grid_0".equals(tag)) {
          return new XItemHomeProductListGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_item_home_product_list_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_XITEMOPERATOR: {
        if ("layout/x_item_operator_0".equals(tag)) {
          return new XItemOperatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_item_operator is invalid. Received: " + tag);
      }
      case  LAYOUT_XITEMRECONCILIATIONFORM: {
        if ("layout/x_item_reconciliation_form_0".equals(tag)) {
          return new XItemReconciliationFormBindingImpl(component, view);
        }
        if ("layout-sw600dp/x_item_reconciliation_form_0".equals(tag)) {
          return new XItemReconciliationFormBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp/x_item_reconciliation_form_0".equals(tag)) {
          return new XItemReconciliationFormBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_item_reconciliation_form is invalid. Received: " + tag);
      }
      case  LAYOUT_XITEMSALESTYPE: {
        if ("layout-sw600dp/x_item_sales_type_0".equals(tag)) {
          return new XItemSalesTypeBindingSw600dpImpl(component, view);
        }
        if ("layout/x_item_sales_type_0".equals(tag)) {
          return new XItemSalesTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_item_sales_type is invalid. Received: " + tag);
      }
      case  LAYOUT_XNAVHEADERTRANSACTION: {
        if ("layout/x_nav_header_transaction_0".equals(tag)) {
          return new XNavHeaderTransactionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_nav_header_transaction is invalid. Received: " + tag);
      }
      // Three variants, with sw720dp tested first, then sw600dp, then plain.
      case  LAYOUT_XVIEWNOTEDIALOG: {
        if ("layout-sw720dp/x_view_note_dialog_0".equals(tag)) {
          return new XViewNoteDialogBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/x_view_note_dialog_0".equals(tag)) {
          return new XViewNoteDialogBindingSw600dpImpl(component, view);
        }
        if ("layout/x_view_note_dialog_0".equals(tag)) {
          return new XViewNoteDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_view_note_dialog is invalid. Received: " + tag);
      }
      // Number 148, the highest internal number and the last case of the last block.
      case  LAYOUT_XVIEWSPLITPAYMENT: {
        if ("layout-sw600dp/x_view_split_payment_0".equals(tag)) {
          return new XViewSplitPaymentBindingSw600dpImpl(component, view);
        }
        if ("layout/x_view_split_payment_0".equals(tag)) {
          return new XViewSplitPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x_view_split_payment is invalid. Received: " + tag);
      }
    }
    // Reachable only for a number with no case above.
    return null;
  }

  /**
   * Multi-root form of getDataBinder, for layouts whose top level holds several views. Every path
   * ends in null or an exception. A null or empty array returns null, and an unknown layout
   * returns null. A known layout throws if views[0] has no tag and otherwise returns null, so none
   * of this module's layouts gets a binding from this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] access below against a null or zero-length array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-internal lookup as the single-view overload; 0 means the layout is not
    // owned here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same failure as the single-view path when a known layout's first view has no tag.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached on every path that does not throw.
    return null;
  }

  /**
   * Looks up a view tag string and returns its R.layout id. Several tags map to one id:
   * "layout/activity_billing_0", "layout-sw600dp/activity_billing_0" and
   * "layout-sw720dp/activity_billing_0" all give R.layout.activity_billing. Returns 0 for a null
   * or unknown tag, the same value that means "not owned" in the forward lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also miss here, since no null key is stored, so this check only
    // returns 0 early.
    if (tag == null) {
      return 0;
    }
    // Looked up as a boxed Integer so that a missing key, seen as null, can be told apart from a
    // stored id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Every stored value is a boxed R.layout int and none is null, so unboxing a found value
    // cannot throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding variable name for an id, using InnerBrLookup. For example, 14 gives "name"
   * and 41 gives "viewModel". Any id without an entry, such as 42 or -1, gives null, because
   * SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No range check is needed: out-of-range ids simply miss and yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the names of the binding variables keyed by their numeric ids, for convertBrIdToString.
   * It is public and static, so any code can read it, but it is filled only in its own static
   * initializer.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 42 equals the number of entries, keys 0 through 41 with no gaps.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      // Id 0 is "_all", the data binding entry that stands for all properties at once rather than
      // one named property.
      sKeys.put(0, "_all");
      // Keys after 0 follow the names in character-code order. That is why "sQty" (23) comes
      // before "selected" (24): uppercase Q sorts before lowercase e.
      sKeys.put(1, "commissionStaffName");
      sKeys.put(2, "discount");
      sKeys.put(3, "discountLabel");
      sKeys.put(4, "editableNote");
      sKeys.put(5, "image");
      sKeys.put(6, "imageResource");
      sKeys.put(7, "imageURL");
      sKeys.put(8, "info");
      sKeys.put(9, "isActive");
      sKeys.put(10, "isBundling");
      sKeys.put(11, "isFavourite");
      sKeys.put(12, "isTab");
      sKeys.put(13, "modifier");
      sKeys.put(14, "name");
      sKeys.put(15, "note");
      sKeys.put(16, "onClickButton");
      sKeys.put(17, "position");
      sKeys.put(18, "price");
      sKeys.put(19, "priceBeforePromo");
      sKeys.put(20, "productId");
      sKeys.put(21, "qty");
      // "qty" and "quantity" are separate variables with ids 21 and 22. Likewise "stock" (34) and
      // "stockFromSaved" (35) are separate, so a lookup never merges them.
      sKeys.put(22, "quantity");
      sKeys.put(23, "sQty");
      sKeys.put(24, "selected");
      sKeys.put(25, "showButton");
      sKeys.put(26, "showImage");
      sKeys.put(27, "showIvRemove");
      sKeys.put(28, "showPrice");
      sKeys.put(29, "showProgressBar");
      sKeys.put(30, "showQuantity");
      sKeys.put(31, "showStock");
      sKeys.put(32, "showText");
      sKeys.put(33, "status");
      sKeys.put(34, "stock");
      sKeys.put(35, "stockFromSaved");
      sKeys.put(36, "text");
      sKeys.put(37, "textButton");
      sKeys.put(38, "tipsLabelVisibility");
      sKeys.put(39, "title");
      sKeys.put(40, "unavailable");
      // 41 is the highest id. Any larger id gives null from convertBrIdToString.
      sKeys.put(41, "viewModel");
    }

    /**
     * The private constructor prevents instances; the class exists only to carry the static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Static table from tag strings of the form folder/layoutName_0 to the R.layout id of that
   * layout, read only by getLayoutId. Each folder variant of a layout has its own key, and all the
   * keys for one layout share a single value, so the folder is not recoverable from the result.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 255 matches the number of tags put below; HashMap rounds the
     * capacity up to a power of two internally.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(255);

    static {
      // Three keys for activity_billing, one per folder, all resolving to
      // R.layout.activity_billing.
      sKeys.put("layout/activity_billing_0", com.quarerio.pos.R.layout.activity_billing);
      sKeys.put("layout-sw720dp/activity_billing_0", com.quarerio.pos.R.layout.activity_billing);
      sKeys.put("layout-sw600dp/activity_billing_0", com.quarerio.pos.R.layout.activity_billing);
      sKeys.put("layout-sw720dp/activity_list_order_grab_0", com.quarerio.pos.R.layout.activity_list_order_grab);
      sKeys.put("layout/activity_list_order_grab_0", com.quarerio.pos.R.layout.activity_list_order_grab);
      sKeys.put("layout-sw600dp/activity_list_order_grab_0", com.quarerio.pos.R.layout.activity_list_order_grab);
      sKeys.put("layout-sw600dp/activity_manage_product_add_0", com.quarerio.pos.R.layout.activity_manage_product_add);
      sKeys.put("layout/activity_manage_product_add_0", com.quarerio.pos.R.layout.activity_manage_product_add);
      sKeys.put("layout/activity_manage_product_detail_0", com.quarerio.pos.R.layout.activity_manage_product_detail);
      sKeys.put("layout/activity_manage_product_edit_0", com.quarerio.pos.R.layout.activity_manage_product_edit);
      sKeys.put("layout-sw600dp/activity_manage_product_edit_0", com.quarerio.pos.R.layout.activity_manage_product_edit);
      sKeys.put("layout-sw600dp/activity_manage_product_list_0", com.quarerio.pos.R.layout.activity_manage_product_list);
      sKeys.put("layout/activity_manage_product_list_0", com.quarerio.pos.R.layout.activity_manage_product_list);
      sKeys.put("layout/activity_new_manage_product_0", com.quarerio.pos.R.layout.activity_new_manage_product);
      sKeys.put("layout-sw600dp/activity_new_manage_product_0", com.quarerio.pos.R.layout.activity_new_manage_product);
      sKeys.put("layout/activity_new_register_0", com.quarerio.pos.R.layout.activity_new_register);
      sKeys.put("layout-sw720dp/activity_new_register_0", com.quarerio.pos.R.layout.activity_new_register);
      sKeys.put("layout-sw600dp/activity_new_register_0", com.quarerio.pos.R.layout.activity_new_register);
      sKeys.put("layout-sw600dp/activity_report_0", com.quarerio.pos.R.layout.activity_report);
      sKeys.put("layout/activity_report_0", com.quarerio.pos.R.layout.activity_report);
      sKeys.put("layout-sw720dp/activity_report_0", com.quarerio.pos.R.layout.activity_report);
      sKeys.put("layout/activity_splash_0", com.quarerio.pos.R.layout.activity_splash);
      sKeys.put("layout-sw600dp/adapter_list_order_grab_0", com.quarerio.pos.R.layout.adapter_list_order_grab);
      sKeys.put("layout-sw720dp/adapter_list_order_grab_0", com.quarerio.pos.R.layout.adapter_list_order_grab);
      sKeys.put("layout/adapter_list_order_grab_0", com.quarerio.pos.R.layout.adapter_list_order_grab);
      sKeys.put("layout/fragment_best_selling_report_tablet_0", com.quarerio.pos.R.layout.fragment_best_selling_report_tablet);
      sKeys.put("layout-sw600dp/fragment_choose_payment_0", com.quarerio.pos.R.layout.fragment_choose_payment);
      sKeys.put("layout/fragment_choose_payment_0", com.quarerio.pos.R.layout.fragment_choose_payment);
      sKeys.put("layout-sw720dp/fragment_choose_payment_0", com.quarerio.pos.R.layout.fragment_choose_payment);
      sKeys.put("layout-sw600dp/fragment_choose_plan_0", com.quarerio.pos.R.layout.fragment_choose_plan);
      sKeys.put("layout-sw720dp/fragment_choose_plan_0", com.quarerio.pos.R.layout.fragment_choose_plan);
      sKeys.put("layout/fragment_choose_plan_0", com.quarerio.pos.R.layout.fragment_choose_plan);
      sKeys.put("layout/fragment_choose_subscribe_0", com.quarerio.pos.R.layout.fragment_choose_subscribe);
      sKeys.put("layout-sw720dp/fragment_choose_subscribe_0", com.quarerio.pos.R.layout.fragment_choose_subscribe);
      sKeys.put("layout-sw600dp/fragment_choose_subscribe_0", com.quarerio.pos.R.layout.fragment_choose_subscribe);
      sKeys.put("layout-sw720dp/fragment_detail_order_grab_0", com.quarerio.pos.R.layout.fragment_detail_order_grab);
      sKeys.put("layout-sw600dp/fragment_detail_order_grab_0", com.quarerio.pos.R.layout.fragment_detail_order_grab);
      sKeys.put("layout/fragment_detail_order_grab_0", com.quarerio.pos.R.layout.fragment_detail_order_grab);
      sKeys.put("layout-sw600dp/fragment_manage_product_detail_0", com.quarerio.pos.R.layout.fragment_manage_product_detail);
      sKeys.put("layout/fragment_manage_product_detail_0", com.quarerio.pos.R.layout.fragment_manage_product_detail);
      sKeys.put("layout/fragment_new_register_account_0", com.quarerio.pos.R.layout.fragment_new_register_account);
      sKeys.put("layout/fragment_new_register_business_0", com.quarerio.pos.R.layout.fragment_new_register_business);
      sKeys.put("layout/fragment_new_register_otp_0", com.quarerio.pos.R.layout.fragment_new_register_otp);
      sKeys.put("layout/fragment_payment_intructions_0", com.quarerio.pos.R.layout.fragment_payment_intructions);
      sKeys.put("layout-sw600dp/fragment_payment_intructions_0", com.quarerio.pos.R.layout.fragment_payment_intructions);
      sKeys.put("layout-sw720dp/fragment_payment_intructions_0", com.quarerio.pos.R.layout.fragment_payment_intructions);
      sKeys.put("layout/fragment_payment_method_report_tablet_0", com.quarerio.pos.R.layout.fragment_payment_method_report_tablet);
      sKeys.put("layout/fragment_reconciliation_detail_report_tablet_0", com.quarerio.pos.R.layout.fragment_reconciliation_detail_report_tablet);
      sKeys.put("layout/fragment_reconciliation_report_0", com.quarerio.pos.R.layout.fragment_reconciliation_report);
      sKeys.put("layout/fragment_reconciliation_report_tablet_0", com.quarerio.pos.R.layout.fragment_reconciliation_report_tablet);
      sKeys.put("layout/fragment_report_not_available_0", com.quarerio.pos.R.layout.fragment_report_not_available);
      sKeys.put("layout/fragment_report_not_available_tablet_0", com.quarerio.pos.R.layout.fragment_report_not_available_tablet);
      sKeys.put("layout/fragment_sales_report_0", com.quarerio.pos.R.layout.fragment_sales_report);
      // Only the sw600dp and sw720dp keys exist for the sales report tablet layout, so
      // getLayoutId("layout/fragment_sales_report_tablet_0") returns 0.
      sKeys.put("layout-sw600dp/fragment_sales_report_tablet_0", com.quarerio.pos.R.layout.fragment_sales_report_tablet);
      sKeys.put("layout-sw720dp/fragment_sales_report_tablet_0", com.quarerio.pos.R.layout.fragment_sales_report_tablet);
      sKeys.put("layout/fragment_summary_report_0", com.quarerio.pos.R.layout.fragment_summary_report);
      sKeys.put("layout-sw720dp/fragment_summary_report_tablet_0", com.quarerio.pos.R.layout.fragment_summary_report_tablet);
      sKeys.put("layout-sw600dp/fragment_summary_report_tablet_0", com.quarerio.pos.R.layout.fragment_summary_report_tablet);
      sKeys.put("layout/item_best_selling_product_report_0", com.quarerio.pos.R.layout.item_best_selling_product_report);
      sKeys.put("layout/item_billing_payment_sub_type_0", com.quarerio.pos.R.layout.item_billing_payment_sub_type);
      sKeys.put("layout/item_billing_payment_type_0", com.quarerio.pos.R.layout.item_billing_payment_type);
      sKeys.put("layout/item_business_sub_type_0", com.quarerio.pos.R.layout.item_business_sub_type);
      sKeys.put("layout/item_business_type_0", com.quarerio.pos.R.layout.item_business_type);
      sKeys.put("layout/item_city_0", com.quarerio.pos.R.layout.item_city);
      sKeys.put("layout/item_filter_report_0", com.quarerio.pos.R.layout.item_filter_report);
      sKeys.put("layout/item_loading_0", com.quarerio.pos.R.layout.item_loading);
      sKeys.put("layout/item_manage_product_detail_info_0", com.quarerio.pos.R.layout.item_manage_product_detail_info);
      sKeys.put("layout-sw600dp/item_manage_product_detail_info_0", com.quarerio.pos.R.layout.item_manage_product_detail_info);
      sKeys.put("layout/item_manage_product_list_0", com.quarerio.pos.R.layout.item_manage_product_list);
      sKeys.put("layout/item_payment_type_report_0", com.quarerio.pos.R.layout.item_payment_type_report);
      sKeys.put("layout/item_reconciliation_report_0", com.quarerio.pos.R.layout.item_reconciliation_report);
      sKeys.put("layout/item_reconciliation_report_tablet_0", com.quarerio.pos.R.layout.item_reconciliation_report_tablet);
      sKeys.put("layout/item_sub_best_selling_report_0", com.quarerio.pos.R.layout.item_sub_best_selling_report);
      sKeys.put("layout/item_sub_best_selling_report_tablet_0", com.quarerio.pos.R.layout.item_sub_best_selling_report_tablet);
      sKeys.put("layout/item_sub_early_reconciliation_report_tablet_0", com.quarerio.pos.R.layout.item_sub_early_reconciliation_report_tablet);
      sKeys.put("layout/item_sub_filter_report_0", com.quarerio.pos.R.layout.item_sub_filter_report);
      sKeys.put("layout/item_sub_out_reconciliation_report_tablet_0", com.quarerio.pos.R.layout.item_sub_out_reconciliation_report_tablet);
      sKeys.put("layout/item_sub_payment_type_report_0", com.quarerio.pos.R.layout.item_sub_payment_type_report);
      sKeys.put("layout/item_sub_payment_type_report_tablet_0", com.quarerio.pos.R.layout.item_sub_payment_type_report_tablet);
      sKeys.put("layout/item_sub_reconciliation_detail_report_0", com.quarerio.pos.R.layout.item_sub_reconciliation_detail_report);
      sKeys.put("layout/item_sub_reconciliation_report_0", com.quarerio.pos.R.layout.item_sub_reconciliation_report);
      sKeys.put("layout/part_view_edit_product_cart_left_0", com.quarerio.pos.R.layout.part_view_edit_product_cart_left);
      sKeys.put("layout/x_activity_auth_0", com.quarerio.pos.R.layout.x_activity_auth);
      sKeys.put("layout/x_activity_cash_management_0", com.quarerio.pos.R.layout.x_activity_cash_management);
      sKeys.put("layout/x_activity_new_business_0", com.quarerio.pos.R.layout.x_activity_new_business);
      sKeys.put("layout-sw600dp/x_activity_new_business_0", com.quarerio.pos.R.layout.x_activity_new_business);
      sKeys.put("layout/x_activity_transaction_0", com.quarerio.pos.R.layout.x_activity_transaction);
      sKeys.put("layout/x_content_bottom_installment_0", com.quarerio.pos.R.layout.x_content_bottom_installment);
      sKeys.put("layout-sw600dp/x_content_bottom_installment_0", com.quarerio.pos.R.layout.x_content_bottom_installment);
      sKeys.put("layout-sw600dp/x_content_detail_left_installment_0", com.quarerio.pos.R.layout.x_content_detail_left_installment);
      sKeys.put("layout-sw720dp/x_content_detail_left_installment_0", com.quarerio.pos.R.layout.x_content_detail_left_installment);
      sKeys.put("layout/x_content_detail_left_installment_0", com.quarerio.pos.R.layout.x_content_detail_left_installment);
      sKeys.put("layout-sw600dp/x_content_detail_right_installment_0", com.quarerio.pos.R.layout.x_content_detail_right_installment);
      sKeys.put("layout-sw720dp/x_content_detail_right_installment_0", com.quarerio.pos.R.layout.x_content_detail_right_installment);
      sKeys.put("layout/x_content_detail_right_installment_0", com.quarerio.pos.R.layout.x_content_detail_right_installment);
      sKeys.put("layout-sw600dp/x_content_list_payment_0", com.quarerio.pos.R.layout.x_content_list_payment);
      sKeys.put("layout/x_content_list_payment_0", com.quarerio.pos.R.layout.x_content_list_payment);
      sKeys.put("layout-sw600dp/x_content_list_split_payment_0", com.quarerio.pos.R.layout.x_content_list_split_payment);
      sKeys.put("layout/x_content_list_split_payment_0", com.quarerio.pos.R.layout.x_content_list_split_payment);
      sKeys.put("layout/x_content_state_0", com.quarerio.pos.R.layout.x_content_state);
      sKeys.put("layout-sw720dp/x_content_top_detail_installment_0", com.quarerio.pos.R.layout.x_content_top_detail_installment);
      sKeys.put("layout/x_content_top_detail_installment_0", com.quarerio.pos.R.layout.x_content_top_detail_installment);
      sKeys.put("layout-sw600dp/x_content_top_detail_installment_0", com.quarerio.pos.R.layout.x_content_top_detail_installment);
      sKeys.put("layout-sw600dp/x_content_top_installment_payment_0", com.quarerio.pos.R.layout.x_content_top_installment_payment);
      sKeys.put("layout/x_content_top_installment_payment_0", com.quarerio.pos.R.layout.x_content_top_installment_payment);
      sKeys.put("layout-sw720dp/x_dialog_add_cashin_out_0", com.quarerio.pos.R.layout.x_dialog_add_cashin_out);
      sKeys.put("layout-sw600dp/x_dialog_add_cashin_out_0", com.quarerio.pos.R.layout.x_dialog_add_cashin_out);
      sKeys.put("layout/x_dialog_add_cashin_out_0", com.quarerio.pos.R.layout.x_dialog_add_cashin_out);
      sKeys.put("layout/x_dialog_alert_commission_promo_0", com.quarerio.pos.R.layout.x_dialog_alert_commission_promo);
      sKeys.put("layout-sw600dp/x_dialog_alert_commission_promo_0", com.quarerio.pos.R.layout.x_dialog_alert_commission_promo);
      sKeys.put("layout-sw720dp/x_dialog_alert_commission_promo_0", com.quarerio.pos.R.layout.x_dialog_alert_commission_promo);
      sKeys.put("layout-sw720dp/x_dialog_alert_commission_select_staff_0", com.quarerio.pos.R.layout.x_dialog_alert_commission_select_staff);
      sKeys.put("layout-sw600dp/x_dialog_alert_commission_select_staff_0", com.quarerio.pos.R.layout.x_dialog_alert_commission_select_staff);
      sKeys.put("layout/x_dialog_alert_commission_select_staff_0", com.quarerio.pos.R.layout.x_dialog_alert_commission_select_staff);
      // Only the sw600dp tag is registered for x_dialog_area_table_management, so getLayoutId
      // returns 0 for "layout/x_dialog_area_table_management_0".
      sKeys.put("layout-sw600dp/x_dialog_area_table_management_0", com.quarerio.pos.R.layout.x_dialog_area_table_management);
      sKeys.put("layout/x_dialog_check_status_void_integration_0", com.quarerio.pos.R.layout.x_dialog_check_status_void_integration);
      sKeys.put("layout-sw600dp/x_dialog_configuration_table_0", com.quarerio.pos.R.layout.x_dialog_configuration_table);
      sKeys.put("layout/x_dialog_custom_alert_0", com.quarerio.pos.R.layout.x_dialog_custom_alert);
      sKeys.put("layout-sw600dp/x_dialog_custom_alert_0", com.quarerio.pos.R.layout.x_dialog_custom_alert);
      sKeys.put("layout/x_dialog_custom_popup_0", com.quarerio.pos.R.layout.x_dialog_custom_popup);
      sKeys.put("layout-sw600dp/x_dialog_custom_popup_0", com.quarerio.pos.R.layout.x_dialog_custom_popup);
      sKeys.put("layout/x_dialog_customer_feedback_0", com.quarerio.pos.R.layout.x_dialog_customer_feedback);
      sKeys.put("layout-sw720dp/x_dialog_customer_feedback_0", com.quarerio.pos.R.layout.x_dialog_customer_feedback);
      sKeys.put("layout-sw600dp/x_dialog_customer_feedback_0", com.quarerio.pos.R.layout.x_dialog_customer_feedback);
      sKeys.put("layout-sw600dp/x_dialog_customer_feedback_rating_0", com.quarerio.pos.R.layout.x_dialog_customer_feedback_rating);
      sKeys.put("layout-sw720dp/x_dialog_customer_feedback_rating_0", com.quarerio.pos.R.layout.x_dialog_customer_feedback_rating);
      sKeys.put("layout/x_dialog_customer_feedback_rating_0", com.quarerio.pos.R.layout.x_dialog_customer_feedback_rating);
      sKeys.put("layout-sw600dp/x_dialog_empty_table_0", com.quarerio.pos.R.layout.x_dialog_empty_table);
      sKeys.put("layout/x_dialog_fragment_absences_0", com.quarerio.pos.R.layout.x_dialog_fragment_absences);
      sKeys.put("layout-sw720dp/x_dialog_fragment_absences_0", com.quarerio.pos.R.layout.x_dialog_fragment_absences);
      sKeys.put("layout-sw600dp/x_dialog_fragment_absences_0", com.quarerio.pos.R.layout.x_dialog_fragment_absences);
      sKeys.put("layout-sw600dp/x_dialog_fragment_add_voucher_0", com.quarerio.pos.R.layout.x_dialog_fragment_add_voucher);
      sKeys.put("layout/x_dialog_fragment_add_voucher_0", com.quarerio.pos.R.layout.x_dialog_fragment_add_voucher);
      sKeys.put("layout/x_dialog_fragment_commission_0", com.quarerio.pos.R.layout.x_dialog_fragment_commission);
      sKeys.put("layout/x_dialog_fragment_custom_amount_0", com.quarerio.pos.R.layout.x_dialog_fragment_custom_amount);
      sKeys.put("layout-sw600dp/x_dialog_fragment_custom_amount_0", com.quarerio.pos.R.layout.x_dialog_fragment_custom_amount);
      sKeys.put("layout/x_dialog_fragment_discount_0", com.quarerio.pos.R.layout.x_dialog_fragment_discount);
      sKeys.put("layout/x_dialog_fragment_sales_type_0", com.quarerio.pos.R.layout.x_dialog_fragment_sales_type);
      sKeys.put("layout-sw600dp/x_dialog_fragment_service_charge_0", com.quarerio.pos.R.layout.x_dialog_fragment_service_charge);
      sKeys.put("layout/x_dialog_fragment_service_charge_0", com.quarerio.pos.R.layout.x_dialog_fragment_service_charge);
      sKeys.put("layout/x_dialog_fragment_sync_0", com.quarerio.pos.R.layout.x_dialog_fragment_sync);
      sKeys.put("layout-sw600dp/x_dialog_general_table_management_0", com.quarerio.pos.R.layout.x_dialog_general_table_management);
      sKeys.put("layout/x_dialog_info_session_0", com.quarerio.pos.R.layout.x_dialog_info_session);
      sKeys.put("layout/x_dialog_input_size_visitors_0", com.quarerio.pos.R.layout.x_dialog_input_size_visitors);
      sKeys.put("layout-sw600dp/x_dialog_input_size_visitors_0", com.quarerio.pos.R.layout.x_dialog_input_size_visitors);
      sKeys.put("layout/x_dialog_loader_0", com.quarerio.pos.R.layout.x_dialog_loader);
      sKeys.put("layout-sw600dp/x_dialog_move_split_table_0", com.quarerio.pos.R.layout.x_dialog_move_split_table);
      sKeys.put("layout/x_dialog_move_split_table_0", com.quarerio.pos.R.layout.x_dialog_move_split_table);
      sKeys.put("layout-sw600dp/x_dialog_popup_info_tabel_0", com.quarerio.pos.R.layout.x_dialog_popup_info_tabel);
      sKeys.put("layout-sw600dp/x_dialog_reconciliation_form_0", com.quarerio.pos.R.layout.x_dialog_reconciliation_form);
      sKeys.put("layout-sw720dp/x_dialog_reconciliation_form_0", com.quarerio.pos.R.layout.x_dialog_reconciliation_form);
      sKeys.put("layout/x_dialog_reconciliation_form_0", com.quarerio.pos.R.layout.x_dialog_reconciliation_form);
      sKeys.put("layout/x_dialog_report_success_0", com.quarerio.pos.R.layout.x_dialog_report_success);
      sKeys.put("layout-sw600dp/x_dialog_report_success_0", com.quarerio.pos.R.layout.x_dialog_report_success);
      sKeys.put("layout-sw720dp/x_dialog_report_success_0", com.quarerio.pos.R.layout.x_dialog_report_success);
      // Likewise, x_dialog_split_fragment has only its sw720dp key. Its plain and sw600dp forms
      // resolve to 0.
      sKeys.put("layout-sw720dp/x_dialog_split_fragment_0", com.quarerio.pos.R.layout.x_dialog_split_fragment);
      sKeys.put("layout-sw600dp/x_dialog_split_payment_0", com.quarerio.pos.R.layout.x_dialog_split_payment);
      sKeys.put("layout/x_dialog_split_payment_0", com.quarerio.pos.R.layout.x_dialog_split_payment);
      sKeys.put("layout/x_dialog_table_info_0", com.quarerio.pos.R.layout.x_dialog_table_info);
      sKeys.put("layout/x_dialog_table_management_activation_0", com.quarerio.pos.R.layout.x_dialog_table_management_activation);
      sKeys.put("layout-sw600dp/x_dialog_table_management_activation_0", com.quarerio.pos.R.layout.x_dialog_table_management_activation);
      sKeys.put("layout/x_dialog_table_management_information_0", com.quarerio.pos.R.layout.x_dialog_table_management_information);
      sKeys.put("layout-sw600dp/x_dialog_table_management_information_0", com.quarerio.pos.R.layout.x_dialog_table_management_information);
      sKeys.put("layout-sw600dp/x_dialog_time_up_table_management_0", com.quarerio.pos.R.layout.x_dialog_time_up_table_management);
      sKeys.put("layout/x_fragment_cash_management_0", com.quarerio.pos.R.layout.x_fragment_cash_management);
      sKeys.put("layout-sw600dp/x_fragment_cash_management_0", com.quarerio.pos.R.layout.x_fragment_cash_management);
      sKeys.put("layout-sw720dp/x_fragment_cash_management_0", com.quarerio.pos.R.layout.x_fragment_cash_management);
      sKeys.put("layout/x_fragment_cash_management_detail_0", com.quarerio.pos.R.layout.x_fragment_cash_management_detail);
      sKeys.put("layout-sw720dp/x_fragment_cash_management_detail_0", com.quarerio.pos.R.layout.x_fragment_cash_management_detail);
      sKeys.put("layout-sw600dp/x_fragment_cash_management_detail_0", com.quarerio.pos.R.layout.x_fragment_cash_management_detail);
      sKeys.put("layout/x_fragment_create_rekap_kas_0", com.quarerio.pos.R.layout.x_fragment_create_rekap_kas);
      sKeys.put("layout/x_fragment_device_0", com.quarerio.pos.R.layout.x_fragment_device);
      sKeys.put("layout/x_fragment_home_0", com.quarerio.pos.R.layout.x_fragment_home);
      sKeys.put("layout-sw600dp/x_fragment_home_0", com.quarerio.pos.R.layout.x_fragment_home);
      sKeys.put("layout/x_fragment_home_addon_0", com.quarerio.pos.R.layout.x_fragment_home_addon);
      sKeys.put("layout/x_fragment_home_cart_0", com.quarerio.pos.R.layout.x_fragment_home_cart);
      sKeys.put("layout/x_fragment_home_cart_edit_0", com.quarerio.pos.R.layout.x_fragment_home_cart_edit);
      sKeys.put("layout-sw600dp/x_fragment_home_category_0", com.quarerio.pos.R.layout.x_fragment_home_category);
      sKeys.put("layout/x_fragment_home_category_0", com.quarerio.pos.R.layout.x_fragment_home_category);
      sKeys.put("layout/x_fragment_home_product_0", com.quarerio.pos.R.layout.x_fragment_home_product);
      sKeys.put("layout/x_fragment_home_product_list_0", com.quarerio.pos.R.layout.x_fragment_home_product_list);
      sKeys.put("layout-sw600dp/x_fragment_installment_detail_0", com.quarerio.pos.R.layout.x_fragment_installment_detail);
      sKeys.put("layout-sw720dp/x_fragment_installment_detail_0", com.quarerio.pos.R.layout.x_fragment_installment_detail);
      sKeys.put("layout/x_fragment_installment_detail_0", com.quarerio.pos.R.layout.x_fragment_installment_detail);
      sKeys.put("layout/x_fragment_installment_payment_0", com.quarerio.pos.R.layout.x_fragment_installment_payment);
      sKeys.put("layout-sw600dp/x_fragment_installment_payment_0", com.quarerio.pos.R.layout.x_fragment_installment_payment);
      sKeys.put("layout-sw600dp/x_fragment_onboard_0", com.quarerio.pos.R.layout.x_fragment_onboard);
      sKeys.put("layout/x_fragment_onboard_0", com.quarerio.pos.R.layout.x_fragment_onboard);
      sKeys.put("layout/x_fragment_operator_0", com.quarerio.pos.R.layout.x_fragment_operator);
      sKeys.put("layout/x_fragment_outlet_0", com.quarerio.pos.R.layout.x_fragment_outlet);
      sKeys.put("layout/x_fragment_payment_0", com.quarerio.pos.R.layout.x_fragment_payment);
      sKeys.put("layout-sw600dp/x_fragment_payment_0", com.quarerio.pos.R.layout.x_fragment_payment);
      sKeys.put("layout/x_fragment_register_0", com.quarerio.pos.R.layout.x_fragment_register);
      sKeys.put("layout/x_fragment_register_account_0", com.quarerio.pos.R.layout.x_fragment_register_account);
      sKeys.put("layout/x_fragment_register_business_0", com.quarerio.pos.R.layout.x_fragment_register_business);
      sKeys.put("layout/x_fragment_register_otp_0", com.quarerio.pos.R.layout.x_fragment_register_otp);
      sKeys.put("layout/x_fragment_saved_transaction_0", com.quarerio.pos.R.layout.x_fragment_saved_transaction);
      sKeys.put("layout-sw720dp/x_fragment_saved_transaction_0", com.quarerio.pos.R.layout.x_fragment_saved_transaction);
      sKeys.put("layout-sw600dp/x_fragment_saved_transaction_0", com.quarerio.pos.R.layout.x_fragment_saved_transaction);
      sKeys.put("layout-sw600dp/x_fragment_saved_transaction_detail_0", com.quarerio.pos.R.layout.x_fragment_saved_transaction_detail);
      sKeys.put("layout/x_fragment_saved_transaction_detail_0", com.quarerio.pos.R.layout.x_fragment_saved_transaction_detail);
      sKeys.put("layout-sw720dp/x_fragment_saved_transaction_detail_0", com.quarerio.pos.R.layout.x_fragment_saved_transaction_detail);
      sKeys.put("layout/x_fragment_search_product_0", com.quarerio.pos.R.layout.x_fragment_search_product);
      sKeys.put("layout/x_fragment_splash_0", com.quarerio.pos.R.layout.x_fragment_splash);
      sKeys.put("layout/x_fragment_split_bill_0", com.quarerio.pos.R.layout.x_fragment_split_bill);
      sKeys.put("layout-sw600dp/x_fragment_split_bill_0", com.quarerio.pos.R.layout.x_fragment_split_bill);
      sKeys.put("layout-sw600dp/x_fragment_split_payment_0", com.quarerio.pos.R.layout.x_fragment_split_payment);
      sKeys.put("layout/x_fragment_split_payment_0", com.quarerio.pos.R.layout.x_fragment_split_payment);
      sKeys.put("layout/x_fragment_transaction_customer_0", com.quarerio.pos.R.layout.x_fragment_transaction_customer);
      sKeys.put("layout-sw720dp/x_fragment_transaction_customer_0", com.quarerio.pos.R.layout.x_fragment_transaction_customer);
      sKeys.put("layout-sw600dp/x_fragment_transaction_customer_0", com.quarerio.pos.R.layout.x_fragment_transaction_customer);
      sKeys.put("layout/x_fragment_transaction_customer_detail_0", com.quarerio.pos.R.layout.x_fragment_transaction_customer_detail);
      sKeys.put("layout-sw600dp/x_fragment_transaction_new_table_0", com.quarerio.pos.R.layout.x_fragment_transaction_new_table);
      sKeys.put("layout/x_fragment_transaction_new_table_0", com.quarerio.pos.R.layout.x_fragment_transaction_new_table);
      sKeys.put("layout-sw600dp/x_fragment_transaction_payment_finish_0", com.quarerio.pos.R.layout.x_fragment_transaction_payment_finish);
      sKeys.put("layout/x_fragment_transaction_payment_finish_0", com.quarerio.pos.R.layout.x_fragment_transaction_payment_finish);
      sKeys.put("layout-sw720dp/x_fragment_transaction_payment_finish_0", com.quarerio.pos.R.layout.x_fragment_transaction_payment_finish);
      sKeys.put("layout/x_fragment_transaction_payment_method_0", com.quarerio.pos.R.layout.x_fragment_transaction_payment_method);
      sKeys.put("layout-sw720dp/x_fragment_transaction_payment_method_0", com.quarerio.pos.R.layout.x_fragment_transaction_payment_method);
      sKeys.put("layout-sw600dp/x_fragment_transaction_payment_method_0", com.quarerio.pos.R.layout.x_fragment_transaction_payment_method);
      sKeys.put("layout/x_fragment_transaction_table_0", com.quarerio.pos.R.layout.x_fragment_transaction_table);
      sKeys.put("layout-sw600dp/x_fragment_transaction_table_0", com.quarerio.pos.R.layout.x_fragment_transaction_table);
      sKeys.put("layout-sw720dp/x_fragment_transaction_table_list_selected_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_list_selected);
      sKeys.put("layout-sw600dp/x_fragment_transaction_table_list_selected_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_list_selected);
      sKeys.put("layout/x_fragment_transaction_table_list_selected_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_list_selected);
      sKeys.put("layout-sw600dp/x_fragment_transaction_table_setting_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_setting);
      sKeys.put("layout-sw720dp/x_fragment_transaction_table_setting_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_setting);
      sKeys.put("layout/x_fragment_transaction_table_setting_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_setting);
      sKeys.put("layout-sw600dp/x_fragment_transaction_table_split_merge_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_split_merge);
      sKeys.put("layout-sw720dp/x_fragment_transaction_table_split_merge_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_split_merge);
      sKeys.put("layout/x_fragment_transaction_table_split_merge_0", com.quarerio.pos.R.layout.x_fragment_transaction_table_split_merge);
      sKeys.put("layout/x_fragment_web_view_0", com.quarerio.pos.R.layout.x_fragment_web_view);
      sKeys.put("layout-sw600dp/x_header_0", com.quarerio.pos.R.layout.x_header);
      sKeys.put("layout/x_header_0", com.quarerio.pos.R.layout.x_header);
      sKeys.put("layout-sw600dp/x_item_area_transaction_new_table_0", com.quarerio.pos.R.layout.x_item_area_transaction_new_table);
      sKeys.put("layout/x_item_area_transaction_new_table_0", com.quarerio.pos.R.layout.x_item_area_transaction_new_table);
      sKeys.put("layout-sw600dp/x_item_home_cart_0", com.quarerio.pos.R.layout.x_item_home_cart);
      sKeys.put("layout/x_item_home_cart_0", com.quarerio.pos.R.layout.x_item_home_cart);
      sKeys.put("layout/x_item_home_category_0", com.quarerio.pos.R.layout.x_item_home_category);
      sKeys.put("layout-sw600dp/x_item_home_category_0", com.quarerio.pos.R.layout.x_item_home_category);
      sKeys.put("layout/x_item_home_product_list_0", com.quarerio.pos.R.layout.x_item_home_product_list);
      sKeys.put("layout-sw600dp/x_item_home_product_list_0", com.quarerio.pos.R.layout.x_item_home_product_list);
      sKeys.put("layout/x_item_home_product_list_grid_0", com.quarerio.pos.R.layout.x_item_home_product_list_grid);
      sKeys.put("layout/x_item_operator_0", com.quarerio.pos.R.layout.x_item_operator);
      sKeys.put("layout/x_item_reconciliation_form_0", com.quarerio.pos.R.layout.x_item_reconciliation_form);
      sKeys.put("layout-sw600dp/x_item_reconciliation_form_0", com.quarerio.pos.R.layout.x_item_reconciliation_form);
      sKeys.put("layout-sw720dp/x_item_reconciliation_form_0", com.quarerio.pos.R.layout.x_item_reconciliation_form);
      sKeys.put("layout-sw600dp/x_item_sales_type_0", com.quarerio.pos.R.layout.x_item_sales_type);
      sKeys.put("layout/x_item_sales_type_0", com.quarerio.pos.R.layout.x_item_sales_type);
      sKeys.put("layout/x_nav_header_transaction_0", com.quarerio.pos.R.layout.x_nav_header_transaction);
      sKeys.put("layout-sw720dp/x_view_note_dialog_0", com.quarerio.pos.R.layout.x_view_note_dialog);
      sKeys.put("layout-sw600dp/x_view_note_dialog_0", com.quarerio.pos.R.layout.x_view_note_dialog);
      sKeys.put("layout/x_view_note_dialog_0", com.quarerio.pos.R.layout.x_view_note_dialog);
      sKeys.put("layout-sw600dp/x_view_split_payment_0", com.quarerio.pos.R.layout.x_view_split_payment);
      // Last of the 255 keys; like every value in this table, it is a layout resource id, not an
      // internal number.
      sKeys.put("layout/x_view_split_payment_0", com.quarerio.pos.R.layout.x_view_split_payment);
    }

    /**
     * The private constructor prevents instances; the class exists only to hold the static map.
     */
    private InnerLayoutIdLookup() {}
  }
}
