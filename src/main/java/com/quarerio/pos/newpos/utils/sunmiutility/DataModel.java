package com.quarerio.pos.newpos.utils.sunmiutility;

/**
 * What the customer display shows for a command: the "dataModel" value that SunmiSenderAgent puts
 * next to "data" in the JSON it sends. QRCODE shows the picture file sent just before.
 */
public enum DataModel {
    QRCODE
}
