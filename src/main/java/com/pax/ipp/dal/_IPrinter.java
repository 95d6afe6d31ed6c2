package com.pax.ipp.dal;

import com.pax.ipp.dal.exceptions.PrinterDevException;
import com.pax.ipp.service.aidl.dal.printer.EFontTypeAscii;
import com.pax.ipp.service.aidl.dal.printer.EFontTypeExtCode;
import com.pax.ipp.service.aidl.dal.printer.Pic;

/**
 * start() and getStatus() report through int status codes, while every method also declares
 * PrinterDevException. A caller has to check both the returned code and the exception. getStatus()
 * and getDotLine() are the only ways shown here to tell that output is finished. setGray takes
 * 0–255, but printBitmapWithMonoThreshold states no range for threshold.
 */
public interface _IPrinter {
  /**
   * Print a lump of words and enter paper automatically
   * @param printString The string to be printed
   * @param charsetName Encoding
   * @throws PrinterDevException
   */
  void printStr(String printString, String charsetName) throws PrinterDevException;

  /**
   * Print blank located initially, the number of rows can be controlled by step line
   * @param step row
   * @throws PrinterDevException
   */
  void step(int step) throws PrinterDevException;

  /**
   * Start a print task.
   *
   * @return status code
   * @throws PrinterDevException
   */
  int start() throws PrinterDevException;

  /**
   * Get status code. Can be used to determine if the printing is completed
   * @return status code
   * @throws PrinterDevException
   */
  int getStatus() throws PrinterDevException;

  /**
   * Printer power initialization
   * @throws PrinterDevException
   */
  void init() throws PrinterDevException;

  /**
   * Set printsetting: before printing black and white two printing
   *currently setting for font, italics, double height and width paralleling double height width and
   *the word in block paralleling black letters on white ground, limited bold type.
   * Font：#FFFFFF
   * Background：#000000
   */
  void invert(boolean on) throws PrinterDevException;

  /**
   *  This method sets character expansion. It is used to set font setting, doubled height and doubled width.
   * @param aFont Alphabet
   * @param cFont Font
   * @see EFontTypeAscii
   */
  void fontSet(EFontTypeAscii aFont, EFontTypeExtCode cFont) throws PrinterDevException;

  /**
   * Set the spacing of the printed text.
   * @param space width of gap between word
   * @param breakSpace line break spacing
   * @throws PrinterDevException
   */
  void spaceSet(byte space, byte breakSpace) throws PrinterDevException;


  /**
   * set margins of the printed
   * @param offgap
   * @throws PrinterDevException
   */
  void leftIndent(int offgap) throws PrinterDevException;

  /**
   * double height, single font size or a character banks row
   * @param isExtent, double height or not
   * @param isGlobal,true: the entire documentquad height，the line spacing increase at the same time，false: The current printed line for the double height word.
   * @throws PrinterDevException
   */
  void doubleHeight(boolean isExtent, boolean isGlobal) throws PrinterDevException;

  /**
   * double width, single font size or one word on the column
   * @param isExtent, double width or not
   * @param isGlobal, true: the entire document ,double width, false: The current printed line for the double width word
   * @throws PrinterDevException
   */
  void doubleWidth(boolean isExtent, boolean isGlobal) throws PrinterDevException;

  /**
   * set printed word gray or not
   * @param gray (0-255)
   */
  void setGray(int gray) throws PrinterDevException;

  /**
   * to print out the local jpg/gif/bmp,can be set to black (gray greater than the limit).
   * the width of the printedpicture should be less than printerwidth，or else Print too garbled. And
   * the image of the width to 8 multiplier is, the effect is better
   * @param pic the bitmap to be printed
   * @throws PrinterDevException
   */
  void printBitmap(Pic pic) throws PrinterDevException;

  /**
   * Print a bitmap, converting it to black and white with the given threshold.
   * @param pic the bitmap to be printed
   * @param threshold the mono threshold
   */
  void printBitmapWithMonoThreshold(Pic pic, int threshold) throws PrinterDevException;

  /**
   *  This method is used to get the height of the still not printed lines
   * @return
   * @throws PrinterDevException
   */
  int getDotLine() throws PrinterDevException;
}
