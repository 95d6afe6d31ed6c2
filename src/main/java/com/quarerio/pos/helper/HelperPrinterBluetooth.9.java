package com.quarerio.pos.helper;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarerio.pos.model.ModelPrinter;
import com.quarerio.pos.newpos.btsdk.BluetoothService;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.ModelPpob;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import order.OrderIdList;

public class HelperPrinterBluetooth {

  public boolean useSleep = false;
  public boolean reprint = false;
  public ArrayList<ModelPrinter.KitchenModel> kitchenModels;
  public String table;
  public int reconcileId;
  private long timestamp;
  public double totalVoid;
  public double card;
  public double cash;
  public double cashOut;
  public double cashIn;
  private OrderIdList orderIds;
  private String address;
  public Callback callback;
  private Context context;

  private BluetoothService mService = null;
  private BluetoothDevice con_dev = null;

  private ConnectedThread mConnectedThread;
  private int printerTask = 0;


  public class ConnectedThread extends Thread {

    // Command codes handled by run()
    private static final int COMMAND_PRINT = 7;
    private static final int COMMAND_DISCONNECT = 10;
    private static final int COMMAND_DISCONNECT_FORCE = 11;
    private static final int COMMAND_KITCHEN = 22;
    private static final int COMMAND_TEST = 26;

    private int state;
    private List<Integer> commandList;
    private List<PrinterBluetoothItem> dataList;
    private double cashIn;
    private double cashOut;
    private double cash;
    private double card;
    private long totalPontaRedeem;
    private double totalVoid;
    private String table;
    private int orderId;
    private ArrayList<ModelPrinter.KitchenModel> kitchenModels;
    private ModelOrderV2 modelOrderV2;
    private Set<String> labelNotPrint;
    private ModelPpob modelPpob;
    private int numCopy;
    private int numCopyReceipt;
    private int reconcileId;
    private long timestamp;
    private boolean reprint;
    private boolean isRunning;
    private boolean useSleep;
    private List<Integer> orderIds;

    private void printText(String caption, Alignment alignment, int fontSize) {
      HelperLog.d("[HelperPrinterBluetooth] [printText] text: " + caption + ", alignment: " + alignment + ", format: " + fontSize);
      setAlignment(alignment);
      setFormat(fontSize);
      mService.sendMessage(caption, "", context);
    }

    private void printText(String caption, Alignment alignment, int fontSize, boolean firstCommand) {
      HelperLog.d("[HelperPrinterBluetooth] [printText] text: " + caption + ", alignment: " + alignment + ", format: " + fontSize);
      setAlignment(alignment);
      setFormat(fontSize);
      if(firstCommand) {
        mService.write(new byte[]{}, context);
        mService.write(new byte[]{}, context);
      }
      mService.sendMessage(caption, "", context);
    }

    private void doPrintPpob(int orderId, String orderNumber, int numCopy) {
      doPrintReceipt(orderId, orderNumber, numCopy, false, true);
    }

    public void printTest() {
      commandList.add(COMMAND_TEST);
    }

    public void kickDrawer() {
      commandList.add(27);
    }

