/*
 * Runs a list of SyncCommand objects one after another and reports each step, plus a running
 * progress figure, to registered SyncDataListener objects. execute takes the QUEUING commands,
 * splits the maximum progress evenly across them and starts the first one. After that,
 * onSuccessCommand, onFailureCommand or onUnAuthorizeCommand must be called for that command. Each
 * of these marks the command's state, fills its share of progress, notifies listeners and starts
 * the next QUEUING command. The chain ends, and onComplete reports the success and failure counts,
 * when stop was requested, the internet is unavailable, the device is not logged in or no command
 * is queuing. Exceptions thrown by listeners are caught and ignored, so one failing listener does
 * not stop the others or the chain.
 */
package com.quarerio.pos.newpos.data.sync.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseSyncData {

    private static final String TAG = "BaseSyncData";
    private final Context                   mContext;
    /**
     * Holds every command from the last addCommands, in run order. States change in place on these
     * objects as the chain advances.
     */
    private final LinkedList<SyncCommand>   mCommands       = new LinkedList<>();
    private final List<SyncDataListener>    mListeners      = new ArrayList<>();
    /**
     * The total the progress scale runs to. cleanup resets it to 100, and setMaxProgress also
     * falls back to 100 when given a non-positive value.
     */
    private       float                     mMaxProgress    = 100;
    /**
     * The running total passed to onProgress. It starts at 0 and ends at the last command's slot
     * end.
     */
    private       float                     mCurrentProgress= 0;
    /**
     * The share of mMaxProgress given to one command, computed by execute.
     */
    private       float                     mMaxProgressItem= 0;
    /**
     * Progress reached inside the current command, from 0 up to mMaxProgressItem.
     */
    private       float                     mCurrentProgressItem = 0;
    /**
     * The commands that were queued when execute started.
     */
    private final List<SyncCommand>         mRunCommands    = new ArrayList<>();

    /**
     * Set by stop and read only between commands in onPreStartCommand. Both execute and cleanup
     * clear it.
     */
    private boolean mStop;
    /**
     * True from execute until onComplete. While it is set, execute, addCommands and
     * retryFailureCommands do nothing.
     */
    private boolean mInProgress;

    public BaseSyncData(@NonNull Context context) {
        // Keeps the application context, so this object holds no reference to an activity or other
        // short-lived context.
        this.mContext = context.getApplicationContext();
    }

    private boolean isLoggedIn() {
        // Counts as logged in when either the device number is zero or more or the V2 device id is
        // non-empty.
        return HelperSetting.getDevice(mContext) >= 0 || !TextUtils.isEmpty(HelperSetting.getDeviceIdV2(mContext));
    }

    private void onComplete(final int success, final int failure) {
        // Cleared before listeners run, so a listener may call execute again from inside
        // onComplete.
        this.mInProgress = false;
        try {
            // Iterates over a copy, so a listener can remove itself inside onComplete without a
            // ConcurrentModificationException.
            for (SyncDataListener listener : new ArrayList<>(this.mListeners)) {
                try {
                    listener.onComplete(success, failure);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void onPreStartCommand() {
        // Checked before every command, so stop, a lost connection or a logout takes effect only
        // between commands, never during one.
        final boolean synchronizing = !mStop
                && isHasInternetConnection()
                && isLoggedIn()
                && !getCommands(SyncCommand.State.QUEUING).isEmpty();
        if (synchronizing) {
            // onStartCommand does not finish the command. The chain continues only when an outcome
            // method is called for it.
            onStartCommand(getCommands(SyncCommand.State.QUEUING).getFirst());
        } else {
            // Counts come from the current states, so commands that never ran stay QUEUING and
            // appear in neither count.
            onComplete(getCommands(SyncCommand.State.SUCCESS).size(),
                    getCommands(SyncCommand.State.FAILURE).size());
        }
    }

    private void onStart(final int maxCommand) {
        try {
            for (SyncDataListener listener : this.mListeners) {
                try {
                    listener.onStart(maxCommand);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        // Listeners receive onStart before the first onStartCommand.
        onPreStartCommand();
    }


    private void updateProgress(@NonNull final SyncCommand command, final float progress, boolean validate) {
        // progress is a delta added to the running total, not a new total.
        mCurrentProgress+= progress;
        if(validate) {
            // Snaps the total to the end of this command's slot. Example: a share of 25 and a
            // command at index 2 gives 75. The index is taken over the commands queued when
            // execute started.
            if (mRunCommands.contains(command)) {
                final float fullProgress = mMaxProgressItem * (mRunCommands.indexOf(command) + 1);
                if (fullProgress != mCurrentProgress) {
                    mCurrentProgress = fullProgress;
                }
            }
        }
        try {
            for (SyncDataListener listener : this.mListeners) {
                try {
                    listener.onProgress(command, mCurrentProgress);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void validateProgressItem(@NonNull final SyncCommand command) {
        // Nothing is added when the command already reached its full share, for example after
        // updateProgressItem reported all parts done.
        if(mCurrentProgressItem == mMaxProgressItem) return;
        // Example: a share of 25 with 10 already reported adds 15, and updateProgress then snaps
        // the total to the end of the command's slot.
        final float curMax = mMaxProgressItem - mCurrentProgressItem;
        this.mCurrentProgressItem += curMax;
        updateProgress(command, curMax, true);
    }
    // region public
    @CallSuper
    public void addCommands(@NonNull LinkedList<SyncCommand> commands) {
        // Ignored during a run, so the list being worked through is never replaced mid-chain.
        if(isInProgress()) return;
        mCommands.clear();
        mCommands.addAll(commands);
        mCurrentProgress= 0;
    }

    @CallSuper
    public void addListener(@NonNull SyncDataListener listener) {
        // Duplicates are not checked, so a listener added twice receives each event twice.
        mListeners.add(listener);
    }

    @CallSuper
    public void cleanup() {
        try {
            this.mStop = false;
            this.mInProgress = false;
            // Listeners are dropped as well, so callers must add them again after cleanup.
            this.mListeners.clear();
            this.mMaxProgress = 100;
            this.mCurrentProgress = 0;
            this.mMaxProgressItem = 0;
            this.mCurrentProgressItem = 0;
            this.mCommands.clear();
        } catch (Exception ignored) {
        }
    }

    @CallSuper
    public void execute() {
        // A second execute during a run returns without effect.
        if (isInProgress()) return;
        this.mStop = false;
        this.mInProgress = true;
        mCurrentProgress = 0;
        mRunCommands.clear();
        // Only QUEUING commands are taken. Commands in SUCCESS or FAILURE keep their state and are
        // not run again.
        mRunCommands.addAll(getCommands(SyncCommand.State.QUEUING));
        final int maxCommand = mRunCommands.size();
        // Example: a maximum of 100 and 4 queued commands gives 25 each. With none queued, float
        // division by zero yields infinity without throwing, and the chain completes at once.
        mMaxProgressItem = mMaxProgress / maxCommand;
        onStart(maxCommand);
    }

    @CallSuper
    public boolean isInProgress() {
        return this.mInProgress;
    }

    @CallSuper
    @NonNull
    public LinkedList<SyncCommand> getCommands(@Nullable SyncCommand.State state){
       // Returns a new list, so callers can change it without touching the queue. The command
       // objects themselves are shared, though.
       final LinkedList<SyncCommand> temp = new LinkedList<>();
       // A null state returns every command.
       if(state == null) {
           temp.addAll(mCommands);
       } else {
           for (SyncCommand listener : mCommands) {
               if (listener.getState().equals(state)) {
                   temp.add(listener);
               }
           }
       }
       return temp;
    }

    @CallSuper
    public void onFailureCommand(@NonNull SyncCommand command) {
        // A repeated failure report for the same command is ignored. Progress and listeners are
        // not updated twice, and the next command is not started twice.
        if (command.getState() == SyncCommand.State.FAILURE) return;
        command.setState(SyncCommand.State.FAILURE);
        // The state is set before progress and listeners are updated, so they already see FAILURE.
        validateProgressItem(command);
        try {
            for (SyncDataListener listener : this.mListeners) {
                try {
                    listener.onFailureCommand(command);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        // The next queued command starts only after every listener has been told of this outcome.
        onPreStartCommand();
    }

    @CallSuper
    public void onStartCommand(@NonNull SyncCommand command) {
        // Guards against a double start. A command that is already running is not announced again.
        if (command.getState() == SyncCommand.State.IN_PROGRESS) return;
        command.setState(SyncCommand.State.IN_PROGRESS);
        // Reset here so that validateProgressItem later adds this command's whole remaining share.
        mCurrentProgressItem= 0;
        try {
            for (SyncDataListener listener : this.mListeners) {
                try {
                    listener.onStartCommand(command);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }

    @CallSuper
    public void onSuccessCommand(@NonNull SyncCommand command) {
        // A repeated success report is ignored, as with failures. The state is set first so that
        // listeners see SUCCESS.
        if (command.getState() == SyncCommand.State.SUCCESS) return;
        command.setState(SyncCommand.State.SUCCESS);
        validateProgressItem(command);
        try {
            for (SyncDataListener listener : this.mListeners) {
                try {
                    listener.onSuccessCommand(command);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        onPreStartCommand();
    }

    @CallSuper
    public void onUnAuthorizeCommand(@NonNull SyncCommand command) {
        if (command.getState() == SyncCommand.State.FAILURE) return;
        command.setState(SyncCommand.State.FAILURE);
        // Every remaining QUEUING command is marked failed too. onPreStartCommand then finds none
        // and completes, and these commands count as failures in onComplete.
        for (SyncCommand item: mCommands) {
            if(item.getState().equals(SyncCommand.State.QUEUING)) {
                item.setState(SyncCommand.State.FAILURE);
            }
        }
        validateProgressItem(command);
        try {
            for (SyncDataListener listener : this.mListeners) {
                try {
                    listener.onUnAuthorizeCommand(command);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        onPreStartCommand();
    }

    @CallSuper
    public void removeListener(@NonNull SyncDataListener listener) {
        // Removes every equal entry, so a listener added twice is removed completely.
        Iterator<SyncDataListener> listenerIterator = this.mListeners.iterator();
        while (listenerIterator.hasNext()) {
            if (listenerIterator.next().equals(listener)) {
                listenerIterator.remove();
            }
        }
    }

    @CallSuper
    public void retryFailureCommands() {
       // Ignored during a run. Commands in SUCCESS are not rerun, and progress restarts at 0
       // spread over the retried commands only.
       if(isInProgress()) return;
       // update failure command status to queuing
       for (SyncCommand actualCommand:mCommands) {
            if(actualCommand.getState().equals(SyncCommand.State.FAILURE)){
                actualCommand.setState(SyncCommand.State.QUEUING);
            }
        }
       // execute command
       execute();
    }

    @CallSuper
    public void setMaxProgress(final float maxProgress) {
        this.mMaxProgress = maxProgress;
        // A value of zero or below falls back to 100. The new value is used from the next execute,
        // which computes the per-command share.
        if (this.mMaxProgress <= 0) this.mMaxProgress = 100;
    }

    @CallSuper
    public void stop() {
        // Only sets a flag. The running command is not interrupted, but no new command starts once
        // its outcome is reported.
        this.mStop = true;
    }

    @CallSuper
    public void updateProgressItem(@NonNull SyncCommand command, final int countCommand, final int successCommand) {
        final float prevCurrentProgressItem= mCurrentProgressItem;
        // Reports partial progress inside a command as successCommand parts done out of
        // countCommand, without snapping. Example: a share of 25, countCommand 5 and
        // successCommand 2 gives 10; if 4 was reported before, 6 is added to the total.
        mCurrentProgressItem = mMaxProgressItem / countCommand * successCommand;
        final float curProgress = mCurrentProgressItem - prevCurrentProgressItem;
        updateProgress(command, curProgress, false);
    }

    // endregion
    // region private
    private boolean isHasInternetConnection() {
        return HelperConnection.isInternetAvailable(this.mContext);
    }
    // endregion
}
