/*
 * Declares printer control: init, formatting setters for indent, double height and width, spacing,
 * gray, font and invert, and content calls printStr, printBitmap and printBitmapWithMonoThreshold.
 * getStatus, start and getDotLine return an int. Every method declares Exceptions.
 */
package com.pax.ippi.dal.interfaces;

import com.pax.ipp.service.aidl.Exceptions;
import com.pax.ipp.service.aidl.dal.printer.EFontTypeAscii;
import com.pax.ipp.service.aidl.dal.printer.EFontTypeExtCode;
import com.pax.ipp.service.aidl.dal.printer.Pic;

public interface IPrinter {

    void init() throws Exceptions;


    int getStatus() throws Exceptions;


    void printStr(String text, String charMapName) throws Exceptions;


    int start() throws Exceptions;


    void leftIndent(int leftIndent) throws Exceptions;


    void doubleHeight(boolean double_high, boolean lastLine) throws Exceptions;


    void doubleWidth(boolean doubleWidth, boolean lastLine) throws Exceptions;


    void spaceSet(byte charSpace, byte lineSpace) throws Exceptions;


    void setGray(int level) throws Exceptions;


    void step(int step) throws Exceptions;


    void fontSet(EFontTypeAscii enAscii, EFontTypeExtCode enExtAscii) throws Exceptions;


    void printBitmap(Pic pici) throws Exceptions;


    void invert(boolean isInvert) throws Exceptions;

    int getDotLine() throws Exceptions;

    /**
     * Takes an int value in addition to the Pic that printBitmap takes.
     */
    void printBitmapWithMonoThreshold(Pic pic, int value) throws Exceptions;
}
