/*
 * Integer ids of the properties that layouts bind to. Code passes them to notifyPropertyChanged or
 * setVariable to name which bound value changed or is set.
 */
package com.quarerio.pos;

/**
 * Ids run from 1 in alphabetical order of the names. Code should use the constants, not the
 * numbers.
 */
public class BR {
  /**
   * Id 0 tells bindings that every property changed, not one.
   */
  public static final int _all = 0;

  public static final int commissionStaffName = 1;

  public static final int discount = 2;

  public static final int discountLabel = 3;

  public static final int editableNote = 4;

  public static final int image = 5;

  public static final int imageResource = 6;

  public static final int imageURL = 7;

  public static final int info = 8;

  public static final int isActive = 9;

  public static final int isBundling = 10;

  public static final int isFavourite = 11;

  public static final int isTab = 12;

  public static final int modifier = 13;

  public static final int name = 14;

  public static final int note = 15;

  public static final int onClickButton = 16;

  public static final int position = 17;

  public static final int price = 18;

  public static final int priceBeforePromo = 19;

  public static final int productId = 20;

  public static final int qty = 21;

  /**
   * qty and quantity are separate ids, so a change notified for one does not refresh views bound
   * to the other.
   */
  public static final int quantity = 22;

  public static final int sQty = 23;

  public static final int selected = 24;

  public static final int showButton = 25;

  public static final int showImage = 26;

  public static final int showIvRemove = 27;

  public static final int showPrice = 28;

  public static final int showProgressBar = 29;

  public static final int showQuantity = 30;

  public static final int showStock = 31;

  public static final int showText = 32;

  public static final int status = 33;

  public static final int stock = 34;

  public static final int stockFromSaved = 35;

  public static final int text = 36;

  public static final int textButton = 37;

  public static final int tipsLabelVisibility = 38;

  public static final int title = 39;

  public static final int unavailable = 40;

  /**
   * The id under which a layout's viewModel variable is set.
   */
  public static final int viewModel = 41;
}