    // Service state 2 means connecting, 3 means connected.
    @Override
    public void run() {
      while (isRunning) {
        if (commandList != null && !commandList.isEmpty()) {
          HelperLog.d("[ConnectedThread] [run] commandList.size(): " + commandList.size());

          int command = 0;

          try {
            command = commandList.get(0);
            HelperLog.d("[ConnectedThread] [run] command: " + command);
            commandList.remove(0);
          } catch (NullPointerException e) {
            e.printStackTrace();
            commandList.remove(0);
            continue;
          }

          switch (command) {
            case COMMAND_TEST: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == 3) {
                doPrintTest();
                try {
                  sleep(3000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = 0;
              break;
            }
            case 20: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == 3) {
                for (int i = 0; i < numCopyReceipt; i++) {
                  doPrintReceipt(orderId, table, i, reprint, false);
                }
                try {
                  sleep(5000 * numCopyReceipt);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = 0;
              break;
            }
            case 33: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == 3) {
                for (int i = 0; i < numCopyReceipt; i++) {
                  doPrintPpob(orderId, table, i);
                }
                try {
                  sleep(5000 * numCopyReceipt);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = 0;
              break;
            }
            case 32: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == 3) {
                doPrintPpobFailed(modelPpob);
              }
              state = 0;
              break;
            }
            case 31:
            case COMMAND_KITCHEN: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == 3) {
                if (command == COMMAND_KITCHEN) {
                  for (int i = 0; i < numCopy; i++) {
                    String title;
                    Set<String> notPrintCategory = new HashSet<>();
                    if (kitchenModels != null && kitchenModels.size() > 0) {
                      title = kitchenModels.get(i).getTitle();
                      if (title.length() <= 0) {
                        title = "DAPUR";
                      }
                      notPrintCategory = kitchenModels.get(i).getNotPrintCategory();
                    } else {
                      title = "DAPUR";
                    }
                    doPrintKitchen(HelperPrinter.PRINTER_TYPE.KITCHEN, orderId, table, notPrintCategory, title);
                  }
                } else {
                  for (int i = 0; i < numCopy; i++) {
                    String title;
                    Set<String> notPrintCategory = new HashSet<>();
                    if (kitchenModels != null && kitchenModels.size() > 0) {
                      title = kitchenModels.get(i).getTitle();
                      if (title.length() <= 0) {
                        title = "DAPUR";
                      }
                      notPrintCategory = kitchenModels.get(i).getNotPrintCategory();
                    } else {
                      title = "DAPUR";
                    }
                    doPrintKitchen(HelperPrinter.PRINTER_TYPE.KITCHEN_ALL, orderId, table, notPrintCategory, title);
                  }
                }
                if (useSleep) {
                  try {
                    sleep(2000 * numCopy);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                }
              }

              state = 0;

              kitchenModels = null;
              table = null;
              break;
            }
            case 23: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              if (connectState == 3) {
                for (int i = 0; i < numCopy; i++) {
                  HelperLog.d("[ConnectedThread] doPrintLabel");
                  doPrintLabel(orderId, labelNotPrint, table, modelOrderV2);
                }

                if (useSleep) {
                  try {
                    sleep(2000 * numCopy);
                  } catch (InterruptedException e) {
                    e.printStackTrace();
                  }
                }
              }

              state = 0;

              kitchenModels = null;
              table = null;
              break;
            }
            case 21: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              if (connectState == 3) {
                doPrintBill(orderId, table);
                try {
                  sleep(5000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = 0;
              break;
            }
            case 24: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              if (connectState == 3) {
                doPrintReconcileReportById(reconcileId);
                try {
                  sleep(7000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = 0;
              break;
            }
            case 25: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              if (connectState == 3) {
                doPrintReconcileReportByData(totalPontaRedeem, totalVoid, cashIn, cashOut, cash, card, timestamp, orderIds);
                try {
                  sleep(7000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = 0;
              break;
            }
            case 27: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == 3) {
                doKickDrawer();

                try {
                  sleep(3000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = 0;
              break;
            }
            case 30: {
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == 3) {
                doFeed();

                try {
                  sleep(1000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }
              state = 0;
              break;
            }
            case COMMAND_DISCONNECT_FORCE:
              if (mService != null) {
                con_dev = null;
                mService.stop();
                HelperLog.d("[ConnectedThread] [COMMAND_DISCONNECT_FORCE] disconnected");
              }
              break;
            case COMMAND_PRINT: {
              HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] COMMAND_PRINT");
              state = 1;
              int connectState = mService.getState();
              if (connectState == 2) {
                try {
                  HelperLog.d("[HelperPrinterBluetooth] [ConnectedThread] Device connecting...");
                  sleep(2000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (connectState == 3) {
                for (PrinterBluetoothItem pbi :
                        dataList) {
                  switch (pbi.printerTask) {
                    case 1:
                      for (int i = 0; i < pbi.numCopy; i++) {
                        doPrintReceipt(pbi.orderId, pbi.table, i, pbi.reprint, false);
                      }
                      try {
                        sleep(200 * pbi.numCopy);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case 2:
                      for (int i = 0; i < pbi.numCopy; i++) {
                        String title;
                        Set<String> notPrintCategory = new HashSet<>();
                        if (pbi.kitchenModelList != null && pbi.kitchenModelList.size() > 0) {
                          title = pbi.kitchenModelList.get(i).getTitle();
                          if (title.length() <= 0) {
                            title = "DAPUR";
                          }
                          notPrintCategory = pbi.kitchenModelList.get(i).getNotPrintCategory();
                        } else {
                          title = "Dapur";
                        }
                        doPrintKitchen(HelperPrinter.PRINTER_TYPE.KITCHEN, pbi.orderId, pbi.table, notPrintCategory, title);
                      }
                      try {
                        sleep(500 * pbi.numCopy);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case 3:
                      doPrintReconcileReportById(pbi.reconcileId);
                      try {
                        sleep(500);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case 4:
                      doPrintReconcileReportByData(pbi.totalPontaRedeem, pbi.totalVoid, pbi.cashIn, pbi.cashOut, pbi.cash, pbi.card, pbi.timestamp, pbi.orderIds);
                      try {
                        sleep(500);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case 5:
                      doPrintBill(pbi.orderId, pbi.table);
                      try {
                        sleep(200);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case 6:
                      doPrintTest();
                      try {
                        sleep(200);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                    case 8:
                      for (int i = 0; i < pbi.numCopy; i++) {
                        doPrintPpob(pbi.orderId, pbi.table, i);
                      }
                      try {
                        sleep(200 * pbi.numCopy);
                      } catch (InterruptedException e) {
                        e.printStackTrace();
                      }
                      break;
                  }
                }
              }
              break;
            }
            case COMMAND_DISCONNECT:
              // wait up to 60 seconds for a running print to finish
              for (int i = 0; state == 1 && i < 60; i++) {
                try {
                  sleep(1000);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                }
              }

              if (mService != null) {
                con_dev = null;
                if (mService.isBTopen()) {
                  mService.stop();
                }
                HelperLog.d("[ConnectedThread] [COMMAND_DISCONNECT] disconnected");
              }
              break;
          }
        }
      }
    }
  }

  public enum Alignment {
    L,
    C,
    R
  }

  public class PrinterBluetoothItem {
    public String target;
    public double card;
    public double cash;
    public int numCopy;
    public int printerTask;
    public String table;
    public String deviceName;
    public int orderId;
    public int reconcileId;
    public long timestamp;
    public List<Integer> orderIds;
    public double totalSale;
    public double totalVoid;
    public double cashIn;
    public double cashOut;
    public long totalPontaRedeem;
    public List<ModelPrinter.KitchenModel> kitchenModelList;
    public boolean reprint;
  }

  public class BtHandler extends Handler {
    public BtHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // connection state changed
        case 1:
          switch (msg.arg1) {
            case 3:
              HelperLog.d("[HelperPrinterBluetooth] Device connected");
              mConnectedThread = new ConnectedThread();
              mConnectedThread.start();
              if (callback != null) {
                HelperLog.d("[HelperPrinterBluetooth] Device connected callback");
                callback.onConnected(HelperPrinterBluetooth.this, address);
              }
              break;
            case 2:
              HelperLog.d("[HelperPrinterBluetooth] Device connecting...");
              break;
            case 1:
              HelperLog.d("[HelperPrinterBluetooth] Device listening...");
              // a listening device is also reported as idle
            case 0:
              HelperLog.d("[HelperPrinterBluetooth] Device idle");
              break;
          }
          break;
        // connection lost
        case 5:
          HelperLog.d("[HelperPrinterBluetooth] Device connection lost");
          if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
          }
          break;
        // unable to connect
        case 6:
          HelperLog.d("[HelperPrinterBluetooth] Unable to connect device");
          if (callback != null) {
            callback.onConnectFailed(address);
          }
          break;
      }
    }
  }

  public interface Callback {
    void onConnected(HelperPrinterBluetooth helperPrinterBluetooth, String address);

    void onConnectFailed(String address);
  }


}
