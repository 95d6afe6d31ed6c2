/*
 * Turns Epson printer status codes and exceptions into short text and shows it as a toast by
 * posting an EventGenericToast on the default EventBus. getCodeText covers print result codes and
 * getEposExceptionText covers Epos2Exception error statuses. The two tables number their errors
 * differently, so the same number can name different errors. Both showException overloads set the
 * shared static JobPrint.isFinished flag to true before posting, while showResult and showMsg only
 * post. Empty text is never posted.
 */
package com.quarerio.pos.helper;

import android.content.Context;
import android.text.TextUtils;

import com.epson.epos2.Epos2Exception;
import com.quarerio.pos.event.EventGenericToast;
import com.quarerio.pos.job.JobPrint;
import com.quarerio.pos.newpos.model.ModelTransactionPrinter;

import org.greenrobot.eventbus.EventBus;

public class HelperPrinterEpsonShowMessage {
	/**
	 * Unknown codes fall back to their decimal digits, so 99 yields "99" and still produces a
	 * non-empty toast.
	 */
	private static String getCodeText(int state) {
		HelperLog.d("[HelperPrinterEpsonShowMessage] [getCodeText] state: " + String.valueOf(state));
		String result = "";
		switch (state) {
			case 0:
				result = "PRINT_SUCCESS";
				break;
			case 13:
				result = "PRINTING";
				break;
			case 3:
				result = "ERR_AUTORECOVER";
				break;
			case 4:
				result = "ERR_COVER_OPEN";
				break;
			case 5:
				result = "ERR_CUTTER";
				break;
			case 6:
				result = "ERR_MECHANICAL";
				break;
			case 7:
				result = "ERR_EMPTY";
				break;
			case 8:
				result = "ERR_UNRECOVERABLE";
				break;
			case 255:
				result = "ERR_FAILURE";
				break;
			case 2:
				result = "ERR_NOT_FOUND";
				break;
			case 9:
				result = "ERR_SYSTEM";
				break;
			case 10:
				result = "ERR_PORT";
				break;
			case 1:
				result = "ERR_TIMEOUT";
				break;
			case 12:
				result = "ERR_JOB_NOT_FOUND";
				break;
			case 14:
				result = "ERR_SPOOLER";
				break;
			case 15:
				result = "ERR_BATTERY_LOW";
				break;
			default:
				result = String.format(HelperSetting.LOCALE, "%d", state);
				break;
		}

		return result;
	}

	/**
	 * Same fallback as getCodeText but with exception numbering, so 3 means ERR_TIMEOUT here and
	 * ERR_AUTORECOVER in getCodeText.
	 */
	private static String getEposExceptionText(int state) {
		HelperLog.d("[HelperPrinterEpsonShowMessage] [getEposExceptionText] state: " + String.valueOf(state));
		String return_text = "";
		switch (state) {
			case 1:
				return_text = "ERR_PARAM";
				break;
			case 2:
				return_text = "ERR_CONNECT";
				break;
			case 3:
				return_text = "ERR_TIMEOUT";
				break;
			case 4:
				return_text = "ERR_MEMORY";
				break;
			case 5:
				return_text = "ERR_ILLEGAL";
				break;
			case 6:
				return_text = "ERR_PROCESSING";
				break;
			case 7:
				return_text = "ERR_NOT_FOUND";
				break;
			case 8:
				return_text = "ERR_IN_USE";
				break;
			case 9:
				return_text = "ERR_TYPE_INVALID";
				break;
			case 10:
				return_text = "ERR_DISCONNECT";
				break;
			case 11:
				return_text = "ERR_ALREADY_OPENED";
				break;
			case 12:
				return_text = "ERR_ALREADY_USED";
				break;
			case 13:
				return_text = "ERR_BOX_COUNT_OVER";
				break;
			case 14:
				return_text = "ERR_BOX_CLIENT_OVER";
				break;
			case 15:
				return_text = "ERR_UNSUPPORTED";
				break;
			case 255:
				return_text = "ERR_FAILURE";
				break;
			default:
				return_text = String.format(HelperSetting.LOCALE, "%d", state);
				break;
		}

		return return_text;
	}

	private static void show(String msg) {
		HelperLog.d("[HelperPrinterEpsonShowMessage] [show] msg: " + msg);
		if (!TextUtils.isEmpty(msg)) {
			EventBus.getDefault().post(new EventGenericToast(msg));
		}
	}

	/**
	 * Same empty-text guard, but the event also carries the transaction server id and the printer
	 * model.
	 */
	private static void show(String msg, int transactionServerId, ModelTransactionPrinter transactionPrinter) {
		HelperLog.d("[HelperPrinterEpsonShowMessage] [show] msg: " + msg);
		if (!TextUtils.isEmpty(msg)) {
			EventBus.getDefault().post(new EventGenericToast(msg, transactionServerId, transactionPrinter));
		}
	}

	public static void showException(Exception e, String method, Context context) {
		int errCode = 0;
		String msg = "";

		// Only Epos2Exception exposes an error status. Other exceptions are shown by their
		// toString(), and errCode is logged as 0.
		if (e instanceof Epos2Exception) {
			errCode = ((Epos2Exception) e).getErrorStatus();
			msg = getEposExceptionText(errCode);
		} else {
			msg = e.toString();
		}
		HelperLog.d("[HelperPrinterEpsonShowMessage][showException]\ne: " + String.valueOf(e) + "\ne.getLocalizedMessage(): " + e.getLocalizedMessage() + "\nerrorStatus: " + String.valueOf(errCode) + "\nmsg: " + msg + "\nmethod: " + method);

		// Marks the current print job finished even though it failed, before the toast is posted.
		JobPrint.isFinished = true;
		show(msg);
	}

	public static void showException(String msg, int transactionServerId, ModelTransactionPrinter transactionPrinter) {
		JobPrint.isFinished = true;
		show(msg, transactionServerId, transactionPrinter);
	}

	public static void showResult(int code, String errMsg, Context context) {
		HelperLog.d("[HelperPrinterEpsonShowMessage] [showResult] errMsg: " + errMsg);
		String msg = "";
		// Code 0 adds no name. errMsg is appended with no separator, so code 4 with errMsg " check
		// paper" shows "ERR_COVER_OPEN check paper", and code 0 with an empty errMsg posts
		// nothing.
		if (code != 0) {
			msg = getCodeText(code);
		}
		if (!errMsg.isEmpty()) {
			msg += errMsg;
		}
		show(msg);
	}

	public static void showMsg(String errMsg, Context context) {
		HelperLog.d("[HelperPrinterEpsonShowMessage] [showMsg] msg: " + errMsg);
		show(errMsg);
	}

}
