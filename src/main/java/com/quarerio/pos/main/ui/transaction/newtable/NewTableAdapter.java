/*
 * Shows dining tables in a RecyclerView grid, styling each row from the table's flags (status,
 * move, split, lock, stuck, order, visitor count) and from whether it belongs to this device.
 * bindItem picks backgrounds, icons and timer views, reports destination tables to the callback,
 * and installs the click handling. For tables with an order and a start time it calls
 * runningTimeUpTesting. That method flags reminder or time-up on the model, tells the callback,
 * and starts a per-holder CountDownTimer whose finish rebinds the whole list, so each rebind
 * re-evaluates the timer. selectedPosition is shared by all holders and moves the highlight
 * between rows on click.
 */
package com.quarerio.pos.main.ui.transaction.newtable;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.ModelTableV2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class NewTableAdapter extends RecyclerView.Adapter<NewTableAdapter.NewTableViewHolder> {

    /**
     * Adapter position of the row last clicked on a server device, and -1 until then. bindItem
     * compares it with getAdapterPosition to draw the selected background, and a click rebinds the
     * old row so its highlight is redrawn.
     */
    private int selectedPosition = -1;
    private final NewTableCallback callback;
    /**
     * bindItem reads tableSelected from it on every bind, and a click on another device's table
     * writes deviceSelected and eventShowGeneralDialog. It is also handed to the callback when a
     * timer fires.
     */
    private final NewTableViewModel newTableViewModel;
    private ArrayList<ModelTableV2> dataSet = new ArrayList<>();
    private final LifecycleOwner lifecycleOwner;
    private Handler handler = new Handler();

    public NewTableAdapter(@NonNull NewTableCallback callback, @NonNull NewTableViewModel newTableViewModel, @NonNull LifecycleOwner lifecycleOwner) {
        this.callback = callback;
        this.newTableViewModel = newTableViewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Copies the caller's list, so later changes to it show only after another setData. Until then
     * the list is empty.
     */
    public void setData(ArrayList<ModelTableV2> modelTable) {
        dataSet = new ArrayList<>();
        dataSet.clear();
        dataSet.addAll(modelTable);
        // Rebinding every row re-runs bindItem, which restarts each row's timer and reports
        // destination tables to the callback again.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NewTableViewHolder newTableViewHolder, int position) {
        newTableViewHolder.bindItem(position);
    }

    @Override
    public void onViewRecycled(@NonNull NewTableViewHolder holder) {
        super.onViewRecycled(holder);
        // A timer left running would keep writing the previous table's time into views that now
        // show another table, and its finish would keep refreshing the list.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
    }

    @Override
    public @NonNull
    NewTableViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.x_item_transaction_new_table, viewGroup, false);
        return new NewTableViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.dataSet.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class NewTableViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llGridTable;
        public ConstraintLayout clTableContainer;
        public TextView textTableName;
        public TextView textTableDetail;
        public RelativeLayout consTimerOnGoing;
        public ConstraintLayout consTimerRed;
        public ImageView imgLock;
        public ImageView imgMove;
        public ImageView imgSplit;
        public ProgressBar progressBar;

        public TextView textCountUpTimerRed;
        public TextView textCountUpTimer;

        /**
         * Kept per holder and carried across rebinds. It is cancelled when a bound table has no
         * start time, before a new one starts, and when the holder is recycled.
         */
        public CountDownTimer countDownTimer ;


        public NewTableViewHolder(@NonNull View itemView) {
            super(itemView);
            this.llGridTable = itemView.findViewById(R.id.llGridTable);
            this.clTableContainer = itemView.findViewById(R.id.clTableContainer);
            this.textTableName = itemView.findViewById(R.id.textTableName);
            this.textTableDetail = itemView.findViewById(R.id.textTableDetail);
            this.consTimerRed = itemView.findViewById(R.id.consTimerRed);
            this.imgLock = itemView.findViewById(R.id.imgLock);
            this.consTimerOnGoing = itemView.findViewById(R.id.consTimerOnGoing);
            this.textCountUpTimer = itemView.findViewById(R.id.textCountUpTimer);
            this.textCountUpTimerRed = itemView.findViewById(R.id.textCountUpTimerRed);
            this.imgMove = itemView.findViewById(R.id.imgMove);
            this.imgSplit = itemView.findViewById(R.id.imgSplit);
            this.progressBar = itemView.findViewById(R.id.progressBar);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        public void bindItem(int position) {
            // itemCheck stays a blank model unless the table has an order and a start time, in
            // which case it becomes this same item.
            ModelTableV2 item = dataSet.get(position);
            ModelTableV2 itemCheck = new ModelTableV2();

            String deviceId = HelperSetting.getDeviceIdV2(itemView.getContext());
            boolean isSameDevice = false;

            // A table without a device id counts as this device's; otherwise the ids must match.
            // isServerDevice also needs a server id, and it decides whether a click selects the
            // table or opens the dialog for another device.
            if (item.getDeviceId() == null) {
                isSameDevice = true;
            }
            if (item.getDeviceId() != null) {
                isSameDevice = Objects.equals(item.getDeviceId(), deviceId);
            }
            boolean isServerDevice = item.getServerId() != null && isSameDevice;

            // The base background alternates by isEven, and the clicked row gets the selected
            // variant. Later steps may replace it again, and the tableSelected check near the end
            // has the last word.
            llGridTable.setBackgroundResource(item.isEven() ? R.drawable.background_grey_with_grey_border : R.drawable.background_white_with_grey_border);
            if (selectedPosition == getAdapterPosition()) {
                llGridTable.setBackgroundResource(item.isEven() ? R.drawable.background_table_grey_selected : R.drawable.background_table_white_selected);
            }

            textTableName.setText(item.getName());
            textTableDetail.setText(item.getVisitorCount() + "/" + item.getCapacity() + " Orang");

            // Container colour, tried from the top: an inactive table is grey. In move mode an
            // unlocked table gets the blue outline, and a locked one depends on order and stuck.
            // Otherwise an order plus a lock is solid blue, and with no order, visitors or a lock
            // make it blue with an outline. Example: active, not moving, order 12 and locked gives
            // rounded_blue_6dp.
            if (item.isStatus()) {
                if (item.isMove()) {
                    if (item.isLocked()) {
                        if (item.getOrderId() > 0) {
                            if (item.isStuck()) {
                                clTableContainer.setBackgroundResource(R.drawable.rounded_blue_6dp);
                            } else {
                                clTableContainer.setBackgroundResource(R.drawable.bg_grey_with_outline_black);
                            }
                        } else {
                            if (item.isStuck()) {
                                clTableContainer.setBackgroundResource(R.drawable.bg_blue_with_outline_blue);
                            } else {
                                clTableContainer.setBackgroundResource(R.drawable.bg_grey_with_outline_black);
                            }
                        }
                    } else {
                        clTableContainer.setBackgroundResource(R.drawable.bg_outline_blue);
                    }
                } else {
                    if (item.getOrderId() > 0) {
                        if (item.isLocked()) {
                            clTableContainer.setBackgroundResource(R.drawable.rounded_blue_6dp);
                        } else {
                            clTableContainer.setBackgroundResource(R.drawable.bg_outline_blue);
                        }
                    } else {
                        if (item.getVisitorCount() > 0) {
                            clTableContainer.setBackgroundResource(R.drawable.bg_blue_with_outline_blue);
                        } else {
                            if (item.isLocked()) {
                                clTableContainer.setBackgroundResource(R.drawable.bg_blue_with_outline_blue);
                            } else {
                                clTableContainer.setBackgroundResource(R.drawable.bg_outline_blue);
                            }
                        }
                    }
                }
            } else {
                clTableContainer.setBackgroundResource(R.drawable.bg_grey_with_outline_black);
            }

            // The lock icon and white text mark an inactive table. The colours are set again on
            // every bind because holders are reused.
            imgLock.setVisibility(item.isStatus() ? View.GONE : View.VISIBLE);
            textTableName.setTextColor(item.isStatus() ? Color.BLACK : Color.WHITE);
            textTableDetail.setTextColor(!item.isStatus() ? Color.WHITE : Color.BLACK);

            // Rows without a server id hide the container, but a table with an order is shown
            // again below regardless.
            if (item.getServerId() != null) {
                clTableContainer.setVisibility(View.VISIBLE);
            } else {
                clTableContainer.setVisibility(View.GONE);
            }

            // The move icon shows only for active, empty, non-stuck tables while moving, and such
            // a table marked as destination is also highlighted.
            imgMove.setVisibility(View.GONE);
            if (!item.isStuck()) {
                if (item.getVisitorCount() == 0) {
                    if (item.isStatus()) {
                        imgMove.setVisibility(item.isMove() ? View.VISIBLE : View.GONE);
                        if (item.isDestination()) {
                            llGridTable.setBackgroundResource(item.isEven() ? R.drawable.background_table_grey_selected : R.drawable.background_table_white_selected);
                        }
                    }
                }
            }
            // The split icon's tint contrasts with the container: white on tables with an order,
            // which also get white text, and blue otherwise. A split table held by another device
            // is greyed whatever colour was chosen above.
            imgSplit.setBackgroundTintList(ColorStateList.valueOf(itemView.getResources().getColor(item.getOrderId() > 0 ? R.color.white : R.color.blue_split)));
            imgSplit.setVisibility(item.isSplit() && item.isStatus() && !item.isStuck() && isSameDevice ? View.VISIBLE : View.GONE);
            if (item.isSplit() && !isSameDevice) {
                clTableContainer.setBackgroundResource(R.drawable.bg_grey_with_outline_black);
            }

            // Occupied stuck tables in move or split mode are drawn as selected.
            if (item.isMove() || item.isSplit()) {
                if (item.getVisitorCount() != 0) {
                    if (item.isStuck()) {
                        llGridTable.setBackgroundResource(item.isEven() ? R.drawable.background_table_grey_selected : R.drawable.background_table_white_selected);
                    }
                }
            }

            // Both timer rows are hidden first, so a reused holder never keeps the previous
            // table's timer.
            consTimerOnGoing.setVisibility(View.GONE);
            consTimerRed.setVisibility(View.GONE);

            if (item.getOrderId() > 0) {
                if (item.getStartTime() != null) {
                    itemCheck = item;
                }
                clTableContainer.setVisibility(View.VISIBLE);

                // With a limit or a reminder on, the red row shows once time is up or the reminder
                // has fired, and the ongoing row shows before that. A zero time with a zero
                // reminder shows neither, and a split table shows a timer only when stuck.
                boolean TimerNowActive = item.isLimitTimerActive() || item.isLimitReminderTimeActive();
                if (TimerNowActive) {
                    if (item.isSplit()) {
                        if (item.isStuck()) {
                            if (item.getTime() == 0 && item.getReminder() == 0) {
                                consTimerOnGoing.setVisibility(View.GONE);
                                consTimerRed.setVisibility(View.GONE);
                            }else {
                                consTimerOnGoing.setVisibility(item.isTimeUp() || item.isTimeRemind() ? View.GONE : View.VISIBLE);
                                consTimerRed.setVisibility(item.isTimeUp() || item.isTimeRemind() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            consTimerOnGoing.setVisibility(View.GONE);
                            consTimerRed.setVisibility(View.GONE);
                        }
                    } else {
                        if (item.getTime() == 0 && item.getReminder() == 0) {
                            consTimerOnGoing.setVisibility(View.GONE);
                            consTimerRed.setVisibility(View.GONE);
                        }else {
                            consTimerOnGoing.setVisibility(item.isTimeUp() || item.isTimeRemind() ? View.GONE : View.VISIBLE);
                            consTimerRed.setVisibility(item.isTimeUp() || item.isTimeRemind() ? View.VISIBLE : View.GONE);
                        }
                    }

                }

                // Tables with an order have a solid background, so their text is forced white over
                // the status-based colours set earlier.
                textTableDetail.setTextColor(Color.WHITE);
                textTableName.setTextColor(Color.WHITE);

                // With no start time there is nothing to count from, so both rows are hidden and
                // any timer this holder still runs for an earlier table is stopped.
                if (item.getStartTime() == null) {
                    consTimerOnGoing.setVisibility(View.GONE);
                    consTimerRed.setVisibility(View.GONE);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }else {

                    if (item.getTime() == 0 && item.getReminder() == 0) {
                        // NO Operation
                    }else {
                        // Here itemCheck is the item itself, because the start time is set, so
                        // this repeats the limit-or-reminder test.
                        if (itemCheck.isLimitTimerActive() || itemCheck.isLimitReminderTimeActive()) {

                            Date startTime = HelperDate.parseString(item.getStartTime());
                            Date currentTime = HelperDate.parseString((HelperDate.currentDateTime()));

                            // Sets the elapsed text shown before the first tick. Example: start
                            // 10:00:00 and now 10:07:05 give a diff of 425000 ms, or 0 hours, 7
                            // minutes and 5 seconds, shown as 07:05. Hours are taken modulo 24 and
                            // folded into minutes, so 1 h 5 min reads 65.
                            long diff = currentTime.getTime() - startTime.getTime();
                            long diffHours = diff / (60 * 60 * 1000) % 24;
                            long diffMinutes = diff / (60 * 1000) % 60;
                            long diffSeconds = diff / 1000 % 60;

                            String displaySeconds = diffSeconds < 10 ? "0" + diffSeconds : String.valueOf(diffSeconds);
                            String displayMinutes = (diffMinutes + TimeUnit.HOURS.toMinutes(diffHours)) < 10 ? "0" + (diffMinutes + TimeUnit.HOURS.toMinutes(diffHours)) : String.valueOf((diffMinutes + TimeUnit.HOURS.toMinutes(diffHours)));

                            textCountUpTimer.setText(displayMinutes + ":" + displaySeconds);
                            textCountUpTimerRed.setText(displayMinutes + ":" + displaySeconds);

                            HelperLog.d("[NewTableAdapter] [itemCheck] = " + itemCheck);

                            runningTimeUpTesting(item, position);
                        }
                    }
                }
            }

            // A destination table is reported to the callback on every bind, not only on click, so
            // each list refresh reports it again.
            if (item.isDestination()) {
                callback.onClickTable(item);
                callback.onStoreTable(item, position);
            }

            // When no table is selected in the view model, the plain alternating background wins
            // over every highlight set above.
            if (newTableViewModel.tableSelected.get() == null) {
                llGridTable.setBackgroundResource(item.isEven() ? R.drawable.background_grey_with_grey_border : R.drawable.background_white_with_grey_border);
            }

            // The listener captures this bind's item and position, and the next bind replaces it.
            itemView.setOnClickListener(view -> {
                if (item.isMove()) {
                    if (item.isLocked()) {
                        // While moving, an active locked table with order id -1 ignores clicks.
                        if (item.getOrderId() == -1 && item.isStatus()) {
                            return;
                        }

                    }
                }
                // On this device the row is highlighted and the previously selected row is
                // rebound. Callbacks then fire only in these cases: a moving locked table that is
                // active with order id 0, a moving unlocked or splitting table that is active, and
                // any other table always.
                if (isServerDevice) {
                    llGridTable.setBackgroundResource(item.isEven() ? R.drawable.background_table_grey_selected : R.drawable.background_table_white_selected);
                    if (selectedPosition != getAdapterPosition()) {
                        notifyItemChanged(selectedPosition);
                        selectedPosition = getAdapterPosition();
                    }
                    if (item.isMove()) {
                        if (item.isLocked()) {
                            if (item.getOrderId() == 0 && item.isStatus()) {
                                callback.onClickTable(item);
                                callback.onStoreTable(item, position);
                            }
                        } else {
                            if (item.isStatus()) {
                                callback.onClickTable(item);
                                callback.onStoreTable(item, position);
                            }
                        }
                    } else if (item.isSplit()) {
                        if (item.isStatus()) {
                            callback.onClickTable(item);
                            callback.onStoreTable(item, position);
                        }
                    } else {
                        callback.onClickTable(item);
                        callback.onStoreTable(item, position);
                    }
                } else {
                    // For another device's table, the table is stored in deviceSelected and 1 is
                    // posted to eventShowGeneralDialog for its observers. Rows without a server id
                    // do nothing.
                    if (item.getServerId() != null) {
                        newTableViewModel.deviceSelected.set(item);
                        newTableViewModel.eventShowGeneralDialog.postValue(1);
                    }
                }
            });

            progressBar.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
        }

        /**
         * Decides when the next refresh is due. timeRemind and timeUp are the start time plus the
         * reminder and limit minutes; dateReminder and dateTime say how far ahead of now they lie,
         * and turn negative once passed. Example: start 10:00, reminder 30, limit 45 and now 10:20
         * give 600000 and 1500000 ms, so a 10-minute countdown starts. When it ends the list
         * rebinds and this runs with the reminder past: it sets timeRemind, calls onTimeUpOrRemind
         * and uses a zero countdown. That refreshes at once, and the next run counts the remaining
         * 25 minutes.
         */
        public void runningTimeUpTesting(ModelTableV2 item, int position) {
            Date startDate = HelperDate.parseString(item.getStartTime());

            Date endDate = HelperDate.parseString(HelperDate.currentDateTime());
            Calendar startDateObj = Calendar.getInstance();
            Calendar endDateObj = Calendar.getInstance();

            startDateObj.setTime(startDate);
            endDateObj.setTime(endDate);

            long timeRemind = startDate.getTime() + TimeUnit.MINUTES.toMillis(item.getReminder());
            long timeUp = startDate.getTime() + TimeUnit.MINUTES.toMillis(item.getTime());
            // milliseconds left until the reminder and until the time limit
            long dateReminder = (timeRemind - endDate.getTime());
            long dateTime = (timeUp - endDate.getTime());

            // length of the countdown before the list is refreshed again
            long timeUpReminder = dateTime;

            // Reminder stage, entered while the reminder is on and has not fired. If the reminder
            // is past but the limit is not, the reminder fires. If the limit is past, time up is
            // marked, calling back only if it was not already up, and the reminder is marked too.
            // If both lie ahead, the countdown waits until the reminder; otherwise it refreshes at
            // once.
            if (!item.isTimeRemind() && item.isLimitReminderTimeActive()) {
                if (dateReminder < 0 && dateTime > 0) {
                    item.setTimeRemind(true);
                    callback.onTimeUpOrRemind(item, position, newTableViewModel);
                    HelperLog.d("[NewTableAdapter][checkTime] onRemind: " + position);
                    timeUpReminder = 0;
                }else {
                    if (dateTime < 0) {
                        if (!item.isTimeUp()) {
                            item.setTimeUp(true);
                            callback.onTimeUpOrRemind(item, position, newTableViewModel);
                        }
                        item.setTimeRemind(true);
                        HelperLog.d("[NewTableAdapter][checkTime] onRemind - onTimeUp: " + position);
                        timeUpReminder = 0;
                    }else {
                        if (dateReminder > 0 && dateTime > 0) {
                            timeUpReminder = dateReminder;
                        }else {
                            timeUpReminder = 0;
                        }
                    }
                }
            }else {
                // Limit stage: once the limit passes, both flags are set and the callback runs;
                // before that, the countdown lasts until the limit. Without an active limit, or
                // once time is up, the countdown is 240 hours in milliseconds, so the row just
                // keeps ticking.
                if (!item.isTimeUp()) {
                    if (item.isLimitTimerActive()) {
                        if (dateTime < 0) {
                            item.setTimeRemind(true);
                            item.setTimeUp(true);
                            callback.onTimeUpOrRemind(item, position, newTableViewModel);
                            HelperLog.d("[NewTableAdapter][checkTime] onTimeUp: " + position);
                            HelperLog.d("[NewTableAdapter][checkTime] timeUpReminder: " + timeUpReminder);
                            timeUpReminder = 0;
                        } else {
                            // No Operation
                        }
                    }else {
                        timeUpReminder = 240 * 60 * 60 * 1000;
                    }
                }else {
                    timeUpReminder = 240 * 60 * 60 * 1000;
                }
            }

            // Each holder runs one timer: the previous one is stopped before a new one starts. A
            // zero length makes CountDownTimer call onFinish right away.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(timeUpReminder, 1000) {
                @Override
                public void onTick(long l) {
                    // Each second recomputes the elapsed time from the start. diff is start minus
                    // now, so the parts are negative. A part above -10 gets a leading 0 before its
                    // minus sign, and stripping every '-' leaves the digits: -5 seconds becomes
                    // 0-5 and then 05, and -65 minutes becomes -65 and then 65.
                    Date startTime = HelperDate.parseString(item.getStartTime());
                    Date currentTime = HelperDate.parseString((HelperDate.currentDateTime()));

                    long diff = (startTime.getTime() - currentTime.getTime());
                    long diffHours = diff / (60 * 60 * 1000) % 24;
                    long diffMinutes = diff / (60 * 1000) % 60;
                    long diffSeconds = diff / 1000 % 60;

                    String displaySeconds = diffSeconds > -10 ? "0" + diffSeconds : String.valueOf(diffSeconds);
                    String displayMinutes = (diffMinutes + TimeUnit.HOURS.toMinutes(diffHours)) > -10 ? "0" + (diffMinutes + TimeUnit.HOURS.toMinutes(diffHours)) : String.valueOf((diffMinutes + TimeUnit.HOURS.toMinutes(diffHours)));
                    String displayString = displayMinutes + ":" + displaySeconds;

                    textCountUpTimer.setText(displayString.replace("-", ""));
                    textCountUpTimerRed.setText(displayString.replace("-", ""));

                    HelperLog.d("[NewTableAdapter] [onTick] position = " + position);
                    HelperLog.d("[NewTableAdapter] [displaySeconds] = " + displaySeconds);
                    HelperLog.d("[NewTableAdapter] [displayMinutes] = " + displayMinutes);
                    HelperLog.d("[NewTableAdapter] [seconds] = " + diffSeconds);
                    HelperLog.d("[NewTableAdapter] [minutess] = " + (diffMinutes + TimeUnit.HOURS.toMinutes(diffHours)));
                }

                @Override
                public void onFinish() {
                    // Posting lets the refresh run after the current bind, because a zero-length
                    // timer calls onFinish from inside bindItem. The rebind then re-evaluates each
                    // bound row's timer.
                    new Handler().post(() -> {
                        notifyDataSetChanged();
                    });
                    HelperLog.d("[NewTableAdapter] [onFinish] = " + item);
                }
            }.start();
        }
    }

    /**
     * Refreshes the row of the table equal to data, found with indexOf. The payload is not read by
     * this adapter, so the row gets a full bindItem.
     */
    public void notifyData(ModelTableV2 data) {
        notifyItemChanged(dataSet.indexOf(data), data);
    }

    /**
     * onTimeUpOrRemind receives the model after its timeUp or timeRemind flag changed, along with
     * its position and the view model. onClickTable and onStoreTable are always called together,
     * in that order.
     */
    public interface NewTableCallback {
        void onTimeUpOrRemind(ModelTableV2 modelTable, int position, NewTableViewModel newTableViewModel);

        void onClickTable(ModelTableV2 modelTable);

        void onStoreTable(ModelTableV2 modelTable, Integer position);
    }
}
