package com.quarerio.pos.main.ui.transaction.installment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.gson.Gson;
import com.quarerio.pos.main.data.model.Transaction;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelParentInstallments;
import com.quarerio.pos.newpos.model.point.ModelPoint;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 10's rules: the installment plan that InstallmentSetupFragment's view model makes for the sale on the till
 * (down payment, the split of the rest, the warnings that block saving, the plan the payment then collects).
 */
@RunWith(RobolectricTestRunner.class)
public class InstallmentSetupFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Transaction transaction;

    @Before
    public void aSaleWithACustomer() {
        transaction = DataRepository.getInstance(app).getTransactionRepository().getTransaction(false);
        ModelCustomer customer = new ModelCustomer();
        customer.setName("Dewi Lestari");
        transaction.modelCustomer.setValue(customer);
        transaction.modelOrder.setValue(new ModelOrderV2());
        transaction.billedAmount.setValue(1_000_000L);
        transaction.modelParentInstallments.setValue(null);
        transaction.modelPoint.setValue(null);
    }

    private InstallmentSetupViewModel screen() {
        InstallmentSetupViewModel vm = new ViewModelProvider(new ViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(InstallmentSetupViewModel.class);
        vm.setDataInstallment();
        return vm;
    }

    private static long sum(ArrayList<ModelInstallments> list) {
        long total = 0;
        for (ModelInstallments m : list) total += (long) m.getAmount();
        return total;
    }

    @Test
    public void theRestAfterTheDownPaymentIsSplitRoundedAndTheLastInstallmentTakesWhatIsLeft() {
        InstallmentSetupViewModel vm = screen();
        vm.resetInstallment("3", "Rp100.000");
        ArrayList<ModelInstallments> plan = vm.modelInstallments.getValue();

        assertEquals(4, plan.size());
        assertEquals(100_000, plan.get(0).getDpAmount(), 0.001);
        assertTrue(plan.get(0).isPaidStatus());
        assertEquals(300_000, plan.get(1).getAmount(), 0.001);
        assertEquals(900_000, sum(plan));

        vm.resetInstallment("3", "Rp0");
        plan = vm.modelInstallments.getValue();
        assertEquals(333_400, plan.get(1).getAmount(), 0.001);
        assertEquals(333_400, plan.get(2).getAmount(), 0.001);
        assertEquals(333_200, plan.get(3).getAmount(), 0.001);
        assertEquals(View.GONE, vm.dpWarningVisible);
    }

    @Test
    public void aDownPaymentOfTheWholeBillOrMoreWarnsAndAPlanWithAWarningIsNotSaved() {
        InstallmentSetupViewModel vm = screen();
        vm.resetInstallment("2", "Rp1.000.000");
        assertEquals(View.VISIBLE, vm.dpWarningVisible);
        vm.resetInstallment("2", "Rp1.200.000");
        assertEquals(View.VISIBLE, vm.dpWarningVisible);

        assertFalse(vm.saveInstallments(vm.dpWarningVisible, View.GONE, "2", InstallmentSetupViewModel.KEY_MONTHLY));
        assertNull(transaction.modelParentInstallments.getValue());

        vm.resetInstallment("2", "Rp200.000");
        vm.onChangeAmount(0, 100_000);
        vm.resetGrandTotalInstallment();
        assertEquals(View.VISIBLE, vm.installmentWarningVisible);
        assertFalse(vm.saveInstallments(View.GONE, vm.installmentWarningVisible, "2", InstallmentSetupViewModel.KEY_MONTHLY));
        assertNull(transaction.modelParentInstallments.getValue());
    }

    @Test
    public void aSavedPlanMakesTheDownPaymentWhatIsCollectedNow() {
        InstallmentSetupViewModel vm = screen();
        vm.resetInstallment("2", "Rp250.000");
        vm.resetGrandTotalInstallment();
        assertEquals(View.GONE, vm.installmentWarningVisible);

        assertTrue(vm.saveInstallments(vm.dpWarningVisible, vm.installmentWarningVisible, "2", InstallmentSetupViewModel.KEY_WEEKLY));

        ModelParentInstallments plan = transaction.modelParentInstallments.getValue();
        assertEquals(InstallmentSetupViewModel.KEY_WEEKLY, plan.getInstallmentType());
        assertEquals(2, plan.getInstallmentPeriod());
        assertEquals(250_000, transaction.installmentsBilledAmount);
        assertEquals(3, transaction.modelInstallments.getValue().size());
    }

    @Test
    public void redeemedPointsAreGivenBackWhenTheSaleGoesOnInstallments() {
        transaction.modelPoint.setValue(new Gson().fromJson("{\"redeemed_point\":20000}", ModelPoint.class));
        InstallmentSetupViewModel vm = screen();

        assertNull(transaction.modelPoint.getValue());
        assertEquals(1_020_000, vm.modelInstallments.getValue().get(1).getAmount(), 0.001);
    }
}
