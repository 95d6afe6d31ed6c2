/*
 * Starts printer work on a background thread through the StarIO library: each static method only
 * builds a worker thread from its arguments, starts it and returns at once. The caller supplies a
 * lock object; SendCommandDoNotCheckConditionThread holds it for its whole run, so calls sharing
 * one lock run one after another. Each send operation has two overloads, one taking an already
 * open StarIOPort and one taking port name, settings, timeout and context so the worker opens the
 * port itself. Results come back only through StatusCallback or SendCallback, never as return
 * values.
 */
package com.quarerio.pos.helper.printerstar;

import android.content.Context;

import com.quarerio.pos.helper.printerstar.function.IStarIoExtFunction;
import com.starmicronics.stario.StarIOPort;

import com.starmicronics.stario.StarPrinterStatus;

public class Communication {

    /**
     * Tells which step a send ended at; SendCommandDoNotCheckConditionThread reports ErrorOpenPort
     * when it has no usable port, ErrorWritePort when the status check or write fails, and Success
     * otherwise.
     */
    public enum Result {
        Success,                          //通信成功                 //Communication success
        ErrorUnknown,                    //不明なエラー                //Unknown error
        ErrorOpenPort,                  //ポートを開けません。         //Failure to opened port
        ErrorBeginCheckedBlock, //ブロックのチェック開始 に失敗しました。 //Failure to start checked block
        ErrorEndCheckedBlock,   //ブロックのチェック終了 に失敗しました。 //Failure to end checked block
        ErrorWritePort,                 //ポートへの送信 に失敗しました。       //Failure to write port
        ErrorReadPort,                  //ポートの読み取り に失敗しました。     //Failure to read port
    }

    public interface StatusCallback {
        void onStatus(StarPrinterStatus result);
    }

    /**
     * In SendCommandDoNotCheckConditionThread, result is true exactly when communicateResult is
     * Success, and onStatus runs on the main looper.
     */
    public interface SendCallback {
        void onStatus(boolean result, Result communicateResult);
    }

    public static void retrieveStatus(final Object lock, final String portName, final String portSettings, final int timeout, final Context context, final StatusCallback callback) {
        new RetrieveStatusThread(
                lock,
                portName,
                portSettings,
                timeout,
                context,
                callback
        ).start();
    }

    public static void sendCommands(final Object lock, final byte[] commands, final StarIOPort port, final SendCallback callback) {
        new SendCommandThread(
                lock,
                commands,
                port,
                callback
        ).start();
    }

    /**
     * Uses the caller's open port, which the worker leaves open afterwards.
     */
    public static void sendCommandsDoNotCheckCondition(final Object lock, final byte[] commands, final StarIOPort port, final SendCallback callback) {
        new SendCommandDoNotCheckConditionThread(
                lock,
                commands,
                port,
                callback
        ).start();
    }

    public static void sendFunctionDoNotChecked(final Object lock, final IStarIoExtFunction function, final String portName, final String portSettings, final int timeout, final Context context, final SendCallback callback) {
        new SendFunctionDoNotCheckedThread(
                lock,
                function,
                portName,
                portSettings,
                timeout,
                context,
                callback
        ).start();
    }

    public static void sendCommands(final Object lock, final byte[] commands, final String portName, final String portSettings, final int timeout, final Context context, final SendCallback callback) {
        new SendCommandThread(
                lock,
                commands,
                portName,
                portSettings,
                timeout,
                context,
                callback
        ).start();
    }

    /**
     * The worker opens the port from these settings and releases it before reporting.
     */
    public static void sendCommandsDoNotCheckCondition(final Object lock, final byte[] commands, final String portName, final String portSettings, final int timeout, final Context context, final SendCallback callback) {
        new SendCommandDoNotCheckConditionThread(
                lock,
                commands,
                portName,
                portSettings,
                timeout,
                context,
                callback
        ).start();
    }

    public static void sendFunctionDoNotChecked(final Object lock, final IStarIoExtFunction function, final StarIOPort port, final SendCallback callback) {
        new SendFunctionDoNotCheckedThread(
                lock,
                function,
                port,
                callback
        ).start();
    }
}
