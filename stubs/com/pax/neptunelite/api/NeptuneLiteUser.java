// Stand-in for the PAX NeptuneLite SDK entry point NeptuneLiteUser (NeptuneLiteApi jar, not
// published); a stand-in. Its DAL is a terminal with a 384-dot printer that prints nothing: each
// start() appends what was queued since init() to PRINTED and to printer-pax.txt in the app's files
// dir, and reports success (0).
package com.pax.neptunelite.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.IDAL;
import com.pax.dal.IDeviceInfo;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NeptuneLiteUser {
    /** Every printed job, oldest first; a bitmap appears as "[bitmap WxH]". */
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());

    private static final short PRINTER_WIDTH = 384;
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(final Context context) throws Exception {
        final IPrinter printer = new IPrinter() {
            private final StringBuilder job = new StringBuilder();

            @Override
            public synchronized void init() {
                job.setLength(0);
            }

            @Override
            public synchronized void printStr(String str, String charset) {
                job.append(str);
            }

            @Override
            public synchronized void printBitmap(Bitmap bitmap) {
                job.append("[bitmap ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append("]\n");
            }

            @Override
            public synchronized int start() throws PrinterDevException {
                PRINTED.add(job.toString());
                try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "printer-pax.txt"), true)) {
                    out.write((job + "\n").getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    throw new PrinterDevException(e.toString());
                }
                job.setLength(0);
                return 0;
            }
        };
        final IDeviceInfo deviceInfo = new IDeviceInfo() {
            @Override
            public DeviceInfo getDeviceInfo() {
                return new DeviceInfo() {
                    @Override
                    public short getPrinterMaxPageWidth() {
                        return PRINTER_WIDTH;
                    }
                };
            }
        };
        return new IDAL() {
            @Override
            public IDeviceInfo getDeviceInfo() {
                return deviceInfo;
            }

            @Override
            public IPrinter getPrinter() {
                return printer;
            }
        };
    }
}
