package com.quarerio.pos.main.ui.transaction;

import android.view.View;

import com.quarerio.pos.R;

// Opens the logger screen once the view has been tapped more than three times
class LoggerTapListener implements View.OnClickListener {
  final TransactionActivity activity;
  int count;

  public LoggerTapListener(TransactionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.runOnUiThread(() -> {
      count++;
      // The fourth tap since the last reset, with no time limit between taps, opens the logger and
      // starts the count again.
      if(count > 3) {
        count = 0;
        if(activity.mNavController != null) {
          activity.mNavController.navigate(R.id.nav_graph_logger);
        }
      }
    });
  }
}
