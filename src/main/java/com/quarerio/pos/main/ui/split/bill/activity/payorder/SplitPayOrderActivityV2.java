package com.quarerio.pos.main.ui.split.bill.activity.payorder;

import android.content.Intent;
import android.view.Menu;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.split.bill.activity.finish.FinishOrderActivity;
import com.quarerio.pos.main.ui.split.bill.activity.finish.FinishOrderActivityTablet;
import com.quarerio.pos.main.ui.split.bill.activity.finish.SplitFinishOrderActivity;
import com.quarerio.pos.main.ui.split.bill.activity.finish.SplitFinishOrderActivityTablet;

/**
 * Activity split bill untuk layar Pay Order.
 */
public class SplitPayOrderActivityV2 extends PayOrderActivityV2
{
	/**
	 * Ambil finish order activity class sesuai apakah pay order merupakan pesanan terakhir
	 * perpecahan (split) dan jenis device.
	 * @return {@link Class} type untuk FinishOrderActivity.
	 */
	@Override
	public Class getFinishOrderActivityClass()
	{
		//Pesanan terakhir perpecahan (split) ditandai dengan isLast = true.
		if (getIntent().getBooleanExtra("isLast", false))
		{
			// This getter has side effects. On the last split it points the current order back at
			// the parent order and ends split mode before the normal finish screen is chosen.
			HelperSetting.currentOrderId = HelperSetting.splitParentOrderId;
			HelperSetting.inSplitBillMode = false;
			if (getResources().getBoolean(R.bool.is_phone))
			{
				return FinishOrderActivity.class;
			}
			else
			{
				return FinishOrderActivityTablet.class;
			}
		}
		else
		{
			// For every split except the last, split mode stays on and the split finish screen is
			// used. That screen returns a result instead of going to the main screen.
			HelperSetting.inSplitBillMode = true;
			if (getResources().getBoolean(R.bool.is_phone))
			{
				return SplitFinishOrderActivity.class;
			}
			else
			{
				return SplitFinishOrderActivityTablet.class;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 11 is passed back unchanged to the caller, and then this
		// screen closes. Cancelled or other results leave it open.
		if ((resultCode == RESULT_OK) && (requestCode == REQ_FINISH_ORDER))
		{
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.split_pay_order, menu);
		return true;
	}
}
